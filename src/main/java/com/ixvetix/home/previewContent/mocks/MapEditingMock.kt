package com.ixvetix.home.previewContent.mocks

/**
 * Declared at top level, so it is not a member of MapEditingMock.
 */
val LOG_TAG: String = "MapEditingMock"
