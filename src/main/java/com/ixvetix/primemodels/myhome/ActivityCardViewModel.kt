/*
 * Holds the Activity Card's UI state in a StateFlow that starts as loading. Once initOnce runs,
 * the state switches to a fixed weekly card with the no-history variant and the default week.
 * initOnce stores the params for later log lines and launches the state update on viewModelScope,
 * so the update is cancelled together with the ViewModel. onCardClick only logs. Instances come
 * from the assisted Factory, which receives the SavedStateHandle.
 */
package com.ixvetix.primemodels.myhome

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.activitycard.ActivityCardData
import com.ixvetix.irobotui.components.activitycard.ActivityCardVariant
import com.ixvetix.irobotui.components.activitycard.defaultActivityWeek
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardParams
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardProviding
import com.ixvetix.primeui.modules.myhome.components.activitycard.contracts.ActivityCardUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.ixvetix.primemodels.common.primelogger

/**
 * ViewModel for the Activity Card.
 *
 * Displays placeholder data (empty week, no-history variant).
 */
class ActivityCardViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
) : ScreenViewModel(), ActivityCardProviding {

    private val _state = MutableStateFlow(ActivityCardUiState(isLoading = true))
    override val state: StateFlow<ActivityCardUiState> = _state.asStateFlow()

    /**
     * Null until initOnce runs, so a tap before that logs assetId=null; each initOnce call
     * replaces the stored params.
     */
    private var currentParams: ActivityCardParams? = null

    override fun initOnce(params: ActivityCardParams?) {
        currentParams = params
        viewModelScope.launch {
            // Show the card immediately with a no-history placeholder.
            _state.value = ActivityCardUiState(
                isLoading = false,
                cardData = ActivityCardData(
                    sectionTitle = StringResource.Id(R.string.weekly),
                    variant     = ActivityCardVariant.NoHistory,
                    days        = defaultActivityWeek(),
                ),
            )
            logActivityCard("ActivityCardViewModel initialised with assetId=${params?.assetId}")
        }
    }

    override fun onCardClick() {
        // The card has no click target; the tap is only logged.
        logActivityCard("ActivityCard tapped, assetId=${currentParams?.assetId}")
    }

    /**
     * Dagger generates the implementation and passes the SavedStateHandle in as the assisted
     * argument.
     */
    @AssistedFactory
    interface Factory : AssistedVmFactory<ActivityCardViewModel>
}

/**
 * primelogger is nullable here; when it is absent, the safe call skips logging and the function
 * returns null.
 */
internal fun logActivityCard(msg: String) = primelogger?.d("ActivityCardViewModel", msg)
