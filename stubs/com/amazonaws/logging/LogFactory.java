/*
 * Stand-in for com.amazonaws.logging.LogFactory of the AWS Android SDK. The served SDK (2.15.2)
 * has no way to hand its logging to the app (setExternalLogFactory); this replaces the class with
 * the members the app and the SDK call: getLog, and setExternalLogFactory, whose factory then makes
 * every log the SDK asks for. Without one, logs go to android.util.Log as in the SDK.
 */
package com.amazonaws.logging;

public class LogFactory {

    private static LogFactory sExternalFactory;

    public static synchronized Log getLog(Class<?> clazz) {
        return getLog(clazz.getSimpleName());
    }

    public static synchronized Log getLog(String tag) {
        return sExternalFactory != null ? sExternalFactory.createLog(tag) : new AndroidLog(tag);
    }

    public static synchronized void setExternalLogFactory(LogFactory factory) {
        sExternalFactory = factory;
    }

    /**
     * The log for one tag; an external factory overrides this.
     */
    protected Log createLog(String tag) {
        return new AndroidLog(tag);
    }
}
