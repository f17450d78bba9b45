package com.peltemex.ds.playerui;

import android.content.Context;
import android.util.AttributeSet;

import com.danikula.videocache.HttpProxyCacheServer;
import com.dueeeke.videoplayer.player.VideoView;

import app.player.CacheHelper;
import app.player.CacheVideoListener;

/**
 * The player's video view: an http URL plays through the video cache (CacheHelper), so a video
 * played once plays again from the cache; bufferedPercentage follows how much of the current
 * video is cached.
 */
public class CacheVideoView extends VideoView {

    public int bufferedPercentage;
    public final CacheVideoListener cacheListener = new CacheVideoListener(this);

    public CacheVideoView(Context context) {
        super(context);
    }

    public CacheVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUrl(String url) {
        HttpProxyCacheServer cache = CacheHelper.getCache(getContext());
        // The previous URL's listener goes first and the percentage restarts at 0, so an old
        // video's caching cannot move the new one's figure.
        cache.unregisterCacheListener(cacheListener);
        bufferedPercentage = 0;
        // Only http and https URLs go through the cache proxy; a local path or null passes
        // unchanged.
        if (url != null && url.startsWith("http")) {
            // The listener is registered under the original URL, before it is swapped for the
            // proxy URL.
            cache.registerCacheListener(cacheListener, url);
            url = cache.getProxyUrl(url);
        }
        super.setUrl(url);
    }

    @Override
    public void release() {
        super.release();
        // After release the view no longer hears cache progress; the next setUrl registers it
        // again.
        CacheHelper.getCache(getContext()).unregisterCacheListener(cacheListener);
    }
}
