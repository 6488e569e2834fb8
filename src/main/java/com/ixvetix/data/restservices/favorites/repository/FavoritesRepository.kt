/*
 * Repository contract that adds nothing beyond the inherited favorites API operations.
 */
package com.ixvetix.data.restservices.favorites.repository

import com.ixvetix.data.restservices.favorites.repository.interfaces.FavoritesAPI

interface FavoritesRepository : FavoritesAPI
