/*
 * Builds the app's Material 3 typography from one Roboto style factory: each named style fixes
 * font size, line height and weight, and appTypography merges each one over the default Material
 * Typography, so attributes the custom style leaves unset keep their baseline values.
 */
package com.ixvetix.irobotui.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ixvetix.common.ui.R

// Roboto Regular text style with font size and line height in sp
fun createRobotoTextStyle(
    fontSize: Int,
    lineHeight: Int,
    isBold: Boolean = false
) = TextStyle(
        fontSize = fontSize.sp,
        fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
        fontFamily = FontFamily(Font(R.font.roboto_regular)),
        lineHeight = lineHeight.sp
    )


/**
 * Arguments are font size, then line height, both in sp; for example displayLarge gives 48.sp text
 * on a 60.sp line.
 */
val displayLarge = createRobotoTextStyle(48, 60)
val displayMedium = createRobotoTextStyle(40, 52)
val displaySmall = createRobotoTextStyle(32, 44)
val titleLarge = createRobotoTextStyle(32, 40, isBold = true)
val titleMedium = createRobotoTextStyle(24, 32, isBold = true)
val titleSmall = createRobotoTextStyle(20, 28, isBold = true)
val bodyLarge = createRobotoTextStyle(18, 28)
val bodyMedium = createRobotoTextStyle(16, 24)
val bodySmall = createRobotoTextStyle(14, 20)
val labelLarge = createRobotoTextStyle(16, 24, isBold = true)
val labelMedium = createRobotoTextStyle(14, 16, isBold = true)
val labelSmall = createRobotoTextStyle(12, 16, isBold = true)
/**
 * Material Typography has no slot for this style, so it is not part of appTypography below.
 */
val labelExtraSmall = createRobotoTextStyle(10, 12, isBold = true)

// Set of Material typography styles to start with
val baseline = Typography()
/**
 * TextStyle plus lets the right-hand style win for every attribute it specifies, so size, weight,
 * family and line height come from the custom style while unset ones such as letter spacing stay
 * from the baseline.
 */
val appTypography = Typography(
        displayLarge = baseline.displayLarge + displayLarge,
        displayMedium = baseline.displayMedium + displayMedium,
        displaySmall = baseline.displaySmall + displaySmall,
        titleLarge = baseline.titleLarge + titleLarge,
        titleMedium = baseline.titleMedium + titleMedium,
        titleSmall = baseline.titleSmall + titleSmall,
        bodyLarge = baseline.bodyLarge + bodyLarge,
        bodyMedium = baseline.bodyMedium + bodyMedium,
        bodySmall = baseline.bodySmall + bodySmall,
        labelLarge = baseline.labelLarge + labelLarge,
        labelMedium = baseline.labelMedium + labelMedium,
        labelSmall = baseline.labelSmall + labelSmall
    )
