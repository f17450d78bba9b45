/*
 * Reports the outcome of a bitmap save with a toast: a success message for each emitted path and a
 * failure message on error. Subscription and completion are ignored.
 */
package app.reward;

import com.peltemex.ds.FireEntApplication;

import io.reactivex.disposables.Disposable;

import app.util2.ToastUtil;

public class SaveImageObserver implements io.reactivex.Observer<String> {

	public final RewardStepAdapter adapter;

	public SaveImageObserver(RewardStepAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public void onSubscribe(Disposable d) {

	}

	@Override
	public void onNext(String path) {
		ToastUtil.show(FireEntApplication.instance, "图片保存成功");
	}

	@Override
	public void onError(Throwable e) {
		ToastUtil.show(FireEntApplication.instance, "图片保存失败");
	}

	@Override
	public void onComplete() {

	}
}
