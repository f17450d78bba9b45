/*
 * Compile-time build constants: a release build with debug off, an empty flavor, version code 20
 * and version name 2.0.
 */
package app.callback;

public final class AppConfig {
    public static final boolean debug = false;
    public static final String flavor = "";
    public static final String buildType = "release";
    public static final int versionCode = 20;
    public static final String versionName = "2.0";
    public static final String applicationId = "com.peltemex.ds";
}
