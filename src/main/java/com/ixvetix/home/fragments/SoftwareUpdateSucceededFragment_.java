/*
 * Subclasses SoftwareUpdateSucceededFragment to add lifecycle wiring. In onCreate it registers
 * itself as a view-changed listener and copies the assetId argument into the inherited field.
 * onCreateView then keeps the root view so that view lookups can run against it. When
 * onViewCreated fires, the notifier calls onViewChanged, which attaches the continue-button click
 * handler and then calls init, so init runs only once arguments are injected and the view exists.
 * Instances are meant to come from the nested builder, which fills the argument bundle.
 */
package com.ixvetix.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvetix.home.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SoftwareUpdateSucceededFragment_ extends SoftwareUpdateSucceededFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle key written by the builder and read by injectFragmentArguments_; changing it on only
     * one side leaves assetId unset without any error.
     */
    public final static String ASSET_ID_ARG = "assetId";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current, so the registerOnViewChangedListener call inside
        // init_ attaches to it; the previous notifier is restored afterwards, so code that runs
        // later is not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so assetId is already injected when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView, so lookups in those windows
        // find nothing instead of throwing.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the default layout is inflated only when
        // the parent returns null, and it is not attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_software_update_succeeded, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes internalFindViewById return null until the next
        // onCreateView.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drives onViewChanged on this fragment, because init_ registered it with this notifier
        // during onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Yields null for a class that was never stored; the unchecked cast holds because putBean
        // only pairs a class with a value of that type.
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_continueButton = hasViews.internalFindViewById(R.id.continueButton);
        // When the layout has no continueButton, no handler is attached, but init still runs
        // below.
        if (view_continueButton!= null) {
            view_continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SoftwareUpdateSucceededFragment_.this.continueButtonClicked();
                }
            });
        }
        // Runs after the click handler is attached, and again on every recreated view, since
        // onViewCreated fires for each new view.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or no key, assetId keeps its current value; a key that is present but
        // maps to null sets assetId to null.
        if (args_!= null) {
            if (args_.containsKey(ASSET_ID_ARG)) {
                assetId = args_.getString(ASSET_ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SoftwareUpdateSucceededFragment> {

        @Override
        public SoftwareUpdateSucceededFragment build() {
            // Builds the subclass so the lifecycle wiring above is active, while the return type
            // is the parent; args is the bundle filled by the builder's setters.
            SoftwareUpdateSucceededFragment_ fragment_ = new SoftwareUpdateSucceededFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ assetId(String assetId) {
            // A second call replaces the earlier value under the same key.
            args.putString(ASSET_ID_ARG, assetId);
            return this;
        }
    }
}
