/*
 * Reads the installed app's version name from the package manager and keeps only the part before
 * the first hyphen. If the version name is missing or the package lookup fails, the result is an
 * empty string.
 */
package com.ixvetix.primemodels.myhome.util

import android.content.Context
import android.content.pm.PackageManager
import com.ixvetix.primemodels.common.primelogger

/**
 * An empty version, whether from a null version name or a failed lookup, makes the legal track
 * fall back to prod.
 */
fun getLegalTrack(context: Context): String = getAppVersionTruncated(context).ifEmpty { "prod" }

/**
 * Get current app version if available, use string before the '-'
 * examples: 5.0.2-rc, 5.0.10-beta
 */
fun getAppVersionTruncated(context: Context): String =
    try {
        with(context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA)) {
            if (versionName?.contains("-") == true) {
                versionName?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.get(0) ?: ""
            } else {
                versionName ?: ""
            }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        log("No app version.")
        ""
    }

private fun log(msg: String) = primelogger?.d("AppUtils", msg)
