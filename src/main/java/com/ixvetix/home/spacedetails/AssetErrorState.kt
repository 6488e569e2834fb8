/*
 * Models an asset's error state: no error, a single robot-card error, several errors, or none for
 * all assets; hasErrorFor tests whether a state affects a given asset id.
 */
package com.ixvetix.home.spacedetails

sealed interface AssetErrorState {
    val assetId: String

    data class NoErrorState(
        override val assetId: String,
    ) : AssetErrorState

    sealed interface HasError : AssetErrorState {
        val errorId: Int?
        val batteryLevel: Int?
        val isCharging: Boolean?
    }

    /**
     * errors must not be empty, because every HasError member, assetId included, is delegated to
     * errors.first(), which throws on an empty list.
     */
    data class SeveralErrors(
        val errors: List<HasError>,
    ) : AssetErrorState,
        HasError by errors.first()

    data object AllAssetsNoErrors : AssetErrorState {
        override val assetId: String = "all_assets_no_errors"
    }

    data class ShowRobotCard(
        override val assetId: String,
        override val errorId: Int?,
        override val batteryLevel: Int?,
        override val isCharging: Boolean?,
    ) : AssetErrorState, HasError

    data class ShowRobotCardWithAction(
        override val assetId: String,
        override val errorId: Int?,
        override val batteryLevel: Int?,
        override val isCharging: Boolean?,
    ) : AssetErrorState, HasError
}

/**
 * SeveralErrors also implements HasError, so it is matched first; otherwise only the first error's
 * assetId would be compared.
 */
fun AssetErrorState.hasErrorFor(assetId: String): Boolean = when (this) {
    is AssetErrorState.SeveralErrors -> errors.any { it.assetId == assetId }
    is AssetErrorState.HasError -> this.assetId == assetId
    else -> false
}
