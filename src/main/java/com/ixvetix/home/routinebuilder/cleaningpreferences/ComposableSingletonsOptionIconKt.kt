/*
 * Supplies fixed composable lambdas that draw cleaning-option icons. Each takes a Modifier and a
 * selection flag and forwards both unchanged to SingleIcon or TwoIcons. Each icon is passed as a
 * lambda that reads a member of Icons.Cleaning, so the icon is looked up only when the callee
 * invokes that lambda. Because the values are vals of an object, each is created once and every
 * read returns the same instance.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.Icons

/**
 * The object holds no state besides these vals. Selection arrives through isSelected on each call,
 * so one lambda covers both the selected and unselected rendering of its icon.
 */
internal object `ComposableSingletons$OptionIconKt` {
    /**
     * This is the first of six liquid-amount entries: eco, empty, low, normal, high and ultra.
     * They differ only in the icon they pass, and all leave SingleIcon's size at its default.
     */
    internal val `lambda$1596716806`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.liquidAmountEco },
            )
        }

    internal val `lambda$1551394442`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.liquidAmountEmpty },
            )
        }

    internal val `lambda$_894815901`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.liquidAmountLow },
            )
        }

    internal val `lambda$_673172666`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.liquidAmountNormal },
            )
        }

    internal val `lambda$_800147349`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.liquidAmountHigh },
            )
        }

    /**
     * Ultra is the last of the liquid-amount set, and it follows the same single-icon pattern as
     * the other five.
     */
    internal val `lambda$630659349`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.liquidAmountUltra },
            )
        }

    /**
     * The passes entries, passesOne and then passesTwo, use the same single-icon shape with the
     * default size.
     */
    internal val `lambda$_127574436`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.passesOne },
            )
        }

    internal val `lambda$296630966`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.passesTwo },
            )
        }

    /**
     * Smart scrub off and on are two separate lambdas. Here isSelected carries only the selection
     * state and does not switch between the two icons.
     */
    internal val `lambda$_1520394015`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.smartScrubOff },
            )
        }

    internal val `lambda$372899637`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.smartScrubOn },
            )
        }

    /**
     * The suction high, low and medium entries here draw the same icons as the later suction
     * group. They are still distinct instances, so any comparison by reference treats them as
     * different even though they render the same output.
     */
    internal val `lambda$1162396012`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.suctionHigh },
            )
        }

    internal val `lambda$_138771390`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.suctionLow },
            )
        }

    internal val `lambda$2137289913`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.suctionMedium },
            )
        }

    /**
     * This entry draws vacuumPowerNormal as a single icon at the default size.
     */
    internal val `lambda$571062412`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.vacuumPowerNormal },
            )
        }

    /**
     * This is the only entry built on TwoIcons. icon1 is suctionMedium and icon2 is
     * liquidAmountEmpty, and TwoIcons receives one modifier and one isSelected for both icons
     * rather than a value per icon.
     */
    internal val `lambda$_1885181739`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            TwoIcons(
                modifier = modifier,
                isSelected = isSelected,
                icon1 = { Icons.Cleaning.suctionMedium },
                icon2 = { Icons.Cleaning.liquidAmountEmpty },
            )
        }

    /**
     * This is the only entry that overrides size, passing 52.dp to SingleIcon. Every other
     * SingleIcon call here keeps the default size.
     */
    internal val `lambda$_1133039641`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.vacuumThenMop },
                size = 52.dp,
            )
        }

    /**
     * The second suction group runs in the order high, max, low, medium. Apart from max, each icon
     * repeats one from the earlier suction group.
     */
    internal val `lambda$_2136295407`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.suctionHigh },
            )
        }

    /**
     * suctionMax appears only in this entry, so no other lambda in the object renders it.
     */
    internal val `lambda$405035245`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.suctionMax },
            )
        }

    /**
     * This low entry produces the same output as the earlier suctionLow lambda, but it is a
     * separate instance.
     */
    internal val `lambda$_660822787`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.suctionLow },
            )
        }

    /**
     * This final entry repeats suctionMedium at the default size, matching the earlier medium
     * lambda in output but not in identity.
     */
    internal val `lambda$_516234900`: @Composable (modifier: Modifier, isSelected: Boolean) -> Unit =
        { modifier: Modifier, isSelected: Boolean ->
            SingleIcon(
                modifier = modifier,
                isSelected = isSelected,
                icon = { Icons.Cleaning.suctionMedium },
            )
        }
}
