/*
 * Wraps an Android SurfaceView as an IStarVideoView. It registers itself as its holder's callback,
 * tracks whether the surface exists, and notifies a video callback and a change callback when the
 * surface is created. The video callback is also fired at registration if the surface already
 * exists, so setCallback and surface creation may happen in either order. getSurface hands out the
 * holder's Surface, cached until surfaceDestroyed clears it. Scale settings are only stored here,
 * and getScaleType reports the stored type as its enum ordinal.
 */
package com.selrobex.starrtcsdk.core.player.surface_video;

import androidx.annotation.RequiresApi;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.IStarVideoChangeCallback;
import com.selrobex.starrtcsdk.core.player.IStarVideoView;
import com.selrobex.starrtcsdk.core.player.StarPlayerScaleType;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback,IStarVideoView {

    public String tag = "IStarVideoView_"+SurfaceVideoView.class.getSimpleName();
    public SurfaceHolder holder;
    public Surface surface;
    public IStarVideoCallback videoCallback;
    public IStarVideoChangeCallback changeCallback;
    public Context context;
    /**
     * Set true in surfaceCreated, which lets setCallback fire onCreated for a callback registered
     * after the surface already exists.
     */
    public Boolean created = false;
    public int keepWatchId = -1;
    public StarPlayerScaleType scaleType = StarPlayerScaleType.DRAW_TYPE_CENTER;
    public SurfaceVideoView(Context context) {
        super(context);
        init(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this. Registering as the holder's callback is what routes
     * surfaceCreated, surfaceChanged and surfaceDestroyed to this view.
     */
    public void init(Context context) {
        StarLog.d(tag, "initSDK");
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
    }

    //清理监听回调
    @Override
    public void clearCallback(){
        this.videoCallback = null;
    }

    @Override
    public void setCallback(IStarVideoCallback callback) {
        StarLog.d(tag, "addCallback");
        this.videoCallback = callback;
        // The surface already exists, so the surfaceCreated notification has already passed and
        // would never reach this callback; fire it now.
        if(created){
            videoCallback.onCreated();
        }
    }


    @Override
    public void setZOrderMediaOverlay(boolean isOverlay) {

    }

    @Override
    public void setZOrderOnTop(boolean onTop) {

    }
    @Override
    public void setChangeCallback(IStarVideoChangeCallback callback) {
        this.changeCallback = callback;
    }

    @Override
    public int getScaleType() {
       return  scaleType.ordinal();
    }

    /**
     * Lazily fetches the holder's Surface and reuses it until surfaceDestroyed sets the cache back
     * to null, so a call after re-creation fetches a fresh Surface.
     */
    public Surface getSurface() {
        if(surface==null)
            surface = holder.getSurface();
        return surface;
    }
    @Override
    public void setKeepWatchId(int watchId){
        this.keepWatchId = watchId;
    }
    public int videoWidth = 0;
    public int videoHeight = 0;
    @Override
    public void setScaleType(int videoWidth, int videoHeight, StarPlayerScaleType scaleType) {

         // Before layout the view has zero size. The call is logged and dropped, and the previous
         // dimensions and scale type are kept.
         if(getHeight()==0||getWidth()==0){
             StarLog.d(tag, TextUtils2.newBuilder("transformVideo, getHeight=").append(getHeight()).append(",getWidth=")
                     .append(getWidth()).toString());
             return ;
         }
         this.videoWidth = videoWidth;
         this.videoHeight = videoHeight;
         this.scaleType = scaleType;
         StarLog.d(tag, "transformVideo, videoWidth="+videoWidth+",videoHeight="+videoHeight);
     }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        StarLog.d(tag, "surfaceCreated");
        created = true;
        if(videoCallback!=null){
            videoCallback.onCreated();
        }
        if(changeCallback!=null){
            changeCallback.onChanged();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        StarLog.d(tag, "surfaceChanged"+width+"|"+height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        StarLog.d(tag, "surfaceDestroyed");
        // Clears the cached Surface so the next getSurface asks the holder again.
        surface = null;
    }
}
