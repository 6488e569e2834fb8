/*
 * Exception whose message puts a fixed map-edit prefix before the given operation name.
 */
package com.ixvetix.data.maps

class UnsupportedOperation(name: String) : Exception("Unsupported map edit operation: $name")
