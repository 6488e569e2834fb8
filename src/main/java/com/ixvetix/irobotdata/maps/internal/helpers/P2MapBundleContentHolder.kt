/*
 * Loads a map bundle directory into memory. buildContentBundle reads manifest.json, decodes it to
 * find the metadata file and the regular and experimental feature files, and stores their raw
 * bytes keyed by feature type. Decoding is deferred: geoJSONDocument and extractIfPresent turn the
 * stored feature bytes into typed GeoJSON documents on demand, and metadata() decodes the metadata
 * bytes. All decoding goes through the shared lenient json instance in the companion.
 */
package com.ixvetix.irobotdata.maps.internal.helpers

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapInfoType
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import com.ixvetix.irobotdata.maps.internal.geojson.GeoJSONDocument
import com.ixvetix.irobotdata.maps.internal.geojson.GeoJSONDocumentSerializer
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.Manifest
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.serializer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.Metadata

data class P2MapBundleContentHolder(
    val manifestData: ByteArray,
    val metadataData: ByteArray,
    val featureData: Map<String, ByteArray>,
    val experimentalFeatureData: Map<String, ByteArray>,
) {
    // Experimental documents that fail to decode yield null instead of throwing
    inline fun <reified FeatureType : Feature<*>> geoJSONDocument(
        key: String,
        experimental: Boolean = false
    ): GeoJSONDocument<FeatureType>? {
        // Checks the preferred map first and falls back to the other, so a key listed in either
        // manifest section is found. Returns null only when neither map has it.
        val featureData =
            (if (experimental) experimentalFeatureData[key] ?: featureData[key]
            else featureData[key] ?: experimentalFeatureData[key])
                ?: return null
        return try {
            json.decodeFromStream(
                GeoJSONDocumentSerializer(serializer<FeatureType>()),
                ByteArrayInputStream(featureData)
            )
        } catch (e: Exception) {
            // Regular documents pass decode errors on to the caller; only an experimental lookup
            // swallows them.
            if (!experimental) throw e
            null
        }
    }

    /**
     * Returns null when the document is absent or an experimental one fails to decode. Features
     * for which infoBuilder returns null are dropped from the list.
     */
    inline fun <reified FeatureType : Feature<*>, InfoType> extractIfPresent(
        infoType: P2MapInfoType,
        infoBuilder: (FeatureType) -> InfoType?,
    ): List<InfoType>? =
        geoJSONDocument<FeatureType>(infoType.featureKey, infoType.experimental)
            ?.features
            ?.mapNotNull(infoBuilder)

    companion object {
        private val logger: Logger =
            LoggerFactory.getLogger("irbt-data-" + P2MapBundleContentHolder::class.java.simpleName.take(10))

        // Unknown JSON keys are skipped. With coerceInputValues, a null for a non-nullable
        // property or an unknown enum value falls back to the property's default instead of
        // failing.
        val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            // Absent nullable fields decode as null, and null values are left out when encoding.
            explicitNulls = false
            coerceInputValues = true
        }

        // Rejects paths that resolve outside the contents directory once '..' and symlinks are
        // resolved; for example, '../x.json' throws IOException. Path.startsWith compares whole
        // name elements, so a sibling directory such as 'contents2' does not pass as 'contents'.
        private fun bundleFile(contentsDirectory: File, relativePath: String): File {
            val file = File(contentsDirectory, relativePath)
            val base = File(contentsDirectory, "").canonicalFile
            if (!file.canonicalFile.toPath().startsWith(base.toPath())) {
                throw IOException("Bundle entry $relativePath is outside of ${contentsDirectory.path}")
            }
            return file
        }

        // Reads every file named by the manifest eagerly. A missing file, an escaping path or a
        // manifest decode error propagates as an exception, and no holder is returned.
        fun buildContentBundle(contentsDirectory: File): P2MapBundleContentHolder {
            logger.trace("Starting creating bundle content holder.")

            return try {
                // Extract MapBundleManifest metadata
                var tmpFile = File(contentsDirectory, "manifest.json")
                val manifestFIS = FileInputStream(tmpFile)
                val manifestData = manifestFIS.readBytes()
                manifestFIS.close()

                val manifest =
                    json.decodeFromStream<Manifest>(ByteArrayInputStream(manifestData))

                // Extract Metadata Information
                tmpFile = bundleFile(contentsDirectory, manifest.metadata)
                val metadataFileInputStream = FileInputStream(tmpFile)
                val metadataData = metadataFileInputStream.readBytes()
                metadataFileInputStream.close()

                // Extract RegularFeatures
                logger.trace(
                    "Bundle manifest contains features: {}",
                    manifest.features.map { "${it.type} (${it.schemaVersion})" }
                        .joinToString(", ")
                )
                // associate keeps the last entry when two features share a type, so a duplicate
                // overwrites the earlier bytes.
                val regularFeatureData = manifest.features.associate {
                    tmpFile = bundleFile(contentsDirectory, it.filepath)
                    val rfFileInputStream = FileInputStream(tmpFile)
                    val rfData = rfFileInputStream.readBytes()
                        .also { rfFileInputStream.close() }
                    it.type to rfData
                }

                // Extract ExperimentalFeatures
                val experimentalFeatureData = manifest.experimentalFeatures
                    ?.also {
                        logger.trace(
                            "Bundle manifest contains experimental features: {}",
                            it.map { "${it.type} (${it.schemaVersion})" }
                                .joinToString(", ")
                        )
                    }
                    ?.associate {
                        tmpFile = bundleFile(contentsDirectory, it.filepath)
                        val efFileInputStream = FileInputStream(tmpFile)
                        val efData = efFileInputStream.readBytes()
                            .also { efFileInputStream.close() }
                        it.type to efData
                    }
                    ?: mutableMapOf()

                P2MapBundleContentHolder(
                    manifestData = manifestData,
                    metadataData = metadataData,
                    featureData = regularFeatureData,
                    experimentalFeatureData = experimentalFeatureData
                )
            } finally {
                // Runs on failure too, so this trace does not mean a holder was built.
                logger.trace("Finished creating bundle content holder.")
            }
        }
    }
}

/**
 * Decodes the metadata bytes again on every call; the result is not cached.
 */
inline fun P2MapBundleContentHolder.metadata(): Metadata =
    P2MapBundleContentHolder.json.decodeFromStream(ByteArrayInputStream(metadataData))
