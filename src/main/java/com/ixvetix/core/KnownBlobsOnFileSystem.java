/*
 * Names the configuration blobs that can live on the file system, one constant each; ten are
 * declared.
 */
package com.ixvetix.core;

/** KnownBlobsOnFileSystem values. */
public enum KnownBlobsOnFileSystem {
    ProtocolConfig,
    LocalSimulatorConfig,
    IoTSimulatorConfig,
    ApiGwSimulatorConfig,
    RobotSimulatorConfig,
    AccountHandlerSimulatorConfig,
    RobotPMapUmfSimulatorConfig,
    CustomRobotPMapUmfSimulatorConfig,
    RobotSimulatorStateConfig,
    WebKitHeaderConfig,
    ;
}
