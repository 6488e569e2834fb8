/*
 * Subtype of MapEditCapabilities that adds no members of its own.
 */
package com.ixvetix.data.maps

interface MapEditCommonCapabilities : MapEditCapabilities
