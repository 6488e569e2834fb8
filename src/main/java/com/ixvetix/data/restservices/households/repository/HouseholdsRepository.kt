/*
 * Repository type that exposes the HouseholdsAPI operations under one name.
 */
package com.ixvetix.data.restservices.households.repository

import com.ixvetix.data.restservices.households.repository.interfaces.HouseholdsAPI

interface HouseholdsRepository : HouseholdsAPI
