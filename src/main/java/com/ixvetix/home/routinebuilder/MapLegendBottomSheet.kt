/*
 * Renders a map legend as a bottom sheet that holds feature toggles and a list of map keys.
 * MapLegendBottomSheet wraps BottomSheetComponent and passes it the caller's isVisible state, and
 * its hide callback writes false back into that state. The sheet's content is MapLegendContent,
 * which orders the sections by type: for MapEdit the keys come before the toggles, and for any
 * other type the toggles come first. MapKeysContent draws a heading and one row per key, and
 * SettingSwitchItem draws one bordered toggle row. Two previews supply sample data for each
 * layout.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ixvetix.home.R
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.toggles.CustomSwitchSimple
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.ColorCatalog
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.ImageResource
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

/**
 * isVisible is shared with the caller. The sheet receives it, and dismissing sets it to false, so
 * the caller shows the sheet again by setting it back to true.
 */
@Composable
fun MapLegendBottomSheet(
    type: MapLegendType,
    isVisible: MutableState<Boolean>,
    toggles: List<ToggleMapLegend>,
    items: List<MapLegendKey>,
    ) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

        // Remembered so that every recomposition passes the same BottomSheetSizes instance rather
        // than a new one.
        val sheetSize = remember { BottomSheetSizes(SheetSize.WrapContent) }

        BottomSheetComponent(
            modifier = Modifier.padding(horizontal = Sizes.Spacing.m),
            isVisible = isVisible,
            sheetSizes = sheetSize,
            hideBottomSheet = remember(isVisible) {
                { isVisible.value = false }
            },
        ) { _, _ ->
            MapLegendContent(
                type = type,
                toggles = toggles,
                items = items,
            )
        }
    }
}

@Composable
fun MapLegendContent(
    type: MapLegendType,
    toggles: List<ToggleMapLegend>,
    items: List<MapLegendKey>,
    modifier: Modifier = Modifier,
) {
    // The bottom padding equals the navigation bar inset, which keeps the last row clear of the
    // system navigation bar.
    val systemBars = WindowInsets.navigationBars
    val bottomPadding = systemBars.asPaddingValues().calculateBottomPadding()

    val cLocal = localColorScheme.current

    // padding comes before background in the chain, so only the area inside the padding is filled
    // with surfaceWhite.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(
                start = Sizes.Spacing.m,
                top = Sizes.Spacing.xxl,
                end = Sizes.Spacing.m,
                bottom = bottomPadding
            )
            .background(cLocal.surfaceWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    )
    {
        Spacer(Modifier.height(Sizes.Spacing.s))

        // For MapEdit the keys are drawn first and followed by an xl gap. In the MapEdit preview
        // there are no toggles, so the result is the keys, an xl gap, then the closing xl gap.
        if (type == MapLegendType.MapEdit) {
            MapKeysContent(items)

            Spacer(Modifier.height(Sizes.Spacing.xl))
        }

        // Toggles
        for (iTem in toggles) {
            // A toggle with isSupported false is skipped completely, including its trailing
            // spacer, so no blank gap is left behind.
            if (iTem.isSupported) {
                SettingSwitchItem(
                    title = iTem.title,
                    checked = iTem.isOn,
                    onCheckedChange = iTem.onChange,
                )
                Spacer(Modifier.height(Sizes.Spacing.m))
            }
        }

        // This is the inverse of the check above, so for any type exactly one of the two
        // MapKeysContent calls runs and the keys appear once.
        if (type != MapLegendType.MapEdit) {
            MapKeysContent(items)
        }

        Spacer(Modifier.height(Sizes.Spacing.xl))
    }
}

