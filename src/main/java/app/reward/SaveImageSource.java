/*
 * Saves the bitmap through AppUtils using the adapter's context and emits the resulting path.
 */
package app.reward;

import android.graphics.Bitmap;

import app.util2.AppUtils;

public class SaveImageSource implements io.reactivex.ObservableOnSubscribe<String> {

	public final RewardStepAdapter adapter;
	public final Bitmap bitmap;

	public SaveImageSource(RewardStepAdapter adapter, Bitmap bitmap) {

		this.adapter = adapter;
		this.bitmap = bitmap;
	}

	@Override
	public void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
		// A thrown exception or a null path reaches the observer as onError, since RxJava does not
		// allow null values.
		emitter.onNext(AppUtils.saveBitmapToFile(RewardStepAdapter.contextOf(adapter),bitmap,false));
	}
}
