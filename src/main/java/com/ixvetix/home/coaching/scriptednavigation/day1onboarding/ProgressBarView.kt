package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The robot update's progress on the day-1 onboarding screen: a status line, a bar and the time
 * left. A line without text is hidden; a null progress shows the bar as indeterminate.
 */
class ProgressBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val statusText = TextView(context)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = PROGRESS_MAX }
    private val timeText = TextView(context)

    init {
        orientation = VERTICAL
        addView(statusText)
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(timeText)
    }

    fun setStatusText(text: String?) = showText(statusText, text)

    fun setTimeText(text: String?) = showText(timeText, text)

    /** @param progress the part done, from 0 to 1 */
    fun setProgress(progress: Float?) {
        progressBar.isIndeterminate = progress == null
        progress?.let { progressBar.progress = (it.coerceIn(0f, 1f) * PROGRESS_MAX).toInt() }
    }

    private fun showText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private companion object {
        const val PROGRESS_MAX = 1000
    }
}
