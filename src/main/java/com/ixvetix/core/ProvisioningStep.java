package com.ixvetix.core;

/** ProvisioningStep values. */
public enum ProvisioningStep {
    ;
}
