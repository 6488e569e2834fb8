/*
 * Extends QuestionsListActivity with injected intent extras, view binding and thread routing. The
 * static intent builders store the asset id under ASSET_ID_EXTRA, and on create the extras are
 * read before the base onCreate runs. Setting the content view notifies this activity, which binds
 * questionList, scroll and additionalHelp and then calls init. getList is moved onto a background
 * executor, while setList and showErrorAndFinish are posted to the UI thread, so the network call
 * stays off the main thread and its results touch views only from it.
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
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;

import com.ixvetix.home.model.rest.HelpInfo;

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

public final class QuestionsListActivity_
    extends QuestionsListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{


    public final static String ASSET_ID_EXTRA = "assetId";
    /**
     * Notifier owned by this activity; onCreate swaps it in as the static current notifier so that
     * the registration in init_ lands on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean store for BeanHolder, keyed by class; a later put for the same class replaces the
     * earlier bean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> (); 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only for the duration of creation, and the previous
        // one is restored afterwards so other activities keep their own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate because the base onCreate checks the asset
        // data and starts the fetch, which uses assetId.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view after the base onCreate triggers onViewChanged, which binds the
        // views and then runs init.
        setContentView(R.layout.activity_questions_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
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
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static QuestionsListActivity_ .IntentBuilder_ intent(Context context) {
        return new QuestionsListActivity_ .IntentBuilder_(context);
    }

    public static QuestionsListActivity_ .IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new QuestionsListActivity_ .IntentBuilder_(supportFragment);
    }

    public static QuestionsListActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new QuestionsListActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public <T >T getBean(java.lang.Class<T> key) {
        return ((T) beans_ .get((key)));
    }

    @Override
    public <T >void putBean(java.lang.Class<T> key, T bean) {
        beans_ .put((key), (bean));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through the notifying HasViews; an id missing from the layout leaves
        // the field null.
        questionList = ((ListView) hasViews.internalFindViewById(R.id.questionList));
        scroll = ((ScrollView) hasViews.internalFindViewById(R.id.scroll));
        additionalHelp = ((ViewGroup) hasViews.internalFindViewById(R.id.additionalHelp));
        init();
    }

    private void injectExtras_() {
        // A missing bundle or key leaves assetId unchanged, so a new intent without the extra
        // keeps the earlier id.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = extras_.getString(ASSET_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that assetId follows the replacement intent.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void setList(final HelpInfo data) {
        // Posted with no delay, so the base method runs on the main thread and sets the adapter
        // from there, even when it is called from the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuestionsListActivity_ .super.setList(data);
            }

        }
        , 0L);
    }

    @Override
    public void showErrorAndFinish(final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Runs on the main thread because the base method builds and shows a dialog.
                QuestionsListActivity_ .super.showErrorAndFinish(message);
            }

        }
        , 0L);
    }

    @Override
    public void getList() {
        // Runs the base fetch on the background executor. Anything thrown, including errors, is
        // handed to the default uncaught exception handler with the current thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuestionsListActivity_.super.getList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuestionsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuestionsListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), QuestionsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public IntentBuilder_ assetId(String assetId) {
            // Stores the id under ASSET_ID_EXTRA, the key that injectExtras_ reads.
            return super.extra(ASSET_ID_EXTRA, assetId);
        }

    }

}
