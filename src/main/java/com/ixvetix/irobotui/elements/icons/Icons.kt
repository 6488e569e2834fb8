/*
 * Groups the app's icon painters under one `Icons` object, sorted into nested objects by screen
 * area, and lays them out in a scrollable preview grid. Each icon is a read-only property with a
 * `@Composable` getter, so it can only be read inside composition, and every read resolves the
 * painter again in the caller's composition. Most getters load an Android drawable through
 * `painterResource`, while a few wrap an `ImageVector` from the `ComposeVectors` groups with
 * `rememberVectorPainter`. `IconsPreview` reads a selection of these properties and passes them
 * four at a time to `IconsRow`, which spaces them evenly across the width and adds a gap below
 * each row.
 */
package com.ixvetix.irobotui.elements.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.icons.vectors.dragHandle
import com.ixvetix.irobotui.elements.icons.vectors.historyError
import com.ixvetix.irobotui.elements.icons.vectors.historyInProgress
import com.ixvetix.irobotui.elements.icons.vectors.liquidAmountEmpty
import com.ixvetix.irobotui.elements.icons.vectors.liquidAmountLow
import com.ixvetix.irobotui.elements.icons.vectors.liquidAmountNormal
import com.ixvetix.irobotui.elements.icons.vectors.miniMap
import com.ixvetix.irobotui.elements.icons.vectors.suctionMax
import com.ixvetix.irobotui.elements.icons.vectors.vacuumThenMop

/**
 * Holds no state; each nested object is only a namespace, and every property in it is a getter
 * that returns a `Painter` when read from composable code. Callers therefore write
 * `Icons.Cleaning.suctionHigh` inside a composable rather than storing the painter ahead of
 * composition. Adding an icon means adding one more getter pointing at a drawable id or a vector.
 */
object Icons {

    object Add {
        /**
         * The getter has no backing field, so nothing is cached on the object; each composable
         * read calls `painterResource` with this drawable id.
         */
        val addButton: Painter @Composable get() = painterResource(id = R.drawable.ic_add_button)
        val plusTiny: Painter @Composable get() = painterResource(id = R.drawable.ic_plus_tiny_white)
    }

    object Arrow {
        val arrow: Painter @Composable get() = painterResource(id = R.drawable.ic_arrow_back)
    }

    object Automations {
        val reccuringTiny: Painter @Composable get() = painterResource(id = R.drawable.ic_schedule_reccuring_tiny)
    }

    object Badging {
        val beta: Painter @Composable get() = painterResource(id = R.drawable.ic_beta)
        val new: Painter @Composable get() = painterResource(id = R.drawable.ic_new)
    }

    object Chevron {
        val right: Painter @Composable get() = painterResource(id = R.drawable.ic_arrow_forward_black)
    }

    /**
     * Mixes two sources in one group: drawable resources through `painterResource` and in-code
     * vectors through `rememberVectorPainter`. Callers receive a `Painter` either way and need not
     * know which kind backs an icon.
     */
    object Cleaning {
        val passesOne: Painter @Composable get() = painterResource(id = R.drawable.ic_cleaning_passes_one_light)
        val passesTwo: Painter @Composable get() = painterResource(id = R.drawable.ic_cleaning_passes_two_light)

        val passesSingle: Painter @Composable get() = painterResource(id = R.drawable.ic_cleaning_passes_single)
        val passesDouble: Painter @Composable get() = painterResource(id = R.drawable.ic_cleaning_passes_double)

