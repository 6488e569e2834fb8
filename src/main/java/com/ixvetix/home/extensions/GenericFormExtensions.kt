/*
 * Converts generic form rows and sections into content block data for the common UI list views.
 * Each row's widget type decides its selection flag and its accessory. Its optional pre-action
 * decides whether taps and selection changes run caller callbacks directly or first open a
 * confirmation dialog through the private dialog helper. A section converts each of its rows in
 * order using default callbacks. Dialogs are shown through the child fragment manager of a
 * Fragment context or the support fragment manager of an IRobotBaseActivity context, and any other
 * context makes the helper throw.
 */
package com.ixvetix.home.extensions

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor
import com.ixvetix.common.ui.dialog.AlertDialogFragment
import com.ixvetix.common.ui.view.ResourceView
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockMode
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.GenericFormSection
import com.ixvetix.core.RowActionType
import com.ixvetix.core.RowWidgetType
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.extensions.newInstance
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.view.loadResource

/**
 * Shows one alert dialog under a fixed tag, so repeated calls replace an earlier dialog rather
 * than stacking on it. The negative button runs preNegativeAction first and postNegativeAction
 * second, while the positive and neutral buttons get their listeners unchanged.
 */
private fun showAlertDialog(
    context: Context,
    postNegativeAction: (() -> Unit)?,
    row: GenericFormRow,
    dialogState: AlertDialogViewState,
    prePositiveAction: (() -> Unit)? = null,
    preNegativeAction: (() -> Unit)? = null,
    tertiaryAction: (() -> Unit)? = null,
) {
    val alertDialogFragment =
        AlertDialogFragment.newInstance(
            context = context,
            viewState = dialogState,
            positiveActionListener = prePositiveAction,
            neutralActionListener = tertiaryAction,
            negativeActionListener = { preNegativeAction?.invoke(); postNegativeAction?.invoke() },
        )
    // The context may be a Fragment; the check goes through Any since Fragment is not a Context type
    val isFragment = (context as Any) is Fragment
    // This check runs only when a dialog is about to be shown, so an unsupported context fails
    // when the row is tapped, not when the block data is built.
    if (!isFragment && context !is IRobotBaseActivity) {
        throw IllegalArgumentException("Invalid context! Make sure to use fragment context to generate content block data")
    }
    val fragmentManager: FragmentManager? =
        if (isFragment) {
            (context as Any as Fragment).childFragmentManager
        } else {
            (context as IRobotBaseActivity).supportFragmentManager
        }

    val existingFragment = fragmentManager!!.findFragmentByTag("alertDialogFragment")
    // An AlertDialogFragment already shown under the tag is dismissed before the new dialog is
    // shown.
    if (existingFragment != null) {
        if (existingFragment is AlertDialogFragment) {
            existingFragment.dismiss()
            alertDialogFragment.show(fragmentManager, "alertDialogFragment")
        }
    } else {
        alertDialogFragment.show(fragmentManager, "alertDialogFragment")
    }
}


/**
 * Builds the content block for one row. The result's action handler is customActionHandler when
 * one is given, otherwise the handler built here from the callbacks. The accessibility descriptor
 * defaults to the row's accessibilityLabel resolved through DynamicResourcesUtils.
 */
