package com.ixvetix.core;

/** ProvisioningType values. */
public enum ProvisioningType {
    ;
}
