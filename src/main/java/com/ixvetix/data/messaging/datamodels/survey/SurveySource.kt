/*
 * Two constants for where a survey came from: MessageCenter or Other.
 */
package com.ixvetix.data.messaging.datamodels.survey

enum class SurveySource {
    MessageCenter,
    Other
}
