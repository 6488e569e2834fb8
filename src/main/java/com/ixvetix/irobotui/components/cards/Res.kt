package com.ixvetix.irobotui.components.cards

import com.ixvetix.irobotui.R

/** Text resources of the card previews. */
internal object Res {
    @Suppress("ClassName")
    object string {
        val components_cards_new_routine_create_routine_card_text = R.string.components_cards_new_routine_create_routine_card_text
    }
}
