/*
 * A suspending callback object that receives the combined list of per-source mission preference
 * results.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.MissionPreference

internal class PreferencesCollectLambda : suspend (List<Result<List<MissionPreference>>>) -> Unit {
  override suspend fun invoke(results: List<Result<List<MissionPreference>>>) {
  }
}
