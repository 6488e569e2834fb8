package com.ixvetix.core;

/**
 * The network checks that NetworkDiagnostics runs; each NetworkDiagnosticEvent names its routine.
 */
public enum NetworkDiagnosticRoutines {
    InternetConnectivity,
    MQTTPort,
    Discovery;
}
