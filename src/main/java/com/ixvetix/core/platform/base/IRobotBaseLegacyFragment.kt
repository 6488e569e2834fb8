/*
 * Older base fragment that holds only a replaceable logger and an asset-data check. It has no
 * alert handling or handler. The asset check goes straight to PlatformUtils, and subclasses can
 * turn it off by overriding requiresAssetContent.
 */
package com.ixvetix.core.platform.base

import androidx.fragment.app.Fragment
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.utils.PlatformUtils

/**
 *
 * Do not to use IRobotBaseLegacyFragment unless absolutely necessary.
 *
 * No further updates.
 */
@Deprecated(message = "Do not to use IRobotBaseLegacyFragment unless absolutely necessary. No further updates.")
open class IRobotBaseLegacyFragment: Fragment() {
    @JvmField
    protected var mLog: ILogger = Log.getGlobalLogger()

    protected open val requiresAssetContent: Boolean
        get() = true

    protected fun isAssetDataMissing(): Boolean {
        // False whenever requiresAssetContent is false, because the && skips the platform call.
        return requiresAssetContent && PlatformUtils.isAssetDataMissing()
    }

    protected fun setLogger(logger: ILogger) {
        mLog = logger
    }
}
