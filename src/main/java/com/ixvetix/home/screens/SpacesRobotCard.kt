/*
 * Builds and draws the home-tab card that invites map creation. createSpacesRobotCardData picks
 * the localized title, body, button label and click handler from the upload permission and start
 * check. SpacesRobotCard then renders that data as an XLCard inside a small primary CardItem.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.CardStyle
import com.ixvetix.irobotui.components.cards.XLCard
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.primeui.R

@Composable
fun SpacesRobotCard(
    spacesRobotCardData: SpacesRobotCardData,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sizes the outer CardItem, while the XLCard keeps fixed padding; the
    // button is enabled unless disableButton is set, and a click runs buttonAction.
    CardItem(
        CardData(CardStyle.primarySmallStyle, content = {
            XLCard(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.M),
                imageId = R.drawable.prime_createmap_hometab_card,
                imageDescription = "",
                title = spacesRobotCardData.title,
                content = spacesRobotCardData.content,
                primaryButtonLabel = spacesRobotCardData.primaryButtonLabel,
                isEnabledPrimaryButton = !spacesRobotCardData.disableButton
            ) {
                spacesRobotCardData.buttonAction()
            }
        }),
        modifier = modifier
    )
}

/**
 * Picks one of three variants; && short-circuits, so canStart is skipped when upload is not
 * allowed. For example, allowed upload with canStart false still gives the not-allowed card, which
 * points to the robots tab and uses actionNotAllowed. disableButton passes through unchanged.
 */
@Composable
fun createSpacesRobotCardData(
    assetName: String,
    mapUploadAllowed: Boolean,
    canStart: () -> Boolean,
    actionAllowed: () -> Unit,
    actionNotAllowed: () -> Unit,
    disableButton: Boolean,
    isAutomationScreen: Boolean,
): SpacesRobotCardData =
    if (mapUploadAllowed && canStart())
        /**
         * The automation screen shows the ready status title with a create_map label; other
         * screens show create_a_new_map with get_started, both wired to actionAllowed.
         */
        if (isAutomationScreen) {
            SpacesRobotCardData(
                stringResource(R.string.map_creation_status_ready, assetName),
                content = stringResource(R.string.map_creation_goal_description, assetName),
                primaryButtonLabel = stringResource(R.string.create_map),
                actionAllowed,
                disableButton = disableButton
            )
        } else {
            SpacesRobotCardData(
                stringResource(R.string.create_a_new_map),
                content = stringResource(R.string.map_creation_goal_description, assetName),
                primaryButtonLabel = stringResource(R.string.get_started),
                actionAllowed,
                disableButton = disableButton
            )
        }
    else
        SpacesRobotCardData(
            stringResource(R.string.map_creation_status_not_allowed),
            content = stringResource(R.string.map_creation_content_not_allowed, assetName),
            stringResource(R.string.go_to_robots_tab),
            actionNotAllowed,
            disableButton = disableButton
        )
