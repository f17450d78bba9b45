/*
 * Fans payment outcomes out to registered listeners. The listener list is static, so every
 * instance shares it, and getInstance returns one lazily created instance that ignores the context
 * on later calls. Each notify method loops over a copy, so a listener may add or remove listeners
 * from inside its callback.
 */
package pay;

import android.content.Context;

import java.util.ArrayList;

public class PayCallbackManager {

  public Context context;

  public static PayCallbackManager instance;
  public static final ArrayList<PayListener> listeners = new ArrayList<PayListener>();

  public PayCallbackManager(Context context) {
    this.context = context;
  }

  public static synchronized PayCallbackManager getInstance(Context context) {
    if (instance == null) {
      instance = new PayCallbackManager(context);
    }
    return instance;
  }

  public void addListener(PayListener listener) {
    // Listeners are kept unique by equals, so adding the same one twice registers it once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(PayListener listener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener);
    }
  }

  public void notifySuccess() {
    for (PayListener listener : new ArrayList<PayListener>(listeners)) {
      listener.onSuccess();
    }
  }

  public void notifyFailure() {
    for (PayListener listener : new ArrayList<PayListener>(listeners)) {
      listener.onFailure();
    }
  }

  public void notifyCancel() {
    for (PayListener listener : new ArrayList<PayListener>(listeners)) {
      listener.onCancel();
    }
  }
}
