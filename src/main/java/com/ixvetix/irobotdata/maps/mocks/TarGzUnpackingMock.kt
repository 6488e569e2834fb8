/*
 * Stands in for a tar.gz unpacker in tests by recording calls and arguments instead of
 * decompressing. File-based unpack throws any preset exception first, then counts the call, stores
 * its arguments, optionally deep-copies a preset file or tree into the destination, and records
 * the destination's listing. Byte-based unpack records the data and then defers to the interface
 * default.
 */
package com.ixvetix.irobotdata.maps.mocks

import com.ixvetix.irobotdata.foundation.compression.TarGzUnpacking
import java.io.File

internal class TarGzUnpackingMock(tempDir: File) : TarGzUnpacking {

    private val jUnitTempDir: File = tempDir

    var unpackTarGzDataReturnFile: File? = null
    var unpackTarGzDataException: Exception? = null

    val unpackTarGzDataCalled: Boolean
        get() = this.unpackTarGzDataCallsCount > 0

    var unpackTarGzDataCallsCount = 0
    var unpackTargGzDataReceivedData: ByteArray? = null
    var unpackTargGzDataReceivedFile: File? = null
    var unpackTargGzDataReceivedToFile: File? = null
    var unpackTarGzDataReceivedFilesList: Array<String>? = null

    override fun unpack(file: File, toFile: File) {
        // The exception is thrown before the counter increments, so a failing call is not counted.
        unpackTarGzDataException?.let {
            throw it
        }
        unpackTarGzDataCallsCount += 1
        unpackTargGzDataReceivedFile = file
        unpackTargGzDataReceivedToFile = toFile

        // Simulates a specific unpacking result by copying unpackTarGzDataReturnFile into the destination; without it nothing is unpacked
        unpackTarGzDataReturnFile?.let {
            deepCopy(it, toFile)
        }
        // The listing is read after the copy so it includes copied entries; it is null when toFile
        // is not an existing directory.
        unpackTarGzDataReceivedFilesList = toFile.list()
    }

    private fun deepCopy(srcFile: File, destFile: File) {
        if (srcFile.isDirectory) {
            if (!destFile.exists()) {
                destFile.mkdirs()
            }
            val sourceFiles = srcFile.listFiles()
            sourceFiles!!.forEach { sourceFile ->
                val destinationFile = File(destFile, sourceFile.name)
                deepCopy(sourceFile, destinationFile)
            }
        } else {
            // A file copy overwrites any existing destination file.
            srcFile.copyTo(destFile, true)
        }
    }

    override fun unpack(data: ByteArray, toFile: File) {
        unpackTargGzDataReceivedData = data
        super.unpack(data, toFile)
    }

    override val tempDirectory: File get() {
        // mkdir is not recursive, so jUnitTempDir must already exist.
        val tmpDir: File = File(jUnitTempDir, "test-cache")
        if (!tmpDir.exists()) {
            tmpDir.mkdir()
        }
        return tmpDir
    }
}
