/*
 * Extension that adds BlockBringIntoViewElement to the chain, with blocking switched by the
 * enabled argument.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.ui

import androidx.compose.ui.Modifier

fun Modifier.blockBringIntoView(enabled: Boolean): Modifier {
    return this.then(BlockBringIntoViewElement(enabled))
}
