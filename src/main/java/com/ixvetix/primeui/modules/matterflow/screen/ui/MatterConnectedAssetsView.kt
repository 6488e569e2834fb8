/*
 * Renders a full-screen Matter assets page: a fixed top bar with a back button, then a scrolling
 * area with a header, a description, one row per asset and a closing disclaimer.
 * MatterConnectedAssetsView holds no state of its own. The caller passes in the asset list and
 * three callbacks. Each asset's availability status decides its row's click target, trailing icon,
 * subtitle tag and enabled flag. The preview sends one asset of each status through the same
 * function.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.lists.ListItemForward
import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.historyCompleteCheck
import com.ixvetix.irobotui.elements.icons.vectors.learnMoreFAQ
import com.ixvetix.irobotui.elements.icons.vectors.plusAdd
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetAvailabilityStatus
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetItem

/**
 * Rows appear in the same order as the assets list. An empty list shows no rows, but the header,
 * description and disclaimer still render. Clicks on Connected or Available rows go to
 * onAssetClicked, and clicks on Unavailable rows go to onUnavailableAssetClicked.
 */
@Composable
fun MatterConnectedAssetsView(
    assets: List<MatterAssetItem>,
    onAssetClicked: (MatterAssetItem) -> Unit,
    onUnavailableAssetClicked: (MatterAssetItem) -> Unit,
    onBackPressed: () -> Unit
) {
    // The outer column fills the screen and uses the inverted surface color. Status bar padding
    // keeps the top bar below the system bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = localColorScheme.current.surfaceInvert)
            .statusBarsPadding()
    ) {
        PageNav(
            title = StringResource.Id(R.string.smart_home),
            modifier = Modifier.padding(
                horizontal = Sizes.Spacing.L,
                vertical = Sizes.Spacing.L
            ),
            leadingButton = {
                PageNavBackButton(onClick = onBackPressed)
            }
        )
        // weight(1f) gives this column only the height left below PageNav. The top bar therefore
        // stays fixed while the content below it scrolls, and verticalScroll gets the bounded
        // height it needs.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Header + Description
            Column(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L)
            ) {
                Spacer(modifier = Modifier.height(Sizes.Spacing.M))

                StyledText(
                    text = StringResource.Id(R.string.matter_connected_assets_header),
                    typography = StyledTypography.titleM,
                    color = localColorScheme.current.contentPrimary
                )

                Spacer(modifier = Modifier.height(Sizes.Spacing.S))

                StyledText(
                    text = StringResource.Id(R.string.matter_connected_assets_description),
                    typography = StyledTypography.bodyM,
                    color = localColorScheme.current.contentSecondary
                )

                Spacer(modifier = Modifier.height(Sizes.Spacing.L))
            }

            // Assets list
            Column(
                modifier = Modifier
                    .background(
                        color = localColorScheme.current.surfaceInvert
                    )
                    .padding(horizontal = Sizes.Spacing.L)
            ) {
                // The index is used only to decide whether a row gets a bottom divider.
                assets.forEachIndexed { index, asset ->
                    val onClick = when (asset.status) {
                        MatterAssetAvailabilityStatus.Connected,
                        MatterAssetAvailabilityStatus.Available -> {
                            { onAssetClicked(asset) }
                        }

                        // Unavailable assets get their own callback, so the caller can react to
                        // them differently than to usable ones.
                        MatterAssetAvailabilityStatus.Unavailable -> {
                            { onUnavailableAssetClicked(asset) }
                        }
                    }
                    // The trailing icon shows the status: a check mark for Connected, a plus for
                    // Available and a learn-more icon for Unavailable.
                    val icon = when (asset.status) {
                        MatterAssetAvailabilityStatus.Connected -> ImageResource.Vector(vector = ComposeVectors.FeatureIcons.historyCompleteCheck)
                        MatterAssetAvailabilityStatus.Available -> ImageResource.Vector(vector = ComposeVectors.GeneralIcons.plusAdd)
                        MatterAssetAvailabilityStatus.Unavailable -> ImageResource.Vector(vector = ComposeVectors.GeneralIcons.learnMoreFAQ)
                    }
                    // Only Unavailable rows get the not-supported subtitle and are marked not
                    // enabled. All other rows pass StringResource.None as the subtitle. A row gets
                    // a divider only while index < lastIndex: with three assets, rows 0 and 1 get
                    // one and row 2 does not, and a single asset gets none.
                    ListItemForward(
                        data = ListItemForwardData.Default(
                            title = StringResource.Value(value = asset.name),
                            subtitle = if (asset.status == MatterAssetAvailabilityStatus.Unavailable) StringResource.Id(
                                R.string.matter_not_supported_device_tag
                            ) else StringResource.None
                        ),
                        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
                        bottomDivider = index < assets.lastIndex,
                        enabled = asset.status != MatterAssetAvailabilityStatus.Unavailable,
                        forwardIcon = icon
                    )
                }
            }

            // The disclaimer sits inside the scrolling column, so it follows the last row rather
            // than staying pinned to the bottom.
            Spacer(modifier = Modifier.height(Sizes.Spacing.L))
            // Disclaimer
            StyledText(
                text = StringResource.Id(R.string.matter_connected_assets_smart_home),
                typography = StyledTypography.bodyS,
                color = localColorScheme.current.contentSecondary,
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L)
            )

            Spacer(modifier = Modifier.height(Sizes.Spacing.L))
        }

    }
}

@Preview
@Composable
private fun MatterConnectedAssetsPreview() {

    // Each of the three statuses appears once here, so the preview shows every icon, subtitle and
    // enabled combination.
    val sampleAssets = listOf(
        MatterAssetItem(
            assetId = "1",
            name = "Entry Camera",
            status = MatterAssetAvailabilityStatus.Connected
        ),
        MatterAssetItem(
            assetId = "2",
            name = "Garage Door",
            status = MatterAssetAvailabilityStatus.Available
        ),
        MatterAssetItem(
            assetId = "3",
            name = "Prime Mop",
            status = MatterAssetAvailabilityStatus.Unavailable
        )
    )

    OasisPreviewTheme {
        // All callbacks do nothing, so clicking in the preview changes nothing.
        MatterConnectedAssetsView(
            assets = sampleAssets,
            onAssetClicked = {},
            onUnavailableAssetClicked = {},
            onBackPressed = {}
        )
    }
}
