/*
 * Carries the asset id used to set up the resources list.
 */
package com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts

data class ResourcesListParams(val assetId: String)
