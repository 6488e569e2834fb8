package com.ixvetix.common.ui.view.row.component

/** A row of the side menu. */
interface AppMainMenuRowComponent : AppMainRowComponent
