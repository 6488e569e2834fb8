package com.ixvetix.common.logging

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoggingTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun assetLoggerWritesScopedLinesToTheLogFile() {
        val config = LogConfig("com.ixvetix.home", tmp.root.absolutePath)
        IRobotLogger.enableLogging(config)

        Log.getAssetLogger("robot-7").i(LogUtils.generateLogTagName("ProvisioningFragmentOfTheRobot"), "Paired at %s", "10.0.0.42")
        Log.globalLogger.pii("Net", "joined 192.168.1.20", LogUtils.hideIpAddress("joined 192.168.1.20"))

        val log = File(config.logFilePath).readText()
        assertTrue(log, log.contains("robot-7/ProvisioningFragmentOfT: Paired at 10.0.0.42"))
        // Release builds keep only the private variant of pii lines.
        assertTrue(log, log.contains("Net: joined x.x.x.20"))
        assertEquals(false, log.contains("192.168.1.20"))
    }
}
