/*
 * A drawing view for shared whiteboard strokes. While publishing, each touch becomes a pixel
 * Point, which is added to the local user's list in groupMap and to sendQueue. A timer drains
 * sendQueue every 30 ms into "x,y/x,y" text in dp and hands the bytes to the sender. Remote text
 * arrives through setPaintData, is converted back to pixels and is appended under the sender id.
 * draw renders every user's list as connected segments in a color chosen by the key. A point whose
 * x is at most 0 separates strokes, and the text CLEAN empties every list.
 */
package com.selrobex.starrtcsdk.core.player;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHRealtimeDataSender;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@KeepMe
public class StarWhitePanel extends View {
    /**
     * Payload that setPaintData treats as clear-all and that clean sends to the other side.
     */
    public String CLEAN_SIGN = "CLEAN";
    public IXHRealtimeDataSender sender;
    public Timer sendTimer;
    public TimerTask sendTimerTask;
    public OnTouchListenerImp onTouchListenerImp;
    /**
     * Filled by onTouch and drained by the timer thread through getRealtimeData.
     */
    public BlockingQueue sendQueue = new LinkedBlockingQueue();
    /**
     * Display density, used by dip2px and px2dip to convert between pixels and dp.
     */
    public float theScale;
    /**
     * Appended after each ACTION_UP as a stroke separator. On the wire it becomes "0,0", because
     * px2dip(-1) truncates to 0, which still ends the stroke since draw breaks on x <= 0.
     */
    public Point upPoint = new Point(-1,-1);
    public Boolean onPublish = false;
    /**
     * Maps a user key to an ArrayList of Points. The local user's points are stored under selfTag.
     */
    public Map groupMap = new HashMap<String,ArrayList>();

    /**
     * Keys "0" to "6" use color0 to color6, "-1" uses color7, and any other key uses color0.
     */
    public int color0 = 0xffff6c00;
    public int color1 = 0xffff4081;
    public int color2 = 0xffffff00;
    public int color3 = 0xff0000ff;
    public int color4 = 0xff00ffff;
    public int color5 = 0xff00ff00;
    public int color6 = 0xffff00ff;
    public int color7 = 0xffff0000;

    /**
     * String concatenation turns a null user name into the key "null".
     */
    public String selfTag = ""+SelroBexCore.getInstance().getUserName();

    public StarWhitePanel(Context context) {
        super(context.getApplicationContext());
        if (isInEditMode()) {
            return;
        }
        // Creates the local list up front so onTouch can append to it directly.
        groupMap.put(selfTag,new ArrayList<ArrayList>());
        theScale = context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    public StarWhitePanel(Context context, @Nullable AttributeSet attrs) {
        super(context.getApplicationContext(), attrs);
        if (isInEditMode()) {
            return;
        }
        groupMap.put(selfTag,new ArrayList<ArrayList>());
        theScale = context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds by adding 0.5 before truncating. For example, at density 2, 10 dp becomes (int)20.5 =
     * 20 px.
     */
    private int dip2px(float dpValue) {
        return (int) (dpValue * theScale + 0.5f);
    }

    /**
     * For example, at density 3, 100 px gives 33.33 + 0.5, which truncates to 33 dp.
     */
    private int px2dip(float pxValue) {
        return (int) (pxValue / theScale + 0.5f);
    }


    private class OnTouchListenerImp implements OnTouchListener {

        public boolean onTouch(View v, MotionEvent event) {
            boolean eventIsOk = true;
            // When not publishing, the handler returns false so the touch is not consumed.
            if(onPublish==true){
                Point point = new Point((int)event.getX(),(int)event.getY());

                // ACTION_DOWN does not redraw, since a single point draws nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sendQueue.add(point);
                    ((ArrayList)groupMap.get(selfTag)).add(point);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The final point and then the separator go to both the queue and the local
                    // list, so both sides see the stroke end.
                    sendQueue.add(point);
                    sendQueue.add(upPoint);
                    ((ArrayList)groupMap.get(selfTag)).add(point);
                    ((ArrayList)groupMap.get(selfTag)).add(upPoint);
                    postInvalidate();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    sendQueue.add(point);
                    ((ArrayList)groupMap.get(selfTag)).add(point);
                    postInvalidate();
                }
            }else{
                eventIsOk = false;
            }
            return eventIsOk;
        }

    }

    /**
     * Synchronized with setPaintData and clean, which change the same lists.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);
        Iterator iter = groupMap.keySet().iterator();
        while(iter.hasNext()){
            String key = (String)iter.next();
            int color = color0;
            switch (key){
                case "-1":
                    color = color7;
                    break;
                case "0":
                    color = color0;
                    break;
                case "1":
                    color = color1;
                    break;
                case "2":
                    color = color2;
                    break;
                case "3":
                    color = color3;
                    break;
                case "4":
                    color = color4;
                    break;
                case "5":
                    color = color5;
                    break;
                case "6":
                    color = color6;
                    break;
            }
            // Draws from a shallow clone, so entries added to the list during the loop do not
            // disturb the iteration.
            ArrayList onePaintList = (ArrayList) ((ArrayList) groupMap.get(key)).clone();
            Paint paint = new Paint();
            paint.setAntiAlias(true);// 设置画笔的锯齿效果
            paint.setDither(true);
            paint.setColor(color);// 设置画笔颜色
            paint.setStyle(Paint.Style.STROKE);// 设置空心
            paint.setStrokeJoin(Paint.Join.ROUND);// 他能让画笔更加圆滑
            paint.setStrokeCap(Paint.Cap.ROUND);// 設置笔触为圆形
            paint.setStrokeWidth(12);// 设置画笔宽度
            // A list with fewer than two points draws nothing.
            if(onePaintList.size()>1){
                Iterator iterator = onePaintList.iterator();
                Point startPoint = null;
                Point endPoint = null;
                // Each new point is joined to the previous one. For A, B, separator, C, D this
                // draws A-B, resets on the separator, takes C as a fresh start and draws C-D.
                while (iterator.hasNext()){
                    if(startPoint==null){
                        startPoint = (Point) iterator.next();
                    }else{
                        if(endPoint!=null){
                            startPoint = endPoint;
                        }
                        endPoint = (Point) iterator.next();
                        if(endPoint.x<=0){
                            // a point with x <= 0 ends the stroke; the next point starts a new one
                            startPoint = null;
                            endPoint = null;
                            continue;
                        }
                        canvas.drawLine(startPoint.x,startPoint.y,endPoint.x,endPoint.y, paint);// 画线
                    }
                }
            }
        }
    }

    /**
     * Returns null when nothing is queued, so the timer skips sending. For example, at density 2,
     * queued points (20,40) and (-1,-1) become "10,20/0,0".
     */
    public byte[] getRealtimeData() {
        ArrayList pointList = new ArrayList();
        sendQueue.drainTo(pointList);

        String xysStr = "";
        for (Object anOnePaintList : pointList) {
            Point point = (Point) anOnePaintList;
            if (xysStr.length() != 0) {
                xysStr += "/";
            }
            xysStr += px2dip(point.x) + "," + px2dip(point.y);
        }

        if (xysStr.isEmpty()){
            return null;
        } else {
            // Uses the platform default charset; setPaintData decodes with new String the same
            // way.
            return xysStr.getBytes();
        }
    }

    /**
     * Stops accepting touches and cancels the timer. Points already queued stay in sendQueue until
     * a later publish drains them.
     */
    public void pause(){
        onPublish = false;
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
            sendTimerTask.cancel();
            sendTimerTask = null;
        }
    }

