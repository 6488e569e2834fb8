/*
 * Models the map states shown on the Home screen as a serializable sealed hierarchy. Each state
 * supplies a string resource id, which statusLabelRes wraps and statusLabel resolves to text
 * inside composition. Mapping and the two HasId states form the SpaceDetailsReady branch, and the
 * other three states sit outside it. The companion builds a state from nullable id, version and
 * name values.
 */
package com.ixvetix.home.screens.util

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.R
import kotlinx.serialization.Serializable

/**
 * Map statuses displayed in Home screen.
 */
@Serializable
sealed interface MapStatus {
    @get:StringRes
    val titleResId: Int

    /**
     * Derived from titleResId on each access, so a state only needs to override titleResId to get
     * both label forms.
     */
    val statusLabelRes: StringResource get() = StringResource.Id(titleResId)

    val statusLabel: String
        @Composable get() = text(statusLabelRes)

    @Serializable
    sealed interface HasId : SpaceDetailsReady {
        val id: String
        val version: String
    }

    /**
     * Training map is in progress
     */
    @Serializable
    data object Mapping : SpaceDetailsReady {
        override val titleResId: Int = R.string.status_text_mapping
    }

    @Serializable
    data object NoAssets : MapStatus {
        override val titleResId: Int = R.string.add_robot
    }

    /**
     * Map data couldn't be retrieved.
     */
    @Serializable
    data class FailedToGetMap(
        val id: String
    ) : MapStatus {
        override val titleResId: Int = R.string.failed_to_get_a_map
    }

    /**
     * Space has no map available.
     */
    @Serializable
    data object NeedsMap : MapStatus {
        override val titleResId: Int = R.string.needs_a_map
    }

    @Serializable
    sealed interface SpaceDetailsReady : MapStatus

    /**
     * Map data was generated and user has not reviewed it yet.
     */
    @Serializable
    data class ReadyForReview(
        override val id: String,
        override val version: String,
        val generatedMapName: String
    ) : HasId {
        override val titleResId: Int = R.string.ready_to_review
    }

    /**
     * Map is reviewed and ready to use.
     */
    @Serializable
    data class ReadyToUse(
        override val id: String,
        override val version: String,
        val name: String
    ) : HasId {
        override val titleResId: Int = R.string.status_ready_clean
    }

    /**
     * Declared inside the interface, so it is callable only where a MapStatus is in scope as
     * receiver; it returns a copy with the new name.
     */
    fun ReadyForReview.withGeneratedName(generatedMapName: String): ReadyForReview =
        copy(generatedMapName = generatedMapName)

    companion object {
        fun detailsReadyMapOf(
            id: String?,
            version: String?,
            name: String?,
            isTraining: Boolean = false
        ): Result<SpaceDetailsReady> {
            val status = valueOf(id, version, name, isTraining)
            // Only NeedsMap fails this check, because valueOf returns no other state outside
            // SpaceDetailsReady; for example, id "a" with a null version gives NeedsMap and a
            // failure.
            return if (status is SpaceDetailsReady) {
                Result.success(status)
            } else {
                Result.failure(Error("MapStatus is not SpaceDetailsReady, id: $id, version: $version, name: $name, $status"))
            }
        }

        fun valueOf(
            id: String?,
            version: String?,
            name: String?,
            forTraining: Boolean = false
        ): MapStatus = when {
            // Training takes precedence over any ids, so valueOf("a", "1", "x", true) yields
            // Mapping.
            forTraining -> Mapping
            // Both id and version must be non-null; if either is missing, the result is NeedsMap.
            id != null && version != null -> when {
                // A null or empty name gives ReadyForReview with an empty generatedMapName, while
                // a non-empty name gives ReadyToUse.
                name.isNullOrEmpty() -> ReadyForReview(
                    id = id,
                    version = version,
                    generatedMapName = "",
                )
                else -> ReadyToUse(id = id, version = version, name = name)
            }
            else -> NeedsMap
        }
    }
}
