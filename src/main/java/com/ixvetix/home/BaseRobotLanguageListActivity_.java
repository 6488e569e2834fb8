/*
 * Wraps BaseRobotLanguageListActivity so that its intent extras, application reference, view
 * fields and thread handoffs are filled in around the base logic. In onCreate, extras are read
 * before the base onCreate runs. setContentView then binds the views and calls
 * loadInformationOnScreen. Several base methods are routed through the UI thread executor, and two
 * through the background executor. The nested IntentBuilder_ writes extras under the same keys
 * that injectExtras_ reads, and starts the activity from a context, a framework fragment or a
 * support fragment.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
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

public final class BaseRobotLanguageListActivity_
    extends BaseRobotLanguageListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These key strings are repeated as literals in injectExtras_ and in the builder methods, so
     * renaming a constant alone would not change the keys actually used.
     */
    public static final String ASSET_ID_EXTRA = "assetId";
    public static final String SHOW_ERROR_EXTRA = "showError";
    public static final String SUPPORTS_LANGUAGE_OTA_EXTRA = "supportsLanguageOta";
    /**
     * Receives this activity's registration in init_ and is fired by every setContentView
     * overload, which is what leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean map keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and the base onCreate run,
        // then restores the previous notifier so later registrations elsewhere are not sent here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so assetId, supportsLanguageOta and showError are already set
        // when the base onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, so view fields are null until this line and
        // are bound, with loadInformationOnScreen run, right after it.
        setContentView(R.layout.activity_roblang_list_view);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Registers this activity for view-change callbacks, takes the application singleton and
     * copies the launch extras into fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = IRobotApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast; callers must ask with the same class the bean was stored under.
        return(T) beans_.get(beanClass);
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to a fixed widget type, so a layout whose ids use other view classes
        // fails here with a ClassCastException.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        languagesLocalOnlyText = ((CustomTextView) hasViews.internalFindViewById(R.id.languagesLocalOnlyText));
        loading = ((ProgressBar) hasViews.internalFindViewById(R.id.loading));
        helpButton = ((ButtonComponent) hasViews.internalFindViewById(R.id.helpButton));
        errorView = ((RelativeLayout) hasViews.internalFindViewById(R.id.errorView));
        languagesView = ((RelativeLayout) hasViews.internalFindViewById(R.id.languagesView));
        // Runs only after every view field is assigned, so the base screen logic can use all of
        // them.
        loadInformationOnScreen();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras bundle, the fields keep their default values.
        if (extras_ != null) {
            // Each key is checked separately; a missing key leaves that field as it was, which
            // matters when setIntent re-injects from a new intent.
            if (extras_.containsKey("assetId")) {
                assetId = extras_.getString("assetId");
            }
            if (extras_.containsKey("supportsLanguageOta")) {
                supportsLanguageOta = extras_.getBoolean("supportsLanguageOta");
            }
            if (extras_.containsKey("showError")) {
                showError = extras_.getBoolean("showError");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so the fields follow the replacement intent; values for keys absent from
        // it are kept from the earlier intent.
        injectExtras_();
    }

    @Override
    public void createAdapter() {
        // Hands the base method to the UI thread executor with zero delay, so callers on any
        // thread can ask for the adapter to be built.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRobotLanguageListActivity_ .super.createAdapter();
            }

        }
        , 0);
    }

    @Override
    public void updateRobotWithSelectedLanguage(final RobotLanguage robotLanguage) {
        // The robotLanguage argument is captured as final and passed unchanged to the base method
        // once the task runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRobotLanguageListActivity_ .super.updateRobotWithSelectedLanguage(robotLanguage);
            }

        }
        , 0);
    }

    @Override
    public void showUploadInProgressDialog(final int messageRes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRobotLanguageListActivity_ .super.showUploadInProgressDialog(messageRes);
            }

        }
        , 0);
    }

    @Override
    protected void showUploadDialog(final int messageRes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRobotLanguageListActivity_ .super.showUploadDialog(messageRes);
            }

        }
        , 0);
    }

    @Override
    public void setUpdateInProgressDialogVisible(final boolean isVisible) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRobotLanguageListActivity_ .super.setUpdateInProgressDialogVisible(isVisible);
            }

        }
        , 0);
    }

    @Override
    public void setUploadInProgressDialogMessage(final int messageRes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRobotLanguageListActivity_ .super.setUploadInProgressDialogMessage(messageRes);
            }

        }
        , 0);
    }

    @Override
    public void createAdapterWithAdditionalLanguages() {
        // Runs the base method on the background executor; a Throwable thrown there is passed to
        // the default uncaught exception handler instead of being lost on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BaseRobotLanguageListActivity_ .super.createAdapterWithAdditionalLanguages();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void uploadLanguagePack(final LanguagePack languagePack) {
        // Same background handoff as createAdapterWithAdditionalLanguages; the upload returns to
        // the caller at once, and any follow-up UI work goes through the UI-thread wrappers above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BaseRobotLanguageListActivity_ .super.uploadLanguagePack(languagePack);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BaseRobotLanguageListActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        /**
         * With a plain context, startForResult can only use a result call when the context is an
         * Activity.
         */
        public IntentBuilder_(Context context) {
            super(context, BaseRobotLanguageListActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so a fragment that is not attached
            // yet supplies a null context.
            super(fragment.getActivity(), BaseRobotLanguageListActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BaseRobotLanguageListActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over a framework fragment and over the context. For
            // example, a builder made from a support fragment calls that fragment's
            // startActivityForResult, so the result arrives in the fragment rather than in its
            // activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // For a non-Activity context, requestCode is dropped and the activity is
                        // started with no result delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public BaseRobotLanguageListActivity_ .IntentBuilder_ assetId(String assetId) {
            // Writes the extra that injectExtras_ reads into assetId; each setter returns the
            // builder so calls can be chained.
            return super.extra("assetId", assetId);
        }

        public BaseRobotLanguageListActivity_ .IntentBuilder_ supportsLanguageOta(boolean supportsLanguageOta) {
            return super.extra("supportsLanguageOta", supportsLanguageOta);
        }

        public BaseRobotLanguageListActivity_ .IntentBuilder_ showError(boolean showError) {
            return super.extra("showError", showError);
        }

    }

}
