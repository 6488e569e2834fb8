/*
 * Extension helpers, used inside GDXUtils scope or through import, that rasterize any Drawable
 * into an ARGB_8888 Bitmap and encode a Bitmap as PNG bytes.
 */
package com.ixvetix.maprenderkit.renderers.interactive.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import java.io.ByteArrayOutputStream

object GDXUtils {
    fun Drawable.drawableToBitmap(): Bitmap {
        // Returns the drawable's own Bitmap rather than a copy, so changes to the result affect
        // the drawable.
        if (this is BitmapDrawable) {
            if (this.bitmap != null) {
                return this.bitmap
            }
        }

        // Drawables without an intrinsic size, such as a ColorDrawable, which reports -1, get a
        // 1x1 bitmap. Otherwise non-empty bounds take priority over the intrinsic size.
        val bitmap = if (this.intrinsicWidth <= 0 || this.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            Bitmap.createBitmap(
                (if (this.bounds.isEmpty) this.intrinsicWidth else this.bounds.width()).coerceAtLeast(1),
                (if (this.bounds.isEmpty) this.intrinsicHeight else this.bounds.height()).coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
        }

        val canvas = Canvas(bitmap)
        // This permanently resizes the drawable's bounds to the bitmap size.
        this.setBounds(0, 0, canvas.width, canvas.height)
        this.draw(canvas)
        return bitmap
    }
    fun Bitmap.getByteArray() : ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        this.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }
}
