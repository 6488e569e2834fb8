/*
 * Exposes the schedule operations as a repository type without adding members.
 */
package com.ixvetix.data.restservices.schedules.repository

import com.ixvetix.data.restservices.schedules.repository.interfaces.SchedulesAPI

interface SchedulesRepository : SchedulesAPI
