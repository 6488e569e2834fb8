/*
 * Declares five debug operations, each without arguments or results, for a concrete subclass.
 */
package com.ixvetix.core;

public abstract class ApplicationDebugHandler {
    public abstract void forceCrash();

    public abstract void clearWebCookies();

    public abstract void acceptOldEULAVersion();

    public abstract void clearLegalTermsVersion();

    public abstract void clearAllLegalTerms();
}
