/*
 * Corner shapes; CardStyle gives Small and Round the same radius.
 */
package com.ixvetix.irobotui.components.cards

enum class CardShape {
    Round,
    RoundBig,
    Small
}
