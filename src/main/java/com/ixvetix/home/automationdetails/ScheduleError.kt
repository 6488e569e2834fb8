/*
 * Holds one shared Error instance reporting that no schedule is available.
 */
package com.ixvetix.home.automationdetails

object ScheduleError {
    val NotEnoughInformation = Error("No schedule available")
}
