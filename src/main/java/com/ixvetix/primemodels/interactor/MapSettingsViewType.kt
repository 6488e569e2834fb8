/*
 * Selects which stored setting key each map toggle reads or writes.
 */
package com.ixvetix.primemodels.interactor

enum class MapSettingsViewType {
    PERSISTENT, MISSION
}
