package app.player;

import android.content.Context;

import androidx.annotation.NonNull;

import d.j.a.j_2;

public class CacheHelper {

  public static j_2 cache;

  public static boolean isOffline(@NonNull Context context) {
    return false;
  }

  public static j_2 getCache(@NonNull Context context) {
    if (cache == null) {
      cache = createCache(context);
    }
    return cache;
  }

  public static j_2 createCache(@NonNull Context context) {
    return new j_2.a_2(context)
        .a(1024 * 1024 * 1024)//1G缓存大小
        .a();
  }

  public static boolean isOffline(Context context, String src) {
    return false;
  }
}
