/*
 * Resolves localized strings through ContextProvider, so every lookup returns null once its
 * context is destroyed; integer ids are first mapped to resource names, then formatted by
 * DynamicResourcesUtils.
 */
package com.ixvetix.home.entities

import android.content.Context
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.resources.DynamicResourcesUtils

class StringProvider(private val contextProvider: ContextProvider) {

    operator fun invoke(descriptor: LocalizedStringDescriptor): String? {
        return contextProvider {
            formatString(descriptor, this)
        }
    }

    operator fun invoke(resId: Int): String? {
        return contextProvider {
            DynamicResourcesUtils.getFormattedString(this, resourceName(resId))
        }
    }

    operator fun invoke(resId: Int, vararg args: Any?): String? {
        return contextProvider {
            DynamicResourcesUtils.getFormattedString(this, resourceName(resId), *args)
        }
    }

    /**
     * getResourceName throws Resources.NotFoundException for an unknown id, and the name it
     * returns is package-qualified.
     */
    private fun Context.resourceName(resId: Int): String = resources.getResourceName(resId)
}
