/*
 * Turns a Gson JSON object into a NotificationCenterDataItem whose getters read their values from
 * that JSON on every call instead of copying them when deserialize runs. create() gives the
 * current json and context to a fresh instance of this deserializer, and item() wraps that
 * instance in an anonymous subclass, so each returned item keeps its own JSON. Plain fields are
 * looked up by key through the base class's parse helpers. Action payloads, schedule maps and enum
 * states are decoded here, and nested objects go through context.deserialize. The collection and
 * enum decoders catch exceptions and return an empty result, null, or whatever they had collected
 * before the failure.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.DayOfTheWeek
import com.ixvetix.core.NotificationCenterDataItem
import com.ixvetix.core.NotificationCenterDataItemActionButton
import com.ixvetix.core.NotificationDetailsResponseItem
import com.ixvetix.core.ResolvedNotificationEventState
import com.ixvetix.core.ScheduleDay
import com.ixvetix.core.ScheduleLocationType

/**
 * Each instance that create() builds is the source for exactly one item, and that item's getters
 * keep reading json and context from it.
 */
class NotificationCenterDataItemDeserializer: GenericDeserializer<NotificationCenterDataItem>(){

    /**
     * These are the exact member names looked up in the JSON object. Gson matches keys
     * case-sensitively, so each string must match the producer's member name character for
     * character, including the ones without the usual prefix pattern.
     */
    val kTimestamp = "mTimestamp"
    val kEventId = "mEventId"
    val kEventState = "mEventState"
    val kAssetId = "mAssetId"
    val kReadStatus = "mReadStatus"
    val kDetailsContentId = "mDetailsContentId"
    val kDetailsContentVersion = "mDetailsContentVersion"
    val kNotificationType = "mNotificationType"
    val kCategoryIconId = "mCategoryIconId"
    val kCategoryTitleText = "mCategoryTitleText"
    val kCategoryTitleTextId = "mCategoryTitleTextId"
    val kHeadlineText = "mHeadlineText"
    val kHeadlineTextId = "mHeadlineTextId"
    val kDisplayType = "mDisplayType"
    val kActionType = "mActionType"
    val kActionPayload = "mActionPayload"
    val kActionButtons = "mActionButtons"
    val kResponses = "mResponses"
    val kV1ScheduleDayMap = "mV1ScheduleDayMap"
    val kSchedulingVersion = "mSchedulingVersion"
    val kResolvedEventState = "mResolvedEventState"
    val kRecommendationJson = "mRecommendationJson"
    val kAssetSku = "mAssetSku"
    val kAssetSerialNumber = "mAssetSerialNumber"
    val kAssetRegistrationDate = "assetRegistrationDate"
    val kHtmlStyleSheetHeader = "mHtmlStyleSheetHeader"
    val kHtmlStyleSheetFooter = "mHtmlStyleSheetFooter"
    val kLocationType = "mLocationType"
    val kRegionIds = "mRegionIds"
    val kV2ScheduleDayMap = "mV2scheduleDayMap"
    val kActiveParentUriId = "mActiveParentUriId"
    val kAbsentInMessageCenter = "mShouldBeAbsentInMessageCenter"
    val kDismissible = "mIsDismissible"


    /**
     * Reads the array under name into one string map per object element, skipping elements that
     * are not objects and entries whose value is JSON null. For example, [{"a":"1"}, 7,
     * {"b":null,"c":"x"}] gives [{a=1}, {c=x}].
     */
    private fun parseActionPayload(name: String): ArrayList<HashMap<String,String>> {
        val result = ArrayList<HashMap<String,String>>()
        // Any exception ends the whole parse, such as a root or element of the wrong JSON type, or
        // a value that asString cannot read, like a nested object. Maps added before the failure
        // are returned and the one being built is dropped, so a missing key yields an empty list.
        try {
            val jsonElement = json.asJsonObject.get(name)
            if (jsonElement != null) {
                val jsonArray = jsonElement.asJsonArray
                if (jsonArray != null) {
                    val iterator = jsonArray.iterator()
                    while (iterator.hasNext()) {
                        val iItem = iterator.next()
                        if (iItem.isJsonObject()) {
                            val mapItem = HashMap<String,String>()
                            val arrayItem = iItem.asJsonObject
                            for (iEntry in arrayItem.entrySet()) {
                                val entryKey = iEntry.key
                                val entryValue = iEntry.value
                                if (!entryValue.isJsonNull) {
                                    mapItem.put(entryKey, entryValue.asString)
                                }
                            }
                            result.add(mapItem)
                        }
                    }
                }
            }
        } catch (e:Exception) {
        }
        return result
    }

