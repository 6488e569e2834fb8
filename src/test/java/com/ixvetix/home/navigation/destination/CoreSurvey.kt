package com.ixvetix.home.navigation.destination

import com.ixvetix.core.SurveyAnswer
import com.ixvetix.core.SurveyData
import com.ixvetix.core.SurveyPublicUseCase
import com.ixvetix.core.SurveyQuestion
import com.ixvetix.core.SurveySource
import com.ixvetix.core.platform.nativewrappers.common.TransitionalNativeDataAPI
import com.ixvetix.djinni.Future
import com.ixvetix.djinni.SharedState
import presentation_jni.NativeCore

/** What the cloud holds for a test: one survey of one question with two answers, told to the core's survey use case. */
internal object CoreSurvey {
    const val QUESTION = "How clean are your floors?"
    /** The name of the app text that titles the question, as the cloud names it. */
    const val TITLE_ID = "sentiment_survey_rate_title"

    fun tell(surveyId: String, assetId: String, eventId: String, questionType: String, answerType: String) {
        fun answer(id: String, text: String) = NativeCore.make(SurveyAnswer::class.java,
            mapOf("answerId" to id, "answerType" to answerType, "value" to text, "minValue" to 0, "maxValue" to 10))
        val question = NativeCore.make(SurveyQuestion::class.java, mapOf("questionId" to "q-1", "questionType" to questionType,
            "value" to QUESTION, "titleId" to TITLE_ID, "answers" to arrayListOf(answer("a-1", "Spotless"), answer("a-2", "Dusty"))))
        val survey = NativeCore.make(SurveyData::class.java, mapOf("surveyId" to surveyId, "eventId" to eventId, "questions" to arrayListOf(question)))
        val useCase = TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase(SurveyPublicUseCase.TYPE_NAME)
        NativeCore.tell(useCase, "getSurveyDataF", Future(SharedState<SurveyData>().apply { setValue(survey) }),
            surveyId, assetId, eventId, SurveySource.MessageCenter)
    }
}
