/*
 * Models the entries a routine list can show: a spot clean, entries built from a favorite in two
 * forms, and an add-new entry, each with optional map data. The two favorite forms compare and
 * hash by a lazily built description of mode, profile class name and favorite, so their equality
 * follows that text alone.
 */
package com.ixvetix.home.spacedetails

sealed interface RoutineElementData {
    val mapDataIn: Any?

    companion object {
        // Shared instance with null map data; being a data class, it equals any other SpotClean
        // whose map data is null.
        val SpotClean = SpotClean()
    }

    data class SpotClean(
        override val mapDataIn: Any? = null
    ) : RoutineElementData

    class FromFavoriteV1(
        val favoriteV1In: Any,
        val selectedProfileIn: Any? = null,
        val selectedOperatingModeIn: Any? = null,
        override val mapDataIn: Any? = null
    ) : RoutineElementData {

        /**
         * Built once, on first use; the profile adds only its class's simple name, so two profiles
         * of the same class give the same text.
         */
        val description: String by lazy {
            "$selectedOperatingModeIn ${selectedProfileIn?.javaClass?.simpleName} $favoriteV1In"
        }

        override fun toString(): String = description

        override fun equals(other: Any?): Boolean {
            // mapDataIn is not part of the description, so entries that differ only in map data
            // count as equal.
            return this === other || (other is FromFavoriteV1 && this.description == other.description)
        }

        override fun hashCode(): Int {
            return description.hashCode()
        }
    }

    class FromFavorite(
        val favoriteIn: Any,
        val selectedProfileIn: Any? = null,
        val selectedOperatingModeIn: Any? = null,
        override val mapDataIn: Any? = null
    ) : RoutineElementData {

        val description: String by lazy {
            "$selectedOperatingModeIn ${selectedProfileIn?.javaClass?.simpleName} $favoriteIn"
        }

        override fun toString(): String = description

        override fun equals(other: Any?): Boolean {
            return this === other || (other is FromFavorite && this.description == other.description)
        }

        override fun hashCode(): Int {
            return description.hashCode()
        }
    }

    data class AddNew(override val mapDataIn: Any? = null) : RoutineElementData
}
