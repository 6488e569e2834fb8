/*
 * Shows a static feedback-complete screen by inflating its layout without attaching it to the
 * container; the class is open so it can be subclassed.
 */
package com.ixvetix.home.coaching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.home.R

open class FeedbackCompleteFragment : IRobotBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): FeedbackCompleteFragment {
            return FeedbackCompleteFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feedback_complete, container, false)
    }

    /**
     * Returns true for every back press, which marks the press as handled on this screen.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
