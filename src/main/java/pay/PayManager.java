package pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * Starts an Alipay payment: PayRunnable runs the SDK's PayTask on its own thread and hands the
 * result to the handler (a PayResultHandler), which tells the PayCallbackManager listeners.
 */
public class PayManager {

    public static final String TAG = "PayManager";

    public static Context context;
    public static Activity activity;
    public static Handler handler;

    public static void payByAlipay(Activity activity, String orderInfo) {
        PayManager.activity = activity;
        // The application context is kept next to the activity, and it outlives the activity.
        PayManager.context = activity.getApplicationContext();
        // All fields are set before the thread starts, so the payment thread sees this call's
        // activity and handler.
        PayManager.handler = new PayResultHandler();
        new Thread(new PayRunnable(orderInfo)).start();
    }
}
