package com.ixvetix.home.component

import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.UIComponentRegistry
import com.ixvetix.core.platform.component.BaseUIComponent
import kotlin.jvm.JvmStatic

/**
 * `CommonUIComponentRegistry` keeps track of UI Component creators by the component type they create.
 */
class CommonUIComponentRegistry private constructor() : UIComponentRegistry() {
    private val LOG_TAG = LogUtils.generateLogTagName("CommonUIComponentRegistry")
    private val mComponentCreators: HashMap<String, UIComponentCreator>
    private val mLog: ILogger = Log.getGlobalLogger()
    /**
     * Associate the UI Component creator with the component type that creator creates
     *
     * @param creator       UI Component creator for use in creating the component
     * @param componentType UI Component type from interface.id
     */
    override fun setCreator(creator: UIComponentCreator, componentType: String) {
        // A second creator registered for the same type replaces the earlier one, so the last
        // registration wins.
        mComponentCreators[componentType] = creator
    }

    /**
     * Create the UIComponent from the componentType and jsonPayload
     *
     * @param assetIds          Asset ID associated with the Node
     * @param componentType     UI Component Type from interface.id
     * @param jsonPayload       Payload to pass along with the uicomponent
     * @return UIComponent
     */
    override fun createComponent(assetIds: ArrayList<String>, componentType: String, jsonPayload: String): BaseUIComponent {
        // An unregistered type throws here rather than returning null, so callers must register
        // creators before asking for components.
        val producer = mComponentCreators[componentType]
                ?: throw IllegalArgumentException("UI component creator for $componentType must not be null!")
        val component = producer.createComponent(assetIds, componentType, jsonPayload)
        // Logged only after creation succeeds. The type and ids are joined with "_", giving e.g.
        // "bin-full-settings_[a1, a2]".
        mLog.remotely(LOG_TAG, "[Platform] Component created: $componentType" + "_" + assetIds, null)
        return component as BaseUIComponent
    }

    /**
     * The single registry is built once when the class loads, and getInstance always returns that
     * same object.
     */
    companion object {
        @Volatile
        internal var instance = CommonUIComponentRegistry()

        @JvmStatic
        fun getInstance(): CommonUIComponentRegistry {
            return instance
        }
    }

    init {
        // Holds the creators of the app specific UI components, keyed by component type
        mComponentCreators = HashMap()
    }
}
