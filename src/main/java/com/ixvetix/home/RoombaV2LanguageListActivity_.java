/*
 * Subclass of the language-list activity that binds its views, reads its launch extras, and moves
 * selected base-class methods onto the main thread or a background pool. onCreate sets the
 * application reference and the extras before the base onCreate runs. It then sets the layout,
 * which fires the view-changed notifier; onViewChanged binds the views and calls
 * loadInformationOnScreen and then afterViews. Adapter and dialog updates, connection and
 * OTA-status events, and download completion go to the main thread. Building the adapter with
 * additional languages, uploading a pack and downloading a pack run in the background.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.AssetOtaUpdateStatusEvent;
import com.ixvetix.core.ConnectionStateEvent;
import com.ixvetix.core.RobotLanguage;
import com.ixvetix.home.model.rest.LanguagePack;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoombaV2LanguageListActivity_
    extends RoombaV2LanguageListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys; IntentBuilder_ writes the same literals, so renaming one side without the other
     * means the field is never set from the intent.
     */
    public final static String ASSET_ID_EXTRA = "assetId";
    public final static String SUPPORTS_LANGUAGE_OTA_EXTRA = "supportsLanguageOta";
    public final static String SHOW_ERROR_EXTRA = "showError";
    /**
     * This activity's notifier. Each setContentView overload fires it, and it calls back into
     * onViewChanged because init_ registers this activity while this notifier is current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean registry for BeanHolder, keyed by class: one instance per class, a second putBean for a
     * class replaces the first, and getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the listener registration in init_
        // attaches to it; the returned previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the application reference and the extras fields are
        // already set if the base onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Fires onViewChanged synchronously, so recyclerView is bound before the insets listener
        // below can read it.
        setContentView(R.layout.activity_roblang_list_view);

        // Edge-to-edge: pad the content for system bars and display cutout, the list for the bottom inset
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            // Example: a top inset of 63 and a bottom inset of 126 give the content top padding 63
            // and bottom padding 0, while the list gets bottom padding 126, so its last row can
            // scroll clear of the navigation bar.
            v.setPadding(sysBars.left, sysBars.top, sysBars.right, 0);
            recyclerView.setPadding(0, 0, 0, sysBars.bottom);
            // Returning CONSUMED stops these insets from being dispatched to child views, so they
            // do not apply the same padding a second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup the notifier's listeners use to bind views; it searches this activity's own view
        // hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Application singleton, assigned before the base onCreate runs.
        application = IRobotApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds the views and reruns loadInformationOnScreen and afterViews
        // through onViewChanged, so calling setContentView twice runs them twice.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points that build a launch intent. The fragment forms make startForResult deliver the
     * result to that fragment.
     */
    public static RoombaV2LanguageListActivity_.IntentBuilder_ intent(Context context) {
        return new RoombaV2LanguageListActivity_.IntentBuilder_(context);
    }

    public static RoombaV2LanguageListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RoombaV2LanguageListActivity_.IntentBuilder_(fragment);
    }

    public static RoombaV2LanguageListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new RoombaV2LanguageListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean of that class was put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by ID in the content just set; an ID missing from the layout leaves
        // its field null.
        recyclerView = hasViews.internalFindViewById(R.id.recyclerView);
        languagesLocalOnlyText = ((CustomTextView) hasViews.internalFindViewById(R.id.languagesLocalOnlyText));
        loading = ((ProgressBar) hasViews.internalFindViewById(R.id.loading));
        helpButton = hasViews.internalFindViewById(R.id.helpButton);
        errorView = hasViews.internalFindViewById(R.id.errorView);
        languagesView = hasViews.internalFindViewById(R.id.languagesView);
        // Screen content is loaded before afterViews; both run again on each notifyViewChanged.
        loadInformationOnScreen();
        afterViews();
    }

    private void injectExtras_() {
        // Only keys present in the extras overwrite fields, so an absent key keeps the field's
        // previous value, and a null bundle leaves all three fields untouched.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = extras_.getString(ASSET_ID_EXTRA);
            }
            if (extras_.containsKey(SUPPORTS_LANGUAGE_OTA_EXTRA)) {
                supportsLanguageOta = extras_.getBoolean(SUPPORTS_LANGUAGE_OTA_EXTRA);
            }
            if (extras_.containsKey(SHOW_ERROR_EXTRA)) {
                showError = extras_.getBoolean(SHOW_ERROR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the fields follow the new intent; the views are not rebound here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void createAdapter() {
        // Hands the base implementation to the main thread through the executor; callers should
        // not assume its effects are visible as soon as this returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.createAdapter();
            }
        }
        , 0);
    }

    @Override
    public void updateRobotWithSelectedLanguage(final RobotLanguage newLanguage) {
        // newLanguage is captured as final so the posted task uses the value passed in.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.updateRobotWithSelectedLanguage(newLanguage);
            }
        }
        , 0);
    }

    @Override
    public void showUploadInProgressDialog(final int dialogResId) {
        // Dialog changes are wrapped the same way, so these methods can be called from any thread
        // and the base code still runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.showUploadInProgressDialog(dialogResId);
            }
        }
        , 0);
    }

    @Override
    protected void showUploadDialog(final int messageRes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.showUploadDialog(messageRes);
            }
        }
        , 0);
    }

    @Override
    public void setUpdateInProgressDialogVisible(final boolean visible) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.setUpdateInProgressDialogVisible(visible);
            }
        }
        , 0);
    }

    @Override
    public void setUploadInProgressDialogMessage(final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.setUploadInProgressDialogMessage(messageResId);
            }
        }
        , 0);
    }

    @Override
    public void onConnectionStateEvent(final ConnectionStateEvent connectionStateEvent) {
        // Whatever thread delivers the event, the base handler runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.onConnectionStateEvent(connectionStateEvent);
            }
        }
        , 0);
    }

    @Override
    public void onAssetOtaUpdateStatusEvent(final AssetOtaUpdateStatusEvent assetOtaUpdateStatusEvent) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.onAssetOtaUpdateStatusEvent(assetOtaUpdateStatusEvent);
            }
        }
        , 0);
    }

    @Override
    protected void onLanguagePackDownloadComplete() {
        // Download completion is likewise handled on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RoombaV2LanguageListActivity_.super.onLanguagePackDownloadComplete();
            }
        }
        , 0);
    }

    @Override
    public void createAdapterWithAdditionalLanguages() {
        // The base method runs on a background executor thread, and this call returns to the
        // caller immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RoombaV2LanguageListActivity_.super.createAdapterWithAdditionalLanguages();
                } catch (Throwable e) {
                    // Any throwable is passed to the default uncaught-exception handler, so a
                    // failure in the task is reported like an uncaught crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void uploadLanguagePack(final LanguagePack languagePack) {
        // languagePack is captured as final and used on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RoombaV2LanguageListActivity_.super.uploadLanguagePack(languagePack);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void downloadRequestedLanguagePack() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RoombaV2LanguageListActivity_.super.downloadRequestedLanguagePack();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builder that stores extras in the intent and launches this activity, remembering which kind
     * of fragment, if any, asked for it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RoombaV2LanguageListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RoombaV2LanguageListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context and keeps the fragment so
            // startForResult can route the result to it.
            super(fragment.getActivity(), RoombaV2LanguageListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RoombaV2LanguageListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, framework fragment, Activity
            // context, then any other context. The last case starts without a request code, so no
            // result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public RoombaV2LanguageListActivity_.IntentBuilder_ assetId(String assetId) {
            // Key matches ASSET_ID_EXTRA, which injectExtras_ reads.
            return super.extra("assetId", assetId);
        }

        public RoombaV2LanguageListActivity_.IntentBuilder_ supportsLanguageOta(boolean supportsLanguageOta) {
            return super.extra("supportsLanguageOta", supportsLanguageOta);
        }

        public RoombaV2LanguageListActivity_.IntentBuilder_ showError(boolean showError) {
            return super.extra("showError", showError);
        }

    }

}
