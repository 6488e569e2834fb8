/*
 * Keeps a StateFlow holding the latest help-content result for the asset on screen, with null
 * while a load is pending. fetch asks the asset provider to load, then starts one collection that
 * follows the asset's viewData. That collection clears the state whenever sku() changes, queries
 * the repository on the io dispatcher and publishes each result from the screen scope. Calls are
 * serialized, and a running collection is kept unless forceRefresh is set.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.datarepository.HelpInfoRepository
import com.ixvetix.home.model.rest.HelpInfo
import com.ixvetix.home.util.observe
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.common.scope.logLifecycle
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class HelpInfoDataProvider @Inject constructor(
  private val helpInfoRepository: HelpInfoRepository,
  val assetDataProvider: AssetDataProvider,
  private val scopeHolder: ScreenScopeHolder
) {

  /**
   * The identity hash tags every log line, so output from separate instances can be told apart.
   */
  private val id = System.identityHashCode(this)

  init {
    log("Created HelpInfoDataProvider instance $id")
  }
  /**
   * Null means no result yet; it is reset at the start of each fetch and again on each sku change,
   * so an old result never shows for a new sku.
   */
  private val _helpInfoState = MutableStateFlow<Result<HelpInfo>?>(null)
  val helpInfoState: StateFlow<Result<HelpInfo>?> = _helpInfoState

  /**
   * Written only inside the synchronized fetch; Volatile keeps reads of the handle current across
   * threads.
   */
  @Volatile
  private var job: Job? = null

  // ignore non-forced refreshes while a fetch is active
  @Synchronized
  fun fetch(assetId: String, forceRefresh: Boolean = false) {
    // This runs before the early return, so every call reaches the asset provider with its
    // forceRefresh flag even when the help collection is left running.
    assetDataProvider.fetch(assetId, forceRefresh)
    if (job?.isActive == true && !forceRefresh) {
      return
    }

    if (forceRefresh) log("FlowLifecycle: Forcing refresh timeline")
    // The old collection is cancelled before it is replaced, so it cannot write a result into the
    // shared state after the new one starts.
    job?.cancel()
    _helpInfoState.value = null

    job =
      // start with the current value in observables
      assetDataProvider.viewData
        // only start reloading when the sku has changed
        .distinctUntilChangedBy { it?.sku() }
        // reset the help info on each sku change
        .onEach { _helpInfoState.value = null }
        .filterNotNull()
        // fetch the help info
        .map { helpInfoRepository.fetchHelpContent(it.sku() ?: "") }
        .logLifecycle("HelpInfoDataProvider")
        .flowOn(scopeHolder.io())
        // collect
        .observe(scopeHolder.screenScope()) { result ->
          _helpInfoState.value = result
          // The sku is read from viewData when the line is logged, so it can already differ from
          // the sku whose result is being stored.
          log("Fetched help info for ${assetDataProvider.viewData.value?.sku()}: $result")
        }
  }

  /**
   * When primelogger is null the safe call skips logging entirely.
   */
  private fun log(msg: String) = primelogger?.d("HelpInfoDataProvider-$id", msg)
}
