/*
 * Binds AppWelcomeActivity to its layout and collaborators through AndroidAnnotations helpers.
 * onCreate swaps in its own OnViewChangedNotifier while init_ registers the screen and assigns the
 * preferences, the application and the existingUser extra, then restores the previous notifier.
 * setContentView then notifies onViewChanged, which looks up the views, wires the next button and
 * calls init(). onActivityResult routes picker results by request code, and IntentBuilder_ builds
 * the intent that opens this screen, including the existingUser flag.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvetix.home.util.IRobotPrefs_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppWelcomeActivity_
    extends AppWelcomeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String EXISTING_USER_EXTRA = "existingUser";
    /**
     * Holds the listener registered in init_; each setContentView overload notifies it, so views
     * are looked up again and init() runs again whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-instance registry keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps init_ so that registerOnViewChangedListener adds this screen to
        // onViewChangedNotifier_ and not to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content triggers onViewChanged, so views are bound and init() has already
        // run, possibly finishing the screen through shared data, before the insets listener below
        // is attached.
        setContentView(R.layout.activity_app_welcome);
        // The margin is set from the layout's own margin: with a bottom inset of 48 px it adds 24.
        // CONSUMED keeps the insets from reaching child views.
        final int baseBottomMargin = ((ViewGroup.MarginLayoutParams) nextButton.getLayoutParams()).bottomMargin;
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, windowInsets) -> {
            // Both the system bars and the display cutout count, so a cutout along the bottom edge
            // also raises the button.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) nextButton.getLayoutParams();

            // Because baseBottomMargin is read once, repeated inset passes such as after rotation
            // give the same margin instead of adding to the last one.
            params.bottomMargin = baseBottomMargin + insets.bottom / 2;

            nextButton.setLayoutParams(params);

            return WindowInsetsCompat.CONSUMED;
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs before super.onCreate and before the content is set, so app, appPreferences and
     * existingUser are ready when init() reads them.
     */
    private void init_(Bundle savedInstanceState) {
        appPreferences = new IRobotPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = IRobotApplication_.getInstance();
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

    public static AppWelcomeActivity_.IntentBuilder_ intent(Context context) {
        return new AppWelcomeActivity_.IntentBuilder_(context);
    }

    public static AppWelcomeActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new AppWelcomeActivity_.IntentBuilder_(supportFragment);
    }

    public static AppWelcomeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new AppWelcomeActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T >T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * The click listener is attached only when the layout has a nextButton; init() comes last
     * because it uses the header and both picker rows bound here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        welcomeHeader = hasViews.internalFindViewById(R.id.welcomeHeader);
        welcomeExistingUser = hasViews.internalFindViewById(R.id.welcomeExistingUser);
        scrollView = hasViews.internalFindViewById(R.id.scrollView);
        countryPickerRow = hasViews.internalFindViewById(R.id.countryPickerRow);
        languagePickerRow = hasViews.internalFindViewById(R.id.languagePickerRow);
        nextButton = hasViews.internalFindViewById(R.id.nextButton);
        headerContainer = hasViews.internalFindViewById(R.id.headerContainer);
        if (nextButton!= null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppWelcomeActivity_.this.nextButton();
                }
            });
        }
        init();
    }

    /**
     * A missing extras bundle or key leaves existingUser at its false default; a present key
     * overwrites it.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXISTING_USER_EXTRA)) {
                existingUser = extras_.getBoolean(EXISTING_USER_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras so existingUser follows the newest intent; the header changes only when
     * init() or updateUI() runs next.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The literals 1 and 3 must match PICK_COUNTRY_REQUEST_CODE and PICK_LANGUAGE_REQUEST_CODE;
     * any other request code is ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  1:
                onPickCountryResult(resultCode, data);
                break;
            case  3:
                onPickLanguageResult(resultCode, data);
                break;
        }
    }

    /**
     * Builds the intent that opens this screen from a context, a platform fragment or a support
     * fragment, remembering which fragment so that results return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AppWelcomeActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, AppWelcomeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), AppWelcomeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AppWelcomeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment, then the platform fragment, then the context: an Activity
         * context starts for a result, while any other context only starts the screen, so no
         * result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under EXISTING_USER_EXTRA, which injectExtras_ reads when the screen is
         * created or given a new intent.
         */
        public AppWelcomeActivity_.IntentBuilder_ existingUser(boolean existingUser) {
            return super.extra(EXISTING_USER_EXTRA, existingUser);
        }

    }

}
