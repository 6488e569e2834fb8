/*
 * Lists four kinds of help document, OwnersGuide at ordinal zero.
 */
package com.ixvetix.core;

/** HelpDocumentType values. */
public enum HelpDocumentType {
    OwnersGuide,
    QuickStartGuide,
    SafetyGuide,
    Warranty,
    ;
}
