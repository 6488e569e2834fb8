/*
 * Renders one map's metadata as a clickable card with a delete icon, plus two preview entry points
 * built from mock metadata. Tapping the card reports the map's id and version, while tapping the
 * icon sets a remembered flag that shows a confirmation dialog whose callback passes the id to the
 * remove handler.
 */
package com.ixvetix.home.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.ixvetix.home.datarepository.mock.buildMockP2MapMetadata
import com.ixvetix.home.views.common.ConfirmationDialog
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

import java.util.UUID

@Composable
public fun MapsItemPreview() {
  val metadata =
    buildMockP2MapMetadata(
      id = UUID.randomUUID().toString(),
      version = "1",
      name = "Treasure map!",
    )
  MapsListItem(
    mapMeta = metadata,
    onMapItemClick = { _, _ -> },
    onMapRemove = {},
  )
}

@Composable
public fun MapsItemNullNamePreview() {
  // Passes no name, so the title depends on the builder's default for it.
  val metadata =
    buildMockP2MapMetadata(
      id = UUID.randomUUID().toString(),
      version = "1",
    )
  MapsListItem(
    mapMeta = metadata,
    onMapItemClick = { _, _ -> },
    onMapRemove = {},
  )
}

@Composable
public fun MapsListItem(
  mapMeta: P2MapMetadata,
  onMapItemClick: (mapId: String, version: String) -> Unit,
  onMapRemove: (id: String) -> Unit,
) {
  // Passed to ConfirmationDialog as openDialogCustom, so both read and write one flag, and
  // remember keeps it across recompositions.
  val showDialog = remember { mutableStateOf(false) }
  if (showDialog.value) {
    // Composed only while the flag is true, and the callback captures mapMeta.id at that moment.
    ConfirmationDialog(
      openDialogCustom = showDialog,
      headerTitle = "Confirmation ",
      description = "Are you sure you want to delete map",
      callBack = { onMapRemove(mapMeta.id) },
    )
  }
  Card(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp, vertical = 8.dp),
    onClick = { onMapItemClick(mapMeta.id, mapMeta.version) },
    colors =
      CardDefaults.cardColors(
        containerColor = Color.LightGray.copy(alpha = 0.2f),
      ),
  ) {
    // Falls back to the id when name is null, so id "abc" with no name shows "abc" as the title.
    Text(
      text = mapMeta.name ?: mapMeta.id,
      modifier =
        Modifier
          .padding(start = 10.dp, top = 10.dp),
      style = MaterialTheme.typography.titleLarge,
    )
    // With id "abc" and version "1", this reads "abc ver.1".
    Text(
      text = "${mapMeta.id} ver.${mapMeta.version}",
      modifier =
        Modifier
          .padding(start = 10.dp, top = 5.dp, bottom = 10.dp),
      style = MaterialTheme.typography.labelMedium,
    )
    // Delete icon opens the confirmation dialog
    Image(
      painterResource(id = android.R.drawable.ic_menu_delete),
      contentDescription = "desc",
      modifier =
        Modifier
          .align(Alignment.End)
          .clickable {
            // Only opens the dialog, and removal happens solely through its callback.
            showDialog.value = true
          }.padding(start = 10.dp),
    )
  }
}
