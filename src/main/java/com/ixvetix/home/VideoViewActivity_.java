/*
 * Subclass of VideoViewActivity that copies the url and finishAfter intent extras into the
 * parent's fields, binds the video and play button views, and then calls the parent's init().
 * onCreate installs this instance's OnViewChangedNotifier while init_ registers the activity as a
 * listener and injects the extras. It then restores the previous notifier and sets the layout.
 * Each setContentView overload fires the notifier, which runs onViewChanged. Callers build and
 * launch the activity through the nested IntentBuilder_, which uses the same extra keys.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoViewActivity_ extends VideoViewActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ and the builder's url and finishAfter setters, so the
     * writer and the reader of the intent agree on names.
     */
    public final static String URL_EXTRA = "url";
    public final static String FINISH_AFTER_EXTRA = "finishAfter";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds objects registered through putBean, keyed by their class; getBean returns null for any
     * class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own, so the registration inside init_
        // lands on onViewChangedNotifier_. It is restored right after super.onCreate so that
        // whatever was installed before is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so url and finishAfter already hold their
        // intent values when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout only after the listener is registered is what triggers onViewChanged,
        // and through it init(), once the views exist.
        setContentView(R.layout.activity_video_view);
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

    public static VideoViewActivity_ .IntentBuilder_ intent(Context context) {
        return new VideoViewActivity_ .IntentBuilder_(context);
    }

    public static VideoViewActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new VideoViewActivity_ .IntentBuilder_(fragment);
    }

    public static VideoViewActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new VideoViewActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public <T>
    T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    @Override
    public <T>
    void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both view fields are filled before init() is called, so the parent's setup can use video
        // and playButton.
        video = ((VideoView) hasViews.internalFindViewById(R.id.introVideo));
        playButton = ((ImageView) hasViews.internalFindViewById(R.id.playButtonOverlay));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Fields are overwritten only for keys actually present, so a missing extra leaves the
        // field at its current value instead of resetting it.
        if (extras_!= null) {
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(FINISH_AFTER_EXTRA)) {
                finishAfter = extras_.getBoolean(FINISH_AFTER_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps url and finishAfter in step with the newest intent handed to
        // the activity.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VideoViewActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, VideoViewActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), VideoViewActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VideoViewActivity_ .class);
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

        public VideoViewActivity_ .IntentBuilder_ url(String url) {
            return super.extra(URL_EXTRA, url);
        }

        public VideoViewActivity_ .IntentBuilder_ finishAfter(boolean finishAfter) {
            return super.extra(FINISH_AFTER_EXTRA, finishAfter);
        }

    }

}
