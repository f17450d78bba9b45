/*
 * Shows published and unpublished video lists as two pager tabs, along with an upload status line
 * and a submit button that launches GroupFileUploadActivity. Upload progress arrives as
 * MessageEvent objects. One is read from VideoUploadQueue on entry, and later ones come through an
 * RxBus subscription handled by MessageEventCallback. showUploadProgress renders each event and
 * reloads the affected list when a file reaches 100. Every click on the tabs or the button passes
 * through the AspectHelper gate before handleTabClick changes selectedTab or opens the upload
 * screen. onDestroy clears the handler and the RxBus registration.
 */
package com.peltemex.ds.mine.file;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.mine.group.GroupFileUploadActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.base.BaseFragment;
import app.mine.fans.TabPagerAdapter;
import app.group.callback.MessageEvent;
import app.group.callback.VideoUploadQueue;
import app.mine.groupfile.MessageEventCallback;
import app.mine.groupfile.MyFilePageChangeListener;
import app.mine.groupfile.PublishedVideoFragment;
import app.mine.groupfile.UnpublishedVideoFragment;
import app.util2.AspectHelper;
import app.util2.TrackClick;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;
import app.util.TextUtils2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;

/**
 * 我的文件
 */
public class MyFileActivity extends BaseActivity implements View.OnClickListener {

    public CommonTitleBar titleBar;

    public TabPagerAdapter pagerAdapter;

    /**
     * firstTab is page 0 and secondTab page 1. showUploadProgress and onActivityResult reload
     * them, so both must exist before either runs.
     */
    public PublishedVideoFragment firstTab;
    public UnpublishedVideoFragment secondTab;

    public int selectedTab;
    public SlidrInterface screenLock;
    public View tab1;
    public View tab2;
    public TextView tab1Text;
    public TextView tab2Text;
    public View tab1Index;
    public View tab2Index;
    public ViewPager viewPager;
    public TextView uploadState;
    public Button submitButton;

    /**
     * Exposed to outside code through getHandler. onDestroy removes all of its pending work.
     */
    public Handler handler = new Handler();
    /**
     * Built once by the static initializer and reused by every onClick to create that click's join
     * point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Resets both headers to grey with hidden indicators, then highlights only the selected one
     * and moves the pager to it.
     */
    private void updateTabs() {
        tab1Index.setVisibility(View.INVISIBLE);
        tab2Index.setVisibility(View.INVISIBLE);
        TextUtils2.setTextColorFromRes(this, R.color.mainTextColor666, tab1Text);
        TextUtils2.setTextColorFromRes(this, R.color.mainTextColor666, tab2Text);
        switch (selectedTab) {
            case 0:
                tab1Index.setVisibility(View.VISIBLE);
                TextUtils2.setTextColorFromRes(this, R.color.mainBlue, tab1Text);
                break;
            case 1:
                tab2Index.setVisibility(View.VISIBLE);
                TextUtils2.setTextColorFromRes(this, R.color.mainBlue, tab2Text);
                break;
        }
        viewPager.setCurrentItem(selectedTab);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("");
        titleBar.setLeftIconOnClickListener(v -> finish());
    }

    private void initViews() {

        viewPager = findViewById(R.id.viewpager);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab1Text = findViewById(R.id.tab1_text);
        tab2Text = findViewById(R.id.tab2_text);
        tab1Index = findViewById(R.id.tab1_index);
        tab2Index = findViewById(R.id.tab2_index);

        uploadState = findViewById(R.id.upload_state);
        submitButton = findViewById(R.id.submit);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        // The submit button shares the onClick path, so it goes through the same click gate as the
        // tabs.
        submitButton.setOnClickListener(this);

        setupViewPager();

        // Fragments must exist before a finished upload can reload them
        if (VideoUploadQueue.started) {
            showUploadProgress(VideoUploadQueue.snapshot());
        }

        // Subscribing after the snapshot means later events update the same status line the
        // snapshot just filled.
        subscribeUploadState();
    }

    /**
     * 设置viewpager
     */
    private void setupViewPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        secondTab = new UnpublishedVideoFragment();
        firstTab = new PublishedVideoFragment();

