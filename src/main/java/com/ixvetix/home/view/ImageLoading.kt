package com.ixvetix.home.view

import android.graphics.Bitmap
import android.view.View
import com.ixvetix.home.util.ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the image at [url] for [view]. With [useCache] the shared [ImageLoader] cache is read and
 * filled; otherwise the image is downloaded afresh. Null when it can't be loaded.
 */
internal suspend fun loadImage(url: String, view: View, useCache: Boolean): Bitmap? =
    if (useCache) {
        ImageLoader.tryBitmapFromURL(url)
    } else {
        withContext(Dispatchers.IO) { ImageLoader.loadBitmapFromURL(url) }
    }
