package com.ixvetix.coreapplication;

public final class R {

    private R() {
        // This should not be instantiated.
    }
}