        val liquidAmountNone: Painter @Composable get() = painterResource(id = R.drawable.ic_liquid_amount_none_light)
        val liquidAmountEco: Painter @Composable get() = painterResource(id = R.drawable.ic_liquid_amount_eco_light)
        /**
         * Builds the painter from an `ImageVector` rather than a drawable id.
         * `rememberVectorPainter` remembers its painter at the call site in composition, so the
         * position where this property is read decides which remembered instance is reused.
         */
        val liquidAmountEmpty: Painter @Composable get() = rememberVectorPainter(image = ComposeVectors.Cleaning.liquidAmountEmpty)
        val liquidAmountStandart: Painter @Composable get() = painterResource(id = R.drawable.ic_liquid_amount_standart_light)
        val liquidAmountUltra: Painter @Composable get() = painterResource(id = R.drawable.ic_liquid_amount_ultra_light)
        val liquidAmountLow: Painter @Composable get() = rememberVectorPainter(image = ComposeVectors.Cleaning.liquidAmountLow)
        val liquidAmountNormal: Painter @Composable get() = rememberVectorPainter(image = ComposeVectors.Cleaning.liquidAmountNormal)
        val liquidAmountHigh: Painter @Composable get() = painterResource(id = R.drawable.ic_liquid_amount_high)

        val moppingOverlapSingle: Painter @Composable get() = painterResource(id = R.drawable.ic_mopping_overlap_single_light)
        val moppingOverlapDouble: Painter @Composable get() = painterResource(id = R.drawable.ic_mopping_overlap_double_light)
        val moppingOverlapTriple: Painter @Composable get() = painterResource(id = R.drawable.ic_mopping_overlap_triple_light)

        val smartScrubOff: Painter @Composable get() = painterResource(id = R.drawable.ic_smart_scrub_off_light)
        val smartScrubOn: Painter @Composable get() = painterResource(id = R.drawable.ic_smart_scrub_on_light)

        val vacuumPowerLow: Painter @Composable get() = painterResource(id = R.drawable.ic_vacuum_power_low)
        val vacuumPowerNormal: Painter @Composable get() = painterResource(id = R.drawable.ic_vacuum_power_normal)
        val vacuumPowerHigh: Painter @Composable get() = painterResource(id = R.drawable.ic_vacuum_power_high)

        val vacuumAndMop: Painter @Composable get() = painterResource(id = R.drawable.ic_vacuum_and_mop)
        /**
         * This is one of the vector-backed entries among resource-backed neighbours, so switching
         * it to a drawable only changes this getter and leaves callers untouched.
         */
        val vacuumThenMop: Painter @Composable get() = rememberVectorPainter(image = ComposeVectors.Cleaning.vacuumThenMop)

        val suctionLow: Painter @Composable get() = painterResource(id = R.drawable.ic_suction_low_light)
        val suctionMedium: Painter @Composable get() = painterResource(id = R.drawable.ic_suction_medium_light)
        val suctionHigh: Painter @Composable get() = painterResource(id = R.drawable.ic_suction_high_light)
        /**
         * This is the only suction level backed by a vector; the low, medium and high levels above
         * use drawable resources.
         */
        val suctionMax: Painter @Composable get() = rememberVectorPainter(image = ComposeVectors.Cleaning.suctionMax)

        val wetMoppingStandart: Painter @Composable get() = painterResource(id = R.drawable.ic_wet_mopping_behavior_standard)
        val wetMoppingExtended: Painter @Composable get() = painterResource(id = R.drawable.ic_wet_mopping_behavior_extended)
        val wetMoppingDeep: Painter @Composable get() = painterResource(id = R.drawable.ic_wet_mopping_behavior_deep)
    }

    object Controls {
        val start: Painter @Composable get() = painterResource(id = R.drawable.ic_start)
    }

    object Features {
        val favorites: Painter @Composable get() = painterResource(id = R.drawable.ic_feature_favorites)
        val history: Painter @Composable get() = painterResource(id = R.drawable.ic_features_history)
        val maps: Painter @Composable get() = painterResource(id = R.drawable.ic_features_maps)
        val notifications: Painter @Composable get() = painterResource(id = R.drawable.ic_features_notifications)
        val schedule: Painter @Composable get() = painterResource(id = R.drawable.ic_features_schedule)
    }

