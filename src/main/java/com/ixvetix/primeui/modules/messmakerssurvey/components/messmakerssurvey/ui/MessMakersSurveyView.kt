/*
 * Runs a multi-step survey in Compose. It resolves a presenter, initializes it with the params
 * when the lifecycle starts, and collects its three state flows. The step shown is the top of a
 * saved local navigation stack. Forward actions push onto that stack and back pops it; when only
 * one entry is left, back calls the presenter's navigateToMainScreen. Leaving the summary with
 * unsaved changes first asks for confirmation in a dialog. The file also holds a reusable "prefer
 * not to answer" row, a preview and a no-op presenter object.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyCountState
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyDestination
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyParams
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyProviding
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun MessMakersSurveyView(
    params: MessMakersSurveyParams? = null
) {
    val tag = params?.assetId

    // The presenter is looked up in order: the current composition-local presenter if it
    // implements the interface, then the resolver keyed by assetId, then the mocksMap entry. If
    // all three fail, error throws an IllegalStateException naming the class and key.
    val vm: MessMakersSurveyProviding =
        (localCurrentPresenter.current as? MessMakersSurveyProviding)
            ?: localPresenterResolver.current?.resolve(MessMakersSurveyProviding::class, tag)
            ?: (mocksMap[MessMakersSurveyProviding::class] as? MessMakersSurveyProviding ?: error("No presenter for ${MessMakersSurveyProviding::class} with key=$tag"))

    // The effect is keyed on the presenter's identity hash and on params, so it restarts for a new
    // instance or new params. initOnce is called on every start, and presenters that don't
    // implement ParamInit get no init call. On stop or dispose, presenters that implement
    // LifecycleStop get onStop.
    LifecycleStartEffect(System.identityHashCode(vm), params) {
        (vm as? ParamInit<MessMakersSurveyParams?>)?.initOnce(params)
        // The message is cut to 300 characters so large params can't flood the log.
        primelogger?.d(
            tag = "[Presenter]",
            message = "Presenter ${MessMakersSurveyProviding::class.simpleName} init, params: $params".take(300)
        )
        onStopOrDispose {
            (vm as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("MessMakersSurveyView compose, vm: $vm")

    // Collect UI state from presenter
    val uiState by vm.state.collectAsStateWithLifecycle()
    // isStateChanged decides whether back on the summary asks for confirmation or leaves at once.
    val isStateChanged by vm.isStateChanged.collectAsStateWithLifecycle()
    val summaryState by vm.summaryState.collectAsStateWithLifecycle()

    // The flag is saveable, so an open discard dialog stays open after rotation.
    val showDialog = rememberSaveable { mutableStateOf(false) }

    // Local navigation stack, saved for configuration/process-death restore
    val saver = listSaver<MutableState<List<MessMakersSurveyDestination>>, String>(
        save = { it.value.map { dest -> dest.name } },
        restore = { names -> mutableStateOf(names.map { MessMakersSurveyDestination.valueOf(it) }) }
    )
    // The saver stores destinations by enum name and restores them with valueOf, so renaming a
    // constant makes restoring an older saved stack throw. initialStack runs only on first
    // composition; after a restore the saved list is used even if uiState.screen has changed.
    val navStack = rememberSaveable(saver = saver) {
        // Initialize the stack with the appropriate starting destination
        initialStack(params, uiState)
    }
    // last() would throw on an empty list, but the stack starts with one entry and goBack only
    // drops an entry when the size is above 1.
    val currentStep = navStack.value.last()

    // When opened for an asset, go to the requested destination once on enter
    val initialNavDone = rememberSaveable { mutableStateOf(false) }
    // Keyed on Unit, so this runs once when the view enters composition; the saveable flag stops
    // the push from repeating after rotation. For example, assetId "a1" and destination PETS with
    // no uiState.screen: the stack starts as [SUMMARY], this adds PETS to give [SUMMARY, PETS],
    // and back returns to SUMMARY. With a blank but non-null assetId, initialStack already seeds
    // the destination, so navigateTo skips the duplicate.
    LaunchedEffect(Unit) {
        if (!initialNavDone.value && params?.assetId != null) {
            initialNavDone.value = true
            params.destination?.let {
                navigateTo(navStack, it)
            }
        }
    }

    LaunchedEffect(currentStep) {
        Log.d("MessMakersSurveyView", "currentStep: $currentStep")
    }

    // While loading, only the loader is drawn and the early return skips both the step screens and
    // the dialog; the effects above are still registered.
    if (uiState.isLoading) {
        LoadingView(Modifier.fillMaxWidth())
        return
    }

    when (currentStep) {
        MessMakersSurveyDestination.INTRO -> {
            if (uiState.isUserExist) {
                MessMakersSurveyIntroView(
                    modifier = Modifier,
                    navigateToPeople = {
                        navigateTo(navStack, MessMakersSurveyDestination.PEOPLE)
                    }
                )
            } else {
                MessMakersSurveyIntroView(
                    modifier = Modifier,
                    navigateToPeople = {
                        navigateTo(navStack, MessMakersSurveyDestination.PEOPLE)
                    }
                )
            }
        }

        // The counter callbacks go straight to the presenter, and the new counts come back through
        // uiState rather than local state.
        MessMakersSurveyDestination.PEOPLE -> {
            MessMakersSurveyPeopleView(
                state = uiState,
                increaseAdults = { vm.increaseAdults() },
                decreaseAdults = { vm.decreaseAdults() },
                increaseChildren = { vm.increaseChildren() },
                decreaseChildren = { vm.decreaseChildren() },
                preferNotAnswer = { vm.preferNotAnswerPeople() },
                navigateToPets = { navigateTo(navStack, MessMakersSurveyDestination.PETS) },
                navigateBack = { goBack(navStack, vm) }
            )
        }

        MessMakersSurveyDestination.PETS -> {
            MessMakersSurveyPetsView(
                state = uiState,
                increasePets = { vm.increasePets() },
                decreasePets = { vm.decreasePets() },
                preferNotAnswer = { vm.preferNotAnswerPets() },
                navigateToSummary = { navigateTo(navStack, MessMakersSurveyDestination.SUMMARY) },
                navigateBack = { goBack(navStack, vm) }
            )
        }

        MessMakersSurveyDestination.SUMMARY -> {
            // Unlike initialStack, which needs a non-blank assetId, this treats any non-null
            // assetId as opened from settings.
            val isFromSettings = params?.assetId != null
            MessMakersSurveySummaryView(
                isHomeProfile = isFromSettings,
                summaryStateUI = uiState,
                countState = summaryState,
                onChangeClick = {
                    navigateTo(navStack, MessMakersSurveyDestination.PEOPLE)
                },
                setUpRobot = {
                    vm.saveSettings()
                },
                isStateChanged = isStateChanged,
                navigateBack = {
                    if (isStateChanged) {
                        // With unsaved changes, back only opens the dialog and leaves the stack as
                        // it is.
                        showDialog.value = true
                    } else {
                        // With no changes, back pops one step, or exits when the summary is the
                        // only entry.
                        goBack(navStack, vm)
                    }
                }
            )
        }

        // Skip leaves through the presenter directly, without touching the stack.
        MessMakersSurveyDestination.INTRO_EDUCATION -> {
            MessMakersSurveyEducationIntroView(
                modifier = Modifier,
                navigateToPeople = {
                    navigateTo(navStack, MessMakersSurveyDestination.PEOPLE)
                },
                skip = {
                    vm.navigateToMainScreen()
                }
            )
        }
    }

    // Discard clears the flag and exits through navigateToMainScreen instead of popping the stack.
    // Keep editing, or dismissing outside the dialog, only closes it.
    if (showDialog.value) {
        OpenDialog(
            show = true,
            onDiscard = {
                showDialog.value = false
                vm.navigateToMainScreen()
            },
            onKeepEditing = { showDialog.value = false }
        )
    }

}

/**
 * The start destination is chosen in order: the presenter's uiState.screen if set, otherwise
 * SUMMARY for a non-blank assetId, otherwise params.destination or INTRO. For example, assetId " "
 * with destination PETS and no screen gives [PETS].
 */
