/*
 * Supplies ten named color families for a day and a night theme, each family a SpecialVariant of
 * background, icon and copy colors. nameToPalette hands out the variants themselves, so a lookup
 * takes a family key first and then bg, icon or copy inside that variant, giving a two-level tree.
 */
package com.ixvetix.irobotui.elements.colors

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorPalette.Palette

sealed class Special(
    val brand: SpecialVariant,
    val red: SpecialVariant,
    val orange: SpecialVariant,
    val yellow: SpecialVariant,
    val green: SpecialVariant,
    val breen: SpecialVariant,
    val blue: SpecialVariant,
    val indigo: SpecialVariant,
    val violet: SpecialVariant,
    val neutral: SpecialVariant,
) : Palette {

    /**
     * A new map is built on every access, and its ten keys mirror the constructor parameter names
     * one for one.
     */
    override val nameToPalette: Map<String, ColorPalette>
        get() = mapOf(
            "brand" to brand,
            "red" to red,
            "orange" to orange,
            "yellow" to yellow,
            "green" to green,
            "breen" to breen,
            "blue" to blue,
            "indigo" to indigo,
            "violet" to violet,
            "neutral" to neutral,
        )

    object Day : Special(
        brand = SpecialVariant(Color(0xFFDDEDE1), Color(0xFF339966), Color(0xFF194C26)),
        red = SpecialVariant(Color(0xFFF9D2DF), Color(0xFFDF2060), Color(0xFF660022)),
        orange = SpecialVariant(Color(0xFFFFE7CC), Color(0xFFF98906), Color(0xFF613605)),
        yellow = SpecialVariant(Color(0xFFFFF4A1), Color(0xFFCCB400), Color(0xFF665A00)),
        green = SpecialVariant(Color(0xFFDAF6A1), Color(0xFF81AB2C), Color(0xFF394521)),
        breen = SpecialVariant(Color(0xFFD5EFF6), Color(0xFF238EA9), Color(0xFF124755)),
        blue = SpecialVariant(Color(0xFFCFE4FC), Color(0xFF0F72E6), Color(0xFF0F488A)),
        indigo = SpecialVariant(Color(0xFFCCCCFF), Color(0xFF3333CC), Color(0xFF19194C)),
        violet = SpecialVariant(Color(0xFFE6CFFC), Color(0xFF8010EF), Color(0xFF33085E)),
        neutral = SpecialVariant(Color(0xFFECE9DF), Color(0xFF84827B), Color(0xFF343432)),
    )

    /**
     * In seven families (brand, red, orange, breen, blue, indigo, violet) the copy color here
     * equals the Day bg color; yellow, green and neutral do not follow this. For blue the match
     * also runs the other way: bg here equals Day copy.
     */
    object Night : Special(
        brand = SpecialVariant(Color(0xFF366341), Color(0xFF90D5BE), Color(0xFFDDEDE1)),
        red = SpecialVariant(Color(0xFF8E0B37), Color(0xFFEC799F), Color(0xFFF9D2DF)),
        orange = SpecialVariant(Color(0xFF995200), Color(0xFFF7B76E), Color(0xFFFFE7CC)),
        yellow = SpecialVariant(Color(0xFF998700), Color(0xFFFFED66), Color(0xFF1A1A19)),
        green = SpecialVariant(Color(0xFF576B2E), Color(0xFFC7F075), Color(0xFFEDFCCF)),
        breen = SpecialVariant(Color(0xFF1A6B7F), Color(0xFF80D0E5), Color(0xFFD5EFF6)),
        blue = SpecialVariant(Color(0xFF0F488A), Color(0xFF6AADFB), Color(0xFFCFE4FC)),
        indigo = SpecialVariant(Color(0xFF2929A3), Color(0xFF9999FF), Color(0xFFCCCCFF)),
        violet = SpecialVariant(Color(0xFF4D0A8F), Color(0xFFB370F5), Color(0xFFE6CFFC)),
        neutral = SpecialVariant(Color(0xFF2E4D6B), Color(0xFF75B4F0), Color(0xFFD4E6F7)),
    )
}
