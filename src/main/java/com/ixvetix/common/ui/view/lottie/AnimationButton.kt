/*
 * Wraps AnimationView as a button: each tap first starts the Lottie animation through
 * executeAnimation, then passes the tapped view to the listener set through this class's own
 * OnClickListener interface, if there is one.
 */
package com.ixvetix.common.ui.view.lottie

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AnimationButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AnimationView(context, attrs, defStyleAttr) {
   // ========================================================================
   // Variables
   private var listener: OnClickListener? = null
   // ========================================================================
   // Methods
   public fun setOnClickListener(l: OnClickListener?) {
      listener = l
   }
   // ========================================================================
   // Init
   init {
      initView()
   }
   // ========================================================================
   // Private Methods
   private fun initView() {
      // Registers with View's own click mechanism via super. The setOnClickListener above takes
      // the nested interface, so it overloads this rather than replacing it and only stores the
      // callback called here.
      super.setOnClickListener { v ->
         executeAnimation()
         listener?.onClick(v)
      }
   }
   // ========================================================================
   // Listeners
   public interface OnClickListener {
      public fun onClick(v: View)
   }
}
