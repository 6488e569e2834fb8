/*
 * The two toast kinds, Success and Error, which ToastUi uses.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts

enum class ToastType{ Success, Error }
