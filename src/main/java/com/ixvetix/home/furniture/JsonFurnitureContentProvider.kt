/*
 * Serves a furniture catalogue parsed from a JSON file resource through the
 * FurnitureContentProvider bridge. On construction it either loads the file on the IO dispatcher
 * at once, if DynamicResources reports it available, or registers for bundle callbacks and loads
 * when the bundle arrives. The parsed catalogue sits in one field guarded by a read-write lock:
 * loads parse outside the lock and swap the reference under the write lock, while every catalogue
 * query reads under the read lock and so sees one whole catalogue. Queries filter furniture by
 * type and variant, then pick a size by closest match or by fit inside a rectangle, and
 * getCatalogue filters types by capability mask or p2maps bits.
 */
package com.ixvetix.home.furniture

import android.content.Context
import android.graphics.Bitmap
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.FurnitureContentProvider
import com.ixvetix.common.ui.bridge.MFCatalogue
import com.ixvetix.common.ui.bridge.MFCategory
import com.ixvetix.common.ui.bridge.MFFurniture
import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.common.ui.bridge.MFVersion
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.core.DynamicResourceStatusCallback
import com.ixvetix.core.DynamicResources
import com.ixvetix.core.DynamicResourcesAvailabilityState
import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.home.furniture.data.Furniture
import com.ixvetix.home.furniture.data.FurnitureCatalogue
import com.ixvetix.home.furniture.data.FurnitureVersion
import com.ixvetix.primemodels.common.primelogger
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * FurnitureContentProvider implementation using JSON file
 * Works with DynamicResources toolkit
 */
