/*
 * Exposes the routines REST API contract as an injectable repository type with no added members.
 */
package com.ixvetix.data.restservices.routines.repository

import com.ixvetix.data.restservices.routines.repository.interfaces.RoutinesAPI

interface RoutinesRepository : RoutinesAPI {
}
