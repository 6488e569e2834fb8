/*
 * Extends the help activity with view binding, intent extra injection and thread routing built on
 * AndroidAnnotations. onCreate reads the assetId and modelNameResource extras first;
 * setContentView then notifies onViewChanged, which looks up every row view and calls initViews,
 * so the extras and views are in place before any help logic runs. requestHelpInfo is moved to a
 * background thread, while the dialogs and row visibility updates it triggers are posted back to
 * the UI thread. IntentBuilder_ writes the same extras into the launching intent and starts the
 * activity from a context, a framework fragment or a support fragment.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.util.IRobotPrefs_;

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

@Deprecated
public final class HelpTableActivity_ extends HelpTableActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_, which reads them, and IntentBuilder_, which writes them.
     */
    public final static String ASSET_ID_EXTRA = "assetId";

    public final static String MODEL_NAME_RESOURCE_EXTRA = "modelNameResource";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Backs getBean and putBean; getBean returns null for any class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so that registerOnViewChangedListener
        // inside init_ adds this activity to it; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies listeners, which runs onViewChanged and therefore
        // initViews and the help request.
        setContentView(R.layout.activity_help_table_view);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        this.appPreferences = new IRobotPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static HelpTableActivity_.IntentBuilder_ intent(Context context) {
        return new HelpTableActivity_.IntentBuilder_(context);
    }

    public static HelpTableActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpTableActivity_.IntentBuilder_(fragment);
    }

    public static HelpTableActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new HelpTableActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T >T getBean(Class<T> beanClass) {
        // Unchecked cast: a bean stored under one class and read as another fails only where the
        // result is used.
        return((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is cast to its field type; an id absent from the layout yields null, and
        // initViews would then fail when it attaches a listener.
        btnCommonQuestions = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.btnCommonQuestions));
        btnContactIRobot = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.btnContactIRobot));
        btnWelcomeVideo = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.btnWelcomeVideo));
        btnOptimizeVideo = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.btnOptimizeVideo));
        btnMaintainingVideo = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.btnMaintainingVideo));
        btnWarranty = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.btnWarranty));
        btnOwnersManual = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.btnOwnersManual));
        btnQuickStartGuide = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.btnQuickStartGuide));
        documentsHeader = hasViews.internalFindViewById(R.id.documentsHeader);
        // Runs only after every field above is bound, because initViews attaches listeners to all
        // of these rows.
        initViews();
    }

    private void injectExtras_() {
        // A missing bundle or key leaves the field at its previous value, so modelNameResource
        // stays 0 when its extra is absent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = extras_.getString(ASSET_ID_EXTRA);
            }
            if (extras_.containsKey(MODEL_NAME_RESOURCE_EXTRA)) {
                modelNameResource = extras_.getInt(MODEL_NAME_RESOURCE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields are refreshed from the new intent; nothing here calls initViews again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void showErrorAndFinish(final int errorMessageResource) {
        // Queues the base dialog onto the UI thread with no delay, so the background request can
        // call this method from its catch block.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HelpTableActivity_.super.showErrorAndFinish(errorMessageResource);
            }
        }
        , 0);
    }

    @Override
    public void showUnableToLoadAlert(final int resId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HelpTableActivity_.super.showUnableToLoadAlert(resId);
            }
        }
        , 0);
    }

    @Override
    protected void setVisibleCellsIfNeeded() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HelpTableActivity_.super.setVisibleCellsIfNeeded();
            }
        }
        , 0);
    }

    @Override
    public void requestHelpInfo() {
        // Runs the base request on a BackgroundExecutor thread so the network call does not block
        // the UI thread; results reach the views through the UI-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    HelpTableActivity_.super.requestHelpInfo();
                } catch (Throwable e) {
                    // The base method already catches Exception, so this only receives Errors or
                    // throwables raised inside that catch block, and passes them to the thread's
                    // default uncaught exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelpTableActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpTableActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the intent context; the fragment itself is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), HelpTableActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HelpTableActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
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

        public HelpTableActivity_.IntentBuilder_ assetId(String assetId) {
            // Stored under ASSET_ID_EXTRA, the key injectExtras_ reads when the activity is
            // created.
            return super.extra(ASSET_ID_EXTRA, assetId);
        }

        public HelpTableActivity_.IntentBuilder_ modelNameResource(int modelNameResource) {
            return super.extra(MODEL_NAME_RESOURCE_EXTRA, modelNameResource);
        }

    }

}
