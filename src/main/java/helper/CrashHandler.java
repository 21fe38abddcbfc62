package helper;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the package it happened in, then hands it on to the handler that
 * was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String m_sPackageName;
    private final Thread.UncaughtExceptionHandler m_hPreviousHandler;

    public CrashHandler(Context hContext) {
        m_sPackageName = hContext.getPackageName();
        // The old handler is read before this one is installed, so it is never replaced by this
        // handler itself.
        m_hPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread hThread, Throwable hThrowable) {
        Log.e("CrashHandler", "Crash in " + m_sPackageName, hThrowable);
        // With no earlier handler, the exception is only logged.
        if (m_hPreviousHandler != null) m_hPreviousHandler.uncaughtException(hThread, hThrowable);
    }
}
