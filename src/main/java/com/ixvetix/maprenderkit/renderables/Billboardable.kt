/*
 * Marks a renderable whose billboard flag can be read and toggled.
 */
package com.ixvetix.maprenderkit.renderables

interface Billboardable {
    var billboard: Boolean
}
