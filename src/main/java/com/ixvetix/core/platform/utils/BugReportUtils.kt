package com.ixvetix.core.platform.utils

import com.ixvetix.core.PMIAssetInfo

class BugReportUtils {
    companion object {
        /**
         * Takes the last non-empty record, so a trailing delimiter is ignored: "a,b\nc,d\n" with
         * "," and "\n" gives "d" at index 1. Returns null when there is no non-empty record or the
         * index is out of range.
         */
        @JvmStatic
        fun getValueFromLastRecordOrNull(
            source: String,
            internalLineDelimiter: String,
            recordDelimiter: String,
            valueIndex: Int
        ): String? =
            source.split(recordDelimiter).findLast { it.isNotEmpty() }?.split(internalLineDelimiter)?.getOrNull(valueIndex)

        /**
         * Extracts a value from a source string by splitting it using two levels of delimiters and accessing values at
         * specified indices, returning null if any step fails or if indices are out of bounds.
         *
         * @param source The entire string from which the value is to be extracted.
         * @param internalLineDelimiter The string used to split each record into segments, typically a character like comma or space.
         * @param recordDelimiter The string used to split the source into records, often a newline character.
         * @param recordIndex The index of the record from which the value is to be extracted.
         * @param valueIndex The index of the value within the record to be extracted.
         *
         * @return The extracted value as a String,or null.
         */
        @JvmStatic
        fun getValueOrNull(
            source: String,
            internalLineDelimiter: String,
            recordDelimiter: String,
            recordIndex: Int,
            valueIndex: Int
        ): String? =
            source.split(recordDelimiter).getOrNull(recordIndex)?.split(internalLineDelimiter)?.getOrNull(valueIndex)

        /**
         * Returns the first asset whose id matches, or null.
         */
        @JvmStatic
        fun findAssetById(list: List<PMIAssetInfo>, assetId: String): PMIAssetInfo? = list.find { it.assetId == assetId }
    }
}
