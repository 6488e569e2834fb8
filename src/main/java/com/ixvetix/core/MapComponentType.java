/*
 * Enumerates nineteen map component kinds, which MapComponentInfo stores as its component type and
 * compares by identity.
 */
package com.ixvetix.core;

public enum MapComponentType {
    Region,
    Door,
    Header,
    Border,
    Point,
    KeepOutZone,
    Pose,
    TypedPose,
    Layer,
    Device,
    CleanZone,
    Threshold,
    ObservedZone,
    InferredObject,
    Hazard,
    PolicyZone,
    FloorType,
    Furniture,
    Unknown;
}