    object Feedback {
        val emotion1: Painter @Composable get() = painterResource(id = R.drawable.ic_feedback_emotion_1)
        val emotion2: Painter @Composable get() = painterResource(id = R.drawable.ic_feedback_emotion_2)
        val emotion3: Painter @Composable get() = painterResource(id = R.drawable.ic_feedback_emotion_3)
        val emotion4: Painter @Composable get() = painterResource(id = R.drawable.ic_feedback_emotion_4)
        val emotion5: Painter @Composable get() = painterResource(id = R.drawable.ic_feedback_emotion_5)
        val thumbsUp: Painter @Composable get() = painterResource(id = R.drawable.ic_feedback_thumbs_up)
        val thumbsDown: Painter @Composable get() = painterResource(id = R.drawable.ic_feedback_thumbs_down)
    }

    /**
     * The two vector icons in this group come from different `ComposeVectors` groups. `error`
     * reads from `FeatureIcons`, while `inProgress` reads from `Cleaning`.
     */
    object History {
        val cancelledCheck: Painter @Composable get() = painterResource(id = R.drawable.ic_history_cancelled_check)
        val cancelledClose: Painter @Composable get() = painterResource(id = R.drawable.ic_history_cancelled_close)
        val complete: Painter @Composable get() = painterResource(id = R.drawable.ic_history_complete)
        /**
         * Passes the vector positionally instead of with the named `image =` argument used
         * elsewhere; both forms call the same function.
         */
        val error: Painter @Composable get() = rememberVectorPainter(ComposeVectors.FeatureIcons.historyError)
        val livestreamCancelled: Painter @Composable get() = painterResource(id = R.drawable.ic_history_livestream_canceled)
        val livestreamComplete: Painter @Composable get() = painterResource(id = R.drawable.ic_history_livestream_complete)
        val livestreamError: Painter @Composable get() = painterResource(id = R.drawable.ic_history_livestream_error)
        val inProgress: Painter @Composable get() = rememberVectorPainter(ComposeVectors.Cleaning.historyInProgress)
    }

    object General {
        val Edit: Painter @Composable get() = painterResource(id = R.drawable.edit)
    }

    object LearnMore {
        val learnMore: Painter @Composable get() = painterResource(id = R.drawable.ic_learn_more)
    }

    object Map {
        val rotateBlack: Painter @Composable get() = painterResource(id = R.drawable.ic_map_rotate_black)
        val rotateWhite: Painter @Composable get() = painterResource(id = R.drawable.ic_map_rotate_white)
    }

    object Mapping {
        val edit: Painter @Composable get() = painterResource(id = R.drawable.ic_map_edit)
    }

    object MessageCenter {
        val feedback: Painter @Composable get() = painterResource(id = R.drawable.ic_messagecenter_feedback)
        val newProduct: Painter @Composable get() = painterResource(id = R.drawable.ic_messagecenter_newproduct)
        val specialOffer: Painter @Composable get() = painterResource(id = R.drawable.ic_messagecenter_specialoffer)
        val tips: Painter @Composable get() = painterResource(id = R.drawable.ic_messagecenter_tips)
        val todo: Painter @Composable get() = painterResource(id = R.drawable.ic_messagecenter_todo)
    }

    object Physical {
        val ProductSettings: Painter @Composable get() = painterResource(id = R.drawable.ic_product_settings)
    }

    object Misc {
        val drag: Painter @Composable get() = painterResource(id = R.drawable.ic_misc_drag)
        /**
         * Sits next to `drag` but is built from the in-code `dragHandle` vector instead of a
         * drawable, so the two may render differently.
         */
        val drag2: Painter @Composable get() = rememberVectorPainter(image = ComposeVectors.Misc.dragHandle)
        val gear: Painter @Composable get() = painterResource(id = R.drawable.ic_misc_gear)
        val plus: Painter @Composable get() = painterResource(id = R.drawable.ic_misc_plus)
    }

