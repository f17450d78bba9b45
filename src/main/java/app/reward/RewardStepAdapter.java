/*
 * Binds the steps of a reward task to reward_detail_item rows, and the step type chooses which of
 * the image, text and editable content parts appear. Image rows may offer an upload slot or a save
 * button. Saving runs through SaveImageSource on an IO thread and reports through
 * SaveImageObserver on the main thread. Text rows open or copy the step body, and content rows
 * copy typed text back into the step. The status field gates copying and editing.
 */
package app.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.FireEntApplication;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.TaskStepBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util2.ToastUtil;

import java.util.List;

public class RewardStepAdapter extends BaseQuickAdapter<TaskStepBean, BaseViewHolder> {

	/**
	 * Task status code. bindText's copy button reads it at click time and bindEditText reads it at
	 * bind time; "0" blocks both copying and editing.
	 */
	public String status = "0";

	public RewardStepAdapter(Context context, List<TaskStepBean> data) {
		super(R.layout.reward_detail_item, data);
	}

	@Override
	public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
		// With recycling off, a holder is not reused for another position, so listeners and
		// watchers set in convert stay with the step they were bound for.
		holder.setIsRecyclable(false);
		return holder;
	}

	/**
	 * Gives SaveImageSource, a separate class, access to the base adapter's protected mContext for
	 * the file save.
	 */
	public static Context contextOf(RewardStepAdapter adapter) {
		return adapter.mContext;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public void convert(BaseViewHolder helper, TaskStepBean item) {
		// 编号
		helper.setText(R.id.step, item.getNo());
		// 步骤标题
		helper.setText(R.id.title, item.getTitle());
		// 图片
		helper.addOnLongClickListener(R.id.img);
		helper.addOnClickListener(R.id.img);
		// 添加和删除图标
		helper.addOnClickListener(R.id.add_img);
		helper.addOnClickListener(R.id.delete_img);
		EditText content = helper.getView(R.id.content);
		// getType() must not be null, because a switch on a null String throws
		// NullPointerException. A type outside 1 to 7 matches no case, so only number and title
		// are set and visibilities stay as the layout gives them.
		switch (item.getType()) {
			case "1":
				bindImage(helper, item);
				hideActions(helper, item);
				content.setVisibility(View.GONE);
				helper.getView(R.id.text_area).setVisibility(View.GONE);
				break;
			case "2":
				hideCornerAndImage(helper, item);
				content.setVisibility(View.GONE);
				bindText(helper, item);
				break;
			case "3":
				bindImage(helper, item);
				bindAddAction(helper, item);
				content.setVisibility(View.GONE);
				helper.getView(R.id.text_area).setVisibility(View.GONE);
				break;
			case "4":
				hideCornerAndImage(helper, item);
				content.setVisibility(View.GONE);
				bindText(helper, item);
				break;
			case "5":
				bindImage(helper, item);
				bindAddAction(helper, item);
				content.setVisibility(View.GONE);
				helper.getView(R.id.text_area).setVisibility(View.GONE);
				break;
			case "6":
				hideCornerAndImage(helper, item);
				bindEditText(helper, item);
				helper.getView(R.id.text_area).setVisibility(View.GONE);
			case "7":
				hideCornerAndImage(helper, item);
				bindEditText(helper, item);
				helper.getView(R.id.text_area).setVisibility(View.GONE);
				break;
		}
	}

	private void hideCornerAndImage(BaseViewHolder helper, TaskStepBean item) {
		helper.getView(R.id.corner).setVisibility(View.GONE);
		helper.getView(R.id.img).setVisibility(View.GONE);
		hideActions(helper, item);
	}

	/**
	 * Type 5 is an upload slot: showAdd true shows just the add button, and false shows the chosen
	 * local image with a delete button. Type 3 hides those and shows save only when getBtn() is
	 * "1". Any other type hides all actions.
	 */
	private void bindAddAction(BaseViewHolder holder, TaskStepBean step) {
		if ("5".equals(step.getType())) { // 添加
			holder.getView(R.id.save).setVisibility(View.GONE);
			if (step.isShowAdd()) {
				holder.getView(R.id.add_img).setVisibility(View.VISIBLE);
				holder.getView(R.id.added_img).setVisibility(View.GONE);
				holder.getView(R.id.delete_img).setVisibility(View.GONE);
			} else {
				holder.getView(R.id.add_img).setVisibility(View.GONE);
				holder.getView(R.id.added_img).setVisibility(View.VISIBLE);
				ImageView imageView = holder.getView(R.id.added_img);
				AppUtils.loadImageIfNotEmpty(mContext, step.getLocalImgPath(), imageView);
				holder.getView(R.id.delete_img).setVisibility(View.VISIBLE);
			}
		} else if ("3".equals(step.getType())) {
			holder.getView(R.id.add_img).setVisibility(View.GONE);
			holder.getView(R.id.added_img).setVisibility(View.GONE);
			holder.getView(R.id.delete_img).setVisibility(View.GONE);
			if ("1".equals(step.getBtn())) { // 是否显示保存按钮
				holder.getView(R.id.save).setVisibility(View.VISIBLE);
				// The listener reads the image view when pressed, so it saves whatever img shows
				// at that moment, not what was loaded at bind time.
				holder.getView(R.id.save).setOnClickListener(v -> {
					// Saves only when the drawable is a BitmapDrawable. No drawable, or a drawable of
					// another type, saves nothing.
					Drawable drawable = ((ImageView) holder.getView(R.id.img)).getDrawable();
					if (!(drawable instanceof BitmapDrawable)) {
						return;
					}
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					saveBitmap(bitmap);
				});
			} else {
				holder.getView(R.id.save).setVisibility(View.GONE);
			}
		} else {
			hideActions(holder, step);
		}
	}

	private void saveBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// The save runs on the scheduler from Schedulers.io(), and the result is observed on the one
		// from AndroidSchedulers.mainThread().
		io.reactivex.Observable.create(new SaveImageSource(this, bitmap))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SaveImageObserver(this));
	}

	private void hideActions(BaseViewHolder holder, TaskStepBean step) {
		holder.getView(R.id.add_img).setVisibility(View.GONE);
		holder.getView(R.id.added_img).setVisibility(View.GONE);
		holder.getView(R.id.delete_img).setVisibility(View.GONE);
		holder.getView(R.id.save).setVisibility(View.GONE);
	}

	/**
	 * Type 2 treats the body as a URI, and its "打开" button opens it with ACTION_VIEW. Every other
	 * type shows the body and a "复制" button that copies it to the clipboard.
	 */
	private void bindText(BaseViewHolder helper, TaskStepBean item) {
		helper.getView(R.id.text_area).setVisibility(View.VISIBLE);
		if ("2".equals(item.getType())) {
			helper.getView(R.id.text).setVisibility(View.GONE);
			helper.setText(R.id.text_btn, "打开");
			helper.getView(R.id.text_btn).setOnClickListener(v -> {
				Uri uri = Uri.parse(item.getBody());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// NEW_TASK lets startActivity work even when mContext is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// resolveActivity returns null when no installed app can handle the URI. Without
				// this check, startActivity would throw ActivityNotFoundException.
				if (intent.resolveActivity(mContext.getPackageManager()) == null) {
					ToastUtil.show(FireEntApplication.instance, "您没有安装应用");
				} else {
					mContext.startActivity(intent);
				}
			});
		} else {
			helper.getView(R.id.text).setVisibility(View.VISIBLE);
			helper.setText(R.id.text, item.getBody());
			helper.setText(R.id.text_btn, "复制");
			helper.getView(R.id.text_btn).setOnClickListener(v -> {
				// status is read when the button is pressed, not at bind time, so after
				// setStatus("1") a copy goes through without rebinding the row.
				if ("0".equals(status)) {
					ToastUtil.show(FireEntApplication.instance, "请先报名");
				} else {
					AppUtils.copyToClipboard(mContext, item.getBody());
					ToastUtil.show(FireEntApplication.instance, "复制成功");
				}
			});
		}
	}

	private void bindEditText(BaseViewHolder helper, TaskStepBean item) {
		EditText content = helper.getView(R.id.content);
		content.setVisibility(View.VISIBLE);
		// Maps the string status to 0 through 4; this.status must not be null. An unlisted value
		// such as "5" keeps -1, which matches no case below, so focus and the click listener are
		// left unchanged.
		int status = -1;
		switch (this.status) {
			case "0":
				status = 0;
				break;

			case "1":
				status = 1;
				break;
			case "2":
				status = 2;
				break;
			case "3":
				status = 3;
				break;
			case "4":
				status = 4;
				break;
			}
		// 0 locks the field and a tap asks the user to sign up first. 3 locks it with a toast
		// saying it is already approved. 1, 2 and 4 make it editable and copy each edit into the
		// step.
		switch (status) {
			case 0:
				content.setFocusable(false);
				content.setFocusableInTouchMode(false);
				content.setOnClickListener(v -> ToastUtil.show(FireEntApplication.instance, "请先报名"));
				break;
			case 1:
			case 2:
				content.setFocusable(true);
				content.setFocusableInTouchMode(true);
				content.setOnClickListener(null);
				content.addTextChangedListener(new ContentWatcher(item));
				break;
			case 3:
				content.setFocusable(false);
				content.setFocusableInTouchMode(false);
				content.setOnClickListener((v) -> ToastUtil.show(FireEntApplication.instance, "已经审核通过"));
				break;
			case 4:
				content.setFocusable(true);
				content.setFocusableInTouchMode(true);
				content.setOnClickListener(null);
				content.addTextChangedListener(new ContentWatcher(item));
				break;
		}
	}

	/**
	 * A null body hides the corner and the image. Otherwise type 3 gets the "长按识别" label and a
	 * 28dp top margin that dp2px converts to pixels. Type 1 gets no label and margin 0, and other
	 * types get "示例图" with margin 0.
	 */
	private void bindImage(BaseViewHolder holder, TaskStepBean item) {
		if (item.getBody() != null) {
			if ("3".equals(item.getType())) {
				holder.getView(R.id.corner).setVisibility(View.VISIBLE);
				holder.setText(R.id.corner, "长按识别");
				// The cast assumes img's parent is a FrameLayout; any other parent makes this
				// throw ClassCastException.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.img).getLayoutParams();
				layoutParams.topMargin = DensityUtils.dp2px(mContext, 28.0F);
				holder.getView(R.id.img).setLayoutParams(layoutParams);
			} else if ("1".equals(item.getType())) {
				holder.getView(R.id.corner).setVisibility(View.GONE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.img).getLayoutParams();
				layoutParams.topMargin = DensityUtils.dp2px(mContext, 0.0F);
				holder.getView(R.id.img).setLayoutParams(layoutParams);
			} else {
				holder.getView(R.id.corner).setVisibility(View.VISIBLE);
				holder.setText(R.id.corner, "示例图");
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.getView(R.id.img).getLayoutParams();
				layoutParams.topMargin = DensityUtils.dp2px(mContext, 0.0F);
				holder.getView(R.id.img).setLayoutParams(layoutParams);
			}
			holder.getView(R.id.img).setVisibility(View.VISIBLE);
			AppUtils.loadImageIfNotEmpty(mContext, item.getBody(), (ImageView) holder.getView(R.id.img));
		} else {
			hideCornerAndImage(holder, item);
		}
	}

	/**
	 * Writes the field's whole text into the step's content after every edit, so the step always
	 * holds the latest text.
	 */
	private static class ContentWatcher implements TextWatcher {

		public TaskStepBean step;

		public ContentWatcher(TaskStepBean step) {

			this.step = step;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			step.setContent(s.toString());
		}
	}
}
