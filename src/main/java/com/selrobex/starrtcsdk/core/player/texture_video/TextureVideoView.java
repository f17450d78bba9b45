/*
 * Implements IStarVideoView on a TextureView by listening to its own SurfaceTexture. It flags when
 * the texture is ready and notifies the video and change callbacks when it becomes available.
 * getSurface wraps the current SurfaceTexture in a Surface that is cached until the texture is
 * destroyed. setScaleType computes an aspect-ratio correction from the video and view sizes and
 * applies it as the view's transform matrix, pivoted by the requested draw type. Each rendered
 * frame bumps a shared counter in SelroBexCore while keepWatchId matches its reportInterval.
 */
package com.selrobex.starrtcsdk.core.player.texture_video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.IStarVideoChangeCallback;
import com.selrobex.starrtcsdk.core.player.IStarVideoView;
import com.selrobex.starrtcsdk.core.player.StarPlayerScaleType;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.concurrent.atomic.AtomicInteger;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,IStarVideoView{

    public String tag = "IStarVideoView_"+TextureVideoView.class.getSimpleName();
    public Surface surface;
    public IStarVideoCallback videoCallback;
    public IStarVideoChangeCallback changeCallback;
    public Context context;
    /**
     * Set when the texture becomes available and cleared when it is destroyed.
     */
    public Boolean surfaceReady = false;
    public int keepWatchId = -1;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public void init(Context context) {
        this.context = context;
        setSurfaceTextureListener(this);
    }

    //清理监听回调
    @Override
    public void clearCallback(){
        this.videoCallback = null;
    }
    @Override
    public void setZOrderMediaOverlay(boolean b) {

    }

    @Override
    public void setZOrderOnTop(boolean b) {

    }

    @Override
    public void setCallback(IStarVideoCallback callback) {
        this.videoCallback = callback;
        // The texture is already available, so onSurfaceTextureAvailable has already passed; fire
        // onCreated at once for this late callback.
        if(surfaceReady){
            videoCallback.onCreated();
        }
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
     * Wraps getSurfaceTexture() on first use. onSurfaceTextureDestroyed resets the cache, so a
     * later call wraps the new texture.
     */
    public Surface getSurface() {
        if(surface==null)
            surface = new Surface(this.getSurfaceTexture());
        return surface;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height){
        StarLog.d("", "TextureView sonSurfaceTextureAvailable");
        surfaceReady = true;
        if(videoCallback!=null){
            videoCallback.onCreated();
        }
        if(changeCallback!=null){
            changeCallback.onChanged();
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        StarLog.d("", "TextureView onSurfaceTextureDestroyed");
        surfaceReady = false;
        this.surface = null;
        // Returning false tells TextureView not to release the SurfaceTexture itself after this
        // callback.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        StarLog.d("", "TextureView onSurfaceTextureSizeChanged"+width+"|"+height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        StarLog.d("", "TextureView onSurfaceTextureUpdated");
        // Frames are counted only while this view's keepWatchId equals
        // SelroBexCore.reportInterval; otherwise the counter is left alone.
        if (keepWatchId == SelroBexCore.reportInterval) {
            SelroBexCore.frameCount++;
        }
    }

    @Override
    public void setKeepWatchId(int watchId){
        this.keepWatchId = watchId;
    }


    public AtomicInteger videoWidth = new AtomicInteger(0);
    public AtomicInteger videoHeight = new AtomicInteger(0);
    public Matrix transform;
    public StarPlayerScaleType scaleType = StarPlayerScaleType.DRAW_TYPE_CENTER;
    @Override
    public void setScaleType(int videoWidthArg, int videoHeightArg, StarPlayerScaleType scaleTypeArg) {

        // A zero size means the view has not been laid out yet, so nothing is stored and no
        // transform is applied.
        if(getHeight()==0||getWidth()==0){
            return ;
        }
        StarLog.d("=====starRenderResize=====", videoWidthArg+"/"+videoHeightArg);
        videoWidth.set(videoWidthArg);
        videoHeight.set(videoHeightArg);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        this.scaleType = scaleTypeArg;

        float videoProportion = (float) videoWidth.get() / (float) videoHeight.get();
        float viewProportion = (float) viewWidth / (float) viewHeight;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        // TextureView stretches content to fill the view, so the default correction enlarges one
        // axis to restore the aspect ratio, which fills the view and crops the overflow. Example:
        // view 1080x1920 (0.5625) and video 1280x720 (1.778). viewProportion is smaller, so scaleX
        // = 1.778/0.5625 ≈ 3.16 and scaleY = 1, and the width overflows and is cropped.
        if (viewProportion > videoProportion) {
            scaleY = viewProportion/videoProportion;
        } else {
            scaleX = videoProportion/viewProportion;
        }
        // The integer division happens before widening to float, so an odd width puts the pivot
        // half a pixel left of true centre.
        float px = viewWidth / 2;
        float py = viewHeight / 2;

        switch (scaleType) {
            case DRAW_TYPE_STRETCH://改变视频的宽高来适应view的大小
                px = 0;
                py = 0;
                scaleX = 1.0f;
                scaleY = 1.0f;
                break;
            case DRAW_TYPE_TOTAL_GRAPH://视频等比例放大到能在view内显示的最大尺寸
                // Fits instead of filling by shrinking one axis so the whole frame is visible.
                // With the same 1080x1920 view and 1280x720 video, scaleY = 0.5625/1.778 ≈ 0.316
                // and scaleX = 1, leaving empty bands above and below.
                if (viewProportion > videoProportion) {
                    scaleX = videoProportion / viewProportion;
                    scaleY = 1.0f;
                } else {
                    scaleY = viewProportion/videoProportion;
                    scaleX = 1.0f;
                }
                break;
            case DRAW_TYPE_BOTTOM://以底部为基准
                // Pivoting on the bottom edge keeps the bottom of the video anchored while the
                // fill scaling applies; DRAW_TYPE_TOP pivots on the top edge instead.
                py = viewHeight;
                break;
            case DRAW_TYPE_TOP:
                py = 0;
                break;
            case DRAW_TYPE_CENTER://中心为基准
            default:
                break;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY, px,py);
        this.setTransform(matrix);
        postInvalidate();
    }
}
