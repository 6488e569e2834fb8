/*
 * Extends WifiMapFeedbackActivity to find its views, wire the submit button and keep a
 * per-instance bean map. onCreate registers this object as a view-change listener on its own
 * notifier, runs the parent onCreate, then sets the feedback layout. Each setContentView overload
 * then notifies listeners, so onViewChanged runs: it looks up the three feedback rows and the
 * submit button, sends button taps to submitFeedback and then calls init. The static intent
 * methods return a builder that starts the activity from a Context, a platform Fragment or an
 * AndroidX Fragment, and with a result request it reports the result to the fragment when one was
 * given.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.ixvetix.common.ui.view.ButtonComponent;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WifiMapFeedbackActivity_ extends WifiMapFeedbackActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; onCreate swaps it in so that listeners registered during
     * setup attach here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; getBean returns null for a class that was never put, and putBean
     * replaces any earlier bean of the same class.
     */
    private final java.util.Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this instance's notifier and hands back the previous one, which
        // is restored after super.onCreate. Registrations made in init_ and in the parent onCreate
        // therefore land on this activity's notifier and do not carry over to other objects built
        // later.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; the overridden setContentView
        // then fires onViewChanged, so the view fields are filled from this point on, not during
        // super.onCreate.
        setContentView(R.layout.activity_wifi_map_feedback);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T must match the real view class, or the assignment that
        // receives the result throws ClassCastException.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the current layout has no view with that id.
        accurateFeedbackItem = (LinearLayout) hasViews.internalFindViewById(R.id.accurateFeedbackItem);
        helpfulFeedbackItem = (LinearLayout) hasViews.internalFindViewById(R.id.helpfulFeedbackItem);
        interestFeedbackItem = (LinearLayout) hasViews.internalFindViewById(R.id.interestFeedbackItem);
        btnSubmit = (ButtonComponent) hasViews.internalFindViewById(R.id.btnSubmit);
        // The listener is attached only when the button exists in the current layout.
        if (btnSubmit != null) {
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WifiMapFeedbackActivity_.this.submitFeedback();
                }
            });
        }
        // init runs after all four fields are assigned, and runs again each time a content view is
        // set, because every setContentView overload triggers this method.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WifiMapFeedbackActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WifiMapFeedbackActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), WifiMapFeedbackActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * Picks the starter in a fixed order: support fragment, then platform fragment, then the
         * context. This way the result returns to the fragment that asked for it.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // Only an Activity can receive a result. For any other context, requestCode is
                // dropped and a plain start is done with the same options.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter wraps the context the builder was created with.
            return new PostActivityStarter(context);
        }
    }
}
