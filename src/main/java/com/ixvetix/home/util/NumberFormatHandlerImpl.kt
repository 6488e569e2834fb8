/*
 * Turns numbers into strings for the NumberFormatHandler contract. All three overrides funnel into
 * formatNumber, which picks a percent or plain decimal formatter from the style and applies a
 * fraction-digit cap only when one is given.
 */
package com.ixvetix.home.util

import com.ixvetix.core.NumberFormatHandler
import com.ixvetix.core.NumberFormatter
import com.ixvetix.core.NumberStyle
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class NumberFormatHandlerImpl : NumberFormatHandler() {
    override fun formatInt(value: Int, numberStyle: NumberStyle): String {
        return formatNumber(value, numberStyle)
    }

    override fun formatIntWithFormatter(value: Long, formatter: NumberFormatter?): String {
        return formatNumber(value, formatter?.style, formatter?.maximumFractionalDigits)
    }

    override fun formatFloatWithFormatter(value: Float, formatter: NumberFormatter?): String {
        return formatNumber(value, formatter?.style, formatter?.maximumFractionalDigits)
    }

    private fun formatNumber(value: Number, numberStyle: NumberStyle?, maximumFractionDigits: Int? = null): String {
        var number = value
        val formatter = when (numberStyle) {
            NumberStyle.Percent -> {
                // The percent formatter multiplies by 100, so the value is scaled down first: 45
                // becomes 0.45 and prints as "45%" in the default locale.
                number = (value.toDouble() / 100f)
                NumberFormat.getPercentInstance(Locale.getDefault())
            }
            else -> DecimalFormat()
        }
        // formatInt passes no limit, so the formatter keeps its own default fraction digits.
        if (maximumFractionDigits !== null) {
            formatter.maximumFractionDigits = maximumFractionDigits
        }
        return formatter.format(number)
    }
}
