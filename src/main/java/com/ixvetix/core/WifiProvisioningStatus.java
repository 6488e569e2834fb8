package com.ixvetix.core;

/** WifiProvisioningStatus values. */
public enum WifiProvisioningStatus {
    ;
}