fun GenericFormRow.toContentBlockData(
    context: Context,
    container: ViewGroup,
    customActionHandler: ContentBlockActionHandler? = null,
    blockAction: (() -> Unit)? = null,
    prePositiveAction: (() -> Unit)? = null,
    postPositiveAction: (() -> Unit)? = null,
    preNegativeAction: (() -> Unit)? = null,
    postNegativeAction: (() -> Unit)? = null,
    moreButtonAction: (() -> Unit)? = null,
    toggleState: Boolean? = null,
    preSelectionChangedPredicate : () -> Boolean = { true },
    accessibilityDescriptor: AccessibilityDescriptor = AccessibilityDescriptor(description = DynamicResourcesUtils.getString(context, accessibilityLabel)),
    accessoryAccessibilityDescriptor: AccessibilityDescriptor? = null,
): ContentBlockData {
    // Without a pre-action, a tap and a selection change both run blockAction. With a ShowDialog
    // pre-action, both open the dialog instead, and only a selection change also chains
    // postPositiveAction after prePositiveAction on the positive button.
    val actionHandler : ContentBlockActionHandler? =
        if (preAction == null) {
            object : ContentBlockActionHandler {
                override fun onBlockClickAction() {
                    blockAction?.invoke()
                }

                override fun onSelectionValueChanged(selected: Boolean) {
                    blockAction?.invoke()
                }

                override fun onMoreClickAction() {
                    moreButtonAction?.invoke()
                }

                /**
                 * Lets the view veto a selection change before it is applied; the default
                 * predicate always allows it.
                 */
                override fun onPreSelectionChanged(): Boolean = preSelectionChangedPredicate()
            }
        } else {
            object : ContentBlockActionHandler {
                override fun onBlockClickAction() {
                    // A tap on a row whose pre-action has any other type does nothing.
                    if (preAction.type == RowActionType.ShowDialog) {
                        showAlertDialog(
                            context = context,
                            postNegativeAction = postNegativeAction,
                            row = this@toContentBlockData,
                            dialogState = preAction.dialogViewState,
                            prePositiveAction = prePositiveAction,
                            preNegativeAction = preNegativeAction
                        )
                    }
                }

                override fun onSelectionValueChanged(selected: Boolean) {
                    if (preAction.type == RowActionType.ShowDialog) {
                        showAlertDialog(
                            context = context,
                            postNegativeAction = postNegativeAction,
                            row = this@toContentBlockData,
                            dialogState = preAction.dialogViewState,
                            prePositiveAction = { prePositiveAction?.invoke(); postPositiveAction?.invoke() },
                            preNegativeAction = preNegativeAction
                        )
                    } else {
                        // For a pre-action that is not a dialog, the selection change commits
                        // straight away through postPositiveAction, and prePositiveAction is not
                        // run.
                        postPositiveAction?.invoke()
                    }
                }

                override fun onMoreClickAction() {
                    moreButtonAction?.invoke()
                }

                override fun onPreSelectionChanged(): Boolean = preSelectionChangedPredicate()
            }
        }

    // Only selection, toggle and checkbox rows can start selected. For Toggle and Checkbox the
    // toggleState argument wins over the row's own value: with the argument null and the row value
    // true the block is selected, and with the argument false it is not.
    val isSelected = when (widgetType) {
        RowWidgetType.SingleSelection -> this.selectionState ?: selectionState ?: false
        RowWidgetType.Toggle, RowWidgetType.Checkbox -> toggleState ?: this.toggleState ?: false
        else -> false
    }

    // An icon view is created only when the row has a leading image descriptor; otherwise the
    // block has no icon.
    val iconView: View? =
        leadingImageDescriptor?.let {
            ResourceView(context).apply {
                loadResource(it)
            }
        }

    // Text fields are resolved against the context here, so the block holds final strings. A
    // disabled row gets DISABLED mode but keeps its action handler.
    val contentBlockData = ContentBlockData(
        title = title?.formatString(context),
        body = body?.formatString(context),
        moreButtonTitle = moreButtonTitle?.formatString(context),
        accessibilityDescriptor = accessibilityDescriptor,
        isSelected = isSelected,
        actionHandler = customActionHandler ?: actionHandler,
        iconView = iconView,
        contentmode = if (isEnabled) ContentBlockMode.NORMAL else
            ContentBlockMode.DISABLED
    )
    // Each widget type listed below adds one accessory to the block, and any other type adds none.
    when (widgetType) {
        RowWidgetType.Text -> {
            contentBlockData.accessories.add(
                ContentBlockAccessory(ContentBlockAccessoryType.NONE)
            )
        }
        RowWidgetType.CoordinatedNavigation -> {
            // A row-supplied action accessory image is placed at the end of the block; without one
            // the standard disclosure indicator is used.
            val accessory = actionAccessoryDescriptor?.let {
                ContentBlockAccessory(gravity = Gravity.END,
                    view = ImageView(context).apply {
                        setImageResource(context.imageResource(it.id))
                    })
            } ?: ContentBlockAccessory(ContentBlockAccessoryType.DISCLOSURE_INDICATOR)
            contentBlockData.accessories.add(accessory)
        }
        RowWidgetType.Navigation -> {
            contentBlockData.accessories.add(ContentBlockAccessory(ContentBlockAccessoryType.DISCLOSURE_INDICATOR))
        }
        RowWidgetType.SingleSelectionNavigation -> {
            contentBlockData.accessories.add(ContentBlockAccessory(ContentBlockAccessoryType.RADIO))
            // Each row value becomes a child block with its own radio accessory. The child handler
            // reports only selections, never deselections, to the parent's effective handler as
            // onSelectionIndexChanged with the value's index, so selecting the third value reports
            // 2.
            selectionNavigationRowValues?.let { rowValues ->
                for (i in rowValues.indices) {
                    contentBlockData.selectionValues.add(
                        ContentBlockData(
                            title = rowValues[i].title.formatString(context),
                            body = rowValues[i].body?.formatString(context),
                            isSelected = rowValues[i].isSelected,
                            actionHandler = object :
                                ContentBlockActionHandler {
                                override fun onSelectionValueChanged(selected: Boolean) {
                                    super.onSelectionValueChanged(selected)
                                    (customActionHandler ?: actionHandler)?.apply {
                                        if (selected) {
                                            onSelectionIndexChanged(i)
                                        }
                                    }
                                }
                            },
                            accessories = arrayListOf(ContentBlockAccessory(ContentBlockAccessoryType.RADIO))
                        )
                    )
                }
            }
        }
        RowWidgetType.Action -> {
            contentBlockData.accessories.add(ContentBlockAccessory(ContentBlockAccessoryType.NONE))
        }
        RowWidgetType.SingleSelection -> {
            contentBlockData.accessories.add(
                ContentBlockAccessory(
                    type = ContentBlockAccessoryType.RADIO,
                ).apply {
                    // Radio and switch accessories use top gravity, while the checkbox, text input
                    // and slider accessories keep their default gravity.
                    gravity = Gravity.TOP
                }
            )
        }
        // Only the switch accessory receives accessoryAccessibilityDescriptor.
        RowWidgetType.Toggle -> {
            contentBlockData.accessories.add(
                ContentBlockAccessory(
                    type = ContentBlockAccessoryType.SWITCH,
                    accessibilityDescriptor = accessoryAccessibilityDescriptor
                ).apply {
                    gravity = Gravity.TOP
                }
            )
        }
        RowWidgetType.Checkbox -> {
            contentBlockData.accessories.add(
                ContentBlockAccessory(
                    type = ContentBlockAccessoryType.CHECKBOX
                )
            )
        }
        RowWidgetType.TextInput -> {
            contentBlockData.accessories.add(
                ContentBlockAccessory(
                    type = ContentBlockAccessoryType.TEXT_INPUT
                )
            )
        }
        RowWidgetType.Slider -> {
            contentBlockData.accessories.add(
                ContentBlockAccessory(
                    type = ContentBlockAccessoryType.SLIDER
                )
            )
        }
        else -> {}
    }
    return contentBlockData
}

/**
 * Converts each row in list order, passing only the context and container, so every callback
 * argument stays at its default. Rows with a ShowDialog pre-action still open their dialog, with
 * no extra actions attached.
 */
fun GenericFormSection.toContentBlockListData(context: Context, container: ViewGroup): ContentBlockListData {
    val list = rows.map {
        it.toContentBlockData(context, container)
    }
    return ContentBlockListData(
        contentBlocks = list.toTypedArray()
    )
}
