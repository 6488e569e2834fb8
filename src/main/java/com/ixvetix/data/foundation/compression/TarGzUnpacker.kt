/*
 * Decompresses a gzip-wrapped tar archive and writes its entries under a target directory. Each
 * file's bytes are streamed straight from the archive, and entries whose paths would land outside
 * the target are skipped.
 */
package com.ixvetix.data.foundation.compression

import com.ixvetix.irobotdata.foundation.compression.TarGzUnpacking
import java.io.File
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream

class TarGzUnpacker(val cacheDirectory: File) : TarGzUnpacking {

    /**
     * The cache directory doubles as the temporary directory the interface exposes.
     */
    override val tempDirectory get() = cacheDirectory

    override fun unpack(file: File, toFile: File) {
        file.inputStream().let(::GzipCompressorInputStream).use {
            TarArchiveInputStream(it).use { tar ->
                while (true) {
                    // nextEntry returns null at the end of the archive, which ends the loop.
                    val entry: TarArchiveEntry = tar.nextEntry ?: break
                    val tarFile = File(toFile, entry.name)
                    // Skip entries whose path would resolve outside the target directory
                    val targetPath = toFile.canonicalPath
                    val entryPath = tarFile.canonicalPath
                    // The separator suffix stops a sibling from matching: with target /tmp/out,
                    // entry ../out2/x resolves to /tmp/out2/x and is skipped.
                    if (entryPath != targetPath && !entryPath.startsWith(targetPath + File.separator))
                        continue
                    if (entry.isDirectory)
                        tarFile.mkdirs()
                    else {
                        // Creates missing parents, since a file entry need not follow an entry for
                        // its directory.
                        tarFile.parentFile?.mkdirs()
                        // copyTo reads the tar stream only up to the current entry's end.
                        tarFile.outputStream().use(tar::copyTo)
                    }
                }
            }
        }
    }
}
