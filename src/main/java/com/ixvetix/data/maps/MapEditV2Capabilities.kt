/*
 * Another memberless subtype of MapEditCapabilities, separate from the V1 and common ones.
 */
package com.ixvetix.data.maps

interface MapEditV2Capabilities : MapEditCapabilities
