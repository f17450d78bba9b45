/*
 * Forwards pusher lifecycle calls to a replaceable IXHRecorder. It keeps the stream configuration
 * given to the constructor so each new recorder is initialised with it. setRecorder stops any
 * current recorder and initialises the new one, and resetRecorder does the same and then starts
 * it. Each forwarding method does nothing, or reports not working, while no recorder is set.
 */
package com.selrobex.starrtcsdk.core.pusher;

import android.annotation.SuppressLint;
import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.utils.StarLog;

public class StarVideoPusher implements IVideoSrcChooser,IXHRecorder{

    public static String tag= "StarVideoPusher";
    public IXHRecorder recorder;
    public StarAudioConfig audioConfig;
    public Context appContext;
    public static final String typeVoip = "PUSHER_TYPE_VOIP";
    public static final String typeVoipP2p = "PUSHER_TYPE_VOIP_P2P";
    public static final String typeLive = "PUSHER_TYPE_LIVE";
    public static final String typeLoop = "PUSHER_TYPE_LOOP";
    public static final String typePreview = "PUSHER_TYPE_PREVIEW";

    public String streamId;
    public XHConstants.XHCropTypeEnum cropType;
    public int index = -1;
    public XHConstants.XHRtcMediaTypeEnum mediaType;

    public StarVideoPusher(Context context, StarAudioConfig audioSrcChooser, XHConstants.XHCropTypeEnum cropType, String streamId, XHConstants.XHRtcMediaTypeEnum mediaType, int index) {
        StarLog.d("StarVideoPusher", " initVideoPusher:"+cropType+"|"+streamId);
        this.streamId = streamId;
        this.mediaType = mediaType;
        // The application context is stored and later passed to each recorder's init.
        this.appContext = context.getApplicationContext();
        this.audioConfig = audioSrcChooser;
        this.cropType = cropType;
        this.index = index;
    }

    /**
     * Empty here: the configuration comes from the constructor and is forwarded to recorders in
     * setRecorder and resetRecorder.
     */
    @Override
    public void init(Context context, StarAudioConfig audioSrcChooser, XHConstants.XHCropTypeEnum cropType, String streamId,
                     XHConstants.XHRtcMediaTypeEnum mediaType,
                     int index) {

    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean isWorking() {
        if(recorder!=null){
            return recorder.isWorking();
        }
        return false;
    }

    @Override
    public void pause() {
        StarLog.d(tag, "pause StarVideoPusher!!!!!!!");
        if(recorder!=null)
            recorder.pause();
    }

    @Override
    public void resetRecorder(IXHRecorder recorder) {
        // The old recorder is stopped before it is replaced, so this pusher does not drive two
        // recorders at once.
        if(this.recorder!=null) {
            this.recorder.stop();
            this.recorder=null;
        }
        this.recorder = recorder;
        // init runs before start so the new recorder already has the stream settings when it
        // starts.
        recorder.init(appContext, audioConfig, cropType, streamId,mediaType, index);
        recorder.start();
    }

    @SuppressLint("NewApi")
    @Override
    public void resume() {
        StarLog.d(tag, "resume StarVideoPusher!!!!!!!");

        if(recorder !=null)
            recorder.resume();

    }

    @Override
    public void setRecorder(IXHRecorder recorder) {
        if(this.recorder!=null) {
            this.recorder.stop();
            this.recorder=null;
        }
        this.recorder = recorder;
        // Unlike resetRecorder, this does not start the new recorder, so start must be called
        // afterwards.
        recorder.init(appContext, audioConfig, cropType, streamId,mediaType, index);
    }

    @Override
    public void start() {
        StarLog.d(tag, "start StarVideoPusher!!!!!!!");
        if(recorder !=null)
            recorder.start();
    }

    @SuppressLint("NewApi")
    @Override
    public void stop() {
        StarLog.d(tag, "stop StarVideoPusher!!!!!!!");
        if(recorder !=null)
            recorder.stop();
    }

    @Override
    public void encodeLevelDown(int level, int remoteIdx) {
        if(recorder!=null){
            recorder.encodeLevelDown(level,remoteIdx);
        }
    }
}
