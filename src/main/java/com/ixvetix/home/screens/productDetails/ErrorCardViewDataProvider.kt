package com.ixvetix.home.screens.productDetails

import android.content.Context
import com.ixvetix.core.TroubleshootingUtils
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.data.maps.datamodels.RobotStatus.LocalizedString

// Connectivity errors are reported in the 3000..3999 range.
fun isConnectivityError(error: Int) = error in 3000..3999

/**
 * Returns the offset within the range, e.g. 3042 gives 42. Codes outside 3000..3999 give null.
 */
fun getConnectivityError(errorId: Int) = errorId.takeIf { isConnectivityError(it) }?.minus(3000)

fun getTroubleShootingFlowId(error: Int) = TroubleshootingUtils.getConnectionErrorFlowId(error.toString())

/**
 * Null args become an empty vararg, so no format arguments are passed.
 */
fun LocalizedString.formatString(context: Context) = DynamicResourcesUtils.getFormattedString(context, id, *(args?.toTypedArray() ?: emptyArray()))
