/*
 * Supplies a fixed sample list of seven ProductCardData entries, which all share one drawable.
 */
package com.ixvetix.home.data

import com.ixvetix.home.R
import com.ixvetix.home.views.ProductCardData

class ProductsMocks {

	companion object {
		/**
		 * Builds a new list on each call. The ids run from "1" to "7". The fourth and fifth
		 * arguments vary: both set, only the fifth, only the fourth, or neither.
		 */
		fun getMockProductList() = listOf(
			ProductCardData("1", R.drawable.ic_map_robot_600, "Rosie", "mapping", "Kitchen"),
			ProductCardData("2", R.drawable.ic_map_robot_600, "Mark", null, "Kitchen"),
			ProductCardData("3", R.drawable.ic_map_robot_600, "Elon", "needs_a_map", null),
			ProductCardData("4", R.drawable.ic_map_robot_600, "Tesla", null, null),
			ProductCardData("5", R.drawable.ic_map_robot_600, "Rosie 2", "mapping", "Kitchen"),
			ProductCardData("6", R.drawable.ic_map_robot_600, "Mark 5", null, "Kitchen"),
			ProductCardData("7", R.drawable.ic_map_robot_600, "Elon 2.0", "needs_a_map", "Kitchen")
		)
	}

}
