/*
 * Draws a horizontal color scale from an array of color resource names, with dirty and clean
 * legends placed at its two ends. Fewer than three colors, or a null array, shows a single unknown
 * color and a no-data title instead. The scale drawable and the legend margins both depend on the
 * measured width of the scale view. onCreateView must run before populate, because the lazy view
 * lookups read root.
 */
package com.ixvetix.home.solutionCenter.scoreScale

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

class ScoreScaleFragment : BaseUIComponentFragment() {

    companion object {
        // view model scope id
        const val VIEW_MODEL_SCOPE_ID = "scoreScaleScopeId"

        // Minimum number of color buckets needed to draw the scale.
        const val MIN_BUCKET_NUMBER = 3

        fun newInstance(assetId: String): ScoreScaleFragment {
            return ScoreScaleFragment().apply {
                this.assetId = assetId
            }
        }
    }

    private var assetId: String? by FragmentArgumentDelegate()

    private lateinit var root: ConstraintLayout

    /**
     * These lookups resolve once, on first access, against the root that is set at that time.
     */
    private val scale by lazy { root.findViewById<View>(R.id.scale) }
    private val dirtyTitle by lazy { root.findViewById<View>(R.id.dirty_title) }
    private val cleanTitle by lazy { root.findViewById<View>(R.id.clean_title) }
    private val noDataTitle by lazy { root.findViewById<View>(R.id.no_data_title) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_score_scale, container, false) as ConstraintLayout
        return root
    }

    private fun populate(colorScale: Array<String>?) {
        // For example, null or a two-entry array counts as no data; three or more entries draw the
        // scale.
        val noData = colorScale == null || colorScale.size < MIN_BUCKET_NUMBER
        val scaleDrawable = when {
            noData -> ColorDrawable(ContextCompat.getColor(requireContext(), R.color.clean_score_unknown))
            else -> createScaleDrawable(colorScale!!)
        }
        scale.foreground = scaleDrawable
        dirtyTitle.isGone = noData
        cleanTitle.isGone = noData
        noDataTitle.isVisible = noData

        if (!noData) {
            val bucketNumber = colorScale!!.size
            ConstraintSet().apply {
                clone(root)
                // Each legend is centred within the outer bucket on its own side: the dirty legend
                // on the start side and the clean legend on the end side.
                setMargin(dirtyTitle.id, ConstraintSet.START, getLegendMargin(bucketNumber, dirtyTitle.width))
                setMargin(cleanTitle.id, ConstraintSet.END, getLegendMargin(bucketNumber, cleanTitle.width))
            }.applyTo(root)
        }
    }

    private fun createScaleDrawable(colorScale: Array<String>): Drawable {
        val layerDrawable =
            LayerDrawable(
                colorScale.reversedArray()
                    .map { ColorDrawable(ContextCompat.getColor(requireContext(), DynamicResourcesUtils.getColorId(requireContext(), it)))
                    }.toTypedArray()
            )
        // set the offset for each layer
        for (i in 1..<layerDrawable.numberOfLayers) {
            layerDrawable.setLayerInsetStart(
                i,
            scale.width * i / layerDrawable.numberOfLayers
            )
        }
        return layerDrawable
    }

    private fun getLegendMargin(scaleSize: Int, legendWidth: Int): Int {
        // Integer division gives one bucket's width. With a width of 300, 3 buckets and a legend
        // 60 wide, the margin is 100-60=40, which returns 20.
        val margin = scale.width / scaleSize - legendWidth
        if (margin >= 0) {
            return margin / 2
        }
        // If the legend is wider than a bucket, the margin is clamped to 0 instead of going
        // negative.
        return 0
    }
}
