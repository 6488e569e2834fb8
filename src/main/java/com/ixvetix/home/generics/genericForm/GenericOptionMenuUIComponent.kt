/*
 * Turns a JSON payload into a modal single-choice menu and reports the user's choice or dismissal
 * to the component delegate as events. The constructor parses the title, the cancelable flag and
 * the option list into fields once. getFragment then builds a radio ContentBlockListView from
 * those options with the application context and places it in a ModalMenuFragment. Picking an
 * option sends OPTION_MENU_ITEM_SELECTED_RESPONSE with the option's position. Cancelling the modal
 * sends BACK_PRESSED only if no option was picked first, which the two paths coordinate through
 * doDismiss.
 */
package com.ixvetix.home.generics.genericForm

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ixvetix.common.ui.modal.menu.component.ModalMenuCancelListener
import com.ixvetix.common.ui.modal.menu.component.ModalMenuFragment
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.SingleSelectionValue
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.IRobotApplication_

import java.lang.ref.WeakReference

import org.json.JSONObject

class GenericOptionMenuUIComponent(assetIds: ArrayList<String>, jsonPayload: String) : BaseUIComponent(assetIds, jsonPayload) {

    private val selectionRowValues = ArrayList<SingleSelectionValue>()

    /**
     * This is a weak reference, so this field alone does not keep the modal from being collected.
     */
    private var optionMenuFragment: WeakReference<ModalMenuFragment>? = null

    private val title: LocalizedStringDescriptor

    /**
     * This starts true and is set false on the first option pick; nothing in this class sets it
     * back, so BACK_PRESSED is only sent while no option has been picked.
     */
    private var doDismiss = true

    /**
     * This is read from "cancelable", is false when the key is absent, and is passed as
     * shouldCancelOnTouchOutside.
     */
    private val isCancelable:Boolean

    init {
        val jsonObject = JSONObject(jsonPayload)
        // A missing "title" gives an empty string, and the descriptor has no format arguments.
        title = LocalizedStringDescriptor(jsonObject.optString("title"), arrayListOf())
        jsonObject.optJSONArray("selection-row-values")?.let {
            for (i in 0.until(it.length())) {
                // Each array entry is read as text and parsed as its own JSON object; missing
                // string keys become empty strings and a missing "selected" becomes false.
                JSONObject(it.getString(i)).let {
                    val uid = it.optString("uid")
                    val title = it.optString("title")
                    val body= it.optString("body")
                    val selected = it.optBoolean("selected")

                    selectionRowValues.add(SingleSelectionValue(
                            uid,
                            LocalizedStringDescriptor(title,arrayListOf()),
                            LocalizedStringDescriptor(body,arrayListOf()),
                            selected
                    ))
                }
            }
        }

        isCancelable = jsonObject.optBoolean("cancelable")
    }

    override fun getFragment(): Fragment? {

        // The application context is used, so the list is not built with an activity context; if
        // it is null, no blocks or modal are made here.
        val context = IRobotApplication_.getInstance().applicationContext

        context?.apply {

            val contentBlocks = arrayListOf<ContentBlockData>().apply {
                selectionRowValues.forEachIndexed { i, value ->
                    this += ContentBlockData(
                            title = value.title.formatString(context) ?: "",
                            body = value.body?.formatString(context) ?: "",
                            isSelected = value.isSelected,
                            actionHandler = object : ContentBlockActionHandler {

                                override fun onSelectionValueChanged(value: Boolean) {
                                    // This handler fires on any selection change without checking
                                    // value, and marks the menu as answered before the event is
                                    // sent.
                                    this@GenericOptionMenuUIComponent.doDismiss = false
                                    this@GenericOptionMenuUIComponent.mComponentDelegate?.onEvent(
                                            this@GenericOptionMenuUIComponent,
                                            "OPTION_MENU_ITEM_SELECTED_RESPONSE",
                                            buildEventPayload(i)
                                    )
                                }
                            } ,
                            accessories = arrayListOf(ContentBlockAccessory( ContentBlockAccessoryType.RADIO ))
                    )
                }
            }.toTypedArray()

            val data = ContentBlockListData(contentBlocks)

            val contentBlockListView = ContentBlockListView(this)
            contentBlockListView.layoutParams =
                    ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            contentBlockListView.build(data)

            // The modal is created on the first call, and again once it is no longer reachable;
            // other calls return that same instance.
            if (optionMenuFragment?.get() == null) {
                optionMenuFragment = WeakReference(
                        ModalMenuFragment.newInstance(
                                title = title.formatString(context)?:"",
                                description = null,
                                buttonText = "",
                                customView = contentBlockListView,
                                shouldCancelOnTouchOutside = isCancelable,
                                modalMenuCancelListener =
                                object : ModalMenuCancelListener {
                                    override fun onModalMenuCancelled() {
                                        if(doDismiss) {
                                            // This runs only when the modal is cancelled before
                                            // any option was picked.
                                            mComponentDelegate?.onEvent(this@GenericOptionMenuUIComponent, "BACK_PRESSED", "")
                                        }
                                    }
                                }
                        )
                )
            }
        }

        // Null when no context was available.
        return optionMenuFragment?.get()
    }

    private fun buildEventPayload(id:String):String{
        val jsonObject = JSONObject()
                .put("id", id)

        return jsonObject.toString()
    }

    /**
     * The payload carries the option's position, so picking the third option sends {"id":2}.
     */
    private fun buildEventPayload(id:Int):String{
        val jsonObject = JSONObject()
                .put("id", id)

        return jsonObject.toString()
    }

    /**
     * Broadcasts have no effect on this menu.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {

    }
}
