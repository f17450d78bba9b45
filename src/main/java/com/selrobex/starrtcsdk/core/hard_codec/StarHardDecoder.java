/*
 * Decodes H.264 (AVC) frames with an Android MediaCodec hardware decoder and hands the decoded
 * semi-planar YUV 4:2:0 frames to the caller. The constructor builds the decoder from the SPS and
 * PPS, starts it and launches a worker thread. Callers push encoded frames with decodeFrame. The
 * worker pulls decoded buffers out of the codec and puts byte arrays on outputQueue, which
 * takeOutput reads with a blocking take. stop releases the codec, clears the running flag that
 * ends the worker loop, and queues an empty array so a waiting takeOutput returns.
 */
package com.selrobex.starrtcsdk.core.hard_codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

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

public class StarHardDecoder {
    public int width;
    public int height;
    public int frameRate;
    /**
     * Counts queued input frames; it drives the presentation timestamps from
     * computePresentationTime.
     */
    public int frameCount = 0;
    public int sequence = 0;
    public int outputCount = 0;
    public ByteBuffer inputBuffers[];
    public ByteBuffer outputBuffers[];
    public MediaCodec codec;
    public OutputStream outputStream;

    public byte[] spsData = null;
    public byte[] ppsData = null;

    /**
     * Decoded frames in decode order; an empty array is the end marker queued by stop.
     */
    public BlockingQueue<byte[]> outputQueue = new LinkedBlockingQueue<>();
    /**
     * Receives the caller-supplied index for each frame actually queued to the codec; frames
     * dropped for lack of an input buffer add nothing.
     */
    public BlockingQueue<Integer> pendingIndexes = new LinkedBlockingQueue<>();
    public byte[] inputData = null;

    /**
     * Read by the worker loop through isRunning; set to false only in stop.
     */
    public AtomicBoolean running = new AtomicBoolean(true);