    object Navigation {
        val close: Painter @Composable get() = painterResource(id = R.drawable.ic_navigation_close)
        val closeMini: Painter @Composable get() = painterResource(id = R.drawable.ic_navigation_close_mini)
        val closeRound: Painter @Composable get() = painterResource(id = R.drawable.ic_navigation_close_round)
        val menu: Painter @Composable get() = painterResource(id = R.drawable.ic_navigation_menu)
        val overflow: Painter @Composable get() = painterResource(id = R.drawable.ic_navigation_overflow)
        val plus: Painter @Composable get() = painterResource(id = R.drawable.ic_navigation_plus)
    }

    object Notification {
        val bell: Painter @Composable get() = painterResource(id = R.drawable.ic_notifications_bell)
    }

    object Pagination {
        val colorOff: Painter @Composable get() = painterResource(id = R.drawable.ic_pagination_color_off)
        val colorOn: Painter @Composable get() = painterResource(id = R.drawable.ic_pagination_color_on)
    }

    object SpaceOverview {
        /**
         * Although it is named as a static map image, this getter builds a vector painter from the
         * `miniMap` vector rather than loading a bitmap resource.
         */
        val mapStaticImage: Painter @Composable get() = rememberVectorPainter(image = ComposeVectors.GeneralIcons.miniMap)
    }

    object Splash {
        val splash: Painter @Composable get() = painterResource(id = R.drawable.ic_splash)
    }

    object Support {
        val online: Painter @Composable get() = painterResource(id = R.drawable.ic_support_online)
    }

    object Survey {
        val minus: Painter @Composable get() = painterResource(id = R.drawable.ic_survey_minus)
        val plus: Painter @Composable get() = painterResource(id = R.drawable.ic_survey_plus)
    }

    object Warning {
        val warning: Painter @Composable get() = painterResource(id = R.drawable.ic_warning)
    }
}

/**
 * Shows a selection of the icons, not all of them, in rows of four for visual checking. Some
 * entries, such as the vector-backed liquid levels and `suctionMax`, never appear here.
 */
@Composable
fun IconsPreview() {
    // The light gray background keeps white or light icons visible. The vertical scroll lets the
    // column grow taller than the screen, which the dozen-plus rows of `IconsRow` need.
    Column(
        Modifier
            .background(Color.LightGray)
            .verticalScroll(rememberScrollState())
    ) {

        // Each call reads four `Icons` properties in this composable's scope. That is allowed only
        // because `IconsPreview` is itself `@Composable`, and the resulting painters are passed
        // down as plain values.
        IconsRow(
            Icons.Add.addButton,
            Icons.Add.plusTiny,
            Icons.Badging.beta,
            Icons.Badging.new
        )

        // Rows are filled in reading order with mixed groups, so a row can combine unrelated icons
        // such as cleaning passes, splash and support to keep exactly four per call.
        IconsRow(
            Icons.Cleaning.passesOne,
            Icons.Cleaning.passesTwo,
            Icons.Splash.splash,
            Icons.Support.online
        )

        IconsRow(
            Icons.Cleaning.liquidAmountNone,
            Icons.Cleaning.liquidAmountEco,
            Icons.Cleaning.liquidAmountStandart,
            Icons.Cleaning.liquidAmountUltra
        )

        IconsRow(
            Icons.Navigation.plus,
            Icons.Navigation.close,
            Icons.Notification.bell,
            Icons.Cleaning.moppingOverlapSingle
        )

        IconsRow(
            Icons.Cleaning.moppingOverlapDouble,
            Icons.Cleaning.moppingOverlapTriple,
            Icons.Cleaning.smartScrubOff,
            Icons.Cleaning.smartScrubOn
        )

        IconsRow(
            Icons.Pagination.colorOff,
            Icons.Pagination.colorOn,
            Icons.Warning.warning,
            Icons.Cleaning.suctionLow
        )

        IconsRow(
            Icons.Cleaning.suctionMedium,
            Icons.Cleaning.suctionHigh,
            Icons.Navigation.closeMini,
            Icons.Navigation.menu
        )

        IconsRow(
            Icons.Navigation.overflow,
            Icons.Controls.start,
            Icons.Features.favorites,
            Icons.Features.history
        )

        IconsRow(
            Icons.Features.maps,
            Icons.Features.notifications,
            Icons.Features.schedule,
            Icons.Feedback.emotion1
        )

        IconsRow(
            Icons.Feedback.emotion2,
            Icons.Feedback.emotion3,
            Icons.Feedback.emotion4,
            Icons.Feedback.emotion5
        )

        IconsRow(
            Icons.Feedback.thumbsUp,
            Icons.Feedback.thumbsDown,
            Icons.History.cancelledCheck,
            Icons.History.cancelledClose

        )

        IconsRow(
            Icons.History.complete,
            Icons.History.error,
            Icons.History.livestreamCancelled,
            Icons.History.livestreamComplete
        )

        IconsRow(
            Icons.History.livestreamError,
            Icons.LearnMore.learnMore,
            Icons.Map.rotateBlack,
            Icons.Map.rotateWhite
        )

        IconsRow(
            Icons.MessageCenter.feedback,
            Icons.MessageCenter.newProduct,
            Icons.MessageCenter.specialOffer,
            Icons.MessageCenter.tips
        )
        IconsRow(
            Icons.MessageCenter.todo,
            Icons.Misc.drag,
            Icons.Misc.gear,
            Icons.Misc.plus
        )
        // `IconsRow` requires exactly four painters, so this last single icon is laid out directly
        // in its own `Row`. It uses the same 20 dp padding but gets no spacers and no trailing
        // gap.
        Row(Modifier) {
            Image(
                painter = Icons.Navigation.close,
                contentDescription = "ic_beta",
                modifier = Modifier.padding(20.dp)
            )
        }
    }
}

