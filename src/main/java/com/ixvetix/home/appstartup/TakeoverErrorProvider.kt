package com.ixvetix.home.appstartup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R

/**
 * Title and body of the full-screen alert shown for a start error code: 210 and 310 have their own
 * texts, any other code the connection (C3xx) texts.
 */
class TakeoverErrorProvider {

    enum class ErrorCode {
        E210, E310, C310;

        companion object {
            fun fromInt(code: Int): ErrorCode = when (code) {
                210 -> E210
                310 -> E310
                else -> C310
            }
        }
    }

    @Composable
    fun getScreenTitle(code: ErrorCode): String = when (code) {
        ErrorCode.E210 -> stringResource(R.string.error_210_alert_title)
        ErrorCode.E310 -> stringResource(R.string.error_310_alert_title)
        ErrorCode.C310 -> stringResource(R.string.error_c3xx_alert_title)
    }

    @Composable
    fun getScreenContentBody(code: ErrorCode): String = when (code) {
        ErrorCode.E210 -> stringResource(R.string.error_210_alert_content)
        ErrorCode.E310 -> stringResource(R.string.error_310_alert_content)
        ErrorCode.C310 -> stringResource(R.string.error_c3xx_alert_content, code.toString())
    }
}