    /**
     * Maps each key of the object under name to a DayOfTheWeek and deserializes its value as a
     * ScheduleDay through context, leaving out days whose value is JSON null.
     */
    private fun parseV1ScheduleDayMap(name: String): HashMap<DayOfTheWeek,ScheduleDay> {
        val result = HashMap<DayOfTheWeek,ScheduleDay>()
        try {
            val jsonElement = json.asJsonObject.get(name)
            if (jsonElement != null) {
                val dayMapObject = jsonElement.asJsonObject
                if (dayMapObject != null) {
                    for (iEntry in dayMapObject.entrySet()) {
                        val entryKey = iEntry.key
                        val entryValue = iEntry.value
                        if (!entryValue.isJsonNull) {
                            // valueOf needs a key that names a DayOfTheWeek constant exactly. Any
                            // other key throws, and the catch then returns only the days put
                            // before it in the JSON's member order.
                            result.put(DayOfTheWeek.valueOf(entryKey), context.deserialize(entryValue, ScheduleDay::class.java))
                        }
                    }
                }
            }
        } catch (e:Exception) {
        }
        return result
    }

    /**
     * Reads a two-level map: each outer key is kept as a plain string and its object value becomes
     * a day map built like the V1 one. Outer values that are not objects, JSON null included, are
     * skipped.
     */
    private fun parseV2ScheduleDayMap(name: String): HashMap<String,HashMap<DayOfTheWeek,ScheduleDay>> {
        val result = HashMap<String,HashMap<DayOfTheWeek,ScheduleDay>>()
        try {
            val jsonElement = json.asJsonObject.get(name)
            if (jsonElement != null) {
                val scheduleMapObject = jsonElement.asJsonObject
                if (scheduleMapObject != null) {
                    for (iEntry in scheduleMapObject.entrySet()) {
                        val entryKey = iEntry.key
                        val entryValue = iEntry.value
                        if (entryValue.isJsonObject) {
                            val dayMap = HashMap<DayOfTheWeek,ScheduleDay>()
                            val mapObject = entryValue.asJsonObject
                            for (iDayEntry in mapObject.entrySet()) {
                                val dayKey = iDayEntry.key
                                val dayValue = iDayEntry.value
                                if (!dayValue.isJsonNull) {
                                    dayMap.put(DayOfTheWeek.valueOf(dayKey), context.deserialize(dayValue, ScheduleDay::class.java))
                                }
                            }
                            // The day map is stored only after all of its days have parsed. A bad
                            // day key therefore loses that whole outer entry and every later one,
                            // while entries stored earlier are returned.
                            result.put(entryKey, dayMap)
                        }
                    }
                }
            }
        } catch(e:Exception) {
        }
        return result
    }

    // The returned item reads its values lazily from its own JSON on each call: a deserializer of
    // its own keeps that JSON, which the next deserialize call would overwrite in this one.
    override fun create(): NotificationCenterDataItem {
        return NotificationCenterDataItemDeserializer().also { it.json = json; it.context = context }.item()
    }

