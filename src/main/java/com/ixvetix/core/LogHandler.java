package com.ixvetix.core;

import java.util.HashMap;

/**
 * Builds the application's log report for the native core.
 */
public abstract class LogHandler {
    public abstract String appLogString(HashMap<NetworkDiagnosticRoutines, String> inTraceroutes);
}
