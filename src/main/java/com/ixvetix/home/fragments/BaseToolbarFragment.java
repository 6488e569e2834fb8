package com.ixvetix.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvetix.common.ui.bridge.HeaderNavigationController;
import com.ixvetix.common.ui.view.CommonHeaderBar;
import com.ixvetix.core.platform.base.BaseUIComponentFragment;
import com.ixvetix.home.R;

/**
 * Base of the screens shown under a header bar: the header takes the title, the controllers
 * (back, actions) and the activity indicator; the subclass's generateMainView fills the area
 * below it, and an optional footer stays at the bottom. Java, so that Kotlin subclasses reach
 * title and rootContainer both as properties and through their accessors, as they do.
 */
public class BaseToolbarFragment extends BaseUIComponentFragment implements HeaderNavigationController {
    private static final float HEADER_ELEVATION_DP = 4f;

    private CommonHeaderBar headerBar;
    private FrameLayout rootContainer;
    private FrameLayout footerContainer;
    private String title;
    private boolean scrollingTransitionAllowed;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::updateHeaderElevation;

    /**
     * The screen's content, placed under the header bar. Screens that build their whole view in
     * onCreateView leave this as it is.
     */
    @Nullable
    public View generateMainView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        headerBar = new CommonHeaderBar(inflater.getContext());
        root.addView(headerBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootContainer = new FrameLayout(inflater.getContext());
        root.addView(rootContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerContainer = new FrameLayout(inflater.getContext());
        root.addView(footerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (title != null) headerBar.setTitle(title);
        View mainView = generateMainView(inflater, rootContainer, savedInstanceState);
        if (mainView != null && mainView.getParent() == null) rootContainer.addView(mainView);
        root.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        return root;
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        headerBar = null;
        rootContainer = null;
        footerContainer = null;
        super.onDestroyView();
    }

    /** The area under the header that holds the main view; views added later lie above it. */
    @NonNull
    public ViewGroup getRootContainer() {
        if (rootContainer == null) throw new IllegalStateException("The view of the fragment is not created");
        return rootContainer;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    /** Kept for a header bar made later, so a title set before the view exists shows too. */
    public void setTitle(@Nullable String title) {
        this.title = title;
        if (headerBar == null) return;
        if (title == null) headerBar.clearTitle(); else headerBar.setTitle(title);
    }

    /** Where the title text sits within the header bar's title view, e.g. Gravity.CENTER. */
    public void setCollapsedTitleGravity(int gravity) {
        TextView titleText = headerBar == null ? null : headerBar.findViewById(R.id.titleText);
        if (titleText != null) titleText.setGravity(gravity);
    }

    /** The text appearance (a style resource) of the header bar's title. */
    public void setCollapsedTitleTextAppearance(int textAppearance) {
        TextView titleText = headerBar == null ? null : headerBar.findViewById(R.id.titleText);
        if (titleText != null) titleText.setTextAppearance(textAppearance);
    }

    /** Moves accessibility focus to the header bar, so a screen reader starts from the title. */
    public void setAccessibilityFocusForToolbar() {
        if (headerBar != null) headerBar.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    public void showHeaderBar(boolean show) {
        if (headerBar != null) headerBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void isShowActivityIndicator(boolean show) {
        if (headerBar != null) headerBar.showIndicator(show);
    }

    public void setController(@NonNull View controller, @NonNull HeaderNavigationController.Position position) {
        if (controller.getParent() instanceof ViewGroup) ((ViewGroup) controller.getParent()).removeView(controller);
        if (headerBar == null) return;
        switch (position) {
            case PINNED_START: headerBar.setStartController(controller); break;
            case PINNED_END: headerBar.setEndController(controller); break;
            case INNER_START: headerBar.setMiddleController(controller); break;
        }
    }

    @Override
    public void onControllerAttached(@NonNull View controller, @NonNull HeaderNavigationController.Position position) {
        setController(controller, position);
    }

    public void setFooterView(@NonNull View footer) {
        if (footerContainer == null) return;
        footerContainer.removeAllViews();
        if (footer.getParent() instanceof ViewGroup) ((ViewGroup) footer.getParent()).removeView(footer);
        footerContainer.addView(footer);
    }

    /**
     * When allowed, the header bar lifts above the content once the content is scrolled away
     * from its top.
     */
    public void allowScrollingTransition(boolean allow) {
        scrollingTransitionAllowed = allow;
        updateHeaderElevation();
    }

    private void updateHeaderElevation() {
        if (headerBar == null) return;
        boolean scrolled = scrollingTransitionAllowed && rootContainer != null && isScrolled(rootContainer);
        headerBar.setElevation(scrolled ? headerBar.getResources().getDisplayMetrics().density * HEADER_ELEVATION_DP : 0f);
    }

    private static boolean isScrolled(View view) {
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isScrolled(group.getChildAt(i))) return true;
            }
        }
        return false;
    }
}
