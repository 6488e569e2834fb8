/*
 * Adds two launcher shortcuts, "Send logs" and "Bug report", only in debug builds. Each shortcut
 * opens ShortcutsHandlingActivity with its own action string.
 */
package com.ixvetix.home.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

@SuppressLint("RestrictedApi")
fun registerShortcuts(context: Context) {
    if (IRUtils.isDebugBuild()) {
        val existingShortcutList = ShortcutManagerCompat.getDynamicShortcuts(context)
        // If any dynamic shortcut is already registered, nothing is added, so repeated calls do
        // nothing once shortcuts exist.
        if (existingShortcutList.isEmpty()) {
            class Shortcut(val action: String, val label: String, val id: String)

            val data = listOf(
                Shortcut(action = "com.ixvetix.home.action.SEND_LOGS", label = "Send logs",
                    id = "id1"),
                Shortcut(action = "com.ixvetix.home.action.SEND_BUG_REPORT", label = "Bug report",
                    id = "id2"))

            val dynamicShortcutList = mutableListOf<ShortcutInfoCompat>()
            data.forEach {
                val intent = Intent(it.action).apply {
                    // The explicit class name sends the intent to ShortcutsHandlingActivity in
                    // this app's package.
                    setClassName(context, "com.ixvetix.home.ShortcutsHandlingActivity")
                }

                val shortcut = ShortcutInfoCompat.Builder(context, it.id)
                    .setShortLabel(it.label)
                    .setIntent(intent)
                    .build()

                dynamicShortcutList.add(shortcut)
            }
            ShortcutManagerCompat.addDynamicShortcuts(context, dynamicShortcutList)
        }
    }
}
