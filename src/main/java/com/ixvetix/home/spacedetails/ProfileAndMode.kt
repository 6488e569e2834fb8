/*
 * Bundles a cleaning profile and an operating mode with the quick-start routine type they belong
 * to.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.home.routinebuilder.CleaningProfile

data class ProfileAndMode(
    val profile: CleaningProfile,
    val mode: OperatingMode,
    val quickStartRoutineType : QuickStartRoutineType
)
