/*
 * Wires RobotHelpDetailsActivity to its launch extras and its views through AndroidAnnotations,
 * and offers a fluent builder that launches it. onCreate first makes this instance's notifier
 * current. It then copies the Intent extras into the inherited fields and calls onAfterExtras,
 * runs the parent onCreate, and restores the previous notifier. Setting the layout afterwards
 * fires onViewChanged, which looks up the scroll view, video container and recycler view and then
 * calls onAfterViews, so extras are in place before views are bound. IntentBuilder_ writes the
 * same extra keys that injectExtras_ reads back.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.home.model.rest.HelpTopic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RobotHelpDetailsActivity_
    extends RobotHelpDetailsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys shared by injectExtras_ and IntentBuilder_, whose setters write the same literal
     * strings, so renaming one side alone stops that value from arriving.
     */
    public final static String ASSET_ID_EXTRA = "assetId";
    public final static String TITLE_RES_ID_EXTRA = "titleResId";
    public final static String TITLE_ARGS_EXTRA = "titleArgs";
    public final static String VIDEO_URL_EXTRA = "videoUrl";
    public final static String VIDEO_TITLE_EXTRA = "videoTitle";
    public final static String VIDEO_INDEX_EXTRA = "videoIndex";
    public final static String HELP_TOPICS_LIST_EXTRA = "helpTopicsList";
    /**
     * Per-instance notifier that collects the listeners registered while it is current and tells
     * them whenever the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class; a second putBean for the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and returns the one it displaced, so
        // registerOnViewChangedListener in init_ attaches this activity to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras fields and onAfterExtras are done before the
        // parent's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the displaced notifier back so objects created later do not register with this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override below fires onViewChanged, so views are bound and
        // onAfterViews runs inside this call.
        setContentView(R.layout.activity_robot_help_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T compiles but throws ClassCastException at the assignment, and
        // an id absent from the current layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload notifies only after the parent has set the content, so every later
     * setContentView call re-binds the views and runs onAfterViews again.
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

    public static RobotHelpDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new RobotHelpDetailsActivity_.IntentBuilder_(context);
    }

    public static RobotHelpDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RobotHelpDetailsActivity_.IntentBuilder_(fragment);
    }

    public static RobotHelpDetailsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new RobotHelpDetailsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Returns null when nothing has been put for clazz; the cast is unchecked.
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
     * The casts assume these ids hold these view types in the layout; a missing id leaves its
     * field null and onAfterViews still runs.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.scrollView));
        videoContainer = ((ViewGroup) hasViews.internalFindViewById(R.id.videoContainer));
        helpDetailsRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.helpDetailsRecyclerView));
        onAfterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home/up button goes to onToolbarBackSelected and is consumed; every other
        // item falls through to the parent.
        if (item.getItemId() == android.R.id.home) {
            onToolbarBackSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only keys present in the extras overwrite fields, and onAfterExtras runs even when there are
     * no extras at all. For example, an intent carrying only videoIndex 2 sets videoIndex and
     * leaves videoUrl and the other fields at their earlier values.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ASSET_ID_EXTRA)) {
                assetId = extras_.getString(ASSET_ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_RES_ID_EXTRA)) {
                titleResId = extras_.getInt(TITLE_RES_ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_ARGS_EXTRA)) {
                titleArgs = extras_.getStringArrayList(TITLE_ARGS_EXTRA);
            }
            if (extras_.containsKey(VIDEO_URL_EXTRA)) {
                videoUrl = extras_.getString(VIDEO_URL_EXTRA);
            }
            if (extras_.containsKey(VIDEO_TITLE_EXTRA)) {
                videoTitle = extras_.getString(VIDEO_TITLE_EXTRA);
            }
            if (extras_.containsKey(VIDEO_INDEX_EXTRA)) {
                videoIndex = extras_.getInt(VIDEO_INDEX_EXTRA);
            }
            if (extras_.containsKey(HELP_TOPICS_LIST_EXTRA)) {
                helpTopicsList = extras_.getParcelableArrayList(HELP_TOPICS_LIST_EXTRA);
            }
        }
        onAfterExtras();
    }

    /**
     * Re-reads the extras whenever a new Intent is set, so the fields follow it and onAfterExtras
     * runs again; views are not re-bound here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder on ActivityIntentBuilder; each setter stores one extra and returns the
     * builder for chaining.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RobotHelpDetailsActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used, and it decides who launches in
         * startForResult.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RobotHelpDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; getActivity returns null when
            // the fragment is not attached.
            super(fragment.getActivity(), RobotHelpDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RobotHelpDetailsActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context,
            // so the result comes back to whichever one built the intent.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and a plain start is done.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public RobotHelpDetailsActivity_.IntentBuilder_ assetId(String assetId) {
            return ((RobotHelpDetailsActivity_.IntentBuilder_) super.extra("assetId", assetId));
        }

        public RobotHelpDetailsActivity_.IntentBuilder_ titleResId(int titleResId) {
            return ((RobotHelpDetailsActivity_.IntentBuilder_) super.extra("titleResId", titleResId));
        }

        public RobotHelpDetailsActivity_.IntentBuilder_ titleArgs(ArrayList<String> titleArgs) {
            return ((RobotHelpDetailsActivity_.IntentBuilder_) super.extra("titleArgs", titleArgs));
        }

        public RobotHelpDetailsActivity_.IntentBuilder_ videoUrl(String videoUrl) {
            return ((RobotHelpDetailsActivity_.IntentBuilder_) super.extra("videoUrl", videoUrl));
        }

        public RobotHelpDetailsActivity_.IntentBuilder_ videoTitle(String videoTitle) {
            return ((RobotHelpDetailsActivity_.IntentBuilder_) super.extra("videoTitle", videoTitle));
        }

        public RobotHelpDetailsActivity_.IntentBuilder_ videoIndex(int videoIndex) {
            return ((RobotHelpDetailsActivity_.IntentBuilder_) super.extra("videoIndex", videoIndex));
        }

        /**
         * The list goes in as a parcelable list and is read back with getParcelableArrayList under
         * the same key.
         */
        public RobotHelpDetailsActivity_.IntentBuilder_ helpTopicsList(ArrayList<HelpTopic> helpTopicsList) {
            return ((RobotHelpDetailsActivity_.IntentBuilder_) super.extra("helpTopicsList", helpTopicsList));
        }

    }

}
