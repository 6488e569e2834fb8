/*
 * Card kinds that CardStyle maps to border width and shadow.
 */
package com.ixvetix.irobotui.components.cards

enum class CardType {
    PrimaryBold,
    Primary,
    Error,
    None
}
