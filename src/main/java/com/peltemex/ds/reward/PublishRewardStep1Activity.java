/*
 * First step of publishing a reward: the user picks one of eight category views and types into an
 * edit field. The choices are held in one PublishRewardBean, which is handed to the second step
 * when next is tapped and validation passes. The constructor gives the bean category 1, so
 * onCreate highlights the first view. Choosing a category clears all eight highlights, marks the
 * chosen view and writes the number to the bean. The text change listener gets the activity and
 * reaches the bean through getPublishBean.
 */
package com.peltemex.ds.reward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.PublishRewardBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.XEditText;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import app.main.core.listener.PublishTextChangeListener;
import app.util2.TrackClick;

public class PublishRewardStep1Activity extends BaseActivity implements View.OnClickListener {

    public CommonTitleBar titleBar;
    public SlidrInterface lockHelper;

    public XEditText editText;

    public TextView type1View;
    public TextView type2View;
    public TextView type3View;
    public TextView type4View;
    public TextView type5View;
    public TextView type6View;
    public TextView type7View;
    public TextView type8View;

    public Button nextButton;

    /**
     * Field initialisation runs before the constructor body, so the bean already exists when
     * setCate is called there.
     */
    public PublishRewardBean publishBean = new PublishRewardBean();

    public PublishRewardStep1Activity() {
        publishBean.setCate(1);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("\u9009\u62e9\u53d1\u5e03\u7c7b\u578b");
        titleBar.setLeftIconOnClickListener(v -> finish());
    }

    private void initViews() {
        editText = findViewById(R.id.edit);

        type1View = findViewById(R.id.type1);
        type2View = findViewById(R.id.type2);
        type3View = findViewById(R.id.type3);
        type4View = findViewById(R.id.type4);
        type5View = findViewById(R.id.type5);
        type6View = findViewById(R.id.type6);
        type7View = findViewById(R.id.type7);
        type8View = findViewById(R.id.type8);

        type1View.setOnClickListener(this);
        type2View.setOnClickListener(this);
        type3View.setOnClickListener(this);
        type4View.setOnClickListener(this);
        type5View.setOnClickListener(this);
        type6View.setOnClickListener(this);
        type7View.setOnClickListener(this);
        type8View.setOnClickListener(this);

        nextButton = findViewById(R.id.next);
        nextButton.setOnClickListener(this);

        // The listener gets this activity and reads the shared bean through getPublishBean.
        editText.setOnXTextChangeListener(new PublishTextChangeListener(this));
    }

    /**
     * Clears every highlight so that selectCategory leaves exactly one view marked.
     */
    private void resetTypeColors() {
        type1View.setBackgroundColor(getResources().getColor(R.color.mainWhite));
        type2View.setBackgroundColor(getResources().getColor(R.color.mainWhite));
        type3View.setBackgroundColor(getResources().getColor(R.color.mainWhite));
        type4View.setBackgroundColor(getResources().getColor(R.color.mainWhite));
        type5View.setBackgroundColor(getResources().getColor(R.color.mainWhite));
        type6View.setBackgroundColor(getResources().getColor(R.color.mainWhite));
        type7View.setBackgroundColor(getResources().getColor(R.color.mainWhite));
        type8View.setBackgroundColor(getResources().getColor(R.color.mainWhite));
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than next is treated as a category choice; an unknown id falls to default
        // and changes nothing.
        if (id != R.id.next) {
            switch (id) {
                case R.id.type1:
                    selectCategory(1);
                    break;
                case R.id.type2:
                    selectCategory(2);
                    break;
                case R.id.type3:
                    selectCategory(3);
                    break;
                case R.id.type4:
                    selectCategory(4);
                    break;
                case R.id.type5:
                    selectCategory(5);
                    break;
                case R.id.type6:
                    selectCategory(6);
                    break;
                case R.id.type7:
                    selectCategory(7);
                    break;
                case R.id.type8:
                    selectCategory(8);
                    break;
                default:
                    break;
            }
        } else if (validate()) {
            PublishRewardStep2Activity.start(this, publishBean);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.publish_reward_step1_activity);

        initStatusBarPadding();
        initLock();
        initTitleBar();
        initViews();

        // Highlights the category already in the bean, 1 on a fresh start, so one view is marked
        // from the outset.
        selectCategory(publishBean.getCate());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PublishRewardStep1Activity.class);
        context.startActivity(intent);
    }

    // Entry point for the text change listener class.
    public static PublishRewardBean getPublishBean(PublishRewardStep1Activity activity) {
        return activity.publishBean;
    }

    /**
     * Checks stop at the first failure: a bean must exist, the category must be non-zero and the
     * platform must be non-empty. Nothing in this class sets the platform, so passing depends on
     * it being set on the bean from elsewhere.
     */
    private boolean validate() {
        if (publishBean == null) {
            showShortToast("");
            return false;
        }
        if (publishBean.getCate() == 0) {
            showShortToast("");
            return false;
        }
        if (TextUtils.isEmpty(publishBean.getPlatform())) {
            showShortToast("");
            return false;
        }
        return true;
    }

    /**
     * The number is stored even when no view matches it. For example, selectCategory(9) sets cate
     * to 9 and leaves all eight views white, and validate then accepts it as non-zero.
     */
    private void selectCategory(int type) {
        resetTypeColors();
        publishBean.setCate(type);
        switch (type) {
            case 1:
                type1View.setBackgroundResource(R.color.mainBlue);
                publishBean.setCateStr("");
                break;
            case 2:
                type2View.setBackgroundResource(R.color.mainBlue);
                publishBean.setCateStr("");
                break;
            case 3:
                type3View.setBackgroundResource(R.color.mainBlue);
                publishBean.setCateStr("");
                break;
            case 4:
                type4View.setBackgroundResource(R.color.mainBlue);
                publishBean.setCateStr("");
                break;
            case 5:
                type5View.setBackgroundResource(R.color.mainBlue);
                publishBean.setCateStr("");
                break;
            case 6:
                type6View.setBackgroundResource(R.color.mainBlue);
                publishBean.setCateStr("");
                break;
            case 7:
                type7View.setBackgroundResource(R.color.mainBlue);
                publishBean.setCateStr("");
                break;
            case 8:
                type8View.setBackgroundResource(R.color.mainBlue);
                publishBean.setCateStr("");
                break;
            default:
                break;
        }
    }

    public void initLock() {
        lockHelper = Slidr.attach(this);
    }

    /**
     * lockHelper is null until initLock runs in onCreate.
     */
    public void setLocked(boolean isLocked) {
        if (isLocked) {
            lockHelper.unlock();
        } else {
            lockHelper.lock();
        }
    }

}
