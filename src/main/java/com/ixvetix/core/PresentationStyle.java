/*
 * Two presentation styles, Inline and Modal, with no fields or methods.
 */
package com.ixvetix.core;

/** PresentationStyle values. */
public enum PresentationStyle {
    Inline,
    Modal,
    ;
}
