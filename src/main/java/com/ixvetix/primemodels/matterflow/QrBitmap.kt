/*
 * Renders a string as a 512×512 black-on-white QR code bitmap with ZXing, copying each matrix cell
 * to one pixel. Returns null and logs the message if encoding or bitmap creation throws.
 */
package com.ixvetix.primemodels.matterflow

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.createBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import com.ixvetix.primemodels.common.primelogger

private const val QR_BITMAP_SIZE = 512

private const val QR_FOREGROUND = Color.BLACK

private const val QR_BACKGROUND = Color.WHITE

fun generateQrBitmap(content: String): Bitmap? {
  return try {
    val writer = QRCodeWriter()
    val bitMatrix: BitMatrix =
      writer.encode(content, BarcodeFormat.QR_CODE, QR_BITMAP_SIZE, QR_BITMAP_SIZE)
    val bitmap = createBitmap(QR_BITMAP_SIZE, QR_BITMAP_SIZE)
    // Sets 512 × 512 = 262,144 pixels one by one; a true cell in column x, row y is a dark module.
    for (x in 0 until QR_BITMAP_SIZE) {
      for (y in 0 until QR_BITMAP_SIZE) {
        bitmap.setPixel(x, y, if (bitMatrix[x, y]) QR_FOREGROUND else QR_BACKGROUND)
      }
    }
    bitmap
  } catch (exception: Exception) {
    log("QR bitmap generation failed: ${exception.message}")
    // Callers must handle null as the failure case, since no exception is rethrown.
    null
  }
}

private fun log(msg: String) {
  primelogger?.d("generateQrBitmap", msg)
}
