/*
 * Subclass of LanguagePickerActivity that fills in its fields, inflates the list layout and pads
 * it for window insets. Before super.onCreate, init_ registers this activity with its own
 * notifier, stores the application instance and reads the clear-stack flag from the intent extras.
 * That way all three are ready when inflation triggers onViewChanged, which binds the RecyclerView
 * and calls init. IntentBuilder_ lets callers set that flag as an extra and start the picker from
 * a Context or a Fragment.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguagePickerActivity_
  extends LanguagePickerActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Extra key read by injectExtras_; the builder's clearStackAfterSettingLanguage method writes
   * the same literal string.
   */
  public final static String CLEAR_STACK_AFTER_SETTING_LANGUAGE_EXTRA = "clearStackAfterSettingLanguage";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the static registration in init_ land on this activity's own notifier; the
    // previous notifier is restored once the parent's onCreate is done.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Fires onViewChanged, so recyclerView is bound and init has built the adapter before the
    // insets listener below uses it.
    setContentView(R.layout.activity_language_picker_table_view);

    View rootView = findViewById(android.R.id.content);
    ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
      Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

      // Handle side & top padding
      view.setPadding(insets.left, insets.top, insets.right, 0);

      // Handle bottom separately
      recyclerView.setPadding(0, 0, 0, insets.bottom);

      // Consuming the insets stops them reaching child views, so each inset is applied only once:
      // the sides and top on the root, the bottom on the list.
      return WindowInsetsCompat.CONSUMED;
    });
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Assigned before super.onCreate and before inflation, so init and onLanguageSelected can rely
    // on it.
    mApplicationReference = IRobotApplication_.getInstance();
    // Reads the flag before the layout exists, so it is already set when init runs.
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static LanguagePickerActivity_.IntentBuilder_ intent(Context context) {
    return new LanguagePickerActivity_.IntentBuilder_(context);
  }

  public static LanguagePickerActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new LanguagePickerActivity_.IntentBuilder_(fragment);
  }

  public static LanguagePickerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new LanguagePickerActivity_.IntentBuilder_(fragment);
  }

  private final Map<Class<?> , Object> beans_ = new HashMap<>();

  @Override
  public<T> T getBean(Class<T> beanClass) {
    return ((T)(beans_.get(beanClass)));
  }

  @Override
  public<T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    init();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, or no such key, the field keeps its current value, which is false on first
    // creation.
    if (extras_ != null) {
      if (extras_.containsKey(CLEAR_STACK_AFTER_SETTING_LANGUAGE_EXTRA)) {
        this.clearStackAfterSettingLanguage = extras_.getBoolean(CLEAR_STACK_AFTER_SETTING_LANGUAGE_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the flag when the activity receives a new intent; the list is not rebuilt, but the
    // flag is only read when a language is picked, so the new value still applies.
    injectExtras_();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<LanguagePickerActivity_.IntentBuilder_>
  {

    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, LanguagePickerActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment must be attached when
      // the builder is created.
      super(fragment.getActivity(), LanguagePickerActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), LanguagePickerActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The result goes to whoever built the intent. The support fragment is tried first, then the
      // platform fragment, then the context.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_ != null) {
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

    public LanguagePickerActivity_
.IntentBuilder_ clearStackAfterSettingLanguage(boolean clearStackAfterSettingLanguage) {
      // Writes the same key as CLEAR_STACK_AFTER_SETTING_LANGUAGE_EXTRA and returns the builder
      // for chaining.
      return super.extra("clearStackAfterSettingLanguage", clearStackAfterSettingLanguage);
    }

  }

}
