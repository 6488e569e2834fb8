/*
 * Adds the application, the preferences, the startedToUpdateTerms launch extra, bean storage and
 * intent building to LegalTermsActivity. init_ fills appPrefs, app and the extra and registers
 * this activity on its own notifier, all before the parent's onCreate runs. The layout is set
 * afterwards, and each setContentView overload notifies so that onViewChanged calls init().
 * IntentBuilder_ writes the extra under the same key that injectExtras_ reads back.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import android.content.Intent;

import com.ixvetix.home.util.IRobotPrefs_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds the application, the preferences, the launch extra and intent building to
 * LegalTermsActivity; init() runs once the layout is set.
 */
public final class LegalTermsActivity_
    extends LegalTermsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key written by IntentBuilder_.startedToUpdateTerms() and read by injectExtras_().
     */
    public final static String STARTED_TO_UPDATE_TERMS_EXTRA = "startedToUpdateTerms";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before the parent's onCreate, so the fields it fills are already set when the
        // parent runs. The notifier swap around it makes the listener registration land on this
        // activity's own notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_legal_terms);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        appPrefs = new IRobotPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This is the instance that IRobotApplication_ stores at the start of its own onCreate.
        app = IRobotApplication_.getInstance();
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // The field changes only when the key is present. With no extras or no such key, it
            // keeps the value it already had, so a later intent without the extra leaves the
            // earlier value in place. Example: the builder call startedToUpdateTerms(true) stores
            // true under "startedToUpdateTerms", and this reads it back as true.
            if (extras_.containsKey(STARTED_TO_UPDATE_TERMS_EXTRA)) {
                startedToUpdateTerms = extras_.getBoolean(STARTED_TO_UPDATE_TERMS_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reading the extras again lets a replacement intent passed to setIntent update
        // startedToUpdateTerms.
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

    public static LegalTermsActivity_.IntentBuilder_ intent(Context context) {
        return new LegalTermsActivity_.IntentBuilder_(context);
    }

    public static LegalTermsActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LegalTermsActivity_.IntentBuilder_(supportFragment);
    }

    public static LegalTermsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new LegalTermsActivity_.IntentBuilder_(fragment);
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
        // No views are bound here, so this only runs init(), once for each setContentView call.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LegalTermsActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LegalTermsActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), LegalTermsActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LegalTermsActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the androidx fragment when there is one, then the platform fragment,
            // then an Activity context. Any other context starts the screen without a result, and
            // requestCode goes unused.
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

        public LegalTermsActivity_.IntentBuilder_ startedToUpdateTerms(boolean startedToUpdateTerms) {
            // Stores the value under the key that injectExtras_ reads, and returns the builder so
            // calls can be chained.
            return super.extra(STARTED_TO_UPDATE_TERMS_EXTRA, startedToUpdateTerms);
        }

    }

}
