/*
 * Extends the detail activity to bind its views, read its intent extras, wire click and checked
 * listeners, and provide a fluent intent builder. onCreate makes this instance's notifier current
 * while init_ registers the listener and injects extras. It then calls the parent onCreate,
 * restores the earlier notifier and sets the layout. Each setContentView overload notifies the
 * instance's notifier, which calls onViewChanged to look up views, attach listeners and finally
 * call init. IntentBuilder_ writes extras under the same keys that injectExtras_ reads, so the two
 * must stay in step.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.FeatureType;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BetaFeatureDetailActivity_ extends BetaFeatureDetailActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it is made the current one only during init_, so the listener
     * registers here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Shared by IntentBuilder_ and injectExtras_; changing a key on one side leaves the matching
     * field at its default.
     */
    public static final String TITLE_RESOURCE_EXTRA = "titleResource";
    public static final String EXPLANATION_RESOURCE_EXTRA = "explanationResource";
    public static final String INSTRUCTIONS_RESOURCE_EXTRA = "instructionsResource";
    public static final String LOCALIZE_WIFI_DEVICES_RESOURCE_EXTRA = "localizeWifiDevicesResource";
    public static final String LOCALIZE_BLE_DEVICES_RESOURCE_EXTRA = "localizeBleDevicesResource";
    public static final String FOOTER_RESOURCE_EXTRA = "footerResource";
    public static final String IS_HTML_EXPLANATION_EXTRA = "isHtmlExplanation";
    public static final String IS_HTML_INSTRUCTIONS_EXTRA = "isHtmlInstructions";
    public static final String FEATURE_TYPE_EXTRA = "featureType";
    public static final String ASSET_ID_EXTRA = "assetId";
    /**
     * Beans are keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers makes registerOnViewChangedListener in init_ attach to this
        // instance's notifier. The earlier one is restored right after, so other objects keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent onCreate so extras are already in the fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after restoring the notifier; the override notifies onViewChangedNotifier_ directly,
        // so views bind and init runs here.
        setContentView(R.layout.activity_beta_feature_detail);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every overload notifies, so replacing the content re-binds views, re-attaches listeners and
     * runs init again.
     */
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

    /**
     * Entry points return a builder tied to a context or fragment; extras are added by chaining
     * and the activity is opened with start.
     */
    public static BetaFeatureDetailActivity_.IntentBuilder_ intent(Context context) {
        return new BetaFeatureDetailActivity_.IntentBuilder_(context);
    }

    public static BetaFeatureDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new BetaFeatureDetailActivity_.IntentBuilder_(fragment);
    }

    public static BetaFeatureDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new BetaFeatureDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public <T>
    T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T>
    void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * A missing view id leaves its field null. Listeners are attached only to views that were
     * found, and init runs last so fields and listeners are ready.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        betaDetailExplanation = ((CustomTextView) hasViews.internalFindViewById(R.id.betaDetailExplanation));
        betaDetailInstructions = ((CustomTextView) hasViews.internalFindViewById(R.id.betaDetailInstructions));
        betaDetailLocalizeSwitchDivider = hasViews.internalFindViewById(R.id.betaDetailLocalizeSwitchDivider);
        betaDetailLocalizeWifiDevicesSwitch = ((Switch) hasViews.internalFindViewById(R.id.betaDetailLocalizeWifiDevicesSwitch));
        betaDetailLocalizeBleDevicesSwitch = ((Switch) hasViews.internalFindViewById(R.id.betaDetailLocalizeBleDevicesSwitch));
        requestFirmwareUpdate = ((ButtonComponent) hasViews.internalFindViewById(R.id.requestFirmwareUpdate));
        betaDetailFooterDivider = hasViews.internalFindViewById(R.id.betaDetailFooterDivider);
        betaDetailFooter = ((CustomTextView) hasViews.internalFindViewById(R.id.betaDetailFooter));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        header_dot_divider = hasViews.internalFindViewById(R.id.header_dot_divider);
        {
            // The privacy text is looked up only to attach its click handler, not stored in a
            // field.
            View view = hasViews.internalFindViewById(R.id.viewPrivacyPolicyText);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BetaFeatureDetailActivity_.this.viewPrivacyPolicyClicked();
                    }

                });
            }
        }
        // The checked value passed to the listener is ignored; the handler reads isChecked from
        // the switch itself.
        if (betaDetailLocalizeWifiDevicesSwitch!= null) {
            betaDetailLocalizeWifiDevicesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    BetaFeatureDetailActivity_.this.setBetaDetailLocalizeWifiDevicesSwitchChanged();
                }

            });
        }
        if (betaDetailLocalizeBleDevicesSwitch!= null) {
            betaDetailLocalizeBleDevicesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    BetaFeatureDetailActivity_.this.setBetaDetailLocalizeBleDevicesSwitchChanged();
                }

            });
        }
        init();
    }

    /**
     * Only keys present in the extras overwrite fields; others keep their defaults (0, false,
     * Unknown, null). Example: an intent with only titleResource leaves footerResource 0, so init
     * hides the footer.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_RESOURCE_EXTRA)) {
                titleResource = (extras_.getInt(TITLE_RESOURCE_EXTRA));
            }
            if (extras_.containsKey(EXPLANATION_RESOURCE_EXTRA)) {
                explanationResource = (extras_.getInt(EXPLANATION_RESOURCE_EXTRA));
            }
            if (extras_.containsKey(INSTRUCTIONS_RESOURCE_EXTRA)) {
                instructionsResource = (extras_.getInt(INSTRUCTIONS_RESOURCE_EXTRA));
            }
            if (extras_.containsKey(LOCALIZE_WIFI_DEVICES_RESOURCE_EXTRA)) {
                localizeWifiDevicesResource = (extras_.getInt(LOCALIZE_WIFI_DEVICES_RESOURCE_EXTRA));
            }
            if (extras_.containsKey(LOCALIZE_BLE_DEVICES_RESOURCE_EXTRA)) {
                localizeBleDevicesResource = (extras_.getInt(LOCALIZE_BLE_DEVICES_RESOURCE_EXTRA));
            }
            if (extras_.containsKey(FOOTER_RESOURCE_EXTRA)) {
                footerResource = (extras_.getInt(FOOTER_RESOURCE_EXTRA));
            }
            if (extras_.containsKey(IS_HTML_EXPLANATION_EXTRA)) {
                isHtmlExplanation = (extras_.getBoolean(IS_HTML_EXPLANATION_EXTRA));
            }
            if (extras_.containsKey(IS_HTML_INSTRUCTIONS_EXTRA)) {
                isHtmlInstructions = (extras_.getBoolean(IS_HTML_INSTRUCTIONS_EXTRA));
            }
            if (extras_.containsKey(FEATURE_TYPE_EXTRA)) {
                // FeatureType travels as a Serializable enum, matching how the builder stores it.
                featureType = ((FeatureType) extras_.getSerializable(FEATURE_TYPE_EXTRA));
            }
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = (extras_.getString(ASSET_ID_EXTRA));
            }
        }
    }

    /**
     * Re-reads extras so the fields match the new intent; only the fields change, and init is not
     * called here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Chainable builder; each setter stores one extra and returns the builder.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<BetaFeatureDetailActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set, by the constructor used, and startForResult checks
         * them in order.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BetaFeatureDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), BetaFeatureDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BetaFeatureDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the platform fragment, then an Activity
         * context. Any other context starts without a request code, so no result is delivered.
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
                        Activity activity = ((Activity)context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is built from the same context the intent used.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter writes under the key that injectExtras_ reads back into the same-named
         * field.
         */
        public BetaFeatureDetailActivity_.IntentBuilder_ titleResource(int titleResource) {
            return super.extra(TITLE_RESOURCE_EXTRA, titleResource);
        }

        public BetaFeatureDetailActivity_.IntentBuilder_ explanationResource(int explanationResource) {
            return super.extra(EXPLANATION_RESOURCE_EXTRA, explanationResource);
        }

        public BetaFeatureDetailActivity_.IntentBuilder_ instructionsResource(int instructionsResource) {
            return super.extra(INSTRUCTIONS_RESOURCE_EXTRA, instructionsResource);
        }

        public BetaFeatureDetailActivity_.IntentBuilder_ localizeWifiDevicesResource(int localizeWifiDevicesResource) {
            return super.extra(LOCALIZE_WIFI_DEVICES_RESOURCE_EXTRA, localizeWifiDevicesResource);
        }

        public BetaFeatureDetailActivity_.IntentBuilder_ localizeBleDevicesResource(int localizeBleDevicesResource) {
            return super.extra(LOCALIZE_BLE_DEVICES_RESOURCE_EXTRA, localizeBleDevicesResource);
        }

        public BetaFeatureDetailActivity_.IntentBuilder_ footerResource(int footerResource) {
            return super.extra(FOOTER_RESOURCE_EXTRA, footerResource);
        }

        public BetaFeatureDetailActivity_.IntentBuilder_ isHtmlExplanation(boolean isHtmlExplanation) {
            return super.extra(IS_HTML_EXPLANATION_EXTRA, isHtmlExplanation);
        }

        public BetaFeatureDetailActivity_.IntentBuilder_ isHtmlInstructions(boolean isHtmlInstructions) {
            return super.extra(IS_HTML_INSTRUCTIONS_EXTRA, isHtmlInstructions);
        }

        /**
         * Stored as a Serializable extra, read back with getSerializable.
         */
        public BetaFeatureDetailActivity_.IntentBuilder_ featureType(FeatureType featureType) {
            return super.extra(FEATURE_TYPE_EXTRA, featureType);
        }

        /**
         * The asset id selects which services the activity subscribes to.
         */
        public BetaFeatureDetailActivity_.IntentBuilder_ assetId(String assetId) {
            return super.extra(ASSET_ID_EXTRA, assetId);
        }

    }

}