private fun initialStack(params: MessMakersSurveyParams?, uiState: MessMakersSurveyUiState) : MutableState<List<MessMakersSurveyDestination>> =
    mutableStateOf(
        listOf(
            uiState.screen
                ?: if (params?.assetId?.isNotBlank() == true) {
                    MessMakersSurveyDestination.SUMMARY
                } else {
                    params?.destination ?: MessMakersSurveyDestination.INTRO
                }
        )
    )


/**
 * This checks only the top entry. [INTRO, PEOPLE] plus PEOPLE stays the same, while plus PETS
 * gives [INTRO, PEOPLE, PETS]. Repeats that are not adjacent are allowed: Change on the summary
 * gives [.., PETS, SUMMARY, PEOPLE]. The += assigns a new list, so Compose sees the state change.
 */
private fun navigateTo(
    navStack: MutableState<List<MessMakersSurveyDestination>>,
    destination: MessMakersSurveyDestination
) {
    if (navStack.value.lastOrNull() == destination) return
    navStack.value += destination
}

/**
 * Pops the top step while more than one remains. From the last remaining step, the presenter takes
 * over navigation instead of leaving an empty stack.
 */
private fun goBack(navStack: MutableState<List<MessMakersSurveyDestination>>,
                   presenter: MessMakersSurveyProviding) {
    val list = navStack.value
    if (list.size > 1) {
        navStack.value = list.dropLast(1)
    } else {
        presenter.navigateToMainScreen()
    }
}

