/*
 * Keeps one shared XHVideoSourceCallback, created lazily by getInstance, and lets callers read it
 * or swap it for another.
 */
package com.selrobex.starrtcsdk.core.videosrc;

import com.selrobex.starrtcsdk.KeepMe;

@KeepMe
public class XHVideoSourceManager {
    public XHVideoSourceCallback dataCallback;
    public static XHVideoSourceManager instance;
    public  static XHVideoSourceManager getInstance(){
        if (instance == null) {
            instance = new XHVideoSourceManager();
        }
        return instance;
    }
    public XHVideoSourceCallback getVideoSourceCallback(){
        return dataCallback;
    }
    public void setVideoSourceCallback(XHVideoSourceCallback callback) {
        this.dataCallback = callback;
    }
    /**
     * The constructor is public, so an instance built directly gets its own default callback,
     * separate from the one held by getInstance's instance.
     */
    public XHVideoSourceManager() {
        // On a fresh object this field is always null, so a default callback is always installed;
        // setVideoSourceCallback can later replace it, null included.
        if (dataCallback == null) {
            setVideoSourceCallback(new XHVideoSourceCallback());
        }

    }


}
