package com.ixvetix.data.restservices;

public final class R {

    private R() {
        // This should not be instantiated
    }
}