/**
 * Draws nothing when show is false. The only caller passes true, and only while its own flag is
 * set.
 */
@Composable
fun OpenDialog(show: Boolean, onDiscard: () -> Unit, onKeepEditing: () -> Unit) {
        if (!show) return
        AlertDialog(
        onDismissRequest = { onKeepEditing() },
        confirmButton = {
            TextButton(onClick = { onDiscard() }) { Text("Discard") }
        },
        dismissButton = {
            TextButton(onClick = { onKeepEditing() }) { Text("Keep editing") }
        },
        title = { Text("Discard changes?") },
        text = { Text("You have unsaved changes. Discard them and leave?") }
    )
}

/**
 * Tapping the row passes !checked, while the checkbox passes its own new value, so both paths go
 * through the same callback. The caller owns the checked state and must store it for the row to
 * change.
 */
@Composable
fun PreferNotToAnswerOption(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .clickable { onCheckedChange(!checked) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = Color.Black,
                uncheckedColor = Color.LightGray,
                checkmarkColor = Color.White
            )
        )
        Spacer(modifier = Modifier.width(12.dp))
        StyledText(
            text = StringResource.Id(R.string.mess_maker_survey_prefer_not_to_answer),
            typography = StyledTypography.labelL,
            color = MaterialTheme.colorScheme.primary
        )
    }
}

/**
 * Called with no params, so the lookup key is null and the presenter must come from a composition
 * local or mocksMap.
 */
@Preview(showBackground = true)
@Composable
fun SampleMessMakersSurveyPreview() {
    OasisPreviewTheme {
        MessMakersSurveyView()
    }
}

/**
 * Returns fixed state flows built from MessMakersSurveyUiState.mock() and the default count state.
 * Every action is a no-op, so the screens never change in response to input. The view reads
 * loading from state.isLoading, not from the isLoading property here.
 */
fun getMessMakersSurveyMock(): MessMakersSurveyProviding = object : MessMakersSurveyProviding {
    override val state = MutableStateFlow(MessMakersSurveyUiState.mock()).asStateFlow()
    override val isStateChanged = MutableStateFlow(false).asStateFlow()
    override val summaryState = MutableStateFlow(MessMakersSurveyCountState.DEFAULT).asStateFlow()
    override var isLoading = false


    // No-op implementations for the Mock object
    override fun initOnce(params: MessMakersSurveyParams?) {}
    override fun navigateTo(destination: MessMakersSurveyDestination) {}
    override fun increaseAdults() {}
    override fun decreaseAdults() {}
    override fun increaseChildren() {}
    override fun decreaseChildren() {}
    override fun increasePets() {}
    override fun decreasePets() {}
    override fun preferNotAnswerPeople() {}
    override fun preferNotAnswerPets() {}
    override fun onChangeClick() {}
    override fun navigateToMainScreen() {}
    override fun saveSettings() {}
    override fun fetchData() {}
}
