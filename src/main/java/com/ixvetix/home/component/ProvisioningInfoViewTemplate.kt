/*
 * Provides an info template whose content area gets one ProgressTextView row per bullet point,
 * each with a bullet icon and text looked up through the resource delegate. create builds and
 * initializes an instance, and populateView rebuilds the rows before the base class fills in the
 * rest of the template.
 */
package com.ixvetix.home.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.view.template.InfoViewContent
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.home.R
import com.ixvetix.home.ui.provisioning.ProgressTextView

/**
 * ProvisioningInfoViewTemplate is subclass of InfoViewTemplate. It lists the bullet points of the
 * template data as ProgressTextView rows in its content layout.
 */
class ProvisioningInfoViewTemplate @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : InfoViewTemplate(context, attrs) {
    /**
     * The lookup waits until first use, so the view is found only after the container layout
     * exists; a null result is cached too, and every safe call below then does nothing.
     */
    private val mContentLayout by lazy {
        findViewById<ViewGroup>(R.id.contentLayout)
    }

    /**
     * Adds the views after any rows already in the content layout, without clearing it first.
     */
    fun setContentViews(views: List<View>) {
        for (view in views) {
            mContentLayout?.addView(view)
        }
    }

    override fun populateView(screenData: InfoViewTemplateData?, assetId: String?) {
        // Clearing first means calling populateView again replaces the rows instead of adding
        // duplicates.
        mContentLayout?.removeAllViews()
        screenData?.bulletPointsList?.forEach {
            // A row is added even when no delegate or string resource is found; it then shows only
            // the bullet image.
            mContentLayout?.let { content ->
                val bulletElementView = ProgressTextView(context)

                // Show the bullet text from the string resources
                CommonViewConfigurations.resourceDelegate?.let { resourceDelegate ->
                    resourceDelegate.getStringResource(bulletElementView.context, it, assetId)?.let { loaderText ->
                        bulletElementView.setText(loaderText, loaderText)
                    }
                }
                bulletElementView.setImage(R.drawable.ic_bullet)
                bulletElementView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                content.addView(bulletElementView)
            }
        }
        // The base class runs after the rows are built, so the rows are in place when it populates
        // the rest.
        super.populateView(screenData, assetId)
    }

    override fun getContainerLayoutResource(): Int {
        return R.layout.layout_provisioning_info_view_template
    }

    companion object {
        /**
         * The template is constructed and then passed through init with its content, so callers
         * get it ready to use.
         */
        fun create(context: Context, content: InfoViewContent): ProvisioningInfoViewTemplate {
            val template = ProvisioningInfoViewTemplate(context)
            template.init(context, content)
            return template
        }
    }
}
