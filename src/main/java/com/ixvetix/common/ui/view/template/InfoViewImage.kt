package com.ixvetix.common.ui.view.template

/**
 * name is resolved through the resource delegate; by default there is no background colour.
 */
data class InfoViewImage(val name: String, val backgroundColor: InfoViewColor? = null)
