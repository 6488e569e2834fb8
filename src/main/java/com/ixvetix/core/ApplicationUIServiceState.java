package com.ixvetix.core;

/** ApplicationUIServiceState values. */
public enum ApplicationUIServiceState {
    UpdateAssetsReadyStatus,
    ;
}
