/*
 * Converts survey models between the messaging data model and the core types. Survey data,
 * questions, answers, actions and payloads go from core to messaging, while the survey source and
 * response items go the other way. The core-to-messaging converters call one another in a loop: a
 * question converts its answers, an answer its actions, an action its payload, and a payload its
 * questions again. Because of that loop, follow-up questions nested inside action payloads are
 * converted to whatever depth the data holds. Type fields are resolved through each messaging
 * enum's from().
 */
package com.ixvetix.home.data

import com.ixvetix.core.SurveyAction as CoreSurveyAction
import com.ixvetix.core.SurveyActionPayload as CoreSurveyActionPayload
import com.ixvetix.core.SurveyAnswer as CoreSurveyAnswer
import com.ixvetix.core.SurveyAnswerItem as CoreSurveyAnswerItem
import com.ixvetix.core.SurveyData as CoreSurveyData
import com.ixvetix.core.SurveyQuestion as CoreSurveyQuestion
import com.ixvetix.core.SurveyResponseItem as CoreSurveyResponseItem
import com.ixvetix.core.SurveySource
import com.ixvetix.data.messaging.datamodels.survey.SurveyAction
import com.ixvetix.data.messaging.datamodels.survey.SurveyActionPayload
import com.ixvetix.data.messaging.datamodels.survey.SurveyActionType
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswer
import com.ixvetix.data.messaging.datamodels.survey.SurveyAnswerType
import com.ixvetix.data.messaging.datamodels.survey.SurveyData
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestion
import com.ixvetix.data.messaging.datamodels.survey.SurveyQuestionType
import com.ixvetix.data.messaging.datamodels.survey.SurveyResponseItem
import com.ixvetix.data.messaging.datamodels.survey.SurveySource as MessagingSurveySource

/**
 * Each messaging source maps to the core source of the same name.
 */
fun MessagingSurveySource.transformSurveySource(): SurveySource = when (this) {
    MessagingSurveySource.MessageCenter -> SurveySource.MessageCenter
    MessagingSurveySource.Other -> SurveySource.Other
}

/**
 * The questions keep their order, and each is converted with transformSurveyQuestion.
 */
fun CoreSurveyData.transformSurveyData(): SurveyData {
    return SurveyData(
        surveyId = surveyId,
        eventId = eventId,
        questions = questions.map { it.transformSurveyQuestion() }
    )
}

fun CoreSurveyQuestion.transformSurveyQuestion(): SurveyQuestion {
    // Only questionType is resolved through SurveyQuestionType.from, and every other field,
    // translationSubstitutions included, is copied unchanged.
    return SurveyQuestion(
        questionId = questionId,
        questionType = SurveyQuestionType.from(questionType),
        value = value,
        valueId = valueId,
        titleId = titleId,
        subtitle = subtitle,
        subtitleId = subtitleId,
        imageId = imageId,
        answers = answers.map { it.transformSurveyAnswer() },
        translationSubstitutions = translationSubstitutions
    )
}

fun CoreSurveyAnswer.transformSurveyAnswer(): SurveyAnswer {
    // The min and max values and their texts are copied without any checks, and the actions are
    // converted through trasformSurveyAction.
    return SurveyAnswer(
        answerId = answerId,
        answerType = SurveyAnswerType.from(answerType),
        value = value,
        valueId = valueId,
        imageId = imageId,
        minValue = minValue,
        minValueText = minValueText,
        minValueTextId = minValueTextId,
        maxValue = maxValue,
        maxValueText = maxValueText,
        maxValueTextId = maxValueTextId,
        actions = actions.map { it.trasformSurveyAction() },
        translationSubstitutions = translationSubstitutions
    )
}

fun CoreSurveyAction.trasformSurveyAction(): SurveyAction {
    // The payload is converted for every action, and its questions lead back into
    // transformSurveyQuestion.
    return SurveyAction(
        actionType = SurveyActionType.from(actionType),
        actionValue = actionValue,
        actionPayload = actionPayload.transformActionPayload()
    )
}

fun CoreSurveyActionPayload.transformActionPayload() : SurveyActionPayload {
    return SurveyActionPayload(
        questions = questions.map { it.transformSurveyQuestion() },
        url = url
    )
}

fun SurveyResponseItem.transformSurveyResponseItem(): CoreSurveyResponseItem {
    // Each answer gives one core answer item built from its answerId, value and valueId, kept in
    // order, so an empty answer list gives an empty ArrayList.
    val coreAnswers = answers.mapTo(ArrayList()) { CoreSurveyAnswerItem.create(it.answerId, it.value, it.valueId) }
    // The core response item is built from questionId and the converted answers.
    return CoreSurveyResponseItem.create(questionId, coreAnswers)
}
