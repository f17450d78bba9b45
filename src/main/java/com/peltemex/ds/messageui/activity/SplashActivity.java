/*
 * Shows the splash layout and, 100 ms later, asks for storage, camera and microphone permissions
 * through RxPermissions. The result goes to PermissionCallback, which decides what happens next.
 */
package com.peltemex.ds.messageui.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.peltemex.ds.R;

import app.session.activity.PermissionCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The request is posted to the main thread, so it runs after onCreate returns and the
        // splash layout is in place.
        new Handler().postDelayed(this::requestPermissions,100);
        Log.d("chatui", new String(Character.toChars(0x1F60E)));
    }



    private void requestPermissions(){
        RxPermissions permissionRequest=new RxPermissions(this);
        // RxPermissions emits true only if all four permissions are granted.
        permissionRequest.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
        ,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO).subscribe(new PermissionCallback(this));
    }
}
