/*
 * Hosts SelectGroupFragment and returns the chosen group to the caller. The toolbar OK button
 * starts enabled only when the caller passes hasGroup as true. After that the fragment's adapter
 * toggles it through setOkEnabled. Tapping OK finishes with RESULT_OK and, when a group is
 * selected, puts its Gson JSON in the GroupInfoBean extra.
 */
package com.peltemex.ds.mine.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupInfoBean;

import com.r0adkll.slidr.Slidr;

public class SelectGroupActivity extends BaseActivity {
    public boolean hasGroup;
    public SelectGroupFragment groupFragment;
    public TextView okButton;

    public static void start(Activity activity, int i, boolean hasGroup) {
        Intent intent = new Intent(activity, SelectGroupActivity.class);
        intent.putExtra("hasGroup", hasGroup);
        activity.startActivityForResult(intent, i);
    }

    /**
     * The fragment's adapter calls this after each selection change. It passes true only while a
     * row is selected.
     */
    public void setOkEnabled(boolean isEnabled) {
        this.hasGroup = false;
        okButton.setText("");
        okButton.setEnabled(isEnabled);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_group_activity);
        // The portrait lock is skipped on API level 26 only.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        Slidr.attach(this);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolBar.setNavigationIcon(R.mipmap.personal_back);
        ((TextView) toolBar.findViewById(R.id.toolbar_title)).getPaint().setFakeBoldText(true);
        enableSwipeBack();
        initBackButton();
        toolBar.setBackgroundColor(-1);
        this.hasGroup = getIntent().getBooleanExtra("hasGroup", false);
        this.okButton = toolBar.findViewById(R.id.toolbar_ok);
        if (this.hasGroup) {
            this.okButton.setEnabled(true);
            this.okButton.setText("");
        } else {
            this.okButton.setEnabled(false);
        }
        // With no selection the result is still RESULT_OK but carries no GroupInfoBean extra, so
        // the caller must check for the extra.
        this.okButton.setOnClickListener(view -> {
            GroupInfoBean groupInfoBean = this.groupFragment.getSelectedGroup();
            Intent intent = new Intent();
            if (groupInfoBean != null) {
                intent.putExtra("GroupInfoBean", new Gson().toJson(groupInfoBean));
            }
            SelectGroupActivity.this.setResult(-1, intent);
            SelectGroupActivity.this.finish();
        });
        setToolbarTitle("");
        // The fragment is looked up after the OK listener is set. The listener reads it only when
        // clicked, and by then the field is assigned.
        this.groupFragment = (SelectGroupFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
