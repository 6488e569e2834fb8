/*
 * Declares an empty marker interface, so implementers need provide no members.
 */
package com.ixvetix.irobotui.components.collections

interface ProductCarouselItem
