package com.ixvetix.core.coredata;

public final class R {

    private R() {}

}
