/*
 * Exposes read-only identity, device, locale and version details of the running application
 * instance.
 */
package com.ixvetix.irobotdata.foundation.config.interfaces

import java.util.Locale

interface ApplicationInstanceInfo {
    val appId: String
    val deviceId: String
    val deviceName: String
    val language: String
    val locale: Locale
    val platform: String
    val version: SemanticVersion
}
