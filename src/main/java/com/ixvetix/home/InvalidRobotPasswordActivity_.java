/*
 * Subclass of InvalidRobotPasswordActivity that inflates its dialog layout, binds two buttons and
 * an error text view, and sends button clicks to the parent's removeRobot and reAddRobot methods.
 * During onCreate it installs its own OnViewChangedNotifier so that init_ registers this activity
 * as a view listener, then restores the previous notifier. Each setContentView overload fires that
 * notifier, which calls onViewChanged to look up the views and then the parent's init. A
 * class-keyed map backs BeanHolder, and IntentBuilder_ builds and launches intents for this
 * activity from a Context or either kind of Fragment.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvalidRobotPasswordActivity_
  extends InvalidRobotPasswordActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier that the setContentView overrides fire; it holds this activity as its
   * listener once init_ has run while it was the current notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the static registration in init_ land on this activity's own notifier rather
    // than on whichever notifier was current, and restoring it afterwards leaves the global
    // notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating after the notifier is restored still reaches onViewChanged, because setContentView
    // notifies the per-instance field directly.
    setContentView(R.layout.activity_invalid_robot_password_dialog);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Lets the notifier look up views through this activity.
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
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static InvalidRobotPasswordActivity_.IntentBuilder_ intent(Context context) {
    return new InvalidRobotPasswordActivity_.IntentBuilder_(context);
  }

  public static InvalidRobotPasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new InvalidRobotPasswordActivity_.IntentBuilder_(fragment);
  }

  public static InvalidRobotPasswordActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new InvalidRobotPasswordActivity_.IntentBuilder_(fragment);
  }

  private final Map<Class<?> , Object> beans_ = new HashMap<>();

  @Override
  public<T> T getBean(Class<T> beanClass) {
    // Unchecked cast; returns null when nothing was stored under that class.
    return ((T)(beans_.get(beanClass)));
  }

  @Override
  public<T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when the inflated layout lacks that id, and the null checks below
    // then skip attaching that button's listener.
    this.removeRobot = ((Button) hasViews.internalFindViewById(R.id.removeRobot));
    this.reAddRobot = ((Button) hasViews.internalFindViewById(R.id.reAddRobot));
    this.errorDescription = ((TextView) hasViews.internalFindViewById(R.id.errorDescription));
    if (removeRobot != null) {
      removeRobot.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          InvalidRobotPasswordActivity_.this.removeRobot();
        }

      }
      );
    }
    if (reAddRobot != null) {
      reAddRobot.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          InvalidRobotPasswordActivity_.this.reAddRobot();
        }

      }
      );
    }
    // The parent's init runs only after all three fields are bound, so it can use them.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<InvalidRobotPasswordActivity_.IntentBuilder_>
  {

    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, InvalidRobotPasswordActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's host activity as the context, so the fragment must be attached when
      // the builder is created.
      super(fragment.getActivity(), InvalidRobotPasswordActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), InvalidRobotPasswordActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference: support fragment, platform fragment, then an Activity context; a
      // fragment that starts the activity receives the result in its own onActivityResult.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A plain Context cannot receive results, so this falls back to a normal start and the
            // request code is dropped.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
