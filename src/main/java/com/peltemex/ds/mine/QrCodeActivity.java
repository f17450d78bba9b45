/*
 * Reuses the library's QR code capture screen and only restyles the system bars after the parent
 * has set up the scanner.
 */
package com.peltemex.ds.mine;

import android.os.Bundle;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

import com.gyf.immersionbar.ImmersionBar;

public class QrCodeActivity extends CaptureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .statusBarColorInt(-1)
                .navigationBarDarkIcon(true, 0.2f)
                .navigationBarColorInt(-1)
                .init();
    }
}
