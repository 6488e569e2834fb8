/*
 * Each header property is stored in its own field and also forwarded when fragment is a
 * ModalFlowRootBottomFragment; otherwise its setter only stores. containerId and flowId read
 * straight through the same container, and clear resets the fragment together with the texts and
 * actions.
 */
package com.ixvetix.common.ui.navigation.stack

import android.view.View
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor

/**
 * Keeps the header values of the modal flow and hands each one on to the bottom container as it
 * is set; the container's own setters skip what its view does not hold yet.
 */
internal class ModalFlowRootFragmentImpl : ModalFlowRootFragment {
    /**
     * A safe cast: a null fragment, or one of any other type, counts as no container, so the
     * setters only store and containerId reads View.NO_ID.
     */
    private val bottomFragment: ModalFlowRootBottomFragment?
        get() = fragment as? ModalFlowRootBottomFragment

    /**
     * Assigning a fragment does not replay the stored values; only later sets reach the new
     * container.
     */
    override var fragment: Fragment? = null

    override val containerId: Int
        get() = bottomFragment?.containerId ?: View.NO_ID

    override val flowId: String?
        get() = bottomFragment?.flowId

    /**
     * A new title goes both to the container's title and to its header bar.
     */
    override var title: String = ""
        set(value) {
            field = value
            bottomFragment?.run {
                title = value
                updateHeaderBar(value)
            }
        }

    override var titleContentDescription: String = ""
        set(value) {
            field = value
            bottomFragment?.updateHeaderBarTitleContentDescription(value)
        }

    override var headerBarVisibility: Int = View.VISIBLE
        set(value) {
            field = value
            bottomFragment?.setHeaderBarVisibility(value)
        }

    override var startControllerAction: (() -> Unit)? = null
        set(value) {
            field = value
            bottomFragment?.startControllerAction = value
        }

    override var endControllerAction: (() -> Unit)? = null
        set(value) {
            field = value
            bottomFragment?.endControllerAction = value
        }

    override var startControllerVisibility: Int = View.VISIBLE
        set(value) {
            field = value
            bottomFragment?.setStartControllerVisibility(value)
        }

    override var endControllerVisibility: Int = View.VISIBLE
        set(value) {
            field = value
            bottomFragment?.setEndControllerVisibility(value)
        }

    override var endControllerAccessibility: AccessibilityDescriptor? = null
        set(value) {
            field = value
            bottomFragment?.setEndControllerAccessibility(value)
        }

    /**
     * The height is not stored, so a call made without a container has no later effect.
     */
    override fun updateHeight(height: Int) {
        bottomFragment?.updateHeight(height)
    }

    override fun dismiss() {
        // Only an added container is closed, and with state loss allowed, so a call after the
        // state is saved does not throw.
        bottomFragment?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }

    override fun clear() {
        // The fragment is cleared first, so the resets below are stored but not sent to the old
        // container; headerBarVisibility and both controller visibilities keep their values.
        fragment = null
        title = ""
        titleContentDescription = ""
        startControllerAction = null
        endControllerAction = null
        endControllerAccessibility = null
    }

}

/** A new bottom container for the modal flow [flowId]; it is recorded once it starts. */
@Suppress("UnusedReceiverParameter")
internal fun ModalFlowRootFragment.createBottomFragment(
    flowId: String,
    title: String,
    height: Int,
    cancelable: Boolean,
    callback: OnBackPressed
): ModalFlowRootBottomFragment =
    ModalFlowRootBottomFragment.newInstance(flowId, title, height, cancelable, callback)
