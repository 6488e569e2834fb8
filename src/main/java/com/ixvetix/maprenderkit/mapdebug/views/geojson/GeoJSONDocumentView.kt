/*
 * Shows a GeoJSON document in a full-screen popup and lets the user move between the document, a
 * single feature and nested JSON object or array properties. GeoJSONDocumentView picks a
 * collection view or a single-feature view from the runtime type of the document, and
 * GeoJSONDocumentFileSheet hosts it as the start destination of a NavHost. Row taps are passed to
 * the view model, and a route held in its navigation value is followed by a LaunchedEffect that
 * then clears it. JSON property routes carry a UUID used to look up their data, and backing out of
 * them removes that data. The popup is hidden by setting the shared showPopUp state to false.
 */
package com.ixvetix.maprenderkit.mapdebug.views.geojson

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.ixvetix.maprenderkit.mapdebug.models.ContextualPreviewDataStore
import com.ixvetix.maprenderkit.mapdebug.models.Feature
import com.ixvetix.maprenderkit.mapdebug.models.FeatureCollection
import com.ixvetix.maprenderkit.mapdebug.models.GeoJSONDocumentFile
import com.ixvetix.maprenderkit.mapdebug.models.JSONProperty
import com.ixvetix.maprenderkit.mapdebug.viewmodel.MapDebugViewModel
import com.ixvetix.maprenderkit.mapdebug.views.json.JSONArrayView
import com.ixvetix.maprenderkit.mapdebug.views.json.JSONObjectView

import java.util.UUID

/**
 * Show a view representing either a [Feature] or [FeatureCollection] and its properties
 *
 * @param contextualData - Contextual data used when viewing a [Feature] or [FeatureCollection]
 * @param geoJSONDocumentFile - The [GeoJSONDocumentFile] representing a [Feature] or
 *        [FeatureCollection]
 * @param onJSONPropertyNavigationRowClicked - Callback method that is called to notify a view
 *        controller that the user tapped a navigation row for a JSON Array or Object [JSONProperty]
 * @param onFeatureRowClicked - Callback method that is called to notify a view controller that
 *        the user tapped a navigation row for a [Feature] within a [FeatureCollection]
 */
@Composable
fun GeoJSONDocumentView(
    contextualData: ContextualPreviewDataStore,
    geoJSONDocumentFile: GeoJSONDocumentFile,
    onJSONPropertyNavigationRowClicked: ((JSONProperty) -> Unit),
    onFeatureRowClicked: ((Feature) -> Unit),
) {
    // Fills the space and paints the surface colour so the chosen view gets an opaque full-size
    // backdrop.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.TopStart
    ) {
        // The branch decides which callback is wired: a collection only reports feature taps,
        // while a single feature only reports JSON property taps.
        when (geoJSONDocumentFile.document) {
            is FeatureCollection -> {
                FeatureCollectionView(
                    contextualData,
                    geoJSONDocumentFile,
                    onFeatureRowClicked
                )
            }

            is Feature -> {
                // Passes the document narrowed to Feature by the is check above, not the whole
                // file as the collection branch does.
                FeatureView(
                    contextualData,
                    geoJSONDocumentFile.document,
                    onJSONPropertyNavigationRowClicked
                )
            }
        }
    }
}

/**
 * Hosts the document views in a popup, with routes for the document, a selected feature and JSON
 * object or array properties, plus a close button over the content.
 */
