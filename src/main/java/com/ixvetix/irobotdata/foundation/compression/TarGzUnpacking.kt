/*
 * Defines tar.gz unpacking from a file, plus a byte-array form that first writes a temporary
 * archive under tempDirectory.
 */
package com.ixvetix.irobotdata.foundation.compression

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

interface TarGzUnpacking {
    val tempDirectory: File

    @Throws(IOException::class)
    fun unpack(file: File, toFile: File)

    fun unpack(data: ByteArray, toFile: File) {
        val file = File.createTempFile("data", ".tar.gz", tempDirectory)
        try {
            FileOutputStream(file).use { it.write(data) }
            unpack(file, toFile)
        } finally {
            // Runs even if unpacking throws, so the temporary archive is removed.
            file.delete()
        }
    }
}
