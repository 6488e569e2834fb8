package com.ixvetix.core.platform.extensions

import android.content.Context

import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.platform.resources.DynamicResourcesUtils

fun LocalizedStringDescriptor.formatString(context: Context) : String? {
  return when  {
      // Empty args are handled like null, so the plain lookup is used. Otherwise the list is
      // spread into varargs for formatting.
      args == null || args.isEmpty() -> DynamicResourcesUtils.getString(context, id)
      else                           -> DynamicResourcesUtils.getFormattedString(context,id, *args.toTypedArray())
  }
}
/** The same lookup, called with the descriptor as the first argument. */
@JvmName("formatDescriptor")
fun formatString(descriptor: LocalizedStringDescriptor, context: Context): String? = descriptor.formatString(context)

/**
 * Gets a formatted string; the asset is only used when there are no args
 *
 * @param context Context used to fetch localized strings
 * @param assetId The id of the asset to get the string from
 */
fun LocalizedStringDescriptor.formatString(context: Context, assetId: String?) : String? {
    // assetId is honored only on the no-args path. Formatted strings ignore it.
    return when  {
        args == null || args.isEmpty()  -> DynamicResourcesUtils.getString(context, id, assetId)
        else                            -> DynamicResourcesUtils.getFormattedString(context, id, *args.toTypedArray())
    }
}
