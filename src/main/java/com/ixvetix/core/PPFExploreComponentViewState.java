package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Immutable state of the explore-products list: its configuration ("Loading", "Ready", "Error"),
 * the label shown above it and one PPFExploreComponentData per row.
 */
public final class PPFExploreComponentViewState {

    final String mConfiguration;

    final String mExploreProductsLabelText;

    final ArrayList<PPFExploreComponentData> mExploreComponents;

    public PPFExploreComponentViewState(
        String configuration,
        String exploreProductsLabelText,
        ArrayList<PPFExploreComponentData> exploreComponents) {
        this.mConfiguration = configuration;
        this.mExploreProductsLabelText = exploreProductsLabelText;
        this.mExploreComponents = exploreComponents;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getExploreProductsLabelText() {
        return mExploreProductsLabelText;
    }

    public ArrayList<PPFExploreComponentData> getExploreComponents() {
        return mExploreComponents;
    }
}
