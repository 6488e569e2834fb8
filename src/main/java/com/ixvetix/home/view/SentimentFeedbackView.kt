/*
 * Shows a survey question as a row of five sentiment image buttons and reports which one the user
 * picks. The constructor inflates the layout and creates one button per sentiment. The companion
 * builder then sets the survey fields and calls build(), which pairs each sentiment with an answer
 * by position and draws the initial state. Each click stores the selected sentiment, sends that
 * answer to the interaction callback and redraws sizes, opacity and the answer text. getResponses
 * later turns the stored selection into a single survey response.
 */
package com.ixvetix.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SurveyAnswer
import com.ixvetix.core.SurveyAnswerItem
import com.ixvetix.core.SurveyQuestion
import com.ixvetix.core.SurveyResponseItem
import com.ixvetix.core.SurveyResponseStatus
import com.ixvetix.home.R

/**
 * [SentimentFeedbackView] displays notification feedback as ascending sentiment
 */
class SentimentFeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : FeedbackView(context, attrs, defStyleAttr), View.OnClickListener {

  val LOG_TAG = "SentimentFeedbackView"

  /**
   * Filled once by fillSurveyAnswers. It is read by getResponses, onClick and updateViewContent to
   * turn the selected sentiment into its answer.
   */
  private val mFeedbackAnswerMap = mutableMapOf<Sentiment, SurveyAnswer>()
  /**
   * Holds the button created for each sentiment. onClick finds the clicked sentiment by comparing
   * these buttons with the clicked view by reference.
   */
  private val mFeedbackViewMap = mutableMapOf<Sentiment, View>()

  /**
   * Stays null until a click lands on one of the sentiment buttons, and it is never cleared
   * afterwards.
   */
  private var mSelectedSentiment: Sentiment? = null

  init {
    constructLayout(context)
  }

  /**
   * mSurveyQuestion must already be set, because fillSurveyAnswers reads it. The companion build
   * sets all fields before calling this.
   */
  fun build() {
    fillSurveyAnswers()
    updateViewContent()
  }

  /**
   * Returns null when nothing is selected or the selection has no mapped answer. Otherwise it
   * returns a list with one response. That response uses the first answer's answerId together with
   * the selected answer's value and valueId, so picking GOOD pairs answers[0].answerId with
   * answers[3].value.
   */
  override fun getResponses(): List<SurveyResponseItem>? {
    val responses = ArrayList<SurveyResponseItem>()
    // An empty answers list throws here, even when nothing has been selected yet.
    val question = mSurveyQuestion.answers[0] as SurveyAnswer
    mSelectedSentiment?.let {
      val answer = mFeedbackAnswerMap[it]

      if (answer != null) {
        responses.add(
            RegistryService.getInstance().createSurveyResponseItem(mSurveyQuestion.questionId,
                ArrayList(listOf(RegistryService.getInstance().createSurveyAnswerItem(
                    question.answerId, answer.value, answer.valueId)))))
        return responses
      }
    }
    return null
  }

  override fun onFeedbackStatus(responseStatus: SurveyResponseStatus) {
    //do nothing for this kind of view
  }

  private fun constructLayout(context: Context?) {
    // With a null context nothing is inflated or added, so the button map stays empty and no
    // button can be clicked.
    if (context != null) {
      val inflater =
          context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val layoutView = inflater.inflate(R.layout.layout_5_sentiment_feedback, null) as ViewGroup
      val sentimentContainer = layoutView.findViewById<LinearLayout>(R.id.sentimentContainer)
      // view layout height / width
      val size = dimensionPixelSize(context, R.dimen.notification_feedback_sentiment_default_size)
      // Buttons are added in enum order. A zero-width separator with weight 1 goes between each
      // neighbouring pair, which gives 5 buttons and 4 separators spread evenly across the row.
      Sentiment.values().forEachIndexed { index, mode ->
        val feedbackSentimentImage = ImageButton(context)
        val layoutParams = ViewGroup.LayoutParams(size, size)
        feedbackSentimentImage.layoutParams = layoutParams

        feedbackSentimentImage.setBackgroundResource(R.color.fully_transparent)
        feedbackSentimentImage.setImageResource(getSentimentImage(mode))
        feedbackSentimentImage.setOnClickListener(this)
        feedbackSentimentImage.scaleType = ImageView.ScaleType.FIT_XY
        feedbackSentimentImage.setPadding(0, 0, 0, 0)
        mFeedbackViewMap[mode] = feedbackSentimentImage

        sentimentContainer.addView(feedbackSentimentImage)
        if (index != Sentiment.values().size - 1) {
          //we don't need a separator after last sentiment
          val sentimentSeparatorView = View(context)
          sentimentSeparatorView.layoutParams = LinearLayout.LayoutParams(0,
              LinearLayout.LayoutParams.MATCH_PARENT, 1f)
          sentimentContainer.addView(sentimentSeparatorView)
        }
      }
      feedbackViewContainer.addView(layoutView)
    }
  }

