/*
 * Wires the beta-ideas screen on top of BetaIdeasActivity. onCreate registers this object as a
 * view-change listener and then inflates activity_beta_ideas. Every setContentView overload fires
 * the notifier, so onViewChanged binds the two text fields, attaches the submit click handler and
 * calls init(). A per-instance bean map backs the BeanHolder lookups, and the nested
 * IntentBuilder_ builds and starts intents for this class from a Context or from either kind of
 * Fragment.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BetaIdeasActivity_ extends BetaIdeasActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Only listeners registered while this is the current static notifier receive its
     * notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped to this activity's own, so the registration made
        // in init_ lands on it. The previous notifier is restored after super.onCreate, so later
        // registrations elsewhere do not end up here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, and the override below then fires onViewChanged, so
        // fields are bound only once the layout exists.
        setContentView(R.layout.activity_beta_ideas);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static BetaIdeasActivity_.IntentBuilder_ intent(Context context) {
        return new BetaIdeasActivity_.IntentBuilder_(context);
    }

    public static BetaIdeasActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BetaIdeasActivity_.IntentBuilder_(supportFragment);
    }

    public static BetaIdeasActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new BetaIdeasActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T>T getBean(Class<T> clazz) {
        // Returns null for a class never stored; the unchecked cast matches whatever putBean
        // stored under that class key.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T>void putBean(Class<T> clazz, T bean) {
        // A second bean for the same class replaces the first.
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        betaIdeaTitle = (TextInputEditText) hasViews.internalFindViewById(R.id.betaIdeaTitle);
        betaIdeaDescription = (TextInputEditText) hasViews.internalFindViewById(R.id.betaIdeaDescription);
        View view_betaIdeaSubmit = hasViews.internalFindViewById(R.id.betaIdeaSubmit);
        // A layout without the submit view gets no click handler instead of failing.
        if (view_betaIdeaSubmit!= null) {
            view_betaIdeaSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    betaIdeaSubmit();
                }
            });
        }
        // Called last so that init() sees both text fields already bound.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<BetaIdeasActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BetaIdeasActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the intent's context, so the fragment should be
            // attached when this builder is created.
            super(fragment.getActivity(), BetaIdeasActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BetaIdeasActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting is routed by source in priority order: support fragment, then platform
            // fragment, then an Activity context. Any other Context falls back to plain
            // startActivity, where requestCode is dropped and no result comes back.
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
    }

}
