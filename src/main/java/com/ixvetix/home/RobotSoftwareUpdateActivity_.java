/*
 * Subclass of RobotSoftwareUpdateActivity that adds view-change notification, a per-instance bean
 * map, main-thread dispatch for the update-status handlers and a builder for launching this
 * screen. In onCreate, this activity's notifier is installed while init_ and super.onCreate run,
 * and the previous notifier is restored before the layout is inflated. Each setContentView
 * overload then fires that notifier. Each status handler override posts the matching superclass
 * method through UiThreadExecutor. IntentBuilder_ chooses which host starts the activity.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RobotSoftwareUpdateActivity_ extends RobotSoftwareUpdateActivity implements HasViews, BeanHolder {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans_ = new HashMap<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// replaceNotifier returns the notifier that was current before, so it can be put back at
		// 32; between the two calls, listeners registered during init_ and super.onCreate attach
		// to this activity's notifier.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after the restore and goes through the override at 42, so the listeners collected
		// above are notified once the layout exists.
		setContentView(R.layout.activity_robot_software_update);
	}
	
	@Override
	public <T extends View> T internalFindViewById(int id){
		return findViewById(id);
	}
	
	@Override
	public void setContentView(int layoutResID){
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params){
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	@Override
	public void setContentView(View view){
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}
	
	public static IntentBuilder_ intent(Context context){
		return new IntentBuilder_(context);
	}
	
	public static IntentBuilder_ intent(Fragment fragment){
		return new IntentBuilder_(fragment);
	}
	
	public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragmentSupport){
		return new IntentBuilder_(fragmentSupport);
	}
	
	@Override
	public <T>T getBean(Class<T> clazz){
		// Unchecked cast on a lookup by exact Class key; returns null when nothing was stored
		// under that class.
		return (T)beans_.get(clazz);
	}
	
	@Override
	public <T>void putBean(Class<T> clazz, T bean){
		beans_.put(clazz, bean);
	}
	
	/**
	 * Every handler below follows the same shape: it hands the superclass method to
	 * UiThreadExecutor with an empty id and zero delay, so the UI work runs on the main thread
	 * whichever thread reports the status.
	 */
	@Override
	protected void handleOtaAvailableStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleOtaAvailableStatus();
			}
		}, 0);
	}
	
	@Override
	protected void handleOtaRequestStartedStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleOtaRequestStartedStatus();
			}
		}, 0);
	}
	
	@Override
	protected void handleOtaRequestFailedStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleOtaRequestFailedStatus();
			}
		}, 0);
	}
	
	@Override
	protected void handleOtaRequestSuccessfulStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleOtaRequestSuccessfulStatus();
			}
		}, 0);
	}
	
	@Override
	protected void handleOtaRetryAvailableStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleOtaRetryAvailableStatus();
			}
		}, 0);
	}
	
	@Override
	protected void handleOtaRetryUnavailableStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleOtaRetryUnavailableStatus();
			}
		}, 0);
	}
	
	@Override
	protected void handleSoftwareUpToDateStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleSoftwareUpToDateStatus();
			}
		}, 0);
	}
	
	@Override
	protected void handleOtaUnavailableStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleOtaUnavailableStatus();
			}
		}, 0);
	}
	
	@Override
	protected void handleOtaUnknownStatus(){
		UiThreadExecutor.runTask("", new Runnable(){
			@Override
			public void run(){
				RobotSoftwareUpdateActivity_.super.handleOtaUnknownStatus();
			}
		}, 0);
	}
	
	/**
	 * Runs before super.onCreate while this activity's notifier is installed; it has nothing to
	 * set up here.
	 */
	private void init_(Bundle savedInstanceState){
	}
	
	public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
		private Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;
		
		public IntentBuilder_(Context context){
			super(context, RobotSoftwareUpdateActivity_.class);
		}
		
		/**
		 * The fragment's activity serves as the context, and the fragment is kept so a result goes
		 * back to the fragment rather than to its activity.
		 */
		public IntentBuilder_(Fragment fragment){
			super(fragment.getActivity(), RobotSoftwareUpdateActivity_.class);
			fragment_ = fragment;
		}
		
		public IntentBuilder_(androidx.fragment.app.Fragment fragment){
			super(fragment.getActivity(), RobotSoftwareUpdateActivity_.class);
			fragmentSupport_ = fragment;
		}
		
		@Override
		public PostActivityStarter startForResult(int requestCode){
			// Launch order is support fragment, then platform fragment, then an Activity context,
			// then a plain startActivity. In the last case requestCode is dropped, so
			// startForResult(5) from an application context starts the screen but delivers no
			// result.
			if (fragmentSupport_ != null) {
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
			// Returned whichever branch ran, wrapping the same context.
			return new PostActivityStarter(context);
		}
	}
}
