/*
 * A subclass of BugReportActivity that fills its fields from intent extras, binds its views and
 * submit click once the layout is set, and moves some inherited calls onto other threads. In
 * onCreate, init_ registers the activity on its own notifier and reads the extras before
 * super.onCreate runs, so the parent's onCreate already sees assetId, imagePath and the default
 * feedback group and category. setContentView then triggers onViewChanged, which assigns every
 * view field, attaches submitReport to the submit button and calls init().
 * onNetworkDiagnosticEvent is delivered on the UI thread. The three check methods run their parent
 * versions on BackgroundExecutor. IntentBuilder_ writes extras under the same keys that
 * injectExtras_ reads.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomEditTextView;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.FeedbackCategory;
import com.ixvetix.core.FeedbackGroup;
import com.ixvetix.core.NetworkDiagnosticEvent;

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

public final class BugReportActivity_
    extends BugReportActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These key constants are shared by the builder setters and injectExtras_. Changing one key
     * changes both sides together.
     */
    public final static String ASSET_ID_EXTRA = "assetId";
    public final static String IMAGE_PATH_EXTRA = "imagePath";
    public final static String DEFAULT_FEEDBACK_GROUP_EXTRA = "defaultFeedbackGroup";
    public final static String DEFAULT_FEEDBACK_CATEGORY_EXTRA = "defaultFeedbackCategory";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier for the duration of init_ and super.onCreate, then put
        // the previous one back at 192.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_bug_report);
        // This runs after setContentView, so the view fields are bound and init() has already run.
        suppressEdgeToEdgeDisplaying();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so BugReportActivity's onCreate can use them.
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

    public static BugReportActivity_.IntentBuilder_ intent(Context context) {
        return new BugReportActivity_.IntentBuilder_(context);
    }

    public static BugReportActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BugReportActivity_.IntentBuilder_(supportFragment);
    }

    public static BugReportActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new BugReportActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast has to match the view type declared in activity_bug_report. An absent id
        // leaves the field null.
        reportDetails = ((CustomEditTextView) hasViews.internalFindViewById(R.id.reportDetails));
        reportNoRobot = ((CustomTextView) hasViews.internalFindViewById(R.id.reportNoRobot));
        bugReportRobotsInvolved = ((Spinner) hasViews.internalFindViewById(R.id.bugReportRobotsInvolved));
        bugReportCategory = ((Spinner) hasViews.internalFindViewById(R.id.bugReportCategory));
        bugReportGroup = ((Spinner) hasViews.internalFindViewById(R.id.bugReportGroup));
        bugReportScreenshot = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.bugReportScreenshot));
        robotInvolved = ((CustomTextView) hasViews.internalFindViewById(R.id.robotInvolved));
        needHelp = ((CustomTextView) hasViews.internalFindViewById(R.id.needHelp));
        contactSupport = ((CustomTextView) hasViews.internalFindViewById(R.id.contactSupport));
        btnSubmitReport = ((ButtonComponent) hasViews.internalFindViewById(R.id.btnSubmitReport));
        textViewGuideUser = ((TextView) hasViews.internalFindViewById(R.id.textViewGuideUser));
        // This view is assigned without a cast, so it keeps the generic type that
        // internalFindViewById infers for the field.
        robotConnectionStatusContainer = hasViews.internalFindViewById(R.id.robotConnectionStatusContainer);
        robotConnectionStatusText = ((CustomTextView) hasViews.internalFindViewById(R.id.robotConnectionStatusText));
        // When the layout lacks btnSubmitReport, no listener is attached and submitReport is never
        // called from a click.
        if (btnSubmitReport!= null) {
            btnSubmitReport.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BugReportActivity_.this.submitReport();
                }

            }
            );
        }
        // init() runs only after every view field above is assigned and the click listener is in
        // place.
        init();
    }

    private void injectExtras_() {
        // When the intent carries no extras, the bundle is null and every field keeps its current
        // value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked on its own. For example, an intent carrying only assetId sets
            // assetId and leaves the other three fields unchanged. A key that is present with a
            // null value does set its field to null.
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = ((String) extras_.getString(ASSET_ID_EXTRA));
            }
            if (extras_.containsKey(IMAGE_PATH_EXTRA)) {
                imagePath = ((String) extras_.getString(IMAGE_PATH_EXTRA));
            }
            if (extras_.containsKey(DEFAULT_FEEDBACK_GROUP_EXTRA)) {
                // The group and category travel as Serializable values and are cast back. A value
                // of any other type under these keys throws ClassCastException.
                defaultFeedbackGroup = ((FeedbackGroup) extras_.getSerializable(DEFAULT_FEEDBACK_GROUP_EXTRA));
            }
            if (extras_.containsKey(DEFAULT_FEEDBACK_CATEGORY_EXTRA)) {
                defaultFeedbackCategory = ((FeedbackCategory) extras_.getSerializable(DEFAULT_FEEDBACK_CATEGORY_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras from the new intent. It does not rebind views or run init() again,
        // so code that already used the old values is unaffected.
        injectExtras_();
    }

    @Override
    public void onNetworkDiagnosticEvent(final NetworkDiagnosticEvent event) {
        // Hands the parent's handler to the UI thread with no delay, so it can touch views
        // whichever thread posted the event. The event is captured as a final local.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BugReportActivity_.super.onNetworkDiagnosticEvent(event);
            }

        }, 0L);
    }

    @Override
    protected void checkInternetConnectivity() {
        // Runs the parent's connectivity check on a background executor instead of the calling
        // thread. A Throwable is passed to the thread's default uncaught-exception handler, so it
        // is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BugReportActivity_.super.checkInternetConnectivity();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void checkMqttPort() {
        // Same background dispatch and Throwable forwarding as checkInternetConnectivity, applied
        // to the parent's MQTT port check.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BugReportActivity_.super.checkMqttPort();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void checkDiscoveryPort() {
        // Same background dispatch and Throwable forwarding as checkInternetConnectivity, applied
        // to the parent's discovery port check.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BugReportActivity_.super.checkDiscoveryPort();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BugReportActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, BugReportActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            // The fragment's activity becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragmentSupport.getActivity(), BugReportActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BugReportActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is the androidx fragment, then the platform fragment, then an
            // Activity context. A plain context uses startActivity without requestCode, so no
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

        public BugReportActivity_.IntentBuilder_ assetId(String assetId) {
            // Stores the extra under ASSET_ID_EXTRA, the key injectExtras_ reads into assetId. The
            // builder is returned so further calls can be chained.
            return super.extra(ASSET_ID_EXTRA, assetId);
        }

        public BugReportActivity_.IntentBuilder_ imagePath(String imagePath) {
            return super.extra(IMAGE_PATH_EXTRA, imagePath);
        }

        public BugReportActivity_.IntentBuilder_ defaultFeedbackGroup(FeedbackGroup defaultFeedbackGroup) {
            // Stored as a Serializable extra; injectExtras_ reads it back with getSerializable and
            // a cast to FeedbackGroup.
            return super.extra(DEFAULT_FEEDBACK_GROUP_EXTRA, defaultFeedbackGroup);
        }

        public BugReportActivity_.IntentBuilder_ defaultFeedbackCategory(FeedbackCategory defaultFeedbackCategory) {
            // Stored as a Serializable extra; injectExtras_ reads it back with getSerializable and
            // a cast to FeedbackCategory.
            return super.extra(DEFAULT_FEEDBACK_CATEGORY_EXTRA, defaultFeedbackCategory);
        }

    }

}
