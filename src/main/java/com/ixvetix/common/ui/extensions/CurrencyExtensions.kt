package com.ixvetix.common.ui.extensions

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** The amount as the locale writes a price in the given ISO 4217 currency, e.g. "$19.99". */
fun Double.toCurrencyString(currencyCode: String, locale: Locale): String =
    NumberFormat.getCurrencyInstance(locale).apply {
        currency = Currency.getInstance(currencyCode)
    }.format(this)
