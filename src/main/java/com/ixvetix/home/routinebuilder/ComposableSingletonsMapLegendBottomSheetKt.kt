/*
 * Holds two composable lambdas that render the map legend with fixed sample data. The first builds
 * the routine-builder legend from three toggles and no keys. The second builds the map-edit legend
 * from one toggle and one carpet-detection key. Every toggle gets an empty callback.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.Composable
import com.ixvetix.home.R
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

public object `ComposableSingletons$MapLegendBottomSheetKt` {
  /**
   * Of the three toggles, only the 3D-view one passes false as its third argument, and the keys
   * list is empty.
   */
  internal val `lambda$830838031`: @Composable () -> Unit =
    {
      MapLegendContent(
        MapLegendType.RoutineBuilder,
        listOf(
          ToggleMapLegend(
            StringResource.Id(R.string.map_legend_show_carpets),
            true,
            true,
            { }
          ),
          ToggleMapLegend(
            StringResource.Id(R.string.map_legend_show_furniture),
            true,
            true,
            { }
          ),
          ToggleMapLegend(
            StringResource.Id(R.string.map_legend_show_3d_view),
            true,
            false,
            { }
          )
        ),
        emptyList()
      )
    }

  /**
   * Pairs one toggle with one legend key built from an icon, a title string and a description
   * string.
   */
  internal val `lambda$1556594489`: @Composable () -> Unit =
    {
      MapLegendContent(
        MapLegendType.MapEdit,
        listOf(
          ToggleMapLegend(
            StringResource.Id(R.string.turn_on),
            true,
            true,
            { }
          )
        ),
        listOf(
          MapLegendKey(
            ImageResource.Id(R.drawable.ic_key_carpets_detection),
            StringResource.Id(R.string.map_legend_type_carpets_detection),
            StringResource.Id(R.string.map_legend_type_carpets_detection_desc)
          )
        )
      )
    }
}
