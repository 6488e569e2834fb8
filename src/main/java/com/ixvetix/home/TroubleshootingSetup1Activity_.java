/*
 * Subclass of the troubleshooting list activity that reads the SKU and the two array resource IDs
 * from its launch extras, binds the list and footer views, and splits list building across
 * threads. The setContentView call in onCreate fires onViewChanged, which binds the views and
 * calls init. init's getList runs on a background thread and ends by calling setList, which this
 * class posts back to the main thread to attach the adapter.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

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

public final class TroubleshootingSetup1Activity_
    extends TroubleshootingSetup1Activity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys shared with IntentBuilder_; the array IDs are read with getInt, so they must be put as
     * ints.
     */
    public final static String ROBOT_SKU_EXTRA = "robotSku";
    public final static String TOPICS_ARRAY_ID_EXTRA = "topicsArrayId";
    public final static String ANSWERS_ARRAY_ID_EXTRA = "answersArrayId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ registers the listener; the previous
        // notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before the layout is set, so init already has the array IDs when
        // onViewChanged calls it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged synchronously, which binds the views and starts loading the list.
        setContentView(R.layout.activity_troubleshooting_setup1);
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
        // Every call rebinds the views and reruns init, which rebuilds the list.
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

    public static TroubleshootingSetup1Activity_.IntentBuilder_ intent(Context context) {
        return new TroubleshootingSetup1Activity_.IntentBuilder_(context);
    }

    public static TroubleshootingSetup1Activity_.IntentBuilder_ intent(Fragment fragment) {
        return new TroubleshootingSetup1Activity_.IntentBuilder_(fragment);
    }

    public static TroubleshootingSetup1Activity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new TroubleshootingSetup1Activity_.IntentBuilder_(fragment);
    }

    @Override
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for a class never put.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Bound before init runs, since init and setList use both views.
        troubleshootingList = ((ListView) hasViews.internalFindViewById(R.id.troubleshootingList));
        additionalHelp = hasViews.internalFindViewById(R.id.additionalHelp);
        init();
    }

    private void injectExtras_() {
        // Absent keys keep their previous values, so topicsArrayId and answersArrayId stay 0 if
        // they are never passed.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROBOT_SKU_EXTRA)) {
                robotSku = extras_.getString(ROBOT_SKU_EXTRA);
            }
            if (extras_.containsKey(TOPICS_ARRAY_ID_EXTRA)) {
                topicsArrayId = extras_.getInt(TOPICS_ARRAY_ID_EXTRA);
            }
            if (extras_.containsKey(ANSWERS_ARRAY_ID_EXTRA)) {
                answersArrayId = extras_.getInt(ANSWERS_ARRAY_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates the fields only; the list already shown is not rebuilt.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setList() {
        // Posts the adapter update to the main thread, because getList calls this from its
        // background thread and ListView must be changed on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TroubleshootingSetup1Activity_.super.setList();
            }
        }
        , 0);
    }

    @Override
    public void getList() {
        // Reading the resource arrays and building the items happen off the main thread; this call
        // returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TroubleshootingSetup1Activity_.super.getList();
                } catch (Throwable e) {
                    // A throwable is handed to the default uncaught-exception handler, so a
                    // failure is reported like an uncaught crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TroubleshootingSetup1Activity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TroubleshootingSetup1Activity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Context comes from the fragment's host activity; keeping the fragment lets
            // startForResult deliver the result to it.
            super(fragment.getActivity(), TroubleshootingSetup1Activity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TroubleshootingSetup1Activity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Same launch order as the other builders. A non-Activity context starts without a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Started through the fragment, so the result arrives in that fragment's
                // onActivityResult.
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

        public TroubleshootingSetup1Activity_.IntentBuilder_ robotSku(String robotSku) {
            return super.extra("robotSku", robotSku);
        }

        public TroubleshootingSetup1Activity_.IntentBuilder_ topicsArrayId(int topicsArrayId) {
            // Stored as an int, which matches the getInt read in injectExtras_.
            return super.extra("topicsArrayId", topicsArrayId);
        }

        public TroubleshootingSetup1Activity_.IntentBuilder_ answersArrayId(int answersArrayId) {
            return super.extra("answersArrayId", answersArrayId);
        }

    }

}
