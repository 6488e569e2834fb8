/*
 * Empty subtype of MapEditCapabilities that inherits all fourteen queries unchanged.
 */
package com.ixvetix.data.maps

interface MapEditV1Capabilities : MapEditCapabilities
