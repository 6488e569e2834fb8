package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.routinebuilder.CleaningProfile

/**
 * This suspends so it can serve as a collect action; the list is ignored.
 */
internal suspend fun collectCleaningProfiles(list: List<Result<List<CleaningProfile>>>) {
    // Collecting drives the prefetch; the results themselves are not used.
}
