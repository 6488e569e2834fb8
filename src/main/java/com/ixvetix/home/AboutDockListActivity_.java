/*
 * Subclass that fills assetId from the "assetId" intent extra and offers an IntentBuilder_ whose
 * assetId setter writes that same extra.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Reads the assetId extra into AboutDockListActivity, and builds its launch intent.
 */
public final class AboutDockListActivity_ extends AboutDockListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, because the base onCreate looks up the update
        // service with assetId.
        assetId = getIntent().getStringExtra("assetId");
        super.onCreate(savedInstanceState);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AboutDockListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an activity context can get a result back; any other context starts the
            // activity plainly, and requestCode is unused.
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
    }
}
