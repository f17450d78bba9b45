/*
 * Keeps one shared video cache proxy server for the process. It is built on the first request with
 * a 1 GiB disk limit and reused afterwards.
 */
package app.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.danikula.videocache.HttpProxyCacheServer;

public class CacheHelper {

  public static HttpProxyCacheServer cache;

  public static boolean isOffline(@NonNull Context context) {
    return false;
  }

  /**
   * Creation is lazy: the first caller's context builds the server, and later calls return that
   * same instance and ignore their own context.
   */
  public static HttpProxyCacheServer getCache(@NonNull Context context) {
    if (cache == null) {
      cache = createCache(context);
    }
    return cache;
  }

  public static HttpProxyCacheServer createCache(@NonNull Context context) {
    return new HttpProxyCacheServer.Builder(context)
        .maxCacheSize(1024 * 1024 * 1024)//1G缓存大小
        .build();
  }

  public static boolean isOffline(Context context, String src) {
    return false;
  }
}
