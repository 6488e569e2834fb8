package com.ixvetix.data.restservices.schedules.datamodels

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand

// A schedule runs command definitions, the same JSON that ScheduleData keeps as commandDefString.
typealias ScheduleCommand = RoutineCommand
