/*
 * Turns AnimationView into a two-state switch whose animation is split into halves: the unchecked
 * state plays progress 0.0 to 0.5 and the checked state plays 0.5 to 1.0. A tap flips the state,
 * notifies the listener, then plays the half for the new state. setChecked sets the state and
 * plays its half without notifying.
 */
package com.ixvetix.common.ui.view.lottie

import android.content.Context
import android.util.AttributeSet
import android.view.View

// ============================================================================
//  AnimationSwitch
// ============================================================================
open class AnimationSwitch @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : AnimationView(context, attrs, defStyleAttr) {

    // ========================================================================
    // Variables
    private var listener: OnCheckedChangeListener? = null
    private var isChecked: Boolean
    // ========================================================================
    // Methods
    public fun setOnCheckedChangeListener(l: OnCheckedChangeListener?) {
        listener = l
    }

    public fun setChecked(checked: Boolean) {
        isChecked = checked
        executeAnimation()
    }

    override fun executeAnimation() {
        // Restricts the playback range before starting it. For example, after a tap from
        // unchecked, isChecked is true, so only the 0.5 to 1.0 segment runs.
        when (isChecked) {
            true -> setMinAndMaxProgress(0.5f, 1.0f)
            false -> setMinAndMaxProgress(0.0f, 0.5f)
        }

        super.executeAnimation()
    }
    // ========================================================================
    // Private Methods
    private fun changeState() {
        isChecked = !isChecked
        listener?.onCheckedChanged(this, isChecked)
    }

    private fun initView() {
        setChecked(false)

        super.setOnClickListener {
            changeState()
            executeAnimation()
        }
    }

    // ========================================================================
    // Init
    init {
        // Must be assigned before initView, because setChecked(false) there calls
        // executeAnimation, which reads this value.
        isChecked = false
        initView()
    }

    // ========================================================================
    // Listeners
    public interface OnCheckedChangeListener {
        public fun onCheckedChanged(view: View, isChecked: Boolean)
    }
}
