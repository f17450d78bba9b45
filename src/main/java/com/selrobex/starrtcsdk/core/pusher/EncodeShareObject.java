/*
 * Holds the hand-off queues between the pusher's producer and consumer threads: camera frame
 * indices, frames awaiting rotation, encoding or decoding, encoded-frame indices, SPS/PPS and an
 * encode flag. Producers call add* methods, and consumers block in the matching take* method.
 * Frame and index queues hold at most capacity entries because the oldest item is discarded before
 * adding, so a slow consumer sees the newest data instead of a growing backlog. SPS and PPS queues
 * keep only the latest value, and the small-prefixed queues mirror the main ones. release stops
 * most further adds and pushes zero-length frames into the rotation and encode queues so threads
 * blocked there wake up.
 */
package com.selrobex.starrtcsdk.core.pusher;

import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class EncodeShareObject {

    /**
     * Upper bound for each drop-oldest queue. With 2, a third add discards the oldest entry, so at
     * most two items wait.
     */
    public int capacity = 2;
    public BlockingQueue spsQueue = new LinkedBlockingQueue<byte[]>();
    public BlockingQueue ppsQueue = new LinkedBlockingQueue<byte[]>();
    public BlockingQueue smallSpsQueue = new LinkedBlockingQueue<byte[]>();
    public BlockingQueue smallPpsQueue = new LinkedBlockingQueue<byte[]>();
    public BlockingQueue waitRotationQueue = new LinkedBlockingQueue<WaitRotationData>();
    public BlockingQueue waitEncodeQueue = new LinkedBlockingQueue<byte[]>();
    public BlockingQueue smallWaitEncodeQueue = new LinkedBlockingQueue<byte[]>();
    public BlockingQueue encodeFlagQueue = new LinkedBlockingQueue<Boolean>();
    public BlockingQueue waitDecodeQueue = new LinkedBlockingQueue<byte[]>();
    public BlockingQueue cameraFrameIndexQueue = new LinkedBlockingQueue<Integer>();
    /**
     * Once true, the frame, index, rotation and decode add methods return without queuing. addSps,
     * addPps, their small variants and addEncodeFlag do not check it.
     */
    public AtomicBoolean released = new AtomicBoolean(false);
    public BlockingQueue encodeFrameIndexQueue = new LinkedBlockingQueue<Integer>();
    public BlockingQueue smallEncodeFrameIndexQueue = new LinkedBlockingQueue<Integer>();

    /**
     * Blocks until an index is queued. On interrupt it logs and returns 0, which a caller cannot
     * tell apart from a real index 0.
     */
    public int takeCameraFrameIndex(){
        StarLog.v("shareObject", TextUtils2.newBuilder("addCameraFrameIndex len").append(cameraFrameIndexQueue.size())
                .toString());
        try {
            return (int) cameraFrameIndexQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Ignored after release. Otherwise the drop-oldest rule keeps at most capacity indices.
     */
    public void addCameraFrameIndex(int index){
        if(released.get())
            return;

        StarLog.v("shareObject", TextUtils2.newBuilder("addCameraFrameIndex len").append(cameraFrameIndexQueue.size())
                .toString());

        try {
            // Drop-oldest: when the queue is full, take removes the head before the new index is
            // appended. Example: with [5,6] queued, adding 7 leaves [6,7].
            if (this.cameraFrameIndexQueue.size() == this.capacity) {
                this.cameraFrameIndexQueue.take();
            }

            this.cameraFrameIndexQueue.add(index);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    public void addWaitRotationData(WaitRotationData data){
        if(released.get())
            return;

        // Null data is ignored, so the only rotation entry with null rotation and meta is the
        // sentinel queued by release.
        if(data==null)
            return;

        StarLog.v("shareObject", TextUtils2.newBuilder("addWaitRotationData len").append(waitRotationQueue.size())
                .append(this.toString()).toString());

        try {
            if (waitRotationQueue.size() == capacity) {
                waitRotationQueue.take();
            }
            waitRotationQueue.add(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void addEncodeFlag(boolean flag){
        // Pending frames are discarded before the flag is queued, so frames queued before the flag
        // are not encoded afterwards. This method does not check released.
        this.waitEncodeQueue.clear();
        this.encodeFlagQueue.add(flag);
    }
    public void addWaitEncodeData(byte[] data){
        if(released.get())
            return;

        if(data==null)
            return;

        StarLog.v("@@@@@@@ shareObject", TextUtils2.newBuilder("addWaitEncodeData len").append(waitEncodeQueue.size())
                .toString());

        try {
            // A full queue means the encoder is behind, so the oldest frame is dropped and the
            // newest is kept.
            if (waitEncodeQueue.size() == capacity) {
                StarLog.v("HardEncoder shareObject", "addWaitEncodeData drop");
                waitEncodeQueue.take();
            }
            waitEncodeQueue.add(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public int takeEncodeFrameIndex(){
        StarLog.v("shareObject", TextUtils2.newBuilder("takeEncodeFrameIndex len").append(encodeFrameIndexQueue.size())
                .toString());
        try {
            return (int) encodeFrameIndexQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 0;
        }
    }
    public void addEncodeFrameIndex(int index){
        if(released.get())
            return;

        StarLog.v("shareObject", TextUtils2.newBuilder("addEncodeFrameIndex len").append(encodeFrameIndexQueue.size())
                .toString());

        try {
            if (this.encodeFrameIndexQueue.size() == this.capacity) {
                this.encodeFrameIndexQueue.take();
            }
            this.encodeFrameIndexQueue.add(index);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    public void addSmallWaitEncodeData(byte[] data){
        if(released.get())
            return;

        if(data==null)
            return;

        StarLog.v("shareObject", TextUtils2.newBuilder("addSmallWaitEncodeData len").append(smallWaitEncodeQueue.size())
                .toString());
        try {
            if (smallWaitEncodeQueue.size() == capacity) {
                smallWaitEncodeQueue.take();
            }
            smallWaitEncodeQueue.add(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public int takeSmallEncodeFrameIndex(){
        StarLog.v("shareObject", TextUtils2.newBuilder("takeSmallEncodeFrameIndex len").append(smallEncodeFrameIndexQueue.size())
                .toString());
        try {
            return (int) smallEncodeFrameIndexQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return 0;
        }
    }
    public void addSmallEncodeFrameIndex(int index){
        if (released.get())
            return;

        StarLog.v("shareObject", TextUtils2.newBuilder("addSmallEncodeFrameIndex len").append(smallEncodeFrameIndexQueue.size())
                .toString());

        try {
            if (this.smallEncodeFrameIndexQueue.size() == this.capacity) {
                this.smallEncodeFrameIndexQueue.take();
            }
            this.smallEncodeFrameIndexQueue.add(index);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void addWaitDecodeData(byte[] data){
        if(released.get())
            return;

        if(data==null)
            return;
        StarLog.v("shareObject", TextUtils2.newBuilder("addWaitDecodeData len").append(waitDecodeQueue.size())
                .toString());
        try {
            if (waitDecodeQueue.size() == capacity) {
                waitDecodeQueue.take();
            }
            waitDecodeQueue.add(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until data arrives. After release it returns the sentinel whose frame has length 0,
     * and on interrupt it returns null.
     */
    public WaitRotationData takeWaitRotationData(){
        StarLog.v("shareObject", TextUtils2.newBuilder("takeWaitRotationData len").append(waitRotationQueue.size())
                .append(this.toString()).toString());
        try {
            return (WaitRotationData) waitRotationQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    public void addSps(byte[] sps) {
        if (sps == null)
            return;
        StarLog.v("shareObject", "addSps");
        // Keeps only the latest SPS: any waiting one is removed before adding, so takeSps gets the
        // most recent set.
        if (spsQueue.size() > 0) {
            try {
                spsQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        spsQueue.add(sps);
    }

    /**
     * Same latest-only rule as addSps. A null argument is ignored without touching the queue.
     */
    public void addPps(byte[] pps) {
        if (pps == null)
            return;
        StarLog.v("shareObject", "addPps");
        if (ppsQueue.size() > 0) {
            try {
                ppsQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        ppsQueue.add(pps);
    }

    /**
     * Blocks for the next frame. After release a zero-length array comes back as an end marker,
     * and on interrupt null is returned.
     */
    public byte[] takeWaitEncodeData(){
        StarLog.v("@@@@@@@ shareObject", TextUtils2.newBuilder("takeWaitEncodeData len").append(waitEncodeQueue.size())
                .toString());
        try {
            return (byte[]) waitEncodeQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Latest-only like addSps, applied to the small SPS queue.
     */
    public void addSmallSps(byte[] bytes) {
        if (bytes == null)
            return;

        StarLog.v("shareObject", "addSmallSps");

        if (smallSpsQueue.size() > 0) {
            try {
                smallSpsQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        smallSpsQueue.add(bytes);
    }
    public byte[] takeSmallWaitEncodeData(){
        StarLog.v("shareObject", TextUtils2.newBuilder("takeSmallWaitEncodeData len").append(smallWaitEncodeQueue.size())
                .toString());
        try {
            return (byte[]) smallWaitEncodeQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addSmallPps(byte[] bytes) {
        if (bytes == null)
            return;

        StarLog.v("shareObject", "addSmallPps");
        if (this.smallPpsQueue.size() > 0) {
            try {
                this.smallPpsQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        this.smallPpsQueue.add(bytes);
    }
    /**
     * Blocks for the next decode frame. release puts no sentinel here, so a taker waits until data
     * arrives or it is interrupted, in which case null is returned.
     */
    public byte[] takeWaitDecodeData(){
        StarLog.v("shareObject", TextUtils2.newBuilder("takeWaitDecodeQueue len").append(waitDecodeQueue.size())
                .toString());
        try {
            return (byte[]) waitDecodeQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Blocks until an SPS has been added. Taking removes it, so a second call waits for the next
     * addSps.
     */
    public byte[] takeSps() {
        byte[] sps = null;
        try {
            StarLog.v("shareObject", "takeSps");
            sps =  (byte[]) spsQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return sps;
    }

    public byte[] takePps() {
        byte[] pps = null;
        try {
            StarLog.v("shareObject", "takePps");
            pps =  (byte[]) ppsQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return pps;
    }

    public byte[] takeSmallSps() {
        byte[] sps = null;
        try {
            StarLog.v("shareObject", "takeSmallSps");
            sps =  (byte[]) smallSpsQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return sps;
    }

    public byte[] takeSmallPps() {
        byte[] pps = null;
        try {
            StarLog.v("shareObject", "takeSmallPps");
            pps =  (byte[]) smallPpsQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return pps;
    }

    /**
     * Blocks for the next flag queued by addEncodeFlag and returns false if interrupted.
     */
    public Boolean takeEncodeFlag() {
        try {
            return (Boolean) encodeFlagQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
    }


    public void release(){
        try {
            // Set first so that checked producers stop adding while the queues are being cleared.
            released.compareAndSet(false, true);
            this.spsQueue.clear();
            this.ppsQueue.clear();
            encodeFlagQueue.clear();
            cameraFrameIndexQueue.clear();
            waitRotationQueue.clear();
            // Empty-frame sentinels wake any thread blocked in takeWaitRotationData or
            // takeWaitEncodeData, and those consumers then see a zero-length frame. Only these two
            // queues receive a sentinel.
            waitRotationQueue.put(new WaitRotationData(new byte[0], null, null));
            waitEncodeQueue.clear();
            waitEncodeQueue.put(new byte[0]);

            StarLog.v("shareObject", "waitRotationQueue len="+waitDecodeQueue.size());
            StarLog.v("shareObject", "waitEncodeQueue len="+waitEncodeQueue.size());

        }catch (Exception e){
            e.printStackTrace();
            StarLog.e("Exception", e.getMessage());
        }
    }

    /**
     * A non-static inner class, so instances must be created through an EncodeShareObject
     * instance. It bundles a frame with its rotation and meta byte arrays, and each can be
     * replaced after construction.
     */
    public class WaitRotationData {

        public byte[] frame;
        public byte[] rotation;
        public byte[] meta;

        public WaitRotationData(byte[] frame, byte[] rotation, byte[] meta){
            this.frame = frame;
            this.rotation = rotation;
            this.meta = meta;
        }

        public void setFrame(byte[] frame){
            this.frame = frame;
        }

        public byte[] getFrame() {
            return frame;
        }

        public void setRotation(byte[] rotation) {
            this.rotation = rotation;
        }

        public byte[] getRotation() {
            return rotation;
        }

        public void setMeta(byte[] meta) {
            this.meta = meta;
        }

        public byte[] getMeta() {
            return meta;
        }
    }
}
