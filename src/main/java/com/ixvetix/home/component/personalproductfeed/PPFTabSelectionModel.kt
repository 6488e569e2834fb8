/*
 * Gson model for the tab selection. selectedRobotGroup stays null when the JSON omits it.
 */
package com.ixvetix.home.component.personalproductfeed

import com.google.gson.annotations.SerializedName

data class PPFTabSelectionModel(
    @SerializedName("selected_robot_group")
    val selectedRobotGroup: Int? = null
)