    public StarHardDecoder(int width, int height, int frameRate, byte[] sps, byte[] pps) {
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;

        // Each parameter set gets a 4-byte Annex B start code (0 0 0 1) in front, so a 20-byte SPS
        // becomes 24 bytes; these prefixed copies are used both as codec-specific data and when
        // prepending to frames.
        spsData = new byte[sps.length + 4];
        ppsData = new byte[pps.length + 4];
        spsData[0] = 0;
        spsData[1] = 0;
        spsData[2] = 0;
        spsData[3] = 1;
        System.arraycopy(sps, 0, spsData, 4, sps.length);
        ppsData[0] = 0;
        ppsData[1] = 0;
        ppsData[2] = 0;
        ppsData[3] = 1;
        System.arraycopy(pps, 0, ppsData, 4, pps.length);

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, this.width, this.height);
        // set output format
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            format.setString(MediaFormat.KEY_FRAME_RATE, null);
        } else {
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        }
        // csd-0 and csd-1 give the decoder the SPS and PPS before any frame arrives, so the first
        // frame can be decoded without carrying them.
        format.setByteBuffer("csd-0", ByteBuffer.wrap(spsData));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(ppsData));
        //create a decoder
        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // No output surface is passed, so decoded pictures come back as ByteBuffers that the
        // worker thread copies out.
        codec.configure(format, null, null, 0);
        codec.start();
        //start a output work thread
        new Thread(new TakeOutputDataThread()).start();
    }

    /**
     * Opens a buffered stream to a fixed file on the first call and appends each array to it; the
     * stream is closed by the worker thread when its loop ends.
     */
    private void writeToFile(byte[] in) {
        if (outputStream == null) {
            File file = new File("/mnt/sdcard/", "decode.yuv");//obtain a file object
            File file1 = new File(file.getParent());
            if (!file1.exists()) {
                file1.mkdir();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                StarLog.d("HardDecoder", "outputStream initialized");
            } catch (IOException e) {
                StarLog.d("HardDecoder", "outputStream Error");
                e.printStackTrace();
                StarLog.e("HardDecoder", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                StarLog.e("HardDecoder", e.getMessage());
            }
        }

        try {
            outputStream.write(in, 0, in.length);
            StarLog.d("HardEncoder", "outputStream write " + in.length);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the object lock, which isRunning also takes, so the worker cannot read the flag while
     * the codec is being stopped and released.
     */
    public synchronized void stop() {
        try {
            codec.stop();
            codec.release();
            running.set(false);
            outputQueue.clear();
            // After clearing undelivered frames, the empty array wakes a consumer blocked in
            // takeOutput, which then sees a zero-length result.
            outputQueue.put(new byte[0]);
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception", e.getMessage());

        }
        StarLog.d("StarHardDecoder","StarHardDecoder stop!!!");
    }

    /**
     * Polls the codec until running is false, copying each decoded buffer into a new array sized
     * from the current output format.
     */
    class TakeOutputDataThread implements Runnable {

        @Override
        public void run(){
            try {
                while (isRunning()) {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    int outputBufferIndex = -1;
                    try {
                        // Waits up to 10,000 microseconds (10 ms) for output; if the call throws,
                        // the index stays -1 and the loop takes the sleep branch.
                        outputBufferIndex = codec.dequeueOutputBuffer(info, 10000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StarLog.e("Exception", e.getMessage());
                    }
                    if (outputBufferIndex >= 0) {
                        StarLog.d("HardDecoder", "output " + (outputCount++) + "dataLen = " + info.size);
                        ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
                        byte[] outData;
                        MediaFormat outFormat = codec.getOutputFormat();
                        int color_format = outFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                        int w = outFormat.getInteger(MediaFormat.KEY_WIDTH);
                        // Crop values are inclusive, hence the +1; crop-left 0 and crop-right 639
                        // give a width of 640.
                        if (outFormat.containsKey("crop-left") && outFormat.containsKey("crop-right")) {
                            w = outFormat.getInteger("crop-right") + 1 - outFormat.getInteger("crop-left");
                        }
                        int h = outFormat.getInteger(MediaFormat.KEY_HEIGHT);
                        if (outFormat.containsKey("crop-top") && outFormat.containsKey("crop-bottom")) {
                            h = outFormat.getInteger("crop-bottom") + 1 - outFormat.getInteger("crop-top");
                        }
                        int ksw = outFormat.containsKey("stride") ? outFormat.getInteger("stride") : 0;
                        int ksh = outFormat.containsKey("slice-height") ? outFormat.getInteger("slice-height") : 0;
                        StarLog.d("HardDecoder", "color_format = " + color_format + " || w = " + w + ",h = " + h + "||ksw = " + ksw + ",ksh = " + ksh);
                        // Without both stride and slice height the size is w*h*3/2, e.g. 640x480
                        // gives 460,800 bytes; with stride 768 and slice height 480 it is 552,960,
                        // the padded layout.
                        if (ksw == 0 || ksh == 0) {
                            outData = new byte[w * h * 3 / 2];
                        } else {
                            outData = new byte[ksw * ksh * 3 / 2];
                        }

                        // Copies no more than the buffer holds, so a buffer shorter than the
                        // computed size leaves the tail of the array zero.
                        outputBuffer.get(outData, 0, Math.min(outData.length, outputBuffer.remaining()));
                        outputQueue.put(outData);

                        outputBuffer.clear();
                        // Passes false because there is no surface to render to; the buffer
                        // returns to the codec for reuse.
                        codec.releaseOutputBuffer(outputBufferIndex, false);
                    } else {
                        // A negative index means no frame was ready or the codec reported a format
                        // or buffer change; the loop sleeps 5 ms and polls again.
                        try {
                            StarLog.d("HardDecoder ", "outputBufferIndex = "+outputBufferIndex + " output sleep 5ms");
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            if (outputStream != null) {
                                outputStream.close();
                                outputStream = null;
                            }
                        }
                    }
                }
                // The stream is closed on normal exit and in the catch below, so it is not left
                // open once the worker ends.
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                StarLog.e("Exception", e.getMessage());
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    outputStream = null;
                }
            }
        }
    }

    /**
     * Feeds one encoded frame without waiting: if the codec has no free input buffer right now,
     * the frame is dropped and its index is not recorded.
     */
    public void decodeFrame(byte[] input, int index) {
        inputData = input;
        try {
            if (inputBuffers == null) {
                // The input buffer array is fetched once and cached; decodeFrame indexes into it
                // with the slot number that dequeueInputBuffer returns.
                inputBuffers = codec.getInputBuffers();
                outputBuffers = codec.getOutputBuffers();
            }
            int inputIndex = codec.dequeueInputBuffer(0);
            if (inputIndex >= 0) {
                ByteBuffer buffer = inputBuffers[inputIndex];
                buffer.clear();
                // every ninth input buffer carries SPS and PPS in front of the frame
                if (inputIndex % 9 == 0) {
                    // With a 24-byte SPS, an 8-byte PPS and a 1,000-byte frame, the combined
                    // buffer is 1,032 bytes; the check is on the codec's slot number, not on a
                    // frame count.
                    byte[] t = new byte[spsData.length + ppsData.length + inputData.length];
                    System.arraycopy(spsData, 0, t, 0, spsData.length);
                    System.arraycopy(ppsData, 0, t, spsData.length, ppsData.length);
                    System.arraycopy(inputData, 0, t, spsData.length + ppsData.length, inputData.length);
                    buffer.put(t);
                } else {
                    buffer.put(inputData);
                }
                // The written length is the buffer position after put, which equals the bytes just
                // copied since the buffer was cleared first.
                codec.queueInputBuffer(inputIndex, 0, buffer.position(), computePresentationTime(), 0);
                pendingIndexes.put(index);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Timestamps in microseconds, spaced one frame interval apart with a fixed 132 added; at 25
     * fps the first frame gets 40,132 and the second 80,132. frameRate must be non-zero.
     */
    private long computePresentationTime() {
        frameCount++;
        long t = frameCount * 1000000L / frameRate + 132;
        return t;
    }

    synchronized public boolean isRunning() {
        return running.get();
    }

    /**
     * Blocks until a decoded frame or the end marker from stop is available; returns null only if
     * the waiting thread is interrupted.
     */
    public byte[] takeOutput() {
        try {
            return outputQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
