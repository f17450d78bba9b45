/*
 * Holds compile-time constants: a debug flag, build type, version name, page size, a static name
 * and a placeholder.
 */
package app.config;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String GLOBAL_STATIC_NAME = "com.peltemex.ds.globalstatic";
    public static final String BUILD_TYPE = "release";
    public static final String PLACEHOLDER = "";
    public static final int PAGE_SIZE = 20;
    public static final String VERSION_NAME = "2.0";
}
