// Replacement for AndroidVideoCache's CacheListener (com.danikula:videocache): told how much of a
// video is in the cache.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