@Composable
fun GeoJSONDocumentFileSheet(showPopUp: MutableState<Boolean>, viewModel: MapDebugViewModel) {
    // Argument name shared by both JSON route patterns and the lookups of their back stack
    // arguments, so all of them must use this same key.
    val geoJSONDocumentIdentifier = "GeoJSONDocumentIdentifier"
    // Remembered so the back stack survives recompositions while the popup stays shown.
    val navController = rememberNavController()
    // The two positional flags are focusable and dismissOnBackPress, both off, so a back press
    // does not dismiss the popup by itself and is left to the BackHandlers in the destinations.
    Popup(
        properties = PopupProperties(
            false,
            false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.TopStart
        ) {
            // Route names here must match the strings the view model puts in its navigation value.
            NavHost(navController = navController, startDestination = "GeoJsonDocument") {
                composable("GeoJsonDocument") {
                    // When no document data is set, nothing is drawn, but the BackHandler below is
                    // still registered.
                    viewModel.geoJSONDocumentFileData?.let {
                        viewModel.contextualPreviewData.let { cpd ->
                            GeoJSONDocumentView(
                                cpd,
                                it,
                                onJSONPropertyNavigationRowClicked = { jsonProperty ->
                                    viewModel.onJSONPropertyNavigationRowClicked(
                                        jsonProperty
                                    )
                                },
                                onFeatureRowClicked = { feature ->
                                    viewModel.onFeatureClicked(feature, cpd)
                                }
                            )
                        }
                    }
                    // Back on the start route clears any pending route first, so reopening the
                    // sheet does not jump to a stale destination, then hides the popup.
                    BackHandler {
                        viewModel.setNavigation(null)
                        showPopUp.value = false
                    }
                }
                // Reads featureData at composition, so it shows whatever feature the view model
                // holds when this route is reached; this route sets no BackHandler of its own.
                composable("Feature") {
                    /**
                     * For navigation within a FeatureCollection. Navigating to details of the Feature
                     */
                    viewModel.featureData?.let {
                        FeatureView(
                            viewModel.contextualPreviewData,
                            it
                        ) { jsonProperty ->
                            viewModel.onJSONPropertyNavigationRowClicked(jsonProperty)
                        }
                    }
                }
                // A route such as JSONObjectView followed by a UUID string; the argument must
                // parse as a UUID, since UUID.fromString throws on any other text.
                composable("JSONObjectView/{$geoJSONDocumentIdentifier}") { backStackEntry ->
                    val documentId = backStackEntry.arguments?.getString(geoJSONDocumentIdentifier)
                    val stringArgId = UUID.fromString(documentId)
                    // A UUID with no stored data leaves the destination empty.
                    viewModel.getJsonPropertyData(stringArgId)?.let {
                        JSONObjectView(
                            data = it,
                            onJSONPropertyNavigationRowClicked = { jsonProperty ->
                                viewModel.onJSONPropertyNavigationRowClicked(
                                    jsonProperty
                                )
                            }
                        )
                    }

                    // Pops this destination before dropping its stored property data, which is
                    // keyed by the raw argument string.
                    BackHandler {
                        navController.navigateUp()
                        viewModel.removeJSONPropertyData(documentId)
                    }
                }
                // Mirrors the object route, differing only in showing the data as an array.
                composable("JSONArrayView/{$geoJSONDocumentIdentifier}") { backStackEntry ->
                    val documentId = backStackEntry.arguments?.getString(geoJSONDocumentIdentifier)
                    val stringArgId = UUID.fromString(documentId)
                    viewModel.getJsonPropertyData(stringArgId)?.let {
                        JSONArrayView(
                            data = it,
                            onJSONPropertyNavigationRowClicked = { jsonProperty ->
                                viewModel.onJSONPropertyNavigationRowClicked(
                                    jsonProperty
                                )
                            }
                        )
                    }

                    BackHandler {
                        navController.navigateUp()
                        viewModel.removeJSONPropertyData(documentId)
                    }
                }
            }
            // When the view model holds a route string, the controller navigates to it once and the
            // route is then cleared. The start route's back handler and the close button reset it
            // to null before hiding the popup.
            val pendingNavigation = viewModel.navigation
            // Keyed on the route value: setting "Feature" navigates there once, then clearing to
            // null restarts the effect, which does nothing for null.
            LaunchedEffect(pendingNavigation) {
                pendingNavigation?.let {
                    navController.navigate(it)
                    viewModel.setNavigation(null)
                }
            }
            // Drawn after the NavHost in the same Box, so it sits over the top of the content.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes the spare width, pushing the close button to the right
                // end.
                Spacer(modifier = Modifier.weight(1f))
                // Closing clears the pending route as well, matching the back handling on the
                // start route.
                Button(
                    modifier = Modifier.padding(2.dp),
                    onClick = {
                        viewModel.setNavigation(null)
                        showPopUp.value = false
                    },
                ) {
                    // The content description gives screen readers a label for the icon-only
                    // button.
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Close"
                    )
                }
            }
        }
    }
}
