/*
 * RxJava Observer that holds the coordinates a request was made with and passes each response
 * body's text, together with them, to LocationHelper.handleGaodeResult; subscription, errors and
 * completion are only logged.
 */
package app.util2;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.io.IOException;

public class LocationSubscriber implements Observer<ResponseBody> {

    public final double latitude;
    public final double longitude;
    public final LocationHelper owner;

    public LocationSubscriber(LocationHelper owner, double latitude, double longitude) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onSubscribe(Disposable d) {
        Log.e("mamz", "onSubscribe d=" + d);
    }

    @Override
    public void onNext(ResponseBody value) {

        try {
            // string() reads the whole body at once; an IOException while reading is printed and
            // nothing is saved for that response.
            LocationHelper.handleGaodeResult(
                this.owner,
                latitude,
                longitude,
                value.string()
            );

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("mamz", "onerror e=" + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.e("mamz", "onComplete ");
    }
}
