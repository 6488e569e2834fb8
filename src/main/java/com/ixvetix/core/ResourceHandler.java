/*
 * Abstract platform services for clipboard text, text-to-image rendering, resource bytes and
 * localized strings; a subclass supplies every method, and the localize variants differ in which
 * of language, asset number and quantity they also take.
 */
package com.ixvetix.core;

/**
 * The platform's resources: localized strings, files and text images.
 */
public abstract class ResourceHandler {
    public abstract void copyStringToClipboard(String text);

    /**
     * Both colors arrive as long values, and the image comes back as a byte array.
     */
    public abstract byte[] createTextImage(String text, String font, float fontSize, long color, float strokeWidth, long strokeColor);

    public abstract byte[] loadResource(String fileName, String extension);

    public abstract String localize(LocalizedStringDescriptor localizedStringDescriptor);

    public abstract String localizeAssetSpecific(LocalizedStringDescriptor localizedStringDescriptor, String assetNumber);

    public abstract String localizeLanguageDisplayName(String languageId, boolean inLocaleName);

    public abstract String localizeSpecificLanguage(String language, String assetNumber, LocalizedStringDescriptor localizedStringDescriptor);

    public abstract String localizeSpecificLanguagePlural(String language, String assetNumber, int quantity, LocalizedStringDescriptor localizedStringDescriptor);
}
