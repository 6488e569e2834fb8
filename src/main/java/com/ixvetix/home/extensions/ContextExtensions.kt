/*
 * Thin Context extensions that fetch videos, bitmaps, image resource ids and strings through
 * DynamicResourcesUtils, plus one raw resource id lookup. The bitmap and resource-id overloads
 * that take a descriptor return null or 0 unless its type is ResourceType.Image.
 */
package com.ixvetix.home.extensions

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.ixvetix.core.ResourceDescriptor
import com.ixvetix.core.ResourceType
import com.ixvetix.core.platform.resources.DynamicResourcesUtils

fun Context.videoUri(videoName: String): Uri? {
    // A null path from DynamicResourcesUtils gives a null Uri, and nothing is parsed.
    return DynamicResourcesUtils.getVideoFilePath(videoName)?.let { Uri.parse(it) }
}

fun Context.videoUri(descriptor: ResourceDescriptor): Uri? {
    return descriptor
        .takeIf { descriptor.type == ResourceType.Image }
        ?.run { DynamicResourcesUtils.getVideoFilePath(id)?.let { Uri.parse(it) } }
}

fun Context.imageBitmap(imageKey: String): Bitmap? {
    return DynamicResourcesUtils.getImage(this, imageKey)
}

fun Context.imageBitmap(descriptor: ResourceDescriptor): Bitmap? {
    return descriptor.takeIf { descriptor.type == ResourceType.Image }
        ?.run { DynamicResourcesUtils.getImage(this@imageBitmap, descriptor.id) }
}

fun Context.imageResource(imageKey: String): Int {
    return DynamicResourcesUtils.getImageResource(this, imageKey)
}

fun Context.imageResource(descriptor: ResourceDescriptor): Int {
    return descriptor.takeIf { descriptor.type == ResourceType.Image }
        ?.run { DynamicResourcesUtils.getImageResource(this@imageResource, descriptor.id) } ?: 0
}

fun Context.formattedString(key: String, params: ArrayList<Any?> = arrayListOf()): String {
    // With no params the key is fetched unformatted; otherwise the list is spread into the
    // formatter as varargs.
    return if (params.size == 0)
        DynamicResourcesUtils.getString(this, key)
    else
        DynamicResourcesUtils.getFormattedString(this, key, *params.toTypedArray())
}

fun Context.formattedPluralString(key: String, count: Int, params: ArrayList<Any?>): String {
    return DynamicResourcesUtils.getFormattedPluralString(this, key, count, *params.toTypedArray())
}

/**
 * Returns 0 when this package has no raw resource with that name.
 */
fun Context.rawResource(key: String) = resources.getIdentifier(key, "raw", packageName)
