/*
 * Defines the closed set of item kinds that TextBlockView draws. Title, Subtitle and Detail accept
 * null text, while Link, Error and TextIcon require it.
 */
package com.ixvetix.irobotui.components.textBlock

sealed class TextBlockItem {

    data class Title(val title: String?) : TextBlockItem()
    data class Subtitle(val subtitle: String?) : TextBlockItem()
    data class Detail(val detail: String?) : TextBlockItem()
    data class Link(val link: String, val action: () -> Unit) : TextBlockItem()
    data class Error(val error: String) : TextBlockItem()
    data class TextIcon(val text: String, val name: String) : TextBlockItem()

    /**
     * Spacer carries no data, so one shared object serves every use.
     */
    object Spacer: TextBlockItem()
}
