/*
 * Joins the four provider interfaces into one type, so a single object can supply all four
 * dependencies that MapsDataSDK needs.
 */
package com.ixvetix.irobotdata.maps

import com.ixvetix.irobotdata.foundation.dependencies.HTTPClientProviding
import com.ixvetix.irobotdata.foundation.dependencies.MQTTClientProviding
import com.ixvetix.irobotdata.foundation.dependencies.MQTTTopicResolverProviding
import com.ixvetix.irobotdata.foundation.dependencies.TarGzUnpackerProviding

interface MapsDataSDKDependencies :
    HTTPClientProviding, TarGzUnpackerProviding, MQTTClientProviding,
    MQTTTopicResolverProviding
