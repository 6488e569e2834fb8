/*
 * Gathers the app's vector icons into one registry keyed by string ids. ComposeVectors works as a
 * namespace: its nested objects have empty bodies, so names such as Nav.home resolve to extension
 * properties imported from the vectors package, while the empty placeholder is built here.
 * idNameToComposeVector joins a hand-written list of ids with the per-group maps those objects
 * expose. It stores lambdas, so no icon is built until a caller invokes one. The preview at the
 * end walks the whole registry and draws each icon inside OasisAppTheme.
 */
package com.ixvetix.irobotui.elements.icons

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory
import com.ixvetix.irobotui.elements.icons.vectors.automations
import com.ixvetix.irobotui.elements.icons.vectors.automationsFilled
import com.ixvetix.irobotui.elements.icons.vectors.battery
import com.ixvetix.irobotui.elements.icons.vectors.doors
import com.ixvetix.irobotui.elements.icons.vectors.dragHandle
import com.ixvetix.irobotui.elements.icons.vectors.eco
import com.ixvetix.irobotui.elements.icons.vectors.historyCompleteCheck
import com.ixvetix.irobotui.elements.icons.vectors.historyInProgress
import com.ixvetix.irobotui.elements.icons.vectors.home
import com.ixvetix.irobotui.elements.icons.vectors.homeFilled
import com.ixvetix.irobotui.elements.icons.vectors.idNameToComposeVector
import com.ixvetix.irobotui.elements.icons.vectors.liquidAmountEmpty
import com.ixvetix.irobotui.elements.icons.vectors.liquidAmountLow
import com.ixvetix.irobotui.elements.icons.vectors.liquidAmountNormal
import com.ixvetix.irobotui.elements.icons.vectors.navi
import com.ixvetix.irobotui.elements.icons.vectors.products
import com.ixvetix.irobotui.elements.icons.vectors.productsFilled
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating1
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating1Disabled
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating2
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating2Disabled
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating3
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating3Disabled
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating4
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating4Disabled
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating5
import com.ixvetix.irobotui.elements.icons.vectors.sentimentSurveyRating5Disabled
import com.ixvetix.irobotui.elements.icons.vectors.stairs
import com.ixvetix.irobotui.elements.icons.vectors.standard
import com.ixvetix.irobotui.elements.icons.vectors.store
import com.ixvetix.irobotui.elements.icons.vectors.storeFilled
import com.ixvetix.irobotui.elements.icons.vectors.suctionMax
import com.ixvetix.irobotui.elements.icons.vectors.support
import com.ixvetix.irobotui.elements.icons.vectors.supportFilled
import com.ixvetix.irobotui.elements.icons.vectors.turbo
import com.ixvetix.irobotui.elements.icons.vectors.ultra
import com.ixvetix.irobotui.elements.icons.vectors.vacAndMop
import com.ixvetix.irobotui.elements.icons.vectors.vacThenMop
import com.ixvetix.irobotui.elements.icons.vectors.vacuumThenMop
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

object ComposeVectors {

    /**
     * Exposes the MissionHistory object itself, so its idNameToComposeVector map can be reached
     * through ComposeVectors the same way as the nested groups when the registry is assembled.
     */
    val missionHistory: MissionHistory = MissionHistory

    // Empty placeholder icon
    val empty: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
        // Runs on the first read of empty, and the result is then reused.
        // LazyThreadSafetyMode.NONE takes no lock, so first reads racing on several threads could
        // each build an instance. A 1-by-1 viewport with no paths yields a vector that draws
        // nothing at a 1dp default size.
        ImageVector.Builder(
            name = "Empty",
            defaultHeight = 1.dp,
            defaultWidth = 1.dp,
            viewportHeight = 1f,
            viewportWidth = 1f
        ).build()
    }

    /**
     * Each group object below declares no members. Its icons come from extension properties
     * imported above, so adding an icon to a group means adding an extension on that object rather
     * than a member here.
     */
    object Nav

    object Misc

    object Cleaning

    object Learn

    object Survey

    object FeatureIcons

    object SuctionVac

    object ComboClean

    object Maps

    object MusicPlayer

    object GeneralIcons

    object TinyIcons

    object LiquidAmountMop

    object Qsc

    object Star

    object MapEdit

    object MessMakersSurvey

}

/**
 * Values are lambdas rather than vectors, so building this map creates no icon; a vector is
 * produced only when a caller invokes a value. Map.get on an unknown id returns null rather than
 * falling back to empty. Each trailing + copies into a LinkedHashMap in order: the hand-written
 * entries, then GeneralIcons, TinyIcons, missionHistory, Maps and LiquidAmountMop. If an id
 * appears twice, the later map's lambda wins while the key keeps its first position. For example,
 * a Maps entry reusing "empty" would replace the placeholder yet still be iterated first.
 */
