/*
 * Holds the data for a forward list item as a sealed set of three cases, each with a title and
 * subtitle. WithImage adds an image and QuickStart adds a QuickStartType, so a `when` over this
 * type can cover every case.
 */
package com.ixvetix.irobotui.components.lists

import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

sealed interface ListItemForwardData {
	val title: StringResource
	val subtitle: StringResource

	data class Default(
		override val title: StringResource,
		override val subtitle: StringResource,
	) : ListItemForwardData

	data class WithImage(
		override val title: StringResource,
		override val subtitle: StringResource,
		val image: ImageResource,
	) : ListItemForwardData

	data class QuickStart(
		override val title: StringResource,
		override val subtitle: StringResource,
		val type: QuickStartType,
	) : ListItemForwardData
}
