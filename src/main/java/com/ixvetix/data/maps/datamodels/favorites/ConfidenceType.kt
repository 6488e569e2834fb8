/*
 * Confidence levels ordered from poor to good, with Invalid declared last.
 */
package com.ixvetix.data.maps.datamodels.favorites

/**
 * Types of confidence
 */
enum class ConfidenceType {
    PoorConfidence, PartialConfidence, GoodConfidence, Invalid
}
