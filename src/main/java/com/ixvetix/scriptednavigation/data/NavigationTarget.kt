package com.ixvetix.scriptednavigation.data

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController

/**
 * One navigation of a script. The first of dialog, custom, current, push and pop that is set
 * decides what it does. rawJson is the JSON it was read from, which navigating with it sends
 * again.
 */
data class NavigationTarget(
    val identifier: String? = null,
    val title: String? = null,
    val style: String? = null,
    val hidden: Boolean = false,
    val dialog: DialogNavigationData? = null,
    val custom: CustomNavigationData? = null,
    @SerializedName(ScriptedNavigationController.CURRENT)
    @JsonAdapter(CurrentNavigationJsonAdapter::class)
    val current: CurrentScreenNavigationData? = null,
    val push: SimpleNavigationData? = null,
    val pop: SimpleNavigationData? = null,
) {
    @Transient
    var rawJson: String = ""

    /**
     * Hands a screen navigation to the current screen instead of running it.
     */
    constructor(current: SimpleNavigationData) :
        this(current = CurrentScreenNavigationData(Gson().toJson(current)))
}

/**
 * Writes "current" as the JSON object it carries, so a target written and read again holds the
 * same current navigation.
 */
internal class CurrentNavigationJsonAdapter : TypeAdapter<CurrentScreenNavigationData>() {
    override fun write(out: JsonWriter, value: CurrentScreenNavigationData?) {
        if (value == null) out.nullValue() else out.jsonValue(value.rawJson)
    }

    override fun read(reader: JsonReader): CurrentScreenNavigationData? =
        CurrentScreenNavigationData().deserialize(JsonParser.parseReader(reader), null, null)
}
