package com.ixvetix.irobotui.elements.colors

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

/**
 * Katalog, w którym wyświetlane są palety kolorów DS.
 * Każda paleta jest wyświetlana wraz z nagłówkiem z jej nazwą.
 */
@Composable
fun ColorCatalog() {
    // Each palette is its own lazy item, so only the palettes scrolled into view are composed. The
    // items carry no keys and are identified by position, so inserting or reordering entries
    // shifts that identity.
    LazyColumn {
        // Paleta główna kolorów DS
        item {
            // The header and its palette share one item, so they are composed and removed together
            // as a single unit.
            Text("DS Color Palette", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(DsColor)
        }
        // Paleta specjalna – dzień
        item {
            // Header text is a literal and is not read from the palette object, so swapping or
            // renaming the palette below leaves the heading unchanged.
            Text("Special Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Special.Day)
        }
        // Paleta specjalna – noc
        item {
            Text("Special Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Special.Night)
        }
        // Paleta akcji – dzień
        item {
            // Day and Night variants sit in adjacent items so each pair can be compared one after
            // the other.
            Text("Action Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Action.Day)
        }
        // Paleta akcji – noc
        item {
            Text("Action Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Action.Night)
        }
        // Paleta treści – dzień
        item {
            Text("Content Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Content.Day)
        }
        // Paleta treści – noc
        item {
            Text("Content Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Content.Night)
        }
        // Paleta powierzchni – dzień
        item {
            Text("Surface Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Surface.Day)
        }
        // Paleta powierzchni – noc
        item {
            Text("Surface Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Surface.Night)
        }
        // Paleta obramowań – dzień
        item {
            Text("Border Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Border.Day)
        }
        // Paleta obramowań – noc
        item {
            Text("Border Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Border.Night)
        }
        // Paleta map – dzień
        item {
            Text("Maps Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Maps.Day)
        }
        // Paleta map – noc
        item {
            Text("Maps Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Maps.Night)
        }
        // Paleta efektów wizualnych – dzień
        item {
            Text("Effects Day", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Effects.Day)
        }
        // Paleta efektów wizualnych – noc
        item {
            Text("Effects Night", modifier = Modifier.padding(Sizes.Spacing.s))
            PreviewPalette(Effects.Night)
        }
    }
}
