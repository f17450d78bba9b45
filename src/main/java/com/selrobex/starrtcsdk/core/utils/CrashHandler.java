/*
 * Works as a singleton through its single enum constant. init installs it as the process-wide
 * default handler and keeps the handler it replaced, so crashes are logged first and then chained
 * on.
 */
package com.selrobex.starrtcsdk.core.utils;

import android.content.Context;

/**
 * Logs an uncaught exception through StarLog, then hands it to the handler that was there before.
 */
public enum CrashHandler implements Thread.UncaughtExceptionHandler {
    INSTANCE;

    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would store this handler as its own successor and
        // recurse endlessly on a crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StarLog.e("CrashHandler", thread.getName() + ": " + android.util.Log.getStackTraceString(ex));
        // With no earlier handler, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
