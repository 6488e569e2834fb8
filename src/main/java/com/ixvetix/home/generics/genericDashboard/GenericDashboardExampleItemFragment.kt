/*
 * Builds a single coloured card view from a JSON string passed in as a fragment argument.
 * newInstance stores the payload through the argument delegate. onCreateView then parses it, reads
 * its "color" and "text" fields and returns a CardView with that text centred inside it.
 */
package com.ixvetix.home.generics.genericDashboard

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.utils.getLargeMargin
import com.ixvetix.common.ui.utils.getNormalMargin
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.home.R

import org.json.JSONObject

class GenericDashboardExampleItemFragment : IRobotBaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(payload: String) =
            GenericDashboardExampleItemFragment().apply {
                this.payload = payload
            }
    }

    private var payload by FragmentArgumentDelegate<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // JSONObject and getString throw JSONException if the payload is not a JSON object or
        // lacks either key, so a malformed payload makes view creation fail.
        val json = JSONObject(payload)
        val color = json.getString("color")
        val text = json.getString("text")

        val card = CardView(requireContext()).apply {
            // The card fills the parent's width and is seven large margins tall, with normal
            // margins on the left, top and right and none at the bottom.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getLargeMargin() * 7
            ).apply {
                setMargins(
                    getNormalMargin(),
                    getNormalMargin(),
                    getNormalMargin(),
                    0
                )
            }

            radius = getNormalMargin().toFloat()
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // recognise.
            setCardBackgroundColor(Color.parseColor(color))

            layoutParams = params
        }

        val textView = CustomTextView(requireContext()).apply {
            // CardView extends FrameLayout, so FrameLayout params apply and the CENTER gravity
            // centres the text both horizontally and vertically within the card.
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            setTextAppearance(R.style.TextStyle_Compact_Heavy_White)
            setText(text)
        }
        card.addView(textView)

        return card
    }
}
