/*
 * Fills robotSku from the launch intent before the base onCreate runs. It also offers a builder
 * that puts the robotSku extra on the intent and starts the activity, for a result when started
 * from an activity.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Reads the robotSku extra into ContactTableViewActivity, and builds its launch intent.
 */
public final class ContactTableViewActivity_ extends ContactTableViewActivity {

    public static final String ROBOT_SKU_EXTRA = "robotSku";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // robotSku must be read before super.onCreate, because the base onCreate starts the
        // help-info load that passes it; in the other order the request would carry a null SKU.
        robotSku = getIntent().getStringExtra(ROBOT_SKU_EXTRA);
        super.onCreate(savedInstanceState);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ContactTableViewActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an activity can receive a result, so other contexts start the activity plainly
            // and requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ robotSku(String robotSku) {
            // The value is stored under the same key that onCreate reads.
            return super.extra(ROBOT_SKU_EXTRA, robotSku);
        }
    }
}
