/*
 * Connects RobotHelpDocumentsActivity to its launch extras and layout using AndroidAnnotations,
 * and provides the builder other screens use to open it. Extras are copied into the parent's
 * assetId and four HelpTopic fields before the parent's onCreate, and onAfterExtras follows. The
 * layout set at the end of onCreate then binds the four row views and calls onAfterViews. This
 * activity's notifier is current only during init, so the activity registers itself as its own
 * view listener. IntentBuilder_ writes the keys injectExtras_ reads, and its startForResult picks
 * the launcher the result returns to.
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
import com.ixvetix.home.model.rest.HelpTopic;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RobotHelpDocumentsActivity_
    extends RobotHelpDocumentsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Must match the literals in the IntentBuilder_ setters; a topic left out of the intent stays
     * null and its row is hidden.
     */
    public final static String ASSET_ID_EXTRA = "assetId";
    public final static String WARRANTY_TOPIC_EXTRA = "warrantyTopic";
    public final static String OWNERS_GUIDE_TOPIC_EXTRA = "ownersGuideTopic";
    public final static String QUICK_START_TOPIC_EXTRA = "quickStartTopic";
    public final static String SAFETY_GUIDE_TOPIC_EXTRA = "safetyGuideTopic";
    /**
     * Receives this activity as listener while it is current and calls it back after each content
     * view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One bean per class key; putting again for a class overwrites it.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the static registration in init_ target it; the
        // displaced one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injecting before super.onCreate means the parent's onAfterExtras toolbar setup has
        // already run by then.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens inside this call, after the notifier is restored, so onAfterViews sees
        // both the extras and the rows.
        setContentView(R.layout.activity_robot_help_documents);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; ids absent from the layout give null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Any later setContentView re-runs onViewChanged and thus onAfterViews against the new views.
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

    public static RobotHelpDocumentsActivity_.IntentBuilder_ intent(Context context) {
        return new RobotHelpDocumentsActivity_.IntentBuilder_(context);
    }

    public static RobotHelpDocumentsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RobotHelpDocumentsActivity_.IntentBuilder_(fragment);
    }

    public static RobotHelpDocumentsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new RobotHelpDocumentsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Returns null for a class that was never put.
     */
    public <T>
    T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T>
    void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * Each id is cast to SelectableRowComponent, and the rows must be bound before onAfterViews
     * sets their visibility and listeners.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        warrantyListItem = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.warrantyListItem));
        ownersGuideListItem = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.ownersGuideListItem));
        quickStartListItem = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.quickStartListItem));
        safetyGuideListItem = ((SelectableRowComponent) hasViews.internalFindViewById(R.id.safetyGuideListItem));
        onAfterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up is routed to onToolbarBackSelected, which in the parent calls onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onToolbarBackSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Absent keys leave fields unchanged, so on a later setIntent without warrantyTopic the
     * earlier warranty topic is kept, not cleared. onAfterExtras is called even when the intent
     * has no extras.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = extras_.getString(ASSET_ID_EXTRA);
            }
            if (extras_.containsKey(WARRANTY_TOPIC_EXTRA)) {
                // Read with getParcelable under the same key the builder's warrantyTopic setter
                // writes.
                warrantyTopic = extras_.getParcelable(WARRANTY_TOPIC_EXTRA);
            }
            if (extras_.containsKey(OWNERS_GUIDE_TOPIC_EXTRA)) {
                ownersGuideTopic = extras_.getParcelable(OWNERS_GUIDE_TOPIC_EXTRA);
            }
            if (extras_.containsKey(QUICK_START_TOPIC_EXTRA)) {
                quickStartTopic = extras_.getParcelable(QUICK_START_TOPIC_EXTRA);
            }
            if (extras_.containsKey(SAFETY_GUIDE_TOPIC_EXTRA)) {
                safetyGuideTopic = extras_.getParcelable(SAFETY_GUIDE_TOPIC_EXTRA);
            }
        }
        onAfterExtras();
    }

    /**
     * Re-injects and re-runs onAfterExtras, but the rows are not rebuilt until onAfterViews runs
     * again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Chainable builder whose setters each add one extra before start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RobotHelpDocumentsActivity_.IntentBuilder_>
    {

        /**
         * Only the constructor that received a fragment sets one of these; both stay null for a
         * plain Context.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RobotHelpDocumentsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RobotHelpDocumentsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RobotHelpDocumentsActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins, then the platform fragment, then an Activity context, so
            // onActivityResult reaches the component that built the intent.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity the request code is lost and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public RobotHelpDocumentsActivity_.IntentBuilder_ assetId(String assetId) {
            return ((RobotHelpDocumentsActivity_.IntentBuilder_) super.extra("assetId", assetId));
        }

        /**
         * Each topic setter stores one HelpTopic under the key its matching field reads in
         * injectExtras_.
         */
        public RobotHelpDocumentsActivity_.IntentBuilder_ warrantyTopic(HelpTopic warrantyTopic) {
            return ((RobotHelpDocumentsActivity_.IntentBuilder_) super.extra("warrantyTopic", warrantyTopic));
        }

        public RobotHelpDocumentsActivity_.IntentBuilder_ ownersGuideTopic(HelpTopic ownersGuideTopic) {
            return ((RobotHelpDocumentsActivity_.IntentBuilder_) super.extra("ownersGuideTopic", ownersGuideTopic));
        }

        public RobotHelpDocumentsActivity_.IntentBuilder_ quickStartTopic(HelpTopic quickStartTopic) {
            return ((RobotHelpDocumentsActivity_.IntentBuilder_) super.extra("quickStartTopic", quickStartTopic));
        }

        public RobotHelpDocumentsActivity_.IntentBuilder_ safetyGuideTopic(HelpTopic safetyGuideTopic) {
            return ((RobotHelpDocumentsActivity_.IntentBuilder_) super.extra("safetyGuideTopic", safetyGuideTopic));
        }

    }

}
