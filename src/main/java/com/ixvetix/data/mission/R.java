package com.ixvetix.data.mission;

public final class R {

    private R() {
        // This should not be instantiated
    }
}
