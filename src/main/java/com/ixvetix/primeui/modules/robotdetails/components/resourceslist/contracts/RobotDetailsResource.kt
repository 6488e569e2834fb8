/*
 * Lists the resource entries a robot's details list can show.
 */
package com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts

enum class RobotDetailsResource {
	Settings,
	Health,
	Guide,
	GettingStarted,
	Select,
	Contact,
	GetReady
}
