/*
 * Supplies the wiring behind BinBehaviorActivity. It reads assetId and the two flags from the
 * intent extras, binds the pause, continue and learn-more views once the layout is set, and then
 * calls loadDataOnView. onCreate registers this object on its own view-change notifier before
 * super.onCreate, and every setContentView overload fires that notifier. The help-link click is
 * moved onto BackgroundExecutor, and the toolbar home button is routed to onHomeClicked. The
 * nested IntentBuilder_ writes extras under the same keys that injectExtras_ reads.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixvetix.common.ui.view.SelectableRowComponent;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BinBehaviorActivity_ extends BinBehaviorActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * These extra keys are shared by the builder setters and injectExtras_, so writer and reader
     * always match.
     */
    public final static String IS_PAUSE_ENABLED_EXTRA = "isPauseEnabled";

    public final static String ASSET_ID_EXTRA = "assetId";

    public final static String IS_START_MISSION_WITH_BIN_FULL_SUPPORTED_EXTRA = "isStartMissionWithBinFullSupported";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes init_'s registration land on this activity's
        // notifier. Restoring it afterwards keeps other registrations out of it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ also reads the extras and calls initToolbar, so both happen before super.onCreate
        // and before any layout is set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below then fires onViewChanged, which
        // binds the views and loads data.
        setContentView(R.layout.activity_bin_behavior);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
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

    public static BinBehaviorActivity_.IntentBuilder_ intent(Context context) {
        return new BinBehaviorActivity_.IntentBuilder_(context);
    }

    public static BinBehaviorActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BinBehaviorActivity_.IntentBuilder_(supportFragment);
    }

    public static BinBehaviorActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new BinBehaviorActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T>T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T>void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pauseOnBinFullRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.pauseOnBinFullRow);
        continueOnBinFullRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.continueOnBinFullRow);
        learnMoreBinBehavior = (ViewGroup) hasViews.internalFindViewById(R.id.learnMoreBinBehavior);
        // Called last, once all three view fields are assigned, because loadDataOnView uses
        // learnMoreBinBehavior and both rows.
        loadDataOnView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (the toolbar up arrow) is consumed here and returns true; every other item falls
        // through to the parent.
        switch (item.getItemId()) {
            case android.R.id.home:
            onHomeClicked();
            return true;
            default:
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, the fields keep their current values (null and false on first
        // creation), and initToolbar still runs.
        if (extras_!= null) {
            // Each key is checked separately, so an absent extra leaves its field as it was
            // instead of resetting it.
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = ((String) extras_.getString(ASSET_ID_EXTRA));
            }
            if (extras_.containsKey(IS_PAUSE_ENABLED_EXTRA)) {
                isPauseEnabled = extras_.getBoolean(IS_PAUSE_ENABLED_EXTRA);
            }
            if (extras_.containsKey(IS_START_MISSION_WITH_BIN_FULL_SUPPORTED_EXTRA)) {
                isStartMissionWithBinFullSupported = extras_.getBoolean(IS_START_MISSION_WITH_BIN_FULL_SUPPORTED_EXTRA);
            }
        }
        initToolbar();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras and re-runs initToolbar. The rows are not rebuilt,
        // because onViewChanged is not called here.
        injectExtras_();
    }

    /**
     * The footer lambda set in loadDataOnView calls this override by virtual dispatch, so the
     * inherited help lookup runs through BackgroundExecutor rather than on the clicking thread.
     */
    @Override
    public void learnMoreBinBehaviorClicked() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The qualified super call runs the parent's body. An unqualified call would
                    // re-enter this override and queue tasks without end.
                    BinBehaviorActivity_.super.learnMoreBinBehaviorClicked();
                } catch (Throwable e) {
                    // The parent already catches Exception, so only other Throwables such as
                    // Errors reach here. They are handed to the default uncaught-exception
                    // handler, as a crashing thread would do.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<BinBehaviorActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BinBehaviorActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BinBehaviorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BinBehaviorActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing is the same as in the other builders: support fragment, then platform
            // fragment, then an Activity context, else plain startActivity with requestCode
            // dropped.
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

        public BinBehaviorActivity_.IntentBuilder_ assetId(String assetId) {
            // Each setter stores one extra under the matching key constant and returns the
            // builder, allowing the chain in BinBehaviorActivity.startActivity.
            return super.extra(ASSET_ID_EXTRA, assetId);
        }

        public BinBehaviorActivity_.IntentBuilder_ isPauseEnabled(boolean isPauseEnabled) {
            return super.extra(IS_PAUSE_ENABLED_EXTRA, isPauseEnabled);
        }

        public BinBehaviorActivity_.IntentBuilder_ isStartMissionWithBinFullSupported(boolean isStartMissionWithBinFullSupported) {
            return super.extra(IS_START_MISSION_WITH_BIN_FULL_SUPPORTED_EXTRA, isStartMissionWithBinFullSupported);
        }

    }

}
