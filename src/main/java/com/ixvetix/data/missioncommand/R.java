package com.ixvetix.data.missioncommand;

public final class R {

    private R() {
        // This should not be instantiated
    }
}
