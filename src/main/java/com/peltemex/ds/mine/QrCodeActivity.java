package com.peltemex.ds.mine;

import android.os.Bundle;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import app.statusbar.core.StatusBarStyler;

public class QrCodeActivity extends CaptureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarStyler.with(this)
                .statusBarColor(-1)
                .navigationBarDarkIcon(true, 0.2f)
                .navigationBarColor(-1)
                .init();
    }
}
