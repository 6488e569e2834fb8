package com.ixvetix.data.maps.datamodels.mission

// Confidence level of room regions
enum class ConfidenceLevel {
    /**
     * Only two levels exist, with no Unknown entry as most enums here have.
     */
    Low,      // low confidence
    High      // high confidence
}
