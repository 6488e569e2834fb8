package com.ixvetix.core;

/**
 * The platform's log, which the native core writes through.
 */
public abstract class Logger {
    public abstract void e(String tag, String message);

    public abstract void w(String tag, String message);

    public abstract void i(String tag, String message);

    public abstract void remotely(String tag, String message);

    public abstract void d(String tag, String message);

    public abstract void v(String tag, String message);
}
