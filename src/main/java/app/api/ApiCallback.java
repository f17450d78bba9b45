package app.api;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer every request of ApiRequests reports to. A success (code 1) reaches onSuccess with
 * the answer's data; a refusal (any other code) or a failed request reaches onError(e, msg), whose
 * default hands over to onFailure(e, msg): subclasses override one of the two. msg is the server's
 * message for a refusal, the exception's message otherwise.
 */
public abstract class ApiCallback<T> implements Observer<T> {

    private final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // msg is the Throwable's own message here and may be null; a server refusal arrives as an
        // ApiException whose message is the server's.
        onError(e, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public void onError(Throwable e, String msg) {
        // A subclass that overrides this method never reaches onFailure.
        onFailure(e, msg);
    }

    public void onFailure(Throwable e, String msg) {
    }
}
