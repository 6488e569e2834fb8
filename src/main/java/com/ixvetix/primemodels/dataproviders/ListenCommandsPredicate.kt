package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.routinebuilder.cleaningpreferences.ProfileCustomState

//region combiner that keeps only the boolean flag
class ListenCommandsPredicate {
    suspend operator fun invoke(state: ProfileCustomState, isListenEnabled: Boolean): Boolean {
        // The profile state is ignored; only isListenEnabled decides the result.
        return isListenEnabled
    }
}
//endregion
