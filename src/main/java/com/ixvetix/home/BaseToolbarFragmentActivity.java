package com.ixvetix.home;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Base of the legacy screens with an action-bar toolbar: a formatted title and an up button that
 * goes back.
 */
public class BaseToolbarFragmentActivity extends BaseFragmentActivity {

    private boolean showBackNavigation = false;

    /** The layout's toolbar becomes the action bar, when the layout has one. */
    private ActionBar toolbarActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        return getSupportActionBar();
    }

    /**
     * @param titleResId format string of the title
     * @param titleValues its arguments, or null when it takes none
     */
    protected void setToolbarTitle(int titleResId, ArrayList<String> titleValues) {
        String title = titleValues == null ? getString(titleResId) : getString(titleResId, titleValues.toArray());
        ActionBar actionBar = toolbarActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        setTitle(title);
    }

    protected void setToolbarHomeAsUpNavigation(boolean enabled, int iconResId) {
        ActionBar actionBar = toolbarActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeAsUpIndicator(iconResId);
        }
    }

    /** When set, the toolbar's up button goes back like the device back button. */
    protected void setToolbarShowBackNavigation(boolean show) {
        showBackNavigation = show;
    }

    /** Runs once the intent extras are injected into the generated subclass's fields. */
    protected void onAfterExtras() {
    }

    /** The generated subclass calls this when the toolbar's up button is pressed. */
    protected void onToolbarBackSelected() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && showBackNavigation) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
