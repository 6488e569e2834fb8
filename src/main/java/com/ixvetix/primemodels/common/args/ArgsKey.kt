/*
 * Names each value that can pass through ArgsProvider, pairing a singleton key with the Class of
 * its value type, so send and receive calls on one key agree on T.
 */
package com.ixvetix.primemodels.common.args

import com.ixvetix.home.spacedetails.RoutineElementData

sealed class ArgsKey<T>(val type: Class<T>) {
    data object PendingSpaceDetailsMapEditReturn : ArgsKey<SpaceDetailsMapEditReturnAction>(SpaceDetailsMapEditReturnAction::class.java)

    data object RobotCardIsLoading : ArgsKey<Boolean>(Boolean::class.java)

    data object OpenCreateAMapFlow : ArgsKey<String>(String::class.java)

    data object OpenRoutinesList : ArgsKey<Unit>(Unit::class.java)

    data object SpaceDetailsQuickStart : ArgsKey<RoutineElementData>(RoutineElementData::class.java)

    data object SpaceDetailsQuickStartEdit : ArgsKey<RoutineElementData>(RoutineElementData::class.java)
}
