/*
 * Compound view that inflates a money layout with an optional top section plus title, money and
 * dollar text views, and exposes each of them as a public field. The constructor first inflates
 * and binds the children. It then reads the MoneyLayout XML attributes and applies them through
 * the same public setters callers use at runtime. This order matters because every setter
 * dereferences those fields. Money amounts have no attributes and are set only in code.
 */
package com.peltemex.ds.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltemex.ds.globalstatic.R;

public class MoneyLayout extends FrameLayout {
    /**
     * 顶部区域
     */
    public View topView;
    /**
     * 左边标题
     */
    public TextView leftTitle;
    /**
     * 顶部标题
     */
    public TextView topTitle;
    /**
     * 右边标题
     */
    public TextView rightTitle;
    /**
     * 左边标题对应钱
     */
    public TextView leftMoney;
    /**
     * 顶部标题对应钱
     */
    public TextView topMoney;
    public TextView leftDollar;
    public TextView rightDollar;
    /**
     * 标题右边对应钱
     */
    public TextView rightMoney;

    public MoneyLayout(Context context) {
        this(context, null);
    }

    public MoneyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // attrs is null when the view is built through the one-argument constructor, and the
        // defaults below then apply: top hidden, both dollar labels shown, and titles empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoneyLayout);
        String leftTitle = typedArray.getString(R.styleable.MoneyLayout_left_text);
        String topTitle = typedArray.getString(R.styleable.MoneyLayout_top_text);
        String rightTitle = typedArray.getString(R.styleable.MoneyLayout_right_text);
        boolean isTopVisible = typedArray.getBoolean(R.styleable.MoneyLayout_is_top_visible,false);
        boolean isLeftDollarVisible = typedArray.getBoolean(R.styleable.MoneyLayout_is_left_dollar_visible,true);
        boolean isRightDollarVisible = typedArray.getBoolean(R.styleable.MoneyLayout_is_right_dollar_visible,true);
        // The values are already copied into locals, so the array is recycled before the setters
        // run.
        typedArray.recycle();
        setLeftText(leftTitle);
        setRightText(rightTitle);
        setTopText(topTitle);
        setTopVisible(isTopVisible);
        setLeftDollarVisible(isLeftDollarVisible);
        setRightDollarVisible(isRightDollarVisible);
    }

    public void setLeftDollarVisible(boolean isLeftDollarVisible){
        if (isLeftDollarVisible){
            leftDollar.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            leftDollar.setVisibility(INVISIBLE);
        }
    }
    public void setLeftMoney(CharSequence money){
        // Null or empty input becomes an empty string, which also clears any earlier text.
        leftMoney.setText(TextUtils.isEmpty(money)?"":money);
    }
    public void setLeftText(CharSequence title){
        leftTitle.setText(TextUtils.isEmpty(title)?"":title);
    }
    public void setRightDollarVisible(boolean isRightDollarVisible){
        if (isRightDollarVisible){
            rightDollar.setVisibility(VISIBLE);
        } else {
            rightDollar.setVisibility(INVISIBLE);
        }
    }
    public void setRightMoney(CharSequence money){
        rightMoney.setText(TextUtils.isEmpty(money)?"":money);
    }
    public void setRightText(CharSequence title){
        rightTitle.setText(TextUtils.isEmpty(title)?"":title);
    }
    public void setTopMoney(CharSequence money){
        topMoney.setText(TextUtils.isEmpty(money)?"":money);
    }
    public void setTopText(CharSequence title){
        topTitle.setText(TextUtils.isEmpty(title)?"":title);
    }
    public void setTopVisible(boolean isTopVisible){
        if (isTopVisible){
            topView.setVisibility(VISIBLE);
        } else {
            // GONE, unlike the dollar labels, removes the top section from layout so it takes no
            // space.
            topView.setVisibility(GONE);
        }
    }

    private void initViews() {
        // Inflating with a null root ignores the layout's root-level layout_ attributes. The
        // params passed to addView below set full width and content height instead.
        View view = inflate(getContext(), R.layout.money_layout, null);
        topView = view.findViewById(R.id.top);
        leftTitle = view.findViewById(R.id.title_left);
        topTitle = view.findViewById(R.id.title_top);
        rightTitle = view.findViewById(R.id.title_right);
        leftMoney = view.findViewById(R.id.money_left);
        topMoney = view.findViewById(R.id.money_top);
        leftDollar = view.findViewById(R.id.left_dollar);
        rightDollar = view.findViewById(R.id.right_dollar);
        rightMoney = view.findViewById(R.id.money_right);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
