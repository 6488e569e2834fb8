/*
 * Names five kinds of file storage location, Temporary at ordinal zero.
 */
package com.ixvetix.core;

/** FileStorageLocationType values. */
public enum FileStorageLocationType {
    Temporary,
    DynamicResources,
    OmapFiles,
    SecureImages,
    UmfJsonFiles,
    ;
}
