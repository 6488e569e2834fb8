/*
 * Maps a fixed set of enum keys to Android string resource ids through a static EnumMap filled
 * once when the class loads. getResourceId returns the stored id for a key, or null for a key with
 * no entry.
 */
package com.ixvetix.home.util;

import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.home.R;

import java.util.EnumMap;

public class StringFactory {
    public enum ResId {
        job_details_duration_desc,
        job_details_started_desc,
        job_details_status_desc,
        number_of_jobs,
        number_of_jobs_desc,
        total_job_time_desc
    }

    /**
     * The double-brace block fills the map inside an anonymous subclass; every ResId constant has
     * an entry, so each non-null key finds an id.
     */
    private static EnumMap<ResId, Integer> mCleanResourceMap = new EnumMap<ResId, Integer>(ResId.class) {
        {
            put(ResId.job_details_duration_desc,        R.string.job_details_duration_desc);
            put(ResId.job_details_started_desc,         R.string.job_details_started_desc);
            put(ResId.job_details_status_desc,          R.string.job_details_status_desc);
            put(ResId.number_of_jobs,                   R.string.number_of_jobs);
            put(ResId.number_of_jobs_desc,              R.string.number_of_jobs_desc);
            put(ResId.total_job_time_desc,              R.string.total_job_time_desc);
        }
    };

    /**
     * The lookup goes only by id; a null id gives null.
     */
    public static Integer getResourceId(PMIAssetInfo assetInfo, ResId id) {
        return mCleanResourceMap.get(id);
    }
}
