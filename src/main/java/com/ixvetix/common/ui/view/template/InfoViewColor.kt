package com.ixvetix.common.ui.view.template

/**
 * A colour resource looked up by name through the resource delegate; fallback is tried when the
 * name is not found.
 */
data class InfoViewColor(val name: String?, val fallback: String? = null)
