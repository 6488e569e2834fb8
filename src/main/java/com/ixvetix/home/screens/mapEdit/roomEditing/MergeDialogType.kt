/*
 * Names the dialog choices: none, a merge confirmation or an exit confirmation.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

enum class MergeDialogType {
  NONE,
  MERGE_CONFIRMATION,
  EXIT_CONFIRMATION,
}
