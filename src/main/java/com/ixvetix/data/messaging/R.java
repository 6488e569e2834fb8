package com.ixvetix.data.messaging;

public final class R {

    private R() {
        // This should not be instantiated
    }
}
