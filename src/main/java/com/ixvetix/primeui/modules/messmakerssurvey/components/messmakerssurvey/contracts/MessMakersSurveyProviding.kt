/*
 * Contract between the survey UI and its logic: the UI observes state, isStateChanged and
 * summaryState as StateFlows and calls the action methods. Those methods cover navigation, raising
 * or lowering the adult, child and pet counts, opting out of answering, loading and saving. It is
 * initialised through ParamInit with nullable params, so an implementation must cope with no
 * params.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MessMakersSurveyProviding : ParamInit<MessMakersSurveyParams?> {
    val state: StateFlow<MessMakersSurveyUiState>
    val isStateChanged: StateFlow<Boolean>
    val summaryState: StateFlow<MessMakersSurveyCountState>
    /**
     * This mutable flag is separate from the isLoading field inside state, and nothing here keeps
     * the two in step.
     */
    var isLoading: Boolean
    fun fetchData()
    fun navigateToMainScreen()
    fun navigateTo(destination: MessMakersSurveyDestination)
    fun onChangeClick()
    fun increaseAdults()
    fun decreaseAdults()
    fun increaseChildren()
    fun decreaseChildren()
    fun increasePets()
    fun decreasePets()
    fun preferNotAnswerPets()
    fun preferNotAnswerPeople()
    fun saveSettings()
}
