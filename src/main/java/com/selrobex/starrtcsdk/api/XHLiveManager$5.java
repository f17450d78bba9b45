/*
 * Player callback created by attachPlayerView that binds one user's stream to a player once the
 * player reports it is created. onCreated finds the user in liveUserInfos, stores the player on
 * that entry, registers it with the core under the live's index and the user's upId, and sets it
 * big or small by isBig. It stops at the first match, does nothing if the user is no longer
 * listed, and ignores errors.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.core.BusinessIndexUtils;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

public class XHLiveManager$5 implements IStarVideoCallback {

    public XHLiveManager$5(XHLiveManager outerInstance, String paramString, StarPlayer paramStarPlayer, Boolean paramBoolean) {
        this.manager = outerInstance;
        this.userId = paramString;
        this.player = paramStarPlayer;
        this.isBig = paramBoolean;
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onCreated() {
        for (int i = 0; i < this.manager.liveUserInfos.size(); i++) {
            if (this.userId.equals(((StarLiveUserInfo)this.manager.liveUserInfos.get(i)).userId)) {
                ((StarLiveUserInfo)this.manager.liveUserInfos.get(i)).player = this.player;
                this.manager.core.addLiveUserPlayer(BusinessIndexUtils.getIndex(this.manager.theLiveID), this.player, this.userId, ((StarLiveUserInfo)this.manager.liveUserInfos.get(i)).upId);
                // The upId stored for the user, not the user ID, identifies the stream in the size
                // calls.
                if (this.isBig.booleanValue()) {
                    this.manager.core.setBigVideo(BusinessIndexUtils.getIndex(this.manager.theLiveID), ((StarLiveUserInfo)this.manager.liveUserInfos.get(i)).upId);
                } else {
                    this.manager.core.setSmallVideo(BusinessIndexUtils.getIndex(this.manager.theLiveID), ((StarLiveUserInfo)this.manager.liveUserInfos.get(i)).upId);
                }
                return;
            }
        }
    }

    public final XHLiveManager manager;
    public final String userId;
    public final StarPlayer player;
    public final Boolean isBig;
}