    /**
     * The getters keep no cache. Each call parses again and the locally built lists and maps are
     * new each time, so a caller changing one of them does not affect later calls.
     */
    private fun item(): NotificationCenterDataItem {
        return object : NotificationCenterDataItem(){
            /**
             * Numeric and boolean getters pass the base helpers' results straight through. String
             * getters turn a null from parseString into "", so those fields never come back as
             * null.
             */
            override fun getTimestamp(): Int {
                return parseInteger(kTimestamp)
            }

            override fun getEventId(): String {
                return parseString(kEventId) ?: ""
            }

            override fun getEventState(): Int {
                return parseInteger(kEventState)
            }

            override fun getAssetId(): String {
                return parseString(kAssetId) ?: ""
            }

            override fun getReadStatus(): Boolean {
                return parseBoolean(kReadStatus)
            }

            override fun getDetailsContentId(): Int {
                return parseInteger(kDetailsContentId)
            }

            override fun getDetailsContentVersion(): Int {
                return parseInteger(kDetailsContentVersion)
            }

            override fun getNotificationType(): String {
                return parseString(kNotificationType) ?: ""
            }

            override fun getCategoryIconId(): String {
                return parseString(kCategoryIconId) ?: ""
            }

            override fun getCategoryTitleText(): String {
                return parseString(kCategoryTitleText) ?: ""
            }

            override fun getCategoryTitleTextId(): String {
                return parseString(kCategoryTitleTextId) ?: ""
            }

            override fun getHeadlineText(): String {
                return parseString(kHeadlineText) ?: ""
            }

            override fun getHeadlineTextId(): String {
                return parseString(kHeadlineTextId)?: ""
            }

            override fun getDisplayType(): String {
                return parseString(kDisplayType) ?: ""
            }

            override fun getActionType(): String {
                return parseString(kActionType) ?: ""
            }

            override fun getActionPayload(): ArrayList<HashMap<String, String>> {
                return parseActionPayload(kActionPayload)
            }

            /**
             * An absent or non-array value gives an empty list. Each element is turned into a
             * button by context.deserialize, so the deserialization set up for that type decides
             * its fields. An exception stops the loop and keeps the buttons already added.
             */
            override fun getActionButtons(): ArrayList<NotificationCenterDataItemActionButton> {
                val result = ArrayList<NotificationCenterDataItemActionButton>()
                val jsonElement = json.asJsonObject.get(kActionButtons)
                if ((jsonElement != null) && jsonElement.isJsonArray) {
                    try {
                        val jsonArray = jsonElement.asJsonArray
                        val iterator = jsonArray.iterator()
                        while (iterator.hasNext()) {
                            val iItem = iterator.next()
                            val newItem: NotificationCenterDataItemActionButton = context.deserialize(iItem, NotificationCenterDataItemActionButton::class.java)
                            result.add(newItem)
                        }
                    } catch (e:Exception) {
                    }
                }
                return result
            }

            /**
             * Follows the same scheme as getActionButtons, producing
             * NotificationDetailsResponseItem values and returning the ones collected before any
             * failure.
             */
            override fun getResponses(): ArrayList<NotificationDetailsResponseItem> {
                val result = ArrayList<NotificationDetailsResponseItem>()
                val jsonElement = json.asJsonObject.get(kResponses)
                if ((jsonElement != null) && jsonElement.isJsonArray) {
                    try {
                        val jsonArray = jsonElement.asJsonArray
                        val iterator = jsonArray.iterator()
                        while (iterator.hasNext()) {
                            val iItem = iterator.next()
                            val newItem: NotificationDetailsResponseItem = context.deserialize(iItem, NotificationDetailsResponseItem::class.java)
                            result.add(newItem)
                        }
                    } catch (e:Exception) {
                    }
                }
                return result
            }

            override fun getV1ScheduleDayMap(): HashMap<DayOfTheWeek,ScheduleDay> {
                return parseV1ScheduleDayMap(kV1ScheduleDayMap)
            }

            override fun getSchedulingVersion(): String {
                return parseString(kSchedulingVersion) ?: ""
            }

            /**
             * Returns null when the key is absent, holds JSON null, is not readable by asString,
             * or names no constant. For example, a string that matches no
             * ResolvedNotificationEventState name makes valueOf throw, and the method falls
             * through to the final return null.
             */
            override fun getResolvedEventState(): ResolvedNotificationEventState? {
                val jsonElement = json.asJsonObject.get(kResolvedEventState)
                if (jsonElement != null) {
                    if (jsonElement.isJsonNull) { return null }
                    try {
                        val jsonText = jsonElement.asString
                        return ResolvedNotificationEventState.valueOf(jsonText)
                    } catch (e:Exception) { }
                }
                return null
            }

            override fun getRecommendationJson(): String {
                return parseString(kRecommendationJson) ?: ""
            }

            override fun getAssetSku(): String {
                return parseString(kAssetSku) ?: ""
            }

            override fun getAssetSerialNumber(): String {
                return parseString(kAssetSerialNumber) ?: ""
            }

            override fun getAssetRegistrationDate(): String {
                return parseString(kAssetRegistrationDate) ?: ""
            }

            override fun getHtmlStyleSheetHeader(): String {
                return parseString(kHtmlStyleSheetHeader) ?: ""
            }

            override fun getHtmlStyleSheetFooter(): String {
                return parseString(kHtmlStyleSheetFooter) ?: ""
            }

            /**
             * Decoded the same way as getResolvedEventState, giving null for an absent key, JSON
             * null, or any text that valueOf rejects.
             */
            override fun getLocationType(): ScheduleLocationType? {
                val jsonElement = json.asJsonObject.get(kLocationType)
                if (jsonElement != null) {
                    if (jsonElement.isJsonNull) { return null }
                    try {
                        val jsonText = jsonElement.asString
                        return ScheduleLocationType.valueOf(jsonText)
                    } catch (e:Exception) { }
                }
                return null
            }

            override fun getRegionIds(): ArrayList<String> {
                return parseStringArray(kRegionIds)
            }

            override fun getV2ScheduleDayMap(): HashMap<String, HashMap<DayOfTheWeek, ScheduleDay>> {
                return parseV2ScheduleDayMap(kV2ScheduleDayMap)
            }

            override fun getActiveParentUriId(): String {
                return parseString(kActiveParentUriId) ?: ""
            }

            override fun shouldBeAbsentInMessageCenter(): Boolean {
                return parseBoolean(kAbsentInMessageCenter)
            }

            override fun isDismissible(): Boolean {
                return parseBoolean(kDismissible)
            }

            /**
             * Serializes the whole stored JSON, including members that no getter reads.
             */
            override fun toJsonString(): String {
                return json.toString()
            }

        }
    }
}