        fragments.add(firstTab);
        fragments.add(secondTab);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(selectedTab);
        viewPager.addOnPageChangeListener(new MyFilePageChangeListener(this));
    }

    public void subscribeUploadState() {
        // Events posted under this tag reach MessageEventCallback. The registration on this
        // activity is dropped in onDestroy.
        RxBus.getDefault().subscribe(this, "msg_type_group_file_upload_state", new MessageEventCallback(this));
    }

    public void initScreenLock() {
        screenLock = Slidr.attach(this);
    }

    /**
     * 锁屏/解屏
     */
    public void setScreenLocked(boolean unlock) {
        if (unlock) {
            screenLock.unlock();
        } else {
            screenLock.lock();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 19282 reloads both lists from scratch, whatever the result
        // code is.
        if (requestCode == 19282) {
            firstTab.loadVideos(true);
            secondTab.loadVideos(true);
        }
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        // The click runs through the AspectHelper advice before handleTabClick
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // The click is dropped unless AspectHelper.isClickAllowed approves it.
        handleTabClickAdvice(this, v, joinPoint, AspectHelper.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_file_activity);
        initStatusBarPadding();
        initScreenLock();
        initTitleBar();
        initViews();
        updateTabs();
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message. This is done before
        // super.onDestroy so that nothing queued runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * index is zero-based and is shown as index + 1. For example, index 2, total 3 and progress
     * 100 reloads a list and shows that all 3 videos are uploaded. Index 0, total 3 and progress
     * 40 shows upload 1 of 3 at 40%.
     */
    private void showUploadProgress(MessageEvent event) {
        Log.e("", TextUtils2.newBuilder("").append(event.toString()).toString());
        uploadState.setVisibility(View.VISIBLE);
        // Only an event at exactly 100 triggers a reload. Type "1" reloads firstTab, and any other
        // type, including null, reloads secondTab.
        if (event.getProgress() == 100) {
            if ("1".equals(event.getType())) {
                firstTab.loadVideos(true);
            } else {
                secondTab.loadVideos(true);
            }
            if (event.getIndex() + 1 == event.getTotal()) {
                uploadState.setText(TextUtils2.newBuilder("").append(event.getTotal()).append("个视频，已全部上传完毕").toString());
            } else {
                uploadState.setText(TextUtils2.newBuilder("").append(event.getTotal()).append("个视频，正在上传第").append(event.getIndex() + 1).append("个，上传进度：").append(event.getProgress()).append("%").toString());
            }
        } else {
            uploadState.setText(TextUtils2.newBuilder("").append(event.getTotal()).append("个视频，正在上传第").append(event.getIndex() + 1).append("个，上传进度：").append(event.getProgress()).append("%").toString());
        }
    }

    public static void refreshTabs(MyFileActivity activity) {
        activity.updateTabs();
    }

    public static Handler getHandler(MyFileActivity activity) {
        return activity.handler;
    }

    public static int setSelectedTab(MyFileActivity activity, int tab) {
        activity.selectedTab = tab;
        return tab;
    }

    public static void updateUploadProgress(MyFileActivity activity, MessageEvent event) {
        activity.showUploadProgress(event);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyFileActivity.class);
        context.startActivity(intent);
    }

    /**
     * When the gate refuses a click, nothing changes, not even the tab styling.
     */
    public static final void handleTabClickAdvice(MyFileActivity activity, View v, JoinPoint joinPoint, AspectHelper aspectHelper, ProceedingJoinPoint proceedingJoinPoint) {
        if (AspectHelper.isClickAllowed(aspectHelper)) {
            handleTabClick(activity, v, proceedingJoinPoint);
        }
    }

    /**
     * After launching the upload screen, the submit case still calls updateTabs, which only
     * reapplies the unchanged selection.
     */
    public static final void handleTabClick(MyFileActivity activity, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tab1:
                activity.selectedTab = 0;
                break;
            case R.id.tab2:
                activity.selectedTab = 1;
                break;
            case R.id.submit:
                GroupFileUploadActivity.launch(activity);
                break;
        }

        activity.updateTabs();
    }

    static {
        // Runs when the class loads, so clickJoinPoint is set before any onClick can run.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("MyFileActivity.java", MyFileActivity.class);
        // The signature describes the public void onClick(View) method of this class, and the
        // factory records its execution.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peltemex.ds.mine.file.MyFileActivity", "android.view.View", "", "", "void"), 173);
    }
}
