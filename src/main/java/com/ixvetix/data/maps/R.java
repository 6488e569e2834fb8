package com.ixvetix.data.maps;

public final class R {

    private R() {
        // This should not be instantiated
    }
}
