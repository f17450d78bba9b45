package modules.common.app.util.rom.detect;

/**
 * The major version of the ROM RomDetector finds (MIUI "V11" gives 11); 0 when there is none.
 */
public class RomVersion {

    public static int getVersionCode() {
        String version = RomDetector.getRomVersion();
        int end = 0;
        // Stops at the first non-digit: "9.1.0" gives end 1, hence 9.
        while (end < version.length() && Character.isDigit(version.charAt(end))) {
            end++;
        }
        // No leading digit, as with the "" of another ROM, gives 0 instead of a parse error.
        return end == 0 ? 0 : Integer.parseInt(version.substring(0, end));
    }
}
