/*
 * Checkbox data with a drawable and mutable checked flag; each instance's random id stays outside
 * equals.
 */
package com.ixvetix.irobotui.elements.templates

import androidx.annotation.DrawableRes
import java.util.UUID

data class CheckboxItem(val title: String, @DrawableRes val imageName: Int, var checked: Boolean){
    val id: UUID = UUID.randomUUID()
}
