/*
 * Builds a title bar with a left icon and text, a title icon and text, a right icon and text, and
 * a bottom line, all inflated from one layout. Each constructor first inflates the views and then
 * applies XML attributes, falling back to defaults for any attribute that is absent. The public
 * setters change the visibility, text, colour, drawables and click handlers of single child views.
 * By default the left icon acts as a back button: it hides the soft keyboard and calls
 * onBackPressed on the hosting Activity.
 */
package com.peltemex.ds.view;

import androidx.annotation.StringRes;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltemex.ds.globalstatic.R;

public class CommonTitleBar extends RelativeLayout {

    public View contentView;
    public LinearLayout titleLayout;
    public TextView leftText;
    public TextView titleText;
    public TextView rightText;
    public View bottomLine;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView titleIcon;
    /**
     * Set in applyAttributes and read by the back listener to find the hosting Activity.
     */
    public Context context;


    public CommonTitleBar(Context context) {
        super(context);
        initViews();
        applyAttributes(context, null);
    }

    private void initViews() {
        // The null check means the layout is inflated and added only once, even if initViews runs
        // again.
        if (contentView == null) {
            // Inflated without a parent and then added with explicit params, so the bar fills the
            // parent's width and wraps its content's height.
            contentView = inflate(getContext(), R.layout.common_view_common_title_bar, null);
            titleLayout = contentView.findViewById(R.id.ll_title_title_bar);
            leftIcon = contentView.findViewById(R.id.iv_left_title_bar);
            titleIcon = contentView.findViewById(R.id.iv_title_title_bar);
            rightIcon = contentView.findViewById(R.id.iv_right_title_bar);
            leftText = contentView.findViewById(R.id.tv_left_title_bar);
            titleText = contentView.findViewById(R.id.tv_title_title_bar);
            rightText = contentView.findViewById(R.id.tv_right_title_bar);
            bottomLine = contentView.findViewById(R.id.v_line_title_bar);

            // Default back behaviour; setLeftIconOnClickListener replaces it with the caller's
            // listener.
            leftIcon.setOnClickListener(new BackClickListener());
            addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public TextView getBackTextView() {
        return leftText;
    }

    public ImageView getLeftImageView() {
        return leftIcon;
    }

    public ImageView getRightIconView() {
        return rightIcon;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public ImageView getTitleImageView() {
        return titleIcon;
    }

    public TextView getTitleTextView() {
        return titleText;
    }


    public void setBackground(int resId) {
        contentView.setBackgroundColor(resId);
    }


    public void setBottomLinetVisable(boolean visable) {
        bottomLine.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setIvLeftVisable(boolean visable) {
        leftIcon.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setLeftIconOnClickListener(OnClickListener onClickListener) {
        leftIcon.setOnClickListener(onClickListener);
    }


    public void setLeftText(@StringRes int id) {
        setLeftText(getResources().getString(id));
    }

    public void setLeftTextOnClickListener(OnClickListener onClickListener) {
        leftText.setOnClickListener(onClickListener);
    }

    public void setLeftTextViewColor(int color) {
        leftText.setTextColor(color);
    }

    public void setLeftTextViewDrawableResources(int res) {
        Drawable drawable = getResources().getDrawable(res);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set here
        // to the drawable's minimum size. The right-text and title variants below do the same but
        // place the drawable on the right.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftText.setCompoundDrawables(drawable, null, null, null);
    }

    public void setLeftTextViewVisable(boolean visable) {
        leftText.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setRightIconOnCLickListener(OnClickListener onClickListener) {
        rightIcon.setOnClickListener(onClickListener);
    }

    public void setRightIconVisable(boolean visable) {
        rightIcon.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setRightText(@StringRes int resId) {
        setRightText(getResources().getString(resId));
    }

    public void setRightTextViewClickListener(OnClickListener onClickListener) {
        rightText.setOnClickListener(onClickListener);
    }

    public void setRightTextViewClickable(boolean clickable) {
        // Uses the enabled state, so a disabled right text stops taking clicks.
        rightText.setEnabled(clickable);
    }

    public void setRightTextViewColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightTextViewDrawableResources(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightText.setCompoundDrawables(null, null, drawable, null);
    }

    public void setRightTextViewVisible(boolean visable) {
        rightText.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setTitle(@StringRes int id) {
        setTitle(getResources().getString(id));
    }

    public void setTitleIcon(int resId) {
        titleIcon.setImageResource(resId);
    }

    public void setTitleIconVisable(boolean visable) {
        titleIcon.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    public void setTitleOnCLickListener(OnClickListener onClickListener) {
        titleLayout.setOnClickListener(onClickListener);
    }

    public void setTitleTextViewColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleTextViewDrawableResources(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawables(null, null, drawable, null);
    }

    public void setTitleTextVisable(boolean visable) {
        titleText.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    /**
     * With null attrs, as in the one-argument constructor, every read below returns its default
     * value.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        String pointLeftText = a.getString(R.styleable.CommonTitleBar_common_leftText);
        String pointTitleText = a.getString(R.styleable.CommonTitleBar_common_titleText);
        String pointRightText = a.getString(R.styleable.CommonTitleBar_common_rightText);
        // Defaults: left text hidden, left icon shown, title text shown, title icon hidden, right
        // icon hidden, right text shown, bottom line hidden.
        boolean pointIstLeftVisable = a.getBoolean(R.styleable.CommonTitleBar_common_isLeftTextViewShow, false);
        boolean pointIsLeftIconVisable = a.getBoolean(R.styleable.CommonTitleBar_common_isLeftIconShow, true);
        boolean pointIsTitleTextVisable = a.getBoolean(R.styleable.CommonTitleBar_common_isTitleTextShow, true);
        boolean pointIsTitleIconVisable = a.getBoolean(R.styleable.CommonTitleBar_common_isTitleIconShow, false);
        boolean pointIsRightIconVisable = a.getBoolean(R.styleable.CommonTitleBar_common_isRightIconShow, false);
        boolean pointIsRightTextViewVisable = a.getBoolean(R.styleable.CommonTitleBar_common_isRightTextViewShow, true);
        boolean isBottomLineVisable = a.getBoolean(R.styleable.CommonTitleBar_common_isBottomLineShow, false);
        // Each icon falls back to a built-in mipmap when the attribute is missing.
        int pointRightIcon = a.getResourceId(R.styleable.CommonTitleBar_common_rightIcon, R.mipmap.dot_3_black);
        int pointTitleIcon = a.getResourceId(R.styleable.CommonTitleBar_common_titleIcon, R.mipmap.common_icon_arrow_white_down);
        int pointLeftIcon = a.getResourceId(R.styleable.CommonTitleBar_common_leftIcon, R.mipmap.back_white);
        // The left and title text default to white, and the right text defaults to the mainWhite
        // colour resource.
        int pointLeftTextColor = a.getColor(R.styleable.CommonTitleBar_common_leftTextViewColor, Color.WHITE);
        int pointTitleTextColor = a.getColor(R.styleable.CommonTitleBar_common_titleTextViewColor, Color.WHITE);
        int pointRightTextColor = a.getColor(R.styleable.CommonTitleBar_common_rightTextViewColor, getResources().getColor(R.color.mainWhite));
        // Recycled only after every value has been read, since the TypedArray must not be used
        // after recycle.
        a.recycle();

        // Visibility goes through the public setters, so XML and code give the same result.
        setLeftTextViewVisable(pointIstLeftVisable);
        setIvLeftVisable(pointIsLeftIconVisable);
        setRightTextViewVisible(pointIsRightTextViewVisable);
        setRightIconVisable(pointIsRightIconVisable);
        setTitleTextVisable(pointIsTitleTextVisable);
        setTitleIconVisable(pointIsTitleIconVisable);
        setBottomLinetVisable(isBottomLineVisable);

        // Absent text attributes come back as null; the left text and title setters turn that into
        // an empty string.
        setLeftText(pointLeftText);
        setTitle(pointTitleText);
        setRightText(pointRightText);
        setRightIcon(pointRightIcon);
        setTitleIcon(pointTitleIcon);
        setLeftIcon(pointLeftIcon);
        setLeftTextViewColor(pointLeftTextColor);
        setTitleTextViewColor(pointTitleTextColor);
        setRightTextViewColor(pointRightTextColor);
    }

    public void setLeftText(String hint) {
        // A null or empty value shows as "", so the view never gets a null text.
        leftText.setText(TextUtils.isEmpty(hint) ? "" : hint);
    }

    public void setRightText(String hint) {
        // Unlike the left text and title setters, this passes the value straight to the view with
        // no empty check.
        rightText.setText(hint);
    }


    public void setTitle(CharSequence hint) {
        titleText.setText(TextUtils.isEmpty(hint) ? "" : hint);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run before applyAttributes, because every setter there uses the child
        // views it finds.
        initViews();
        applyAttributes(context, attrs);
    }


    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(context, attrs);
    }

    public void adjustRightIcon() {
        // CENTER draws the image at its own size inside the new bounds without scaling it.
        rightIcon.setScaleType(ImageView.ScaleType.CENTER);
        ViewGroup.LayoutParams layoutParams = rightIcon.getLayoutParams();
        // LayoutParams sizes are in pixels, so the icon becomes 100 by 60 pixels whatever the
        // screen density.
        layoutParams.height = 60;
        layoutParams.width = 100;
        rightIcon.setLayoutParams(layoutParams);
    }

    /**
     * 返回按钮
     */
    private class BackClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // When the context is not an Activity, the click does nothing.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                hideKeyboard(activity);
                activity.onBackPressed();
            }
        }
    }

    public void hideKeyboard(Activity activity) {
        // A null activity returns at once.
        if (activity == null) {
            return;
        }
        try {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting
            // NullPointerException is caught and printed, so the keyboard stays as it is.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
