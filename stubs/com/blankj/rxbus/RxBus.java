// A small replacement of RxBus (com.blankj:rxbus), written for this app on RxJava 2: events are
// posted with a tag; a subscriber's Callback gets, on the main thread, the events of its tag whose
// type matches the Callback's type argument. Sticky events are kept (one per type and tag) and
// handed to later subscribeSticky callers. unregister(subscriber) drops all its subscriptions.
package com.blankj.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<TagMessage> mBus = PublishSubject.<TagMessage>create().toSerialized();
    private final Map<String, TagMessage> mStickyEvents = new LinkedHashMap<>();
    private final Map<Object, List<Disposable>> mSubscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event, String tag) {
        mBus.onNext(new TagMessage(event, tag));
    }

    public void postSticky(Object event, String tag) {
        TagMessage message = new TagMessage(event, tag);
        synchronized (mStickyEvents) {
            mStickyEvents.put(event.getClass().getName() + "|" + tag, message);
        }
        mBus.onNext(message);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        add(subscriber, callback, tag, mBus);
    }

    /** Like subscribe, and first delivers the kept sticky event of the tag, if any. */
    public <T> void subscribeSticky(Object subscriber, String tag, Callback<T> callback) {
        List<TagMessage> sticky;
        synchronized (mStickyEvents) {
            sticky = new ArrayList<>(mStickyEvents.values());
        }
        add(subscriber, callback, tag, Observable.fromIterable(sticky).concatWith(mBus));
    }

    public void unregister(Object subscriber) {
        List<Disposable> disposables;
        synchronized (mSubscriptions) {
            disposables = mSubscriptions.remove(subscriber);
        }
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                disposable.dispose();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void add(Object subscriber, Callback<T> callback, String tag, Observable<TagMessage> source) {
        Class<?> type = eventType(callback);
        Disposable disposable = source
                .filter(message -> message.tag.equals(tag) && type.isInstance(message.event))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> callback.onEvent((T) message.event), Throwable::printStackTrace);
        synchronized (mSubscriptions) {
            List<Disposable> list = mSubscriptions.get(subscriber);
            if (list == null) {
                list = new ArrayList<>();
                mSubscriptions.put(subscriber, list);
            }
            list.add(disposable);
        }
    }

    /** The T of a `class X extends RxBus.Callback<T>`; Object when it can't be read. */
    private static Class<?> eventType(Callback<?> callback) {
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    private static final class TagMessage {
        final Object event;
        final String tag;

        TagMessage(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
