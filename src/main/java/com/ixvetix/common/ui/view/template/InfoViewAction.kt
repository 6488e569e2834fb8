/*
 * Holds the optional title of an info view's hyperlink action.
 */
package com.ixvetix.common.ui.view.template

data class InfoViewAction(val title: String?)
