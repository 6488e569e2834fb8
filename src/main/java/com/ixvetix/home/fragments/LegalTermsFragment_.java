package com.ixvetix.home.fragments;

/**
 * The generated form of LegalTermsFragment that LegalTermsActivity adds; it injects nothing more.
 */
public final class LegalTermsFragment_ extends LegalTermsFragment {
}
