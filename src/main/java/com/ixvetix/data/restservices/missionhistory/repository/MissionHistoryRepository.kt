/*
 * Declares the mission history repository type, adding nothing to MissionHistoryAPI.
 */
package com.ixvetix.data.restservices.missionhistory.repository

import com.ixvetix.data.restservices.missionhistory.repository.interfaces.MissionHistoryAPI

interface MissionHistoryRepository: MissionHistoryAPI