val idNameToComposeVector: Map<String, () -> ImageVector> = mapOf(
    "empty" to { ComposeVectors.empty },

    // Nav icons
    "nav_home" to { ComposeVectors.Nav.home },
    "nav_home_filled" to { ComposeVectors.Nav.homeFilled },
    "nav_automations" to { ComposeVectors.Nav.automations },
    "nav_automations_filled" to { ComposeVectors.Nav.automationsFilled },
    "nav_products" to { ComposeVectors.Nav.products },
    "nav_products_filled" to { ComposeVectors.Nav.productsFilled },
    "nav_support" to { ComposeVectors.Nav.support },
    "nav_support_filled" to { ComposeVectors.Nav.supportFilled },
    "nav_store" to { ComposeVectors.Nav.store },
    "nav_store_filled" to { ComposeVectors.Nav.storeFilled },

    // Misc icons
    "misc_drag_handle" to { ComposeVectors.Misc.dragHandle },

    // Learn icons
    "learn_stairs" to { ComposeVectors.Learn.stairs },
    "learn_doors" to { ComposeVectors.Learn.doors },
    "learn_battery" to { ComposeVectors.Learn.battery },
    "learn_navi" to { ComposeVectors.Learn.navi },

    // Cleaning icons
    "cleaning_liquid_amount_empty" to { ComposeVectors.Cleaning.liquidAmountEmpty },
    "cleaning_liquid_amount_low" to { ComposeVectors.Cleaning.liquidAmountLow },
    "cleaning_liquid_amount_normal" to { ComposeVectors.Cleaning.liquidAmountNormal },
    "cleaning_suction_max" to { ComposeVectors.Cleaning.suctionMax },
    "cleaning_vacuum_then_mop" to { ComposeVectors.Cleaning.vacuumThenMop },
    "cleaning_history_in_progress" to { ComposeVectors.Cleaning.historyInProgress },

    // Survey icons
    "sentiment_survey_rating_1" to { ComposeVectors.Survey.sentimentSurveyRating1 },
    "sentiment_survey_rating_1_disabled" to { ComposeVectors.Survey.sentimentSurveyRating1Disabled },
    "sentiment_survey_rating_2" to { ComposeVectors.Survey.sentimentSurveyRating2 },
    "sentiment_survey_rating_2_disabled" to { ComposeVectors.Survey.sentimentSurveyRating2Disabled },
    "sentiment_survey_rating_3" to { ComposeVectors.Survey.sentimentSurveyRating3 },
    "sentiment_survey_rating_3_disabled" to { ComposeVectors.Survey.sentimentSurveyRating3Disabled },
    "sentiment_survey_rating_4" to { ComposeVectors.Survey.sentimentSurveyRating4 },
    "sentiment_survey_rating_4_disabled" to { ComposeVectors.Survey.sentimentSurveyRating4Disabled },
    "sentiment_survey_rating_5" to { ComposeVectors.Survey.sentimentSurveyRating5 },
    "sentiment_survey_rating_5_disabled" to { ComposeVectors.Survey.sentimentSurveyRating5Disabled },

    // Feature icons
    "history_complete_check" to { ComposeVectors.FeatureIcons.historyCompleteCheck },

    // Suction vac icons
    "suction_vac_eco" to { ComposeVectors.SuctionVac.eco },
    "suction_vac_standard" to { ComposeVectors.SuctionVac.standard },
    "suction_vac_turbo" to { ComposeVectors.SuctionVac.turbo },
    "suction_vac_ultra" to { ComposeVectors.SuctionVac.ultra },

    // Combo clean icons
    "combo_clean_vac_then_mop" to { ComposeVectors.ComboClean.vacThenMop },
    "combo_clean_vac_and_mop" to { ComposeVectors.ComboClean.vacAndMop },
) + ComposeVectors.GeneralIcons.idNameToComposeVector +
    ComposeVectors.TinyIcons.idNameToComposeVector +
    ComposeVectors.missionHistory.idNameToComposeVector +
    ComposeVectors.Maps.idNameToComposeVector +
    ComposeVectors.LiquidAmountMop.idNameToComposeVector

// Shows every registered icon inside the app theme
@Composable
private fun AllIconsPreview() {
    // The theme wrapper lets each Icon pick up the theme's default content color, as it would on a
    // real screen.
    OasisAppTheme {
        Column {
            // Iteration follows the registry's insertion order. Invoking each lambda here forces
            // every vector to be built while the preview composes. contentDescription is null
            // because these icons carry no accessible label in this list.
            idNameToComposeVector.forEach { (_, vector) ->
                Icon(imageVector = vector(), contentDescription = null)
            }
        }
    }
}
