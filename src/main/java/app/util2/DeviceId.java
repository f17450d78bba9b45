/*
 * Builds a device identifier: a UUID derived from ANDROID_ID when that is non-empty, otherwise a
 * random UUID stored in AppSettings so later calls return the same value.
 */
package app.util2;

import android.provider.Settings;
import android.text.TextUtils;

import app.base.GlobalData;

import java.util.UUID;

public class DeviceId {
  public static String getAndroidId() {
    String androidId =
      Settings.Secure.getString(GlobalData.application.getContentResolver(), Settings.Secure.ANDROID_ID);

    if (androidId == null) {
      androidId = "";
    }
    return androidId;
  }

  public static String getOrCreateUuid() {
    String uuid = AppSettings.getUuid(GlobalData.application);
    if (TextUtils.isEmpty(uuid)) {
      uuid = UUID.randomUUID().toString();
      AppSettings.saveUuid(GlobalData.application, uuid);
    }
    return uuid;
  }

  public static String uuidFromAndroidId() {
    String androidId = getAndroidId();
    // Both halves come from one 32-bit hash: a hash of 1 gives most bits 1 and least bits 1<<32,
    // so 00000000-0000-0001-0000-000100000000; negative hashes sign-extend into the high half.
    return new UUID(androidId.hashCode(), ((long) androidId.hashCode()) << 32).toString();
  }

  public static String getDeviceId() {
    String uuid = TextUtils.isEmpty(getAndroidId()) ? "" : uuidFromAndroidId();
    if (TextUtils.isEmpty(uuid)) {
      uuid = getOrCreateUuid();
    }
    return uuid;
  }
}
