/*
 * Fills the parent's fields from the application and the launch extras, then runs the parent's
 * onCreate. After that it sets the layout, binds the views by id, and then calls
 * loadInformationOnScreen and afterViews in that order. The overrides send createAdapter to the
 * main thread and createAdapterWithAdditionalLanguages to a background task. So the parent's
 * afterViews call fetches the extra languages off the main thread.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Reads the launch extras into RoombaV1LanguageListActivity, binds its views once the layout is
 * set, fetches the extra languages off the main thread and builds the list on it.
 */
public final class RoombaV1LanguageListActivity_ extends RoombaV1LanguageListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        application = IRobotApplication_.getInstance();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            assetId = extras.getString("assetId", assetId);
            supportsLanguageOta = extras.getBoolean("supportsLanguageOta", supportsLanguageOta);
            showError = extras.getBoolean("showError", showError);
        }
        // The extras are read first so the parent's onCreate already sees assetId,
        // supportsLanguageOta and showError.
        super.onCreate(savedInstanceState);
        // The views are bound right after the layout, before loadInformationOnScreen and
        // afterViews, which can then use them.
        setContentView(R.layout.activity_roblang_list_view);
        recyclerView = findViewById(R.id.recyclerView);
        languagesLocalOnlyText = findViewById(R.id.languagesLocalOnlyText);
        loading = findViewById(R.id.loading);
        helpButton = findViewById(R.id.helpButton);
        errorView = findViewById(R.id.errorView);
        languagesView = findViewById(R.id.languagesView);
        loadInformationOnScreen();
        afterViews();
    }

    @Override
    public void createAdapter() {
        // Queues the parent's createAdapter on the main thread with no delay. The super reference
        // skips this override, so the call does not loop back here.
        UiThreadExecutor.runTask("", RoombaV1LanguageListActivity_.super::createAdapter, 0);
    }

    @Override
    public void createAdapterWithAdditionalLanguages() {
        // Runs the parent's method on a background thread, with empty ids and no delay. If that
        // method calls createAdapter, the call goes through the override above and so returns to
        // the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                RoombaV1LanguageListActivity_.super.createAdapterWithAdditionalLanguages();
            }
        });
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, RoombaV1LanguageListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
         * showError has no builder method, so it is set only if the caller adds a "showError"
         * extra by hand.
         */
        public IntentBuilder_ supportsLanguageOta(boolean supportsLanguageOta) {
            return super.extra("supportsLanguageOta", supportsLanguageOta);
        }
    }
}
