/*
 * Plain enum of routine kinds, with UNKNOWN as one entry and no serialization annotations.
 */
package com.ixvetix.data.missioncommand.datamodels

enum class RoutineTypeParam {
    FIRST_RUN, CLEAN_ALL, CLEAN_DIRTY, REPLAY, SPOT_CLEAN, UNKNOWN;
}
