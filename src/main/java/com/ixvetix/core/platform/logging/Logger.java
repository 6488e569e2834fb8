/*
 * Routes Core's logging through the application's global logger. init registers a single instance
 * with Core under the tag "Core" at verbose level, and each level method forwards its tag and
 * message unchanged.
 */
package com.ixvetix.core.platform.logging;

import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.Core;
import com.ixvetix.core.LogLevel;

public final class Logger extends com.ixvetix.core.Logger {
    private static final String CORE_LOG_TAG = "Core";
    /**
     * Captured once when the class loads, so every instance shares the logger returned at that
     * moment.
     */
    private static final ILogger sLogger = Log.getGlobalLogger();

    private Logger() { } // To prevent instantiations.

    ////////////////////////////////////////////////////////////////////////////////////////////////
    public static void init() {
        Core.setLogTag(CORE_LOG_TAG);
        Core.setLogLevel(LogLevel.Verbose);
        Core.setLogger(new Logger());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void e(String tag, String message) {
        sLogger.e(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        sLogger.w(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        sLogger.i(tag, message);
    }

    @Override
    public void remotely(String tag, String message) {
        // The global logger's remote call takes a third argument, which is passed as null here.
        sLogger.remotely(tag, message, null);
    }

    @Override
    public void d(String tag, String message) {
        sLogger.d(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        sLogger.v(tag, message);
    }
}
