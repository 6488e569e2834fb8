package com.ixvetix.home.navigation.destination

import com.ixvetix.core.SurveyAnswer
import com.ixvetix.core.SurveyData
import com.ixvetix.core.SurveyPublicUseCase
import com.ixvetix.core.SurveyQuestion
import com.ixvetix.core.SurveyResponseItem
import com.ixvetix.core.SurveySource
import com.ixvetix.core.platform.nativewrappers.common.TransitionalNativeDataAPI
import com.ixvetix.djinni.Future
import com.ixvetix.djinni.SharedState
import java.util.concurrent.ConcurrentHashMap
import presentation_jni.NativeCore

/**
 * What the cloud holds for a test: one survey of one question with two answers (titled by the app
 * texts "yes" and "no"), told to the core's survey use case, which keeps the responses the app
 * submits in [submitted] and answers them as its stand-in does.
 */
internal object CoreSurvey {
    const val QUESTION = "How clean are your floors?"
    /** The name of the app text that titles the question, as the cloud names it. */
    const val TITLE_ID = "sentiment_survey_rate_title"
    /** The responses submitted, by survey. */
    val submitted: MutableMap<String, List<SurveyResponseItem>> = ConcurrentHashMap()

    fun tell(surveyId: String, assetId: String, eventId: String, questionType: String, answerType: String) {
        fun answer(id: String, text: String) = NativeCore.make(SurveyAnswer::class.java, mapOf("answerId" to id,
            "answerType" to answerType, "value" to text, "valueId" to text.lowercase(), "minValue" to 0, "maxValue" to 10))
        val question = NativeCore.make(SurveyQuestion::class.java, mapOf("questionId" to "q-1", "questionType" to questionType,
            "value" to QUESTION, "titleId" to TITLE_ID, "answers" to arrayListOf(answer("a-1", "Yes"), answer("a-2", "No"))))
        val survey = NativeCore.make(SurveyData::class.java, mapOf("surveyId" to surveyId, "eventId" to eventId, "questions" to arrayListOf(question)))
        val locator = TransitionalNativeDataAPI.shared.useCaseLocator
        val core = locator.findUseCase(SurveyPublicUseCase.TYPE_NAME) as SurveyPublicUseCase
        NativeCore.tell(core, "getSurveyDataF", Future(SharedState<SurveyData>().apply { setValue(survey) }),
            surveyId, assetId, eventId, SurveySource.MessageCenter)
        NativeCore.tell(locator, "findUseCase", object : SurveyPublicUseCase() {
            override fun getSurveyDataF(id: String, locale: String, appType: String, source: SurveySource) =
                core.getSurveyDataF(id, locale, appType, source)
            override fun submitSurveyResponsesF(id: String, responseList: ArrayList<SurveyResponseItem>) =
                core.submitSurveyResponsesF(id, responseList).also { submitted[id] = responseList }
        }, SurveyPublicUseCase.TYPE_NAME)
    }
}
