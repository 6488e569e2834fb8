package com.ixvetix.home.model.rest;

/**
 * The legal terms the customer care service names for a country and language: their version and
 * the addresses of the terms of service, licence agreement, privacy notice and data security page.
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
