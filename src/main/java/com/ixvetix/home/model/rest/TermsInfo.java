package com.ixvetix.home.model.rest;

/**
 * The current legal terms: their version and the URLs of each document.
 */
public class TermsInfo {
    public String version;
    public String tosUrl;
    public String eulaUrl;
    public String privacyUrl;
    public String dataSecurity;

    public TermsInfo() {
    }

    public TermsInfo(String version) {
        this.version = version;
    }
}
