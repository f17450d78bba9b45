/*
 * Click listener that holds a MyRewardDetailActivity; onClick has an empty body, so a click
 * changes nothing.
 */
package app.reward;

import android.view.View;

import com.peltemex.ds.reward.MyRewardDetailActivity;

/**
 * 描述 悬赏
 */

public class MyRewardDetailClickListener implements View.OnClickListener {

	public final MyRewardDetailActivity activity;

	public MyRewardDetailClickListener(MyRewardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
