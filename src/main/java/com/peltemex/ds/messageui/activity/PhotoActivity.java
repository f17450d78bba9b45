/*
 * Shows one image file from the list passed in the intent, entering with an animation from the
 * on-screen rectangle given by the width, height, locationX and locationY extras. A tap on the
 * content layout and the back key both go through onBackPressed, which plays the exit animation
 * and finishes the activity half a second later.
 */
package com.peltemex.ds.messageui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.baseview.CustomViewGroup;
import com.peltemex.ds.messageui.widget.SmoothImageView;

import app.util2.DensityUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PhotoActivity extends BaseActivity {
    public ArrayList<String> images;
    public int position;
    public int width,height;
    public int locationX,locationY;

    public CustomViewGroup contentLayout;

    public SmoothImageView image;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBarLight();
        // images holds file paths; position picks the one decoded below and defaults to 0, as do
        // the four geometry extras.
        images = (ArrayList<String>) getIntent().getSerializableExtra("images");
        position=getIntent().getIntExtra("position",0);
        locationX=getIntent().getIntExtra("locationX",0);
        locationY=getIntent().getIntExtra("locationY",0);
        width=getIntent().getIntExtra("width",0);
        height=getIntent().getIntExtra("height",0);
        setContentView(R.layout.activity_photo);
        contentLayout= findViewById(R.id.content);
        // The drag bounds span the full screen width and height taken from DensityUtils.
        contentLayout.setDragBounds(0,0, DensityUtils.getScreenWidth(getApplicationContext()),DensityUtils.getScreenHeight(getApplicationContext()),0,DensityUtils.getScreenWidth(getApplicationContext()),true);
        image= findViewById(R.id.image);
        // The source rectangle is given before transformIn starts.
        image.setOriginalInfo(width,height,locationX,locationY);
        image.transformIn();
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        try {
            // For example position 2 decodes the third path; a missing file only prints the stack
            // trace and leaves the view without a bitmap.
            Bitmap bm = BitmapFactory.decodeStream(new FileInputStream(images.get(position)));
            image.setImageBitmap(bm);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Tapping anywhere on the content layout behaves like the back key.
        contentLayout.setOnClickListener(v->{
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        // The exit animation starts first, and the activity itself is only finished by the delayed
        // runnable below.
        image.transformOut();
        // close once the exit animation has had time to run
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PhotoActivity.this.finish();
            }
        }, 500);
    }

}