  /**
   * Changes the size and alpha of the existing buttons in place and does not recreate them.
   */
  private fun updateViewContent() {

    //Set up question
    val questionView =
        feedbackViewContainer.findViewById<CustomTextView>(R.id.feedbackQuestion)
    questionView.text = getQuestionText(mSurveyQuestion)

    //Set up sentiment images
    mFeedbackViewMap.forEach { (sentiment, view) ->
      // set content visibility state
      if (sentiment != mSelectedSentiment
          && mSelectedSentiment != null) { // none selected means all visible at default opacity
        view.alpha = UNSELECTED_OPACITY
      } else {
        view.alpha = DEFAULT_OPACITY
      }
      // set size depending on selection
      val size = when (mSelectedSentiment) {
        null -> dimensionPixelSize(context, R.dimen.notification_feedback_sentiment_default_size)
        sentiment -> dimensionPixelSize(context,
            R.dimen.notification_feedback_sentiment_selected_size)
        else -> dimensionPixelSize(context,
            R.dimen.notification_feedback_sentiment_unselected_size)
      }
      // set new layout param to apply the size
      val layoutParams = view.layoutParams
      layoutParams.width = size
      layoutParams.height = size
      view.layoutParams = layoutParams
    }
    //Set up feedback sentiments text view
    val feedbackSentimentTextView =
        feedbackViewContainer.findViewById<CustomTextView>(R.id.feedbackSatisfaction)
    // The answer label is INVISIBLE rather than GONE, so it keeps its space and the row does not
    // shift when a selection appears.
    mSelectedSentiment?.let {
      feedbackSentimentTextView.visibility = View.VISIBLE
      val answer = mFeedbackAnswerMap[it]
      if (answer != null) {
        feedbackSentimentTextView.text = answer.value
      }
      if (answer == null) {
        feedbackSentimentTextView.visibility = View.INVISIBLE
      }
    } ?: run {
      feedbackSentimentTextView.visibility = View.INVISIBLE
    }
  }

  override fun onClick(view: View?) {
    // get selected sentiment from view
    mFeedbackViewMap.forEach { (sentiment, selectedView) ->
      if (selectedView == view) {
        mSelectedSentiment = sentiment
        return@forEach
      }
    }
    // get choose answer
    val answer = mSelectedSentiment?.let { mFeedbackAnswerMap[it] }

    // send a callback to onFeedbackSelected
    // when answer is not null
    answer?.let {
      // This passes the selected answer's own answerId, while getResponses uses the first answer's
      // answerId.
      val answerItem = RegistryService.getInstance().createSurveyAnswerItem(
          it.answerId, it.value, it.valueId)
      mInteractionCallback.onFeedbackSelected(mSurveyQuestion, answerItem)
    }

    //Update feedback UI
    updateViewContent()
  }

  /**
   * Maps each sentiment to the survey answer at the same position
   */
  private fun fillSurveyAnswers() {
    val question = mSurveyQuestion
    val answers = question.answers
    // Position 0 maps to LOW and position 4 to HIGH. Fewer than five answers throws, and any extra
    // answers are ignored.
    Sentiment.values().forEachIndexed { index, sentiment ->
      mFeedbackAnswerMap[sentiment] = answers[index]
    }
  }

  private fun getSentimentImage(sentiment: Sentiment) = when (sentiment) {
    Sentiment.LOW -> R.drawable.ic_feedback_emo_1
    Sentiment.POOR -> R.drawable.ic_feedback_emo_2
    Sentiment.NEUTRAL -> R.drawable.ic_feedback_emo_3
    Sentiment.GOOD -> R.drawable.ic_feedback_emo_4
    Sentiment.HIGH -> R.drawable.ic_feedback_emo_5
  }

  /**
   * The declaration order sets both the left-to-right order of the buttons and which answer index
   * each sentiment takes.
   */
  enum class Sentiment {
    LOW, POOR, NEUTRAL, GOOD, HIGH
  }

  companion object {
    private const val UNSELECTED_OPACITY = 0.5f
    private const val DEFAULT_OPACITY = 1.0f

    /**
     * Builder for [SentimentFeedbackView]
     *
     * @param context
     * @param surveyQuestion
     * @param surveyId: Identifier for current survey
     * @param eventId: Identifier for current event
     * @param assetId: Identifier for current product
     * @param callBack: Callback for notifications view interactions
     */
    @JvmStatic
    fun build(context: Context, surveyQuestion: SurveyQuestion,
              surveyId: String,
              eventId: String,
              assetId: String,
              callBack: FeedbackView.OnFeedbackInteractionCallBack): SentimentFeedbackView {
      // The constructor has already inflated the layout. The fields must be set before build()
      // reads mSurveyQuestion and mInteractionCallback.
      val feedbackView = SentimentFeedbackView(context)
      feedbackView.mSurveyQuestion = surveyQuestion
      feedbackView.mSurveyId = surveyId
      feedbackView.mEventId = eventId
      feedbackView.mAssetId = assetId
      feedbackView.mInteractionCallback = callBack
      feedbackView.build()
      return feedbackView
    }
  }
}