/**
 * Places four painters side by side and then emits a fixed-height spacer after the `Row`. Because
 * that spacer is emitted in the caller's layout, it lands below the row when the caller is a
 * `Column`, as in `IconsPreview`. Every image draws at the painter's intrinsic size plus padding,
 * so icons with different intrinsic sizes produce different spacing.
 */
@Composable
private fun IconsRow(
    first: Painter,
    second: Painter,
    third: Painter,
    fourth: Painter
) {
    // One value sets both the padding around each icon and the vertical gap after the row.
    // Changing it therefore changes horizontal and vertical spacing together.
    val padding = 20

    // This is the bare `Modifier` companion. Each chain below starts fresh from it, so the weight,
    // padding and height modifiers never stack on one another.
    val modifier = Modifier
    // The same modifier instance is shared by all four images, so each icon gets 20 dp on every
    // side. Adjacent icons are therefore at least 40 dp apart even when the weighted spacers
    // shrink to zero.
    val iconModifier = modifier.padding(padding.dp)

    Row {
        Image(
            painter = first,
            contentDescription = "ic_beta",
            modifier = iconModifier
        )

        // The three spacers carry equal weight, so leftover width is split evenly between them.
        // For example, a 400 dp row with 24 dp icons gives each image 64 dp including padding, or
        // 256 dp in total; the remaining 144 dp becomes three gaps of 48 dp. `weight` is a
        // `RowScope` extension, which is why these spacers must stay inside the `Row` lambda.
        Spacer(modifier.weight(1f))
        Image(
            painter = second,
            contentDescription = "ic_beta",
            modifier = iconModifier
        )
        Spacer(modifier.weight(1f))
        Image(
            painter = third,
            contentDescription = "ic_beta",
            modifier = iconModifier
        )
        Spacer(modifier.weight(1f))
        Image(
            painter = fourth,
            contentDescription = "ic_beta",
            modifier = iconModifier
        )
    }
    // This spacer sits outside the `Row` lambda, so it follows the row in the caller's layout and
    // separates it from the next call by 20 dp. Inside a `Column`, that gap adds to the 20 dp
    // bottom padding of the icons above it.
    val spaceModifier = modifier.height(padding.dp)
    Spacer(spaceModifier)
}
