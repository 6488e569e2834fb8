/*
 * Declares the DND settings repository type, adding no members beyond the DNDSettingsAPI contract.
 */
package com.ixvetix.data.restservices.dndsettings.repository

import com.ixvetix.data.restservices.dndsettings.repository.interfaces.DNDSettingsAPI

interface DNDSettingsRepository : DNDSettingsAPI
