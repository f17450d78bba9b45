/*
 * Player-creation callback that waits until the expected number of players report creation, then
 * binds them to the core. videoItem1 goes to the preview slot and videoItem2 to the video slot,
 * both under the same index. The listener is then told onViewSetup(true), and any player error
 * reports onViewSetup(false). Either report is posted to the core's handler when it has one, or
 * made directly on the calling thread otherwise.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

public class SelroBexCore$3 implements IStarVideoCallback {
    public final SelroBexCore core;
    /**
     * Number of onCreated calls to wait for; with 0, every call binds the views.
     */
    public final int count;
    public final StarPlayer videoItem1;
    public final int index;
    public final StarPlayer videoItem2;
    /**
     * Mutable counter shared by every player that reports through this callback; it is never
     * reset.
     */
    public int createdCount;

    public SelroBexCore$3(SelroBexCore core, int count, StarPlayer videoItem1, int index, StarPlayer videoItem2) {
        this.core = core;
        this.count = count;
        this.videoItem1 = videoItem1;
        this.index = index;
        this.videoItem2 = videoItem2;
        this.createdCount = 0;
    }

    @Override
    public void onCreated() {
        StarLog.d("", TextUtils2.newBuilder("StarPlayer ").append(this.createdCount).append(" created!!!!!!!!!!!!!!!!!!!").toString());
        // The log above shows the count before this increment. With count 2, the first call gives
        // 1 and binds nothing, and the second gives 2 and binds. A third call gives 3, which fails
        // the match, so the views are bound once.
        ++this.createdCount;
        // Views are attached once every expected player has been created
        if (this.createdCount == this.count || this.count == 0) {
            // Either player may be null; only the ones given are bound, but the listener is still
            // told setup succeeded.
            if (this.videoItem1 != null) {
                this.core.setPreviewVideoView(this.index, 1, this.videoItem1);
            }

            if (this.videoItem2 != null) {
                this.core.setVideoView(this.index, 0, this.videoItem2);
            }

            if (SelroBexCore.getVoipP2PListener(this.core) != null) {
                if (SelroBexCore.getHandler(this.core) != null) {
                    SelroBexCore.getHandler(this.core).post(new SelroBexCore$3$1(this));
                } else {
                    SelroBexCore.getVoipP2PListener(this.core).onViewSetup(true);
                }
            }
        }

    }

    /**
     * Does not change createdCount, and each error sends its own failure report, so the listener
     * can get both a failure and a later success.
     */
    @Override
    public void onError(int code) {
        StarLog.d("", TextUtils2.newBuilder("StarPlayer ").append(this.createdCount).append(" Error!!!!!!!!!!!!!!!!!!!").toString());
        if (SelroBexCore.getVoipP2PListener(this.core) != null) {
            if (SelroBexCore.getHandler(this.core) != null) {
                SelroBexCore.getHandler(this.core).post(new SelroBexCore$3$2(this));
            } else {
                SelroBexCore.getVoipP2PListener(this.core).onViewSetup(false);
            }
        }

    }
}
