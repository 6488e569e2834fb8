/*
 * Backs the add-a-robot card with a view model whose UI state is a fixed title carrying the
 * instance's identity hash. It reports a load event to screen analytics when that state starts
 * being collected. On a click it reports the card click and then asks navigation to add a new
 * product. It is built through an assisted Dagger factory that supplies the SavedStateHandle.
 */
package com.ixvetix.primemodels.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.home.analytics.AddRobotCardClickEvent
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.CardType
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.common.components.addarobotcard.contracts.AddARobotCardParams
import com.ixvetix.primeui.modules.common.components.addarobotcard.contracts.AddARobotCardProviding
import com.ixvetix.primeui.modules.common.components.addarobotcard.contracts.AddARobotCardUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class AddARobotCardViewModel @AssistedInject constructor(
    private val navigation: NavigationActions,
    private val analytics: ScreenAnalytics,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), AddARobotCardProviding {

    private val id = System.identityHashCode(this)

    /**
     * The first subscriber starts the upstream and fires the load event; WhileSubscribed(5000)
     * keeps it running 5 seconds after the last subscriber leaves, so a gap longer than that fires
     * the event again on resubscription.
     */
    override val state: StateFlow<AddARobotCardUiState> = MutableStateFlow(
        AddARobotCardUiState(title = "AddARobotCard, id=$id")
    ).onStart {
        analytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.CARD))
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = AddARobotCardUiState(title = "AddARobotCard, id=$id"),
    )

    override fun addARobotClick() {
        // The click is reported before navigating, with no map or asset id attached.
        analytics.emit(
            AddRobotCardClickEvent(
                clickElement = ClickElement.CARD,
                cardType = CardType.ADD_ROBOT,
                pmapId = null,
                assetId = null,
            )
        )
        navigation.addNewProduct()
    }

    override fun initOnce(params: AddARobotCardParams?) {
        // Logging runs in viewModelScope, so it does not run once the view model has been cleared.
        viewModelScope.launch {
            log("Init AddARobotCardViewModel($id) with params $params")
        }
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<AddARobotCardViewModel>
}

/**
 * Logs nothing when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("AddARobotCardViewModel", msg)
