/*
 * Subclass of AccountOverviewActivity built on AndroidAnnotations that reads the fromSideMenu
 * extra, inflates the layout, binds every view field and then calls init. onCreate swaps in its
 * own view-change notifier, registers itself and injects extras before the parent's onCreate,
 * restores the previous notifier, then calls setContentView. Each setContentView overload fires
 * onViewChanged, which finds the views and calls init. IntentBuilder_ starts the screen from a
 * context or either kind of fragment and can add the side-menu extra.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountOverviewActivity_ extends AccountOverviewActivity implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Intent extra key; the builder's fromSideMenu method writes the same literal.
	 */
	public static final String FROM_SIDE_MENU_EXTRA = "fromSideMenu";
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Bean store keyed by class; getBean returns null for a class never put.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap must wrap init_ and the parent's onCreate so the listener registration
		// lands on this activity's notifier; injecting extras first lets the parent see
		// fromSideMenu.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Inflating after the parent's onCreate means view fields and init are ready only once
		// that method returns, so the parent's onCreate must not touch views.
		setContentView(R.layout.activity_account_overview);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every overload notifies, so any content replacement re-binds the fields and calls init
		// again.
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

	public static AccountOverviewActivity_.IntentBuilder_ intent(Context context) {
		return new AccountOverviewActivity_.IntentBuilder_(context);
	}

	public static AccountOverviewActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
		return new AccountOverviewActivity_.IntentBuilder_(supportFragment);
	}

	public static AccountOverviewActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
		return new AccountOverviewActivity_.IntentBuilder_(fragment);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getBean(Class<T> beanClass) {
		return (T) beans_.get(beanClass);
	}

	@Override
	public <T> void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A field stays null if the layout lacks its id; init runs only after all twelve lookups.
		firstNameLetter = (CustomTextView) hasViews.internalFindViewById(R.id.firstNameLetter);
		questionMark = (CustomTextView) hasViews.internalFindViewById(R.id.questionMark);
		accountInfoRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.accountInfoRow);
		accountUnavailableRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.accountUnavailableRow);
		loginRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.loginRow);
		notificationRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.notificationRow);
		privacyRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.privacyRow);
		connectedDevicesRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.connectedDevicesRow);
		appLanguageRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.appLanguageRow);
		legalInfoRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.legalInfoRow);
		myServicePlansRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.myServicePlansRow);
		metricUnitRow = (SelectableRowComponent) hasViews.internalFindViewById(R.id.metricUnitRow);
		init();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// Without the key, fromSideMenu keeps its current value, false on a fresh instance.
			if (extras_.containsKey(FROM_SIDE_MENU_EXTRA)) {
				fromSideMenu = extras_.getBoolean(FROM_SIDE_MENU_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reading extras on a new intent updates fromSideMenu for later use.
		injectExtras_();
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<AccountOverviewActivity_.IntentBuilder_> {

		private Fragment fragment;
		private androidx.fragment.app.Fragment fragmentSupport;

		public IntentBuilder_(Context context) {
			super(context, AccountOverviewActivity_.class);
		}

		/**
		 * Uses the fragment's activity as context and keeps the fragment so startForResult can
		 * route the result back to it.
		 */
		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), AccountOverviewActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), AccountOverviewActivity_.class);
			fragmentSupport = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Tries the support fragment, then the framework fragment, then an activity context;
			// any other context starts the activity with no result delivered.
			if (fragmentSupport != null) {
				fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				if (fragment != null) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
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

		/**
		 * Adds the boolean extra that injectExtras_ reads into fromSideMenu.
		 */
		public IntentBuilder_ fromSideMenu(boolean fromSideMenu) {
			return super.extra("fromSideMenu", fromSideMenu);
		}

	}

}
