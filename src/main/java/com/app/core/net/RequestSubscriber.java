package com.app.core.net;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The observer UserInfoActivity hands the raw API answers to (ApiService2.api(), answered on the
 * main thread): each answer's envelope (com.peltemex.ds.network.BaseBean, its code and message)
 * reaches onNext; a request that fails before an answer arrives ends in onError and is dropped.
 */
public abstract class RequestSubscriber<T> implements Observer<T> {

    public final Context context;

    /**
     * Kept for subclasses, which implement only onNext.
     */
    public RequestSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
