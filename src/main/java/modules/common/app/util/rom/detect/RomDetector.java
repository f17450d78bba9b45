package modules.common.app.util.rom.detect;

import android.text.TextUtils;

/**
 * Tells the vendor ROM from its system properties: MIUI (the "special" ROM), EMUI, ColorOS
 * (Oppo) and Funtouch (Vivo).
 */
public class RomDetector {

    public static final String KEY_MIUI = "ro.miui.ui.version.name";
    public static final String KEY_EMUI = "ro.build.version.emui";
    public static final String KEY_OPPO = "ro.build.version.opporom";
    public static final String KEY_VIVO = "ro.vivo.os.version";

    /**
     * Only MIUI counts as special; EMUI, ColorOS and Funtouch each have their own check.
     */
    public static boolean isSpecialRom() {
        return !TextUtils.isEmpty(getProperty(KEY_MIUI));
    }

    public static boolean isEmuiRom() {
        return !TextUtils.isEmpty(getProperty(KEY_EMUI));
    }

    public static boolean isOppoRom() {
        return !TextUtils.isEmpty(getProperty(KEY_OPPO));
    }

    public static boolean isVivoRom() {
        return !TextUtils.isEmpty(getProperty(KEY_VIVO));
    }

    /**
     * The version of the ROM found, without its name ("EmotionUI_9.1.0" gives "9.1.0", "V11"
     * gives "11"); "" on another ROM.
     */
    public static String getRomVersion() {
        // Tried in this order, so a device that sets several keys reports MIUI first, then EMUI,
        // ColorOS, Funtouch.
        String value = getProperty(KEY_MIUI);
        if (TextUtils.isEmpty(value)) value = getProperty(KEY_EMUI);
        if (TextUtils.isEmpty(value)) value = getProperty(KEY_OPPO);
        if (TextUtils.isEmpty(value)) value = getProperty(KEY_VIVO);
        // value is never null here, since getProperty gives "" at worst; every leading non-digit
        // is dropped, so another ROM gives "".
        return value.replaceFirst("^[^0-9]*", "");
    }

    /**
     * A system property through android.os.SystemProperties (not in the public SDK, hence the
     * reflection); "" when it is unset or cannot be read.
     */
    public static String getProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