class JsonFurnitureContentProvider @JvmOverloads constructor(
    val resourceDelegate: ResourceDelegate,
    val context: Context,
    val scope: CoroutineScope = MainScope()
) : DynamicResourceStatusCallback(), FurnitureContentProvider {

    companion object {
        private const val LOG_TAG = "JsonFurnitureContentProvider"
        /**
         * The same name is used to check availability in init and to fetch the content in
         * loadCatalogue.
         */
        private const val FURNITURE_FILENAME = "furniture_dmc"
        /**
         * Bundle name for furniture resources.
         */
        private const val DEFAULT_BUNDLE_NAME: String = "primeDynamicResourceBundle"
    }
    
    /**
     * Starts empty, so queries made before a load finishes get null or empty results; it is only
     * reassigned, and only under the write lock.
     */
    private var catalogue = FurnitureCatalogue()

    private val catalogueLock = ReentrantReadWriteLock()
    
    init {
        // In case bundle gets downloaded after resources load
        // Register as callback and check if file is already available
        if (DynamicResources.hasAvailableFiles(arrayListOf(FURNITURE_FILENAME))){
            // The file is read and parsed outside the lock so readers are not blocked; only the
            // reference swap takes the write lock.
            scope.launch(Dispatchers.IO) {
                val loadedCatalogue = loadCatalogue()
                catalogueLock.write {
                    catalogue = loadedCatalogue
                }
            }
        } else {
            log("Bundle is not downloaded, waiting for bundle download")
            // On this path nothing is loaded until onResourceBundleUpdated decides to reload.
            DynamicResources.notifyDynamicResourcesAvailability(this@JsonFurnitureContentProvider)
        }
    }
    
    private fun log(message: String) {
        Log.getGlobalLogger().d(LOG_TAG, message)
    }
    
    private fun error(message: String) {
        Log.getGlobalLogger().e(LOG_TAG, message)
    }
    
    /**
     * Load furniture catalogue from JSON file
     */
    private fun loadCatalogue(): FurnitureCatalogue {
        // A null result becomes an empty string, so a missing file and a blank file take the same
        // path.
        val fileResourceContent = resourceDelegate.getFileResource(context, FURNITURE_FILENAME).orEmpty()
        if (fileResourceContent.isBlank()) {
            error("furniture_dmc is missing or empty!")
            return FurnitureCatalogue()
        }
        // Any exception from decoding, such as malformed JSON, is caught and turned into an empty
        // catalogue instead of propagating into init or the reload coroutine.
        val parseResult = runCatching {
            JsonUtil.decode.decodeFromString<FurnitureCatalogue>(fileResourceContent)
        }
        return if (parseResult.isFailure) {
            error("Failed to parse furniture catalogue: ${parseResult.exceptionOrNull()?.message}")
            FurnitureCatalogue()
        } else {
            parseResult.getOrThrow()
        }
    }
    
    /**
     * Calculate fitness score between requested and available size
     */
    private fun fitnessOf(reqWidth: Double, reqHeight: Double, availWidth: Double, availHeight: Double): Double {
        // Sum of absolute side differences, 0 for an exact match; for example 200x100 against
        // 180x90 gives 20 + 10 = 30. The call site passes available sizes first, which does not
        // change the result because abs is symmetric.
        return abs(reqWidth - availWidth) + abs(reqHeight - availHeight)
    }
    
    /**
     * Check if furniture matches conditions
     */
    private fun checkConditions(furniture: Furniture, type: MFFurnitureType, variantId: String?): Boolean {
        // A null variantId matches any variant; a null furniture type is mapped from an empty
        // string.
        if (variantId != null && variantId != furniture.variant) return false
        return MFFurnitureType.fromValue(furniture.type.orEmpty()) == type
    }
    
    override fun getFurniture(
        type: MFFurnitureType,
        variantId: String?,
        width: Double?,
        height: Double?
    ): MFFurniture? = catalogueLock.read {
        // mutableSetOf keeps insertion order, so firstOrNull below returns the first match in
        // category order, and equal entries are kept once.
        val furnitureSet = mutableSetOf<Furniture>()
        
        // Get all furniture matching criteria
        catalogue.categories.forEach { category ->
            category.furniture.forEach { furniture ->
                if (checkConditions(furniture, type, variantId)) {
                    furnitureSet.add(furniture)
                }
            }
        }
        
        // If no specific size required, return first matching furniture
        if (width == null || height == null) {
            return furnitureSet.firstOrNull()?.toMFFurniture()
        }
        
        val fitnessMap = mutableMapOf<Double, Pair<Furniture, String>>()
        
        // Calculate fitness for each furniture size
        val reqWidth = max(width, height)
        val reqHeight = min(width, height)
        
        furnitureSet.forEach { furniture ->
            furniture.sizes.forEach { size ->
                val availWidth = max(size.width, size.height)
                val availHeight = min(size.width, size.height)
                // Entries are keyed by score, so on a tie the later furniture or size overwrites
                // the earlier one and wins.
                fitnessMap[fitnessOf(availWidth, availHeight, reqWidth, reqHeight)] = 
                    Pair(furniture, size.id)
            }
        }
        
        // Return furniture with best fitness
        val minFitness = fitnessMap.keys.minOrNull() ?: return null
        val (furniture, sizeId) = fitnessMap[minFitness] ?: return null
        return furniture.toMFFurniture(sizeId)
    }
    
    /**
     * Unlike getFurniture, sides are compared without swapping orientation, and the first
     * furniture in set order with any fitting size wins rather than the best fit across all
     * furniture.
     */
    override fun getFurnitureFitting(
        type: MFFurnitureType,
        variantId: String?,
        width: Float,
        height: Float
    ): MFFurniture? = catalogueLock.read {
        val furnitureSet = mutableSetOf<Furniture>()
        
        // Get all furniture matching conditions
        catalogue.categories.forEach { category ->
            category.furniture.forEach { furniture ->
                if (checkConditions(furniture, type, variantId)) {
                    furnitureSet.add(furniture)
                }
            }
        }
        
        // Find largest size that fits in the given rectangle
        furnitureSet.forEach { furniture ->
            furniture.sizes.reversed().forEach { size ->
                if (size.height <= height.round() && size.width <= width.round()) {
                    return furniture.toMFFurniture(size.id)
                }
            }
        }
        
        // If nothing fits, return first furniture
        return furnitureSet.firstOrNull()?.toMFFurniture()
    }
    
    /**
     * Categories are scanned in order; the first category with a matching furniture whose sizes
     * are non-null decides the result, one entry per size id.
     */
    override fun getFurnitureSizes(
        type: MFFurnitureType,
        variantId: String?
    ): List<MFFurniture> = catalogueLock.read {
        // Find first matching furniture
        catalogue.categories.forEach { category ->
            category.furniture.firstOrNull { checkConditions(it, type, variantId) }?.let { furniture ->
                furniture.sizes?.let { sizes ->
                    return sizes.map { size ->
                        furniture.toMFFurniture(size.id)
                    }
                }
            }
        }
        // Reached when no category has a matching furniture with sizes.
        return emptyList()
    }
    
    /**
     * The local copy shadows the field for the rest of the method.
     */
    override fun getCatalogue(capabilitiesMask: Int, p2maps: Int?): MFCatalogue = catalogueLock.read {
        val catalogue = this.catalogue

        primelogger?.d(LOG_TAG, "getCatalogue: capabilitiesMask=$capabilitiesMask, p2maps=$p2maps, catalogue.categories=${catalogue.categories.size}")

        // Every version is copied across unchanged; no filtering happens here.
        val filteredVersions = catalogue.versions.map { version ->
            MFVersion(
                version = version.version,
                p2maps = version.p2maps,
                types = version.types
            )
        }

        primelogger?.d(LOG_TAG, "catalogue.versions=$filteredVersions")

        // When versionsV2 exists, types come from each group whose mask bits are all present in
        // capabilitiesMask: mask 0b0101 with capabilities 0b0111 passes, with 0b0011 it fails, and
        // mask 0 always passes. A present but empty list yields no types and does not fall back to
        // p2maps.
        val allowedTypes = catalogue.versionsV2
            ?.filter { v2 -> (v2.groupMask and capabilitiesMask) == v2.groupMask }
            ?.flatMap { it.types }
            ?: getAllowedTypes(p2maps, catalogue)
        val allowedMfTypes = allowedTypes.map { MFFurnitureType.fromValue(it) }
        
        primelogger?.d(LOG_TAG, "allowedTypes for capabilitiesMask=$capabilitiesMask, p2maps=$p2maps: $allowedMfTypes")
        
        val categories = catalogue.categories.map { category ->
            MFCategory(
                titleId = category.titleId,
                imageId = category.imageId,
                variants = category.variants?.toMFVariants(),
                furniture = category.furniture.map { it.toMFFurniture() }.filter {
                    // && binds before ||, so everything passes only when no types are allowed and
                    // versionsV2 is absent; with versionsV2 present and no group matched, every
                    // category empties and is dropped.
                    allowedMfTypes.isEmpty() && catalogue.versionsV2 == null || it.type in allowedMfTypes
                }
            )
        }
            .filter { it.furniture.isNotEmpty() }
        
        primelogger?.d(LOG_TAG, "getCatalogue: returning ${categories.size} non-empty categories")
        
        return MFCatalogue(
            versions = filteredVersions,
            categories = categories
        )
    }
    
    /**
     * The delegate takes resourceId before assetId.
     */
    override fun getString(assetId: String, resourceId: String): String? =
        resourceDelegate.getStringResource(context, resourceId, assetId)
    
    override fun getImage(resourceId: String): Bitmap? =
        resourceDelegate.getImageResource(context, resourceId)

    /**
     * A version is supported when all its p2maps bits are set in the given p2maps; among those,
     * the most bits wins, then the larger value. For p2maps 0b110, versions 0b100, 0b010 and 0b110
     * are supported and 0b110 is chosen, while 0b001 is excluded.
     */
    private fun getAllowedTypes(p2maps: Int?, catalogue: FurnitureCatalogue): List<String> {
        // If no p2maps provided, no types are selected
        if (p2maps == null) {
            return emptyList()
        }
        
        // Find versions that are supported by the robot (have required p2maps)
        val supportedVersions = catalogue.versions.filter { version ->
            (p2maps and version.p2maps) == version.p2maps
        }
        
        // Select highest compatible version by number of bits, then by actual p2maps value
        val selectedVersion = supportedVersions.maxWithOrNull(
            compareBy<FurnitureVersion> { it.p2maps.countOneBits() }
                .thenBy { it.p2maps }
        )
        
        // Empty when p2maps is null or no version is supported, which makes getCatalogue keep all
        // furniture.
        return selectedVersion?.types ?: emptyList()
    }
    
    override fun onResourceBundleUpdated(bundleName: String?, updateStatus: DynamicResourcesAvailabilityState?) {
        log("bundle download state: $bundleName, $updateStatus")
        // Reloads on Available, or on UpToDate only while the current catalogue has no versions,
        // such as when nothing has been loaded yet; the read lock is needed because the field is
        // read.
        val shouldReload = catalogueLock.read {
            bundleName == DEFAULT_BUNDLE_NAME && (updateStatus == DynamicResourcesAvailabilityState.Available || updateStatus == DynamicResourcesAvailabilityState.UpToDate && catalogue.versions.isEmpty())
        }
        if (shouldReload) {
            // Overlapping reloads each swap in their result, so the last to finish wins.
            scope.launch(Dispatchers.IO) {
                val loadedCatalogue = loadCatalogue()
                catalogueLock.write {
                    catalogue = loadedCatalogue
                }
                log("catalogue reloaded, categories=${loadedCatalogue.categories.size}")
            }
        }
    }
}

/**
 * Rounds to two decimals, for example 3.14159 becomes 3.14; roundToInt throws on NaN and clamps
 * values beyond the Int range.
 */
fun Float.round(): Float = (this * 100).roundToInt() / 100.0f