    /**
     * Registers the touch listener only on the first call. Later calls just swap the sender and
     * restart the timer.
     */
    public void publish(IXHRealtimeDataSender s) {
        this.sender = s;
        if (this.onTouchListenerImp == null) {
            this.onTouchListenerImp = new OnTouchListenerImp();
            super.setOnTouchListener(new OnTouchListenerImp());
        }
        // Cancels any earlier timer so only one task drains the queue.
        if (sendTimer != null) {
            sendTimer.cancel();
            sendTimer = null;
            sendTimerTask.cancel();
            sendTimerTask = null;
        }
        onPublish = true;
        sendTimer = new Timer();
        sendTimerTask = new TimerTask() {
            @Override
            public void run() {
                byte[] dataBin = getRealtimeData();
                if (dataBin != null){
                    sender.sendRealtimeData(dataBin);
                }
            }
        };
        // First run after 30 ms, then every 30 ms on the Timer's own thread, which is where
        // getRealtimeData and the sender call run.
        sendTimer.schedule(sendTimerTask, 30, 30);
    }

    /**
     * An entry for fromId is created even if the payload turns out empty. CLEAN empties every
     * user's list, including the local one. For example, at density 3, "10,20/0,0" adds (30,60)
     * and the separator (0,0). A part without exactly one comma is dropped silently, and one with
     * non-numeric values is logged and skipped.
     */
    public synchronized void setPaintData(byte[] realtimeData, String fromId) {
        if (realtimeData != null){
            if (!groupMap.containsKey(fromId)) {
                groupMap.put(fromId, new ArrayList<ArrayList>());
            }
            String realtimeData_ = new String(realtimeData);
            StarLog.d("PaintPlayer", "fromID "+fromId);
            StarLog.d("PaintPlayer", "RealtimeData "+realtimeData_);
            if (!realtimeData_.isEmpty()) {
                if (realtimeData_.equals(CLEAN_SIGN)) {
                    Iterator iter = groupMap.values().iterator();
                    while (iter.hasNext()){
                        ArrayList a = (ArrayList) iter.next();
                        a.clear();
                    }
                } else {
                    String[] xys = realtimeData_.split("/");
                    StarLog.d("PaintPlayer", "RealtimeData xys " + xys.length);
                    for (int i = 0; i < xys.length; i++) {
                        String[] xyStr = xys[i].split(",");
                        if (xyStr.length == 2) {
                            Point point;
                            try {
                                point = new Point(dip2px(Integer.parseInt(xyStr[0])), dip2px(Integer.parseInt(xyStr[1])));
                            } catch (NumberFormatException e) {
                                StarLog.e("PaintPlayer", "RealtimeData invalid point " + xys[i]);
                                continue;
                            }
                            ((ArrayList) groupMap.get(fromId)).add(point);
                        StarLog.d("PaintPlayer", "groupMap.get(fromID) " + ((ArrayList) groupMap.get(fromId)).size());
                        }
                    }
                }
            }
            // Redraws whenever data is non-null, even if no point was added.
            postInvalidate();
        }
    }

    /**
     * Clears every list locally. When publishing, it also drops unsent points and sends CLEAN
     * directly from the calling thread instead of through the queue, so receivers clear all of
     * their lists too.
     */
    public synchronized void clean() {
        Iterator iter = groupMap.values().iterator();
        while(iter.hasNext()){
            ArrayList a=(ArrayList) iter.next();
            a.clear();
        }
        postInvalidate();
        if(onPublish==true){
            sendQueue.clear();
            byte[] realtimeData = CLEAN_SIGN.getBytes();
            if (realtimeData != null && sender != null){
                sender.sendRealtimeData(realtimeData);
            }
        }
    }
}
