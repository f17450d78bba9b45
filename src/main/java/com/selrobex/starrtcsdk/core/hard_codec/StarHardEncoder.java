/*
 * Wraps an Android MediaCodec video encoder that turns raw frames of width*height*3/2 bytes into
 * encoded units, keeps the first output unit that starts with the four-byte start code 00 00 00 01
 * as a header, and splits SPS and PPS out of it. The five-int constructor starts a
 * TakeOutputDataThread that polls the codec and pushes later units into outputQueue. Callers feed
 * frames with encodeFrame and block on takeEncodedFrame. The callback constructor instead encodes
 * ten blank frames inline to capture the header, then reports success. resetEncodeConfig and stop
 * coordinate the input caller and the output thread through the resetting, inputBusy and
 * outputRunning flags and a one-token handshake on resetSignalQueue, and a generation counter
 * retires an output thread once the codec is rebuilt.
 */
package com.selrobex.starrtcsdk.core.hard_codec;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class StarHardEncoder {

    /**
     * First output unit whose first four bytes are 00 00 00 01. While it is null, no unit reaches
     * outputQueue; once set, it is never cleared, so a rebuilt codec's header unit flows through
     * the normal queueing path.
     */
    public byte[]  headerData = null;
    /**
     * Bytes after the start code of the NAL unit of type 7 in headerData, up to the next four-byte
     * start code; empty if none was found.
     */
    public byte[]  sps = null;
    public byte[]  pps = null;
    public int height;
    public int width;
    public MediaCodec codec;
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;
    /**
     * Encoded units for takeEncodedFrame; stop() leaves a single empty array in it as an end
     * marker.
     */
    public BlockingQueue<byte[]> outputQueue = new LinkedBlockingQueue<>();
    /**
     * Receives the caller's frameIndex for each frame the codec accepted, in the order the frames
     * were queued.
     */
    public BlockingQueue<Integer> inputIndexQueue = new LinkedBlockingQueue<>();
    /**
     * Output-thread loop condition; false while the codec is being rebuilt and after stop().
     */
    public AtomicBoolean working = new AtomicBoolean(true);
    /**
     * True while encodeFrame may touch the codec. The output thread's finally block only hands
     * over the reset token when this is false.
     */
    public AtomicBoolean inputBusy = new AtomicBoolean(true);
    /**
     * Set on every output-loop pass and cleared in the thread's finally block; encodeFrame only
     * signals a reset itself once this is false.
     */
    public AtomicBoolean outputRunning = new AtomicBoolean(true);
    /**
     * While true, encodeFrame returns without encoding and the output loop exits, so the codec can
     * be replaced.
     */
    public AtomicBoolean resetting = new AtomicBoolean(false);
    public AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Handshake for reset and stop: they clear it, set resetting, then take one token, which is
     * put by whichever worker goes idle last.
     */
    public BlockingQueue<Boolean> resetSignalQueue = new LinkedBlockingQueue<>();
    public byte[] inputFrame = null;
    /**
     * Tracks whether output units carry a start code. Inside the open window (-5, 5) it rises for
     * units that have one and falls for units that do not. For example, five units without one
     * take it from 0 to -5; after that the output thread prepends the start code while copying,
     * and the counter no longer moves.
     */
    public int skipCounter = 0;
    public int fps;
    public String mimeType;
    public int iFrameInterval;

    /**
     * Frame rates at or below this value are raised to it by the five-int constructor, e.g. 3
     * becomes 5.
     */
    public final int fpsThreshold = 5;
    /**
     * When set, units past the skipCounter window are queued only if they are IDR slices, and a
     * reset uses an I-frame interval of 1.
     */
    public boolean lowFrameRate = false;
    /**
     * Upper bound for bit rates passed to resetEncodeConfig.
     */
    public int maxBitRate;

    public boolean asyncMode = false;
    /**
     * Each output thread captures this value at start and exits once it changes; resetEncodeConfig
     * increments it before starting a new thread.
     */
    public AtomicLong generation = new AtomicLong(0);
    public OutputStream outputStream;

    /**
     * Count of presentation timestamps handed out by nextPresentationTime.
     */
    public long ptsCounter = 0;
    public int queuedCount = 0;

    public int outputCount = 0;
    /**
     * When true, every dequeued unit is also appended to a dump file by writeFrameToFile.
     */
    public boolean debugDump = false;

    /**
     * Values currently applied to the codec; resetEncodeConfig compares requests against these to
     * skip no-op rebuilds.
     */
    public int frameRate = 0;
    public int bitRate = 0;

    /**
     * Configures the codec with the given rate and I-frame interval, starts it, and starts the
     * polling output thread; output comes only through outputQueue.
     */
    public StarHardEncoder(int width, int height, int frameRate, int bitRate, int iFrameInterval){
        StarLog.d("StarHardEncoder"," initSDK:"+width+"|"+height+"|"+frameRate+"|"+bitRate+"|"+iFrameInterval);
        asyncMode = false;
        if(frameRate<=fpsThreshold) {
            lowFrameRate = true;
            frameRate = fpsThreshold;
        }else{
            lowFrameRate = false;
        }

        this.frameRate = frameRate;
        this.bitRate = bitRate;
        mimeType = SelroBexCore.mediaCodecEncoderType;
        this.width = width;
        this.height = height;
        this.fps = frameRate;
        this.maxBitRate=bitRate;
        this.iFrameInterval=iFrameInterval;

        // Buffer for one frame with 12 bits per pixel, e.g. 640x480 gives 460800 bytes;
        // encodeFrame replaces it with each caller array.
        inputFrame = new byte[width * height * 3 / 2];

        // If creation throws, the exception is only printed and codec stays null, so the configure
        // call below throws out of the constructor.
        try {
            codec = MediaCodec.createEncoderByType(mimeType);
        } catch (IOException e) {
            e.printStackTrace();
        }

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, SelroBexCore.mediaCodecColorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, this.iFrameInterval);

        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // Read before the thread starts, so it keeps running until the next resetEncodeConfig
        // increments the counter.
        final long startGeneration = generation.get();
        new Thread(new TakeOutputDataThread(startGeneration)).start();
    }

    /**
     * Primes the codec synchronously on the calling thread to obtain the header, and starts no
     * output thread; the callback reports success once the loop ends without an exception.
     */
    public StarHardEncoder(int width, int height, int frameRate, int bitRate, final IStarCallback callback) throws IOException {
        StarLog.d("SPSPPS StarHardEncoder"," initSDK:"+width+"|"+height+"|"+frameRate+"|"+bitRate);
        asyncMode = true;
        mimeType = SelroBexCore.mediaCodecEncoderType;
        this.width = width;
        this.height = height;
        this.fps = frameRate;

        // The new array is zero-filled, and it is the input the priming loop queues.
        inputFrame = new byte[width * height * 3 / 2];

        codec = MediaCodec.createEncoderByType(mimeType);

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, SelroBexCore.mediaCodecColorFormat);
        // This path always uses an I-frame interval of 1, unlike the iFrameInterval argument of
        // the other constructor.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        // Ten rounds, each queueing one blank frame and then draining whatever output is ready;
        // the input dequeue uses timeout -1 and waits for a free buffer.
        for(int i=0;i<10;i++) {
            if (null == inputBuffers) {
                inputBuffers = codec.getInputBuffers();
                outputBuffers = codec.getOutputBuffers();
            }

            int inputBufferIndex = codec.dequeueInputBuffer(-1);
            StarLog.d("SPSPPS","inputBufferIndex "+inputBufferIndex);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(inputFrame);
                codec.queueInputBuffer(inputBufferIndex, 0, inputFrame.length, nextPresentationTime(), 0);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            // Drains until dequeueOutputBuffer returns neither an index nor a format change, for
            // example when nothing appears within the 1000-microsecond timeout.
            while (true) {
                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
                StarLog.d("SPSPPS","outputBufferIndex "+outputBufferIndex);
                if (outputBufferIndex >= 0) {
                    ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                    byte[] outData = new byte[bufferInfo.size];
                    outputBuffer.get(outData);

                    int finalOutputBufferIndex = outputBufferIndex;

                    if (headerData == null) {
                        // getInt reads the first four bytes big-endian, so 1 means the unit begins
                        // with 00 00 00 01; a unit shorter than four bytes throws here.
                        if(ByteBuffer.wrap(outData).getInt() == 1) {
                            headerData =new byte[outData.length];
                            System.arraycopy(outData, 0, headerData, 0, outData.length);
                            int spsIndex=0;
                            int spsLength=0;
                            int ppsIndex=0;
                            int ppsLength=0;
                            // Scans for four-byte start codes; the low five bits of the next byte
                            // give the NAL type, 7 for SPS and 8 for PPS. For 00 00 00 01 67 .. 00
                            // 00 00 01 68 .., the SPS starts at index 4 and runs to the second
                            // start code.
                            for(int j=0;j<headerData.length;j++){
                                if(j+4<headerData.length && headerData[j]==0x00 && headerData[j+1]==0x00 && headerData[j+2]==0x00 && headerData[j+3]==0x01&&(headerData[j+4]&0x1f)==7){//sps
                                    spsIndex=j+4;
                                    // Measures from the NAL header to the next four-byte start
                                    // code; when none follows, the length runs to the end of the
                                    // array.
                                    for(int k=j+4;k<headerData.length;k++){
                                        if(k+3<headerData.length){
                                            if(headerData[k]==0x00 && headerData[k+1]==0x00 && headerData[k+2]==0x00 && headerData[k+3]==0x01){
                                                spsLength=k-(j+4);
                                                break;
                                            }
                                        }else{
                                            spsLength=headerData.length-(j+4);
                                        }
                                    }
                                }else if(j+4<headerData.length && headerData[j]==0x00 && headerData[j+1]==0x00 && headerData[j+2]==0x00 && headerData[j+3]==0x01&&(headerData[j+4]&0x1f)==8){//pps
                                    ppsIndex=j+4;
                                    for(int k=j+4;k<headerData.length;k++){
                                        if(k+3<headerData.length){
                                            if(headerData[k]==0x00 && headerData[k+1]==0x00 && headerData[k+2]==0x00 && headerData[k+3]==0x01){
                                                ppsLength=k-(j+4);
                                                break;
                                            }
                                        }else{
                                            ppsLength=headerData.length-(j+4);
                                        }
                                    }
                                }
                            }
                            // A missing SPS or PPS leaves index and length at 0, giving an empty
                            // array.
                            sps = new byte[spsLength];
                            pps = new byte[ppsLength];
                            System.arraycopy(headerData, spsIndex, sps, 0, spsLength);
                            System.arraycopy(headerData, ppsIndex, pps, 0, ppsLength);
                            String spsStr="";
                            // Logs each byte as a signed int.
                            for(int i3:sps){
                                spsStr+=i3+",";
                            }
                            StarLog.d("SPSPPS ","sps = "+spsStr);
                            String ppsStr="";
                            for(int i4:pps){
                                ppsStr+=i4+",";
                            }
                            StarLog.d("SPSPPS ","pps = "+ppsStr);

                        } else {
                            // output without start code: skip it and keep polling
                            codec.releaseOutputBuffer(finalOutputBufferIndex, false);
                            // The buffer is already released, so continue skips the release at the
                            // end of this branch.
                            continue;
                        }
                    } else {
                        // With a header already known, this branch only logs whether the unit
                        // starts with a start code.
                        if(outData[0] == 0 && outData[1] == 0 && outData[2] == 0 && outData[3] == 1) {
                            StarLog.d("HardEncoder", "output 判断 有分隔符");
                        }else{
                            StarLog.d("HardEncoder", "output 判断 没有分隔符");
                        }
                    }
                    codec.releaseOutputBuffer(finalOutputBufferIndex, false);
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    inputBuffers = codec.getInputBuffers();
                    outputBuffers = codec.getOutputBuffers();
                } else {
                    break;
                }
            }
        }
        callback.onResult(true,"success","");
    }



    /**
     * Applies a new bit rate and frame rate by rebuilding the codec. It blocks until both workers
     * report idle, then starts a fresh output thread.
     */
    public void resetEncodeConfig(int bitRate, int frameRate){
        // Both zero only stops queueing output; the codec keeps running and the stored rates are
        // unchanged.
        if(bitRate == 0 && frameRate == 0){
            enabled.set(false);
            return;
        }else{
            enabled.set(true);
        }
        //bitRate 和 fps 与初始化时比较，若高则向下调整为初始化值
        bitRate = bitRate > maxBitRate ? maxBitRate : bitRate;
        // Requests above the initial values are capped, e.g. maxBitRate 1000000 and a request of
        // 1500000 give 1000000.
        frameRate = frameRate > fps ? fps : frameRate;
        // 若比较调整后，不改变则return~
        if(this.bitRate == bitRate && this.frameRate == frameRate){
            return;
        }

        this.bitRate = bitRate;
        this.frameRate = frameRate;

        // Stale tokens are dropped before resetting is raised, so the take below waits for a token
        // from this reset.
        resetSignalQueue.clear();
        resetting.set(true);
        try {
            // Blocks the caller until a token arrives: either from the output thread's finally
            // block when inputBusy is false, or from encodeFrame when the output thread has
            // already stopped.
            resetSignalQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        StarLog.d("StarHardEncoder", " resetEncodeConfig :" + bitRate + " | " + frameRate);

        working.set(false);

        try {
            // stop and release are guarded separately, so a failure in one does not skip the
            // other.
            codec.stop();
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception",e.getMessage());
        }
        try {
            codec.release();
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception",e.getMessage());
        }
        try {
            // Clearing the buffer arrays makes encodeFrame fetch the new codec's buffers. Clearing
            // outputQueue drops units from the old codec that were never taken.
            codec = null;
            inputBuffers = null;
            outputBuffers = null;
            outputQueue.clear();
            // If create throws, the code still goes on to configure the codec
            // field below.
            codec = MediaCodec.createEncoderByType(mimeType);
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception",e.getMessage());
        }

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // On API level 21 the frame-rate key is set to a null string instead of an integer.
        if(Build.VERSION.SDK_INT == 21) {
            mediaFormat.setString(MediaFormat.KEY_FRAME_RATE, null);
        }else{
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        }
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, SelroBexCore.mediaCodecColorFormat);
        // A low frame rate forces an I-frame interval of 1.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, lowFrameRate?1:iFrameInterval);
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        codec.start();

        // working and resetting are restored before the new thread starts, because its loop
        // condition needs working true and resetting false.
        working.compareAndSet(false, true);
        resetting.set(false);

        // Incremented before the new thread reads it, so only the new thread matches the counter.
        generation.getAndIncrement();
        final long startGeneration = generation.get();

        new Thread(new TakeOutputDataThread(startGeneration)).start();

    }

    /**
     * Marks the input side idle during a reset and signals the reset when the output thread has
     * already stopped; otherwise the output thread's finally block signals it.
     */
    private void markInputIdleForReset() {
        inputBusy.set(false);
        if(!outputRunning.get()) {
            try {
                resetSignalQueue.put(true);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues one frame if an input buffer is free right now, and takes part in the reset
     * handshake; an empty array is the idle signal stop() sends.
     */
    public void encodeFrame(byte[] frameData, int frameIndex) {
        if(resetting.get()){
            markInputIdleForReset();
            return;
        }

        // Empty input: marks the input side idle and, if a reset is in progress and the output
        // thread has stopped, puts the token that resetEncodeConfig or stop is waiting for.
        if(frameData.length == 0){
            inputBusy.set(false);
            if(resetting.get() && !outputRunning.get()){
                try {
                    StarLog.d("HardEncoder","allWorkerStop true");

                    resetSignalQueue.put(true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        if(codec == null){
            return;
        }

        // The busy flag is raised before resetting is checked again. A reset that starts after
        // this point therefore finds inputBusy true and waits for this call's finally block to
        // signal.
        inputBusy.set(true);
        if(resetting.get()){
            markInputIdleForReset();
            return;
        }

        inputFrame = frameData;

        try {
            if (null == inputBuffers) {
                inputBuffers = codec.getInputBuffers();
                outputBuffers = codec.getOutputBuffers();
            }

            // Timeout 0: if no input buffer is free, the frame is dropped and its index is not
            // recorded.
            int inputBufferIndex = codec.dequeueInputBuffer(0);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                // The frame must fit in the codec buffer; a larger one makes put throw, and the
                // exception is caught below.
                inputBuffer.put(inputFrame);
                codec.queueInputBuffer(inputBufferIndex, 0, inputFrame.length, nextPresentationTime(), 0);
                inputIndexQueue.put(frameIndex);
            } else if (inputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                inputBuffers = codec.getInputBuffers();
                outputBuffers = codec.getOutputBuffers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path past the busy flag, so a reset waiting on a stopped output thread
            // is always signalled from here.
            inputBusy.set(false);
            if(resetting.get() && !outputRunning.get()){
                try {
                    resetSignalQueue.put(true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Polls one codec generation's output until working drops, the generation changes, or a reset
     * begins, then joins the reset handshake in its finally block.
     */
    class TakeOutputDataThread implements Runnable {

        public long startGeneration = 0;

        public TakeOutputDataThread(long startGeneration) {
            this.startGeneration = startGeneration;
        }
        @Override
        public void run() {
            try {
                while (isWorking() && startGeneration == generation.get() && !resetting.get()) {
                    outputRunning.set(true);

                    if(codec == null){
                        continue;
                    }

                    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                    int outputBufferIndex = -1;

                    try{
                        // Timeout 0. Any exception or error is logged and leaves the index at -1,
                        // which sends the loop to its short sleep.
                        outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                    }catch(Exception e){
                        e.printStackTrace();
                        StarLog.e("Exception",e.getMessage());
                    }catch(Throwable e){
                        e.printStackTrace();
                        StarLog.e("Exception",e.getMessage());
                    }


                    if (outputBufferIndex >= 0) {

                        StarLog.v("@@@@@@@ HardEncoder","output "+outputCount++);

                        ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                        byte[] temp_data;
                        // Once skipCounter has fallen to -5, every unit gets the start code
                        // prepended during the copy, so the array is four bytes longer.
                        if(skipCounter<=-5){
                            temp_data = new byte[bufferInfo.size+4];
                            temp_data[0]=0x00;
                            temp_data[1]=0x00;
                            temp_data[2]=0x00;
                            temp_data[3]=0x01;
                            // Position and limit restrict the copy to the valid bytes reported in
                            // bufferInfo.
                            outputBuffer.position(bufferInfo.offset);
                            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                            outputBuffer.get(temp_data,4,bufferInfo.size);
                        }else{
                            temp_data = new byte[bufferInfo.size];
                            outputBuffer.position(bufferInfo.offset);
                            outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                            outputBuffer.get(temp_data);
                        }


                        if (enabled.get()) {
                            // Until a unit beginning with a start code arrives, units are released
                            // without being queued; that unit becomes the header and is not queued
                            // itself.
                            if (headerData == null) {
                                if(ByteBuffer.wrap(temp_data).getInt() == 1) {
                                    headerData =new byte[temp_data.length];
                                    System.arraycopy(temp_data, 0, headerData, 0, temp_data.length);
                                    int spsIndex=0;
                                    int spsLength=0;
                                    int ppsIndex=0;
                                    int ppsLength=0;
                                    for(int j=0;j<headerData.length;j++){
                                        if(j+4<headerData.length && headerData[j]==0x00 && headerData[j+1]==0x00 && headerData[j+2]==0x00 && headerData[j+3]==0x01&&(headerData[j+4]&0x1f)==7){//sps
                                            spsIndex=j+4;
                                            for(int k=j+4;k<headerData.length;k++){
                                                if(k+3<headerData.length){
                                                    if(headerData[k]==0x00 && headerData[k+1]==0x00 && headerData[k+2]==0x00 && headerData[k+3]==0x01){
                                                        spsLength=k-(j+4);
                                                        break;
                                                    }
                                                }else{
                                                    spsLength=headerData.length-(j+4);
                                                }
                                            }
                                        }else if(j+4<headerData.length && headerData[j]==0x00 && headerData[j+1]==0x00 && headerData[j+2]==0x00 && headerData[j+3]==0x01&&(headerData[j+4]&0x1f)==8){//pps
                                            ppsIndex=j+4;
                                            for(int k=j+4;k<headerData.length;k++){
                                                if(k+3<headerData.length){
                                                    if(headerData[k]==0x00 && headerData[k+1]==0x00 && headerData[k+2]==0x00 && headerData[k+3]==0x01){
                                                        ppsLength=k-(j+4);
                                                        break;
                                                    }
                                                }else{
                                                    ppsLength=headerData.length-(j+4);
                                                }
                                            }
                                        }
                                    }
                                    sps = new byte[spsLength];
                                    pps = new byte[ppsLength];
                                    System.arraycopy(headerData, spsIndex, sps, 0, spsLength);
                                    System.arraycopy(headerData, ppsIndex, pps, 0, ppsLength);
                                    String spsStr="";
                                    for(int i3:sps){
                                        spsStr+=i3+",";
                                    }
                                    StarLog.d("SPSPPS ","sps = "+spsStr);
                                    String ppsStr="";
                                    for(int i4:pps){
                                        ppsStr+=i4+",";
                                    }
                                    StarLog.d("SPSPPS ","pps = "+ppsStr);

                                }
                            } else {
                                try {
                                        // Inside the window, a unit with a start code is queued as
                                        // is and raises the counter, e.g. 0 to 1. A unit without
                                        // one is queued with a start code prepended and lowers it,
                                        // e.g. 0 to -1.
                                        if (skipCounter > -5 && skipCounter < 5) {
                                            if(temp_data[0]==0x00 && temp_data[1]==0x00 && temp_data[2]==0x00 && temp_data[3]==0x01) {
                                                StarLog.d("HardEncoder", "output 判断有分隔符");
                                                skipCounter++;
                                                outputQueue.put(temp_data);
                                            }else {
                                                StarLog.d("HardEncoder", "output 判断没有分隔符");
                                                skipCounter--;
                                                byte[] temp_data2 = new byte[temp_data.length + 4];
                                                temp_data2[0] = 0x00;
                                                temp_data2[1] = 0x00;
                                                temp_data2[2] = 0x00;
                                                temp_data2[3] = 0x01;
                                                System.arraycopy(temp_data, 0, temp_data2, 4, temp_data.length);
                                                outputQueue.put(temp_data2);
                                            }
                                        } else {
                                            //计入跳帧过程
                                            if(lowFrameRate){
                                                // Byte 4 is the NAL header after the start code;
                                                // type 5 is an IDR slice, so a low frame rate keeps
                                                // only key frames.
                                                if((temp_data[4]&0x1f)==5){
                                                    outputQueue.put(temp_data);
                                                }
                                            }else{
                                                outputQueue.put(temp_data);
                                            }
                                        }

                                } catch (InterruptedException e) {
                                    StarLog.d("HardEncoder", "output InterruptedException" +e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Called whether or not output is enabled, so a dump also holds units that
                        // were not queued.
                        writeFrameToFile(temp_data);
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                    } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        inputBuffers = codec.getInputBuffers();
                        outputBuffers = codec.getOutputBuffers();
                    } else {
                        // No output ready: sleep 5 ms instead of spinning on the codec.
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            StarLog.d("HardEncoder", "output InterruptedException" +e.getMessage());
                            e.printStackTrace();
                        }
                        continue;
                    }


                }
                //最后close文件
                if(outputStream != null){
                    try {
                        outputStream.close();
                        outputStream = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                StarLog.d("HardEncoder", "output Exception" + e.getMessage());
                e.printStackTrace();
                StarLog.e("Exception",e.getMessage());
                //最后close文件
                if(outputStream != null){
                    try {
                        outputStream.close();
                        outputStream = null;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }finally {
                // Marks the output side stopped. If a reset is waiting and the input side is idle,
                // this thread puts the token; otherwise encodeFrame puts it.
                outputRunning.set(false);
                if (resetting.get() && !inputBusy.get()) {
                    try {
                        StarLog.d("HardEncoder", "allWorkerStop true");

                        resetSignalQueue.put(true);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            StarLog.d("HardEncoder","thread stop!! isWorking="+isWorking());
        }

    }

    /**
     * Looks only at the first encoder that lists the MIME type: it returns
     * COLOR_FormatYUV420SemiPlanar if that encoder offers it, and 0 otherwise. It also returns 0
     * when no encoder supports the type.
     */
    @SuppressLint("NewApi")
    public static int findColorFormat(String mimeType) {
        int numCodecs = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo;
        int colorFormat = 0;
        for (int i = 0; i < numCodecs; i++) {
            codecInfo = MediaCodecList.getCodecInfoAt(i);

            //判断是不是编码器
            if(!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for(int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
                    for (int k = 0; k < capabilities.colorFormats.length; k++){
                        colorFormat = capabilities.colorFormats[k];
                        if(colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar){
                            StarLog.d("HardCodecUtil", "SupportVideoEncodeType:true colorFormat="
                                    + colorFormat);
                            return colorFormat;
                        }
                    }
                    StarLog.d("HardCodecUtil", "SupportVideoEncodeType:false");
                    return 0;
                }
            }
        }
        StarLog.d("HardCodecUtil", "SupportVideoEncodeType:false");
        return  0;
    }


    /**
     * Null until the header unit has been parsed.
     */
    public byte[] getSps() {
        if (sps != null) return sps;
        else return null;
    }

    public byte[] getPps() {
        if (pps != null) return pps;
        else return null;
    }

    /**
     * Shuts the encoder down and leaves an empty array in outputQueue so a blocked
     * takeEncodedFrame returns.
     */
    public void stop() {

        try {
            // Without an output thread (the callback constructor) there is nothing to hand over,
            // so the handshake is skipped.
            if (!asyncMode) {
                resetSignalQueue.clear();
                resetting.set(true);
                try {
                    // Sends an empty frame so that the input side marks itself idle, then waits
                    // for the token from either side.
                    encodeFrame(new byte[0], 0);
                    resetSignalQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

                codec.stop();
                codec.release();
                codec = null;

            working.set(false);
            outputQueue.clear();
            // Empty array as the end-of-stream marker for consumers of takeEncodedFrame.
            outputQueue.put(new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception",e.getMessage());
        }
        StarLog.d("StarHardEncoder", "StarHardEncoder stop!!!");
    }

    public boolean isWorking() {
        return working.get();
    }

    /**
     * Blocks until a unit or the empty end marker is available; returns null if interrupted.
     */
    public byte[] takeEncodedFrame() {
        try {
            return outputQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Appends one unit to the dump file, opening it on first use when debugDump is set.
     */
    private void writeFrameToFile(byte[] encodedFrame){
        if(debugDump){
            if(outputStream == null){
                File mFrameFile = new File("/mnt/sdcard/","frameData");
                File parent=new File(mFrameFile.getParent());
                if(parent.exists()==false){
                    parent.mkdir();
                }


                if(mFrameFile.exists()==false){
                    try {
                        mFrameFile.createNewFile(); // 如果该文件不存在，则创建该文件
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    outputStream = new BufferedOutputStream(new FileOutputStream(mFrameFile));
                    StarLog.d("HardEncoder", "outputStream initialized");
                } catch (IOException e) {
                    StarLog.d("HardEncoder", "outputStream Error");
                    e.printStackTrace();
                    StarLog.e("Exception",e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    StarLog.e("Exception",e.getMessage());
                }

            }
            //写入数据；
            try {
                // A NAL header byte of 0x65 or 0x25 marks an IDR slice, so the saved header is
                // written before each key frame; all other units are written unchanged.
                if(encodedFrame[4]==0x65 || encodedFrame[4]==0x25) {
                    byte[] frameData = new byte[headerData.length+encodedFrame.length];
                    System.arraycopy(headerData, 0, frameData, 0, headerData.length);
                    System.arraycopy(encodedFrame, 0, frameData, headerData.length, encodedFrame.length);
                    outputStream.write(frameData, 0, frameData.length);
                    StarLog.d("HardEncoder","outputStream write "+frameData.length);
                }else{
                    outputStream.write(encodedFrame, 0, encodedFrame.length);
                    StarLog.d("HardEncoder","outputStream write "+encodedFrame.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Timestamp in microseconds from the frame counter, e.g. at fps 15 the first call gives
     * 1*1000000/15 + 132 = 66798.
     */
    private long nextPresentationTime() {
        ++ptsCounter;
        return ptsCounter * 1000000 / fps + 132;
    }

}
