package com.selrobex.starrtcsdk.core.live;

import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * One user publishing into a live stream: id, upload slot, media type and the player showing it.
 */
public class StarLiveUserInfo {
    public String userId;
    public int upId;
    public int mediaType;
    /**
     * All four are plain fields; player stays null until someone assigns one.
     */
    public StarPlayer player;
}
