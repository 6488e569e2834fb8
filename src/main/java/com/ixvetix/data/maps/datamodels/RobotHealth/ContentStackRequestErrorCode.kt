/*
 * Enumerates the four error codes carried by ContentStackRequestDetails.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

enum class ContentStackRequestErrorCode {
    Invalid,
    RequestV2,
    RequestV2Fallback,
    RequestV1
}
