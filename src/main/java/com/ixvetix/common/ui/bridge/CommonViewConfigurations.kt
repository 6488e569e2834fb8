package com.ixvetix.common.ui.bridge

/**
 * Process-wide hooks of the views library, set once by the application. Each stays null until it
 * is set, and the views skip what a missing hook would provide.
 */
object CommonViewConfigurations {
    var resourceDelegate: ResourceDelegate? = null
    var localeDelegate: LocaleRestorationDelegate? = null
    var headerNavigationDelegate: HeaderNavigationDelegate? = null
    var dynamicErrorsDelegate: DynamicErrorsContentProvider? = null
    var furnitureDelegate: FurnitureContentProvider? = null
    var statusDelegate: DynamicRobotStatusProvider? = null
    var roomNamesDelegate: RoomNameProvider? = null
}
