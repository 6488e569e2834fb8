package com.ixvetix.common.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Helpers of the app's log lines. */
object LogUtils {
    /** Android keeps at most this many characters of a tag. */
    private const val MAX_TAG_LENGTH = 23
    private val IPV4 = Regex("""\b(\d{1,3})\.(\d{1,3})\.(\d{1,3})\.(\d{1,3})\b""")

    /** The tag of a class's log lines: its name, cut to the length Android keeps. */
    @JvmStatic
    fun generateLogTagName(name: String): String = name.take(MAX_TAG_LENGTH)

    /** Masks the first three parts of each IPv4 address, keeping the host part: "x.x.x.42". */
    @JvmStatic
    fun hideIpAddress(text: String): String = text.replace(IPV4) { "x.x.x.${it.groupValues[4]}" }

    /**
     * Writes the message to the app's log at [priority] (the android.util.Log values) and adds it
     * to the crash report's log.
     */
    @JvmStatic
    fun logToCrashlytics(priority: Int, message: String) {
        val tag = "Crashlytics"
        when (priority) {
            Log.VERBOSE -> IRobotLogger.v(tag, message)
            Log.DEBUG -> IRobotLogger.d(tag, message)
            Log.INFO -> IRobotLogger.i(tag, message)
            Log.WARN -> IRobotLogger.w(tag, message)
            else -> IRobotLogger.e(tag, message)
        }
        FirebaseCrashlytics.getInstance().log("${priorityLetter(priority)}/$tag: $message")
    }

    private fun priorityLetter(priority: Int): Char = when (priority) {
        Log.VERBOSE -> 'V'
        Log.DEBUG -> 'D'
        Log.INFO -> 'I'
        Log.WARN -> 'W'
        Log.ASSERT -> 'A'
        else -> 'E'
    }
}
