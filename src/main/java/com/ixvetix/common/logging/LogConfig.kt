package com.ixvetix.common.logging

import java.io.File

/**
 * Where the app's log goes: a file under [filesDir] that rolls over into [logFileRolloverDir],
 * written by the logger named [packageName]. The release configuration keeps the file only; the
 * debug one also writes to logcat.
 */
class LogConfig(val packageName: String, filesDir: String) {
    val logFilePath: String = File(filesDir, "logs/app.log").absolutePath
    val logFileRolloverDir: String = File(filesDir, "logs/rollover").absolutePath

    val releaseConfiguration: String = configuration(logcat = false)
    val debugConfiguration: String = configuration(logcat = true)

    /** Makes the log folders; true when both exist. */
    fun isInitialized(): Boolean {
        val rollover = File(logFileRolloverDir)
        return (rollover.isDirectory || rollover.mkdirs()) && File(logFilePath).parentFile!!.isDirectory
    }

    private fun configuration(logcat: Boolean): String = """
        <configuration>
          <appender name="FILE" class="ch.qos.logback.core.rolling.RollingFileAppender">
            <file>$logFilePath</file>
            <rollingPolicy class="ch.qos.logback.core.rolling.FixedWindowRollingPolicy">
              <fileNamePattern>$logFileRolloverDir/app.%i.log</fileNamePattern>
              <minIndex>1</minIndex>
              <maxIndex>$ROLLOVER_FILES</maxIndex>
            </rollingPolicy>
            <triggeringPolicy class="ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy">
              <maxFileSize>$MAX_FILE_SIZE</maxFileSize>
            </triggeringPolicy>
            <encoder><pattern>%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level %msg%n</pattern></encoder>
          </appender>
          ${if (logcat) LOGCAT_APPENDER else ""}
          <logger name="$packageName" level="${if (logcat) "TRACE" else "DEBUG"}">
            <appender-ref ref="FILE"/>
            ${if (logcat) "<appender-ref ref=\"LOGCAT\"/>" else ""}
          </logger>
        </configuration>
    """.trimIndent()

    private companion object {
        const val ROLLOVER_FILES = 5
        const val MAX_FILE_SIZE = "2MB"
        const val LOGCAT_APPENDER = """<appender name="LOGCAT" class="ch.qos.logback.classic.android.LogcatAppender">
            <encoder><pattern>%msg</pattern></encoder>
          </appender>"""
    }
}
