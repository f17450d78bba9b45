/*
 * Timer task that startMatchTimer runs once, 500 ms after the last uploader event of a role
 * change. It ends the change by clearing isChanging and needMatch, then removes from liveUserInfos
 * every user not seen again in tmpList, telling the app that each one left.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;

import java.util.TimerTask;

public class XHLiveManager$3 extends TimerTask {

    public XHLiveManager$3(XHLiveManager outerInstance) {
        manager = outerInstance;
    }

    @Override
    public void run() {
        manager.isChanging.set(false);
        manager.needMatch = false;
        // Drop every user that did not show up again after the role change
        for (int i = manager.liveUserInfos.size() - 1; i >= 0; i--) {
            boolean isRemove = true;
            for (int k = 0; k < manager.tmpList.size(); k++) {
                if (((StarLiveUserInfo) manager.liveUserInfos.get(i)).userId.equals(manager.tmpList.get(k))) {
                    isRemove = false;
                    break;
                }
            }
            // For example, with list A, B, C and tmpList A, C, the backward loop removes B at
            // index 1 without shifting unchecked entries and reports B as left. tmpList is then
            // emptied for the next change.
            if (isRemove) {
                String id = ((StarLiveUserInfo) manager.liveUserInfos.remove(i)).userId;
                manager.liveManagerListener.onActorLeft(manager.theLiveID, id);
            }
        }
        manager.tmpList.clear();
    }

    public final XHLiveManager manager;
}
