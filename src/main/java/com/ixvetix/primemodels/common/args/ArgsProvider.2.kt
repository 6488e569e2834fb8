package com.ixvetix.primemodels.common.args

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

import com.ixvetix.primemodels.common.primelogger

/**
 * Reading this without an enclosing provider throws, so every screen must supply one.
 */
val LocalArgsProvider: ProvidableCompositionLocal<ArgsProvider> =
    staticCompositionLocalOf { error("No ArgsProvider provided") }

private fun log(msg: String) = primelogger?.d("ArgsProvider", msg)
