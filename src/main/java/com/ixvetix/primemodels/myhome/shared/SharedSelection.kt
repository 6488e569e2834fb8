/*
 * Gives each injected instance one observable slot for the chosen space item, which starts at
 * null, and logs a creation message carrying the instance's identity hash.
 */
package com.ixvetix.primemodels.myhome.shared

import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primemodels.common.primelogger
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class SharedSelection @Inject constructor() {

    private val id = System.identityHashCode(this)

    init {
        log("Created SharedSelection instance $id")
    }

    val selectedOption = MutableStateFlow<SpaceItem?>(null)
}

private fun log(msg: String) = primelogger?.d("SharedSelection", msg)
