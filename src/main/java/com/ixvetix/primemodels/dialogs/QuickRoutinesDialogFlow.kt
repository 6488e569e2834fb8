/*
 * Drives the quick-routines alert dialogs through one state flow: the check and show methods write
 * a QuickRoutinesDialogState into it, and Render collects it and draws the matching AlertDialog.
 * The check methods also return a Result, so a caller can stop a save or add when a dialog was
 * raised; setting the state alone is enough to make Render show that dialog. Every button and
 * every outside-tap dismissal goes through dismissDialog, which puts the state back to None. The
 * limit dialog's confirm button also sends OpenRoutinesList through the ArgsProvider. Only one
 * dialog is pending at a time, because each new state replaces the one before it.
 */
package com.ixvetix.primemodels.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.FavoritesDataProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val MAX_SAVED_FAVORITES_COUNT = 10

/**
 * Adding a routine is blocked when the saved favorites count is at or above this value. The value
 * is also passed into FavoriteLimitReached as its limit.
 */
private const val MAX_FAVORITES = 10

class QuickRoutinesDialogFlow @Inject constructor(
    private val favoritesDataProvider: FavoritesDataProvider,
    private val assetDataProvider: AssetDataProvider,
    private val argsProvider: ArgsProvider
) {

    // Identifies this instance in the log output
    private val id = System.identityHashCode(this)

    /**
     * Starts as None, so Render draws nothing until a check or show method sets a dialog state.
     * Only this class writes the state; outside code reads the read-only view.
     */
    private val _dialogState = MutableStateFlow<QuickRoutinesDialogState>(QuickRoutinesDialogState.None)
    val dialogState = _dialogState.asStateFlow()

    init {
        log("Created QuickRoutinesDialogFlow instance $id")
    }

    /**
     * Checks if command contains furniture zones and shows dialog if needed
     *
     * @param cmdJson JSON string of the command to check
     * @return Result indicating success or failure (with error if furniture zones found)
     */
    fun checkCommandHasFurniture(cmdJson: String): Result<Unit> {
        return try {
            val cmd = RoutineCommand.fromJson(cmdJson)
            checkCommandHasFurniture(cmd)
        } catch (e: Exception) {
            log("Error parsing command JSON: ${e.message}")
            Result.success(Unit)
        }
    }

    /**
     * Checks if the command contains furniture zones and shows the
     * furniture-not-supported dialog if it does
     *
     * @param command Command to check
     * @return Result indicating success or failure (with error if furniture zones found)
     */
    fun checkCommandHasFurniture(command: RoutineCommand): Result<Unit> {
        // The dialog state is set before the failure is returned, so the caller only has to abort.
        // The alert then appears when Render recomposes.
        if (command.hasFurniture()) {
            _dialogState.value = QuickRoutinesDialogState.FurnitureNotSupported
            log("Command has furniture regions, cannot save")
            return Result.failure(Error("Routine contains furniture zones, cmd: $command"))
        }

        return Result.success(Unit)
    }

    /**
     * Shows a dialog explaining that mopping is not available for the selected device
     * with an option to create a vacuum-only routine instead
     *
     * @param assetName Name of the device that doesn't support mopping
     * @param onVacuumOnly Callback to execute when user chooses vacuum-only option
     */
    fun showMoppingNotAvailable(assetName: String, onVacuumOnly: () -> Unit) {
        log("showMoppingNotAvailable for asset: $assetName")
        // The callback travels inside the state instead of being stored on the class, so it runs
        // only if the user picks this dialog's vacuum-only button.
        _dialogState.value = QuickRoutinesDialogState.MoppingNotAvailable(assetName, onVacuumOnly)
    }

    fun checkCanAddRoutine(): Result<Unit> {
        // The count is zero when there is no value or getOrNull yields null, so a missing or
        // failed favorites load never triggers the limit dialog.
        val favoritesCount = favoritesDataProvider.savedFavorites.value?.getOrNull()?.size ?: 0
        // A null asset name falls back to an empty string, and that string is what ends up in the
        // limit message.
        val assetName = assetDataProvider.assetName.value ?: run {
            log("Asset name is null or empty")
            ""
        }

        log("Checking if can add routine: current count = $favoritesCount, dataprovider: ${System.identityHashCode(favoritesDataProvider)}")

        // Example: with 10 saved favorites, 10 >= 10, so the state becomes
        // FavoriteLimitReached(10, name, 10) and failure is returned. With 9, success is returned
        // and the state is left unchanged.
        return if (favoritesCount >= MAX_FAVORITES) {
            _dialogState.value = QuickRoutinesDialogState.FavoriteLimitReached(favoritesCount, assetName, MAX_FAVORITES)
            Result.failure(Error("Favorite limit of $MAX_FAVORITES reached, $favoritesCount"))
        } else {
            // No limit reached, return success
            Result.success(Unit)
        }
    }

    @Composable
    fun Render() {
        // Collecting the flow as state makes every assignment to _dialogState recompose this
        // function, so dialogs open and close purely through state changes.
        val dialogState by this.dialogState.collectAsState()

        // Binding the state to a local lets the smart cast expose assetName and onVacuumOnly
        // inside each branch. Because the interface is sealed and there is no else, any new state
        // type needs its own branch here.
        when (val state = dialogState) {
            is QuickRoutinesDialogState.FavoriteLimitReached -> {
                // This log call runs on every recomposition of this branch, not once per dialog
                // shown.
                log("Rendering FavoriteLimitReached dialog")

                // Keyed on this instance, the dismiss lambda is reused across recompositions. It
                // is recreated only if Render is called on a different flow instance.
                val onDismiss = remember(this) { { dismissDialog() } }

                AlertDialog(
                    onDismissRequest = onDismiss,
                    title = {
                        StyledText(
                            color = LocalColorScheme.current.contentPrimary,
                            style = StyledTypography.labelL,
                            value = StringResource.Id(R.string.saved_routines_limit_alert_title)
                        )
                    },
                    text = {
                        StyledText(
                            color = LocalColorScheme.current.contentPrimary,
                            style = StyledTypography.bodyM,
                            value = StringResource.Id1(
                                R.string.saved_routines_limit_alert_message,
                                state.assetName
                            )
                        )
                    },
                    confirmButton = {
                        StyledButton(
                            modifier = Modifier,
                            onClick = remember(this) {
                                {
                                    // Confirm/Try it! button handler
                                    log("Try it! clicked - sending ArgsKey.OpenRoutinesList")
                                    // The state is cleared before OpenRoutinesList is sent, so the
                                    // alert is already closing when the navigation request goes
                                    // out.
                                    dismissDialog()
                                    argsProvider.send(ArgsKey.OpenRoutinesList, Unit)
                                }
                            },
                            variant = ButtonVariant.secondaryMaxWidth,
                            value = StringResource.Id(R.string.view_saved_routines)
                        )
                    },
                    dismissButton = {
                        StyledButton(
                            modifier = Modifier,
                            onClick = remember(this) {
                                {
                                    // Cancel button handler
                                    log("Cancel clicked")
                                    dismissDialog()
                                }
                            },
                            variant = ButtonVariant.secondaryMaxWidth,
                            value = StringResource.Id(R.string.cancel)
                        )
                    }
                )
            }

            // Draws nothing. The log line fires on every recomposition while no dialog is showing.
            QuickRoutinesDialogState.None -> {
                log("No dialog to render")
            }

            is QuickRoutinesDialogState.MoppingNotAvailable -> {
                val onDismiss = remember(this) { { dismissDialog() } }

                AlertDialog(
                    onDismissRequest = onDismiss,
                    title = {
                        StyledText(
                            value = StringResource.Id1(R.string.mopping_not_available, state.assetName),
                            style = StyledTypography.labelL,
                            color = LocalColorScheme.current.contentPrimary,
                            modifier = Modifier.fillMaxWidth()
                        )
                    },
                    text = {}, // No extra text needed as title contains the message
                    confirmButton = {
                        StyledButton(
                            modifier = Modifier,
                            onClick = remember(state, this) {
                                {
                                    // The caller's callback runs first, then the dialog closes.
                                    // Keying on state as well picks up the new callback when a
                                    // later MoppingNotAvailable replaces this one.
                                    state.onVacuumOnly()
                                    dismissDialog()
                                }
                            },
                            variant = ButtonVariant.secondaryMaxWidth,
                            value = StringResource.Id(R.string.vacuum_only_option)
                        )
                    },
                    dismissButton = {
                        StyledButton(
                            modifier = Modifier,
                            onClick = remember(this) { { dismissDialog() } },
                            variant = ButtonVariant.secondaryMaxWidth,
                            value = StringResource.Id(R.string.cancel)
                        )
                    }
                )
            }

            // This dialog has only a Got it button and no dismiss button. A tap outside still
            // closes it through onDismiss.
            QuickRoutinesDialogState.FurnitureNotSupported -> {
                log("Rendering FurnitureNotSupported dialog")
                
                val onDismiss = remember(this) { { dismissDialog() } }

                AlertDialog(
                    onDismissRequest = onDismiss,
                    title = {
                        StyledText(
                            value = StringResource.Id(R.string.saving_furniture_not_supported),
                            style = StyledTypography.labelL,
                            color = LocalColorScheme.current.contentPrimary
                        )
                    },
                    text = {
                        StyledText(
                            value = StringResource.Id(R.string.saving_furniture_not_supported_message),
                            style = StyledTypography.bodyS,
                            color = LocalColorScheme.current.contentPrimary
                        )
                    },
                    confirmButton = {
                        StyledButton(
                            modifier = Modifier,
                            onClick = remember(this) {
                                {
                                    // Got it button handler
                                    log("Ok got it clicked")
                                    dismissDialog()
                                }
                            },
                            variant = ButtonVariant.secondaryMaxWidth,
                            value = StringResource.Id(R.string.got_it_without_exclamation)
                        )
                    }
                )
            }
        }
    }

    /**
     * Centralized method to handle dismissing dialogs consistently
     */
    private fun dismissDialog() {
        // Every button handler and dismiss request in Render ends here. Render then falls into the
        // empty None branch.
        _dialogState.value = QuickRoutinesDialogState.None
        log("Dialog dismissed")
    }

    /**
     * Logging is skipped when primelogger is null. The tag carries the identity hash so messages
     * from separate instances can be told apart.
     */
    private fun log(msg: String) = primelogger?.d("QuickRoutinesDialogFlow-$id", msg)
}
