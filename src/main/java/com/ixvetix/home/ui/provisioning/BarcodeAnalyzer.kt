/*
 * Camera analyzer that runs ML Kit barcode scanning on each frame. It reports the raw value of the
 * first barcode found, or calls the fail listener when scanning errors. The complete listener
 * closes the frame whatever the outcome.
 */
package com.ixvetix.home.ui.provisioning

import android.annotation.SuppressLint

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
        private val barcodeSuccessListener: (barcode: String) -> Unit,
        private val barcodeFailListener: () -> Unit
) : ImageAnalysis.Analyzer {

    private val scanner = BarcodeScanning.getClient()

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // Frames without an underlying media image are not scanned.
        imageProxy.image?.let { image ->
            val inputImage =
                    InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            scanner.process(inputImage)
                    .addOnSuccessListener {
                        // A frame with no barcodes calls neither listener, and a barcode with no
                        // raw value is reported as an empty string.
                        it.firstOrNull()?.let { barcode ->
                            barcodeSuccessListener.invoke(barcode.rawValue ?: "")
                            imageProxy.close()
                        }
                    }
                    .addOnFailureListener {
                        barcodeFailListener.invoke()
                    }
                    .addOnCompleteListener {
                        imageProxy.close()
                    }
        }
    }
}
