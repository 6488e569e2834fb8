/*
 * Fills the parent's fields from the launch extras and only then runs the parent's onCreate, so
 * the parent already has the asset, status, entry type, path type and track when it looks up the
 * update service and decides whether to send a request. The nested builder writes the same keys
 * that onCreate reads, and it starts the activity.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ixvetix.core.OnDemandOTAEntryType;
import com.ixvetix.core.OnDemandOTAPathType;
import com.ixvetix.core.OnDemandOTAStatus;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Reads the launch extras into OnDemandOtaActivity, and builds its launch intent.
 */
public final class OnDemandOtaActivity_ extends OnDemandOtaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The two-argument getString falls back to the current field value when the key is
            // missing, so with no "assetId" extra assetId stays null.
            assetId = extras.getString("assetId", assetId);
            firmwareTrack = extras.getString("firmwareTrack", firmwareTrack);
            skipSoftwareUpdateCheck = extras.getBoolean("skipSoftwareUpdateCheck", skipSoftwareUpdateCheck);
            // The enum extras are read only when their key is present, so a missing key keeps the
            // field initializers: entryType stays RequestOnDemandOTA and pathType stays None.
            if (extras.containsKey("otaStatus")) {
                otaStatus = (OnDemandOTAStatus) extras.getSerializable("otaStatus");
            }
            if (extras.containsKey("entryType")) {
                entryType = (OnDemandOTAEntryType) extras.getSerializable("entryType");
            }
            if (extras.containsKey("pathType")) {
                pathType = (OnDemandOTAPathType) extras.getSerializable("pathType");
            }
        }
        // This must follow the extras, because the parent's onCreate reads assetId, otaStatus and
        // entryType at once.
        super.onCreate(savedInstanceState);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OnDemandOtaActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A result comes back only to an activity context; any other context starts the
            // activity plainly and drops requestCode.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ assetId(String assetId) {
            return super.extra("assetId", assetId);
        }

        /**
         * Enums travel as Serializable extras, which onCreate reads back with getSerializable and
         * a cast.
         */
        public IntentBuilder_ otaStatus(OnDemandOTAStatus otaStatus) {
            return super.extra("otaStatus", otaStatus);
        }

        public IntentBuilder_ entryType(OnDemandOTAEntryType entryType) {
            return super.extra("entryType", entryType);
        }

        public IntentBuilder_ pathType(OnDemandOTAPathType pathType) {
            return super.extra("pathType", pathType);
        }

        public IntentBuilder_ skipSoftwareUpdateCheck(boolean skip) {
            return super.extra("skipSoftwareUpdateCheck", skip);
        }

        public IntentBuilder_ firmwareTrack(String track) {
            return super.extra("firmwareTrack", track);
        }
    }
}