@Composable
fun MapKeysContent(
    items: List<MapLegendKey>,
    modifier: Modifier = Modifier,
) {
    // The heading and spacer are emitted into the caller's layout (here the parent Column), not
    // into the inner Column. The modifier parameter therefore applies only to the key rows.
    StyledText(
        text = stringResource(R.string.map_legend_map_keys),
        style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(Modifier.height(Sizes.Spacing.m))


    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        for (item in items) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Sizes.Spacing.s),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A key with an icon shows it as an image with no content description. A key
                // without one gets a filled orange circle of size Sizes.Spacing.l with a bold
                // border in the theme's primary border colour.
                if (item.icon != null) {
                    Image(
                        painter = painter(item.icon),
                        contentDescription = null
                    )
                } else {
                    val cLocal = localColorScheme.current
                    Box(
                        modifier = Modifier
                            .background(ColorCatalog.orange90, CircleShape)
                            .border(Sizes.Border.bold, cLocal.borderPrimary, CircleShape)
                            .size(Sizes.Spacing.l)
                    )
                }
                Spacer(Modifier.width(Sizes.Spacing.m))

                StyledText(
                    text = text(item.title),
                    style = MaterialTheme.typography.labelLarge,
                    color = localColorScheme.current.contentPrimary,
                )
            }

            // The optional description goes below the icon row, outside it, and is indented by xxl
            // so it sits roughly under the title rather than under the icon.
            if (item.description != null) {
                StyledText(
                    text = text(item.description),
                    style = MaterialTheme.typography.bodyMedium,
                    color = localColorScheme.current.contentPrimary,
                    modifier = Modifier.padding(start = Sizes.Spacing.xxl)
                )
            }
        }
    }
}

/**
 * Draws one toggle as a rounded, bordered row with the title on the left and a switch on the
 * right. The switch shows the checked value it is given and reports taps through onCheckedChange,
 * so the caller must supply an updated checked value for the switch to change.
 */
@Composable
fun SettingSwitchItem(
    title: StringResource,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Sizes.Spacing.l),
        color = localColorScheme.current.surfaceWhite,
        border = BorderStroke(Sizes.Border.subtle, color = localColorScheme.current.borderSecondary)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.Spacing.m),
            verticalAlignment = Alignment.CenterVertically
        ) {
            StyledText(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The weighted spacer takes up all leftover width in the row, which pushes the switch
            // to the end edge whatever the title's length.
            Spacer(Modifier.weight(1f).fillMaxWidth())
            CustomSwitchSimple(
                modifier = Modifier,
                checkedValue = checked,
                toggleClick = onCheckedChange
            )
        }
    }
}

/**
 * Previews the MissionHistory layout, with toggles first and then the keys. The state starts at
 * true so the sheet is open. The keys mix null and named icons, which exercises both the circle
 * and the image branches.
 */
@Preview
@Composable
private fun MapLegendBottomSheetPreview() {
    OasisAppTheme {

        val toggles = listOf(
            ToggleMapLegend(title = StringResource.Value("SomeFeature: 12.3"), isSupported = true, isOn = true) { },
            ToggleMapLegend(title = StringResource.Value("AnotherFeature: 2.4"), isSupported = true, isOn = false) { },
        )
        val keys = listOf(
            MapLegendKey(title = StringResource.Value("SomeRoom"), icon = null),
            MapLegendKey(title = StringResource.Value("Normal"), description = StringResource.Value("Your floors look good!"), icon = null),
            MapLegendKey(title = StringResource.Value("Flooring needs a scrub"), icon = ImageResource.IdName("img_sanitize_floors_1")),
            MapLegendKey(title = StringResource.Value("Flooring seems dirty"), icon = ImageResource.IdName("img_sanitize_floors_2")),
            MapLegendKey(title = StringResource.Value("Flooring seems sticky"), icon = ImageResource.IdName("img_sanitize_floors_3")),
            MapLegendKey(title = StringResource.Value("Flooring seems very dirty"), icon = ImageResource.IdName("img_sanitize_floors_4")),
        )
        
        MapLegendBottomSheet(
            MapLegendType.MissionHistory,
            remember { mutableStateOf(true) },
            toggles = toggles,
            items = keys,
        )
    }
}

/**
 * Previews the MapEdit layout with an empty toggle list, so only the keys and their indented
 * descriptions appear.
 */
@Preview
@Composable
private fun MapEditLegendBottomSheetPreview() {
    OasisAppTheme {

        val toggles = listOf<ToggleMapLegend>()
        val keys = listOf(
            MapLegendKey(title = StringResource.Value("Hazards"), description = StringResource.Value("When selected, Dread sensor is enabled."), icon = null),
            MapLegendKey(title = StringResource.Value("Restricted areas"), description = StringResource.Value("When removed, bot will clean the area."), icon = null),
        )
        
        MapLegendBottomSheet(
            MapLegendType.MapEdit,
            remember { mutableStateOf(true) },
            toggles = toggles,
            items = keys,
        )
    }
}
