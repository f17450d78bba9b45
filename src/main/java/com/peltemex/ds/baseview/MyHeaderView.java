/*
 * App bar that inflates the common toolbar layout into itself and makes that toolbar the hosting
 * activity's support action bar, hiding its built-in title so the layout's own toolbar_title text
 * view shows the title instead. Both constructors require the context to be an AppCompatActivity,
 * since it is cast directly.
 */
package com.peltemex.ds.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.peltemex.ds.R;

import app.base.ActivityFinishClickListener;

public class MyHeaderView extends AppBarLayout {

    public Toolbar toolbar;
    public TextView titleView;

    public MyHeaderView(Context context) {
        super(context, null);
        initViews(context);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_toolbar, this);
        toolbar = findViewById(R.id.toolbar);
        ((AppCompatActivity)context).setSupportActionBar(toolbar);
        ((AppCompatActivity)context).getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Navigation clicks go to an ActivityFinishClickListener built from this view and the
        // activity.
        toolbar.setNavigationOnClickListener(new ActivityFinishClickListener(this,(AppCompatActivity) context));
        titleView = toolbar.findViewById(R.id.toolbar_title);
    }

    /**
     * Takes a drawable resource id for the toolbar's navigation icon.
     */
    public void setLeftIcon(int resId){
        toolbar.setNavigationIcon(resId);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
