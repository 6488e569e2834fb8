/*
 * Shows an ordered, selectable list in which a selected row can also show an estimated time and an
 * icon for its operating mode. The component overrides createAdapter to supply its own adapter,
 * and that adapter's createOrderedViewHolder supplies the custom row holder. When a row is bound,
 * its data item decides what the extra label and icon show. The base bind then runs with the same
 * search result.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.setAccessibilityHint
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.adapters.SectionedSearchResult

class TimeEstimationsOrderedListComponent : OrderedListComponent {

    /**
     * A null operatingMode hides the mode icon. Any other value is matched against the companion's
     * mode strings.
     */
    data class CleaningPreferenceDataItem(var operatingMode: String?)

    /**
     * Accessibility text is applied to every row. The estimated time and cleaning preference are
     * shown only while isSelected is true.
     */
    class TimeEstimationsOrderedDataItem(
        titleValue: String,
        orderSelected: Int,
        isSelected: Boolean,
        val estimatedTime: String?,
        val cleaningPreferenceData: CleaningPreferenceDataItem?,
        val accessibilityHint: String?,
        val accessibilityLabel: String?
    ) : OrderedListComponent.OrderedDataItem(
        titleValue,
        orderSelected,
        isSelected
    )

    private inner class TimeEstimationsOrderedItemViewHolder(
        val detailView: View
    ) :
        OrderedListComponent.OrderedItemViewHolder(detailView) {

        private var mTimeEstimatesLabel: CustomTextView =
            detailView.findViewById(R.id.timeEstimatesLabel)

        override fun bind(context: Context, searchResult: SectionedSearchResult) {

            searchResult.data.let {
                // Every search result given to this list must carry this item type, or the cast
                // throws ClassCastException.
                val tedi = it as TimeEstimationsOrderedDataItem
                detailView.setAccessibilityHint(tedi.accessibilityHint)
                detailView.contentDescription = tedi.accessibilityLabel
                // Each branch sets both the label's and the icon's visibility explicitly, so a
                // view bound before does not keep the label or icon of an earlier item.
                if (tedi.isSelected) {
                    // When null, the label is hidden.
                    if (tedi.estimatedTime != null) {
                        mTimeEstimatesLabel.text = tedi.estimatedTime
                        mTimeEstimatesLabel.visibility = View.VISIBLE
                    } else {
                        mTimeEstimatesLabel.visibility = View.GONE
                    }
                    if (tedi.cleaningPreferenceData != null) {
                        // Unknown modes fall back to the vacuum icon
                        val rscId = when (tedi.cleaningPreferenceData.operatingMode) {
                            OPERATING_MODE_VACUUM -> OPERATING_MODE_VACUUM_IMAGE_RSCID
                            OPERATING_MODE_VACUUM_AND_MOP -> OPERATING_MODE_VACUUM_AND_MOP_IMAGE_RSCID
                            else -> OPERATING_MODE_VACUUM_IMAGE_RSCID
                        }
                        // For example, "vacuum_and_mop" selects mode_button_vacuum_and_mop, while
                        // "mop" matches neither constant and gets mode_button_vacuum.
                        mEndImageIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, rscId
                            )
                        )
                        // With a null mode, the vacuum drawable is still set, but false is passed
                        // here to hide it.
                        mEndImageIcon.visibleOrGone(tedi.cleaningPreferenceData.operatingMode != null)
                    } else {
                        mEndImageIcon.visibility = View.GONE
                    }
                } else {
                    mTimeEstimatesLabel.visibility = View.GONE
                    mEndImageIcon.visibility = View.GONE
                }
            }


            super.bind(context, searchResult)
        }
    }

    private inner class TimeEstimationsOrderedListAdapter(
        context: Context
    ) :
        OrderedListComponent.OrderedListAdapter(
            context
        ) {

        /**
         * This is the only place where the adapter is tied to the custom holder that draws the
         * time and the icon.
         */
        override fun createOrderedViewHolder(detailView: View): OrderedListComponent.OrderedItemViewHolder {
            return TimeEstimationsOrderedItemViewHolder(detailView)
        }
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun createAdapter(): OrderedListComponent.OrderedListAdapter {
        return TimeEstimationsOrderedListAdapter(this.context)
    }

    companion object {

        /**
         * Modes are matched by exact, case-sensitive string equality in bind.
         */
        const val OPERATING_MODE_VACUUM = "vacuum"
        val OPERATING_MODE_VACUUM_IMAGE_RSCID = R.drawable.mode_button_vacuum

        const val OPERATING_MODE_VACUUM_AND_MOP = "vacuum_and_mop"
        val OPERATING_MODE_VACUUM_AND_MOP_IMAGE_RSCID = R.drawable.mode_button_vacuum_and_mop
    }
}
