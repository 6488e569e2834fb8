/*
 * Describes the personalized product feed screen: a configuration string, the list of per-product
 * view states, header and empty-feed texts, the open-in-store link text and the feed list toggle
 * descriptor. Five configuration constants name its states, though nothing here ties field values
 * to them. The product list is kept as the caller's reference and compared element by element.
 * Configuration and the product list must be non-null, while the texts and the toggle may be null.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
The view state for the personalized product feed view.
*/
public final class PersonalizedProductFeedViewState {
    public static final String READY_CONFIGURATION = "Ready";
    public static final String LOADING_CONFIGURATION = "Loading";
    public static final String ERROR_CONFIGURATION = "Error";
    /**
     * Empty and SuperEmpty are distinct strings, so code that branches on configuration has to
     * handle each of them.
     */
    public static final String EMPTY_CONFIGURATION = "Empty";
    public static final String SUPER_EMPTY_CONFIGURATION = "SuperEmpty";

    final String mConfiguration;
    /**
    List of view state for each product row in the feed.
    */
    final ArrayList<PersonalizedProductViewState> mDisplayProducts;
    /**
    Text shown in the feed header.
    */
    final String mHeaderText;
    /**
     * Like the other texts, this may be null, and a null matches only another null in equals.
     */
    final String mEmptyFeedText;
    /**
    Text of the open-in-store link.
    */
    final String mOpenInStoreLinkText;
    /**
    View state of the feed list toggle button.
    */
    final PPFFeedToggleButtonDescriptor mFeedListToggleDescriptor;

    /**
     * The product list is stored by reference, not copied. Later edits through the caller's list
     * change this state's equals and hashCode results.
     */
    public PersonalizedProductFeedViewState(String configuration,
            ArrayList<PersonalizedProductViewState> displayProducts, String headerText,
            String emptyFeedText, String openInStoreLinkText,
            PPFFeedToggleButtonDescriptor feedListToggleDescriptor) {
        this.mConfiguration = configuration;
        this.mDisplayProducts = displayProducts;
        this.mHeaderText = headerText;
        this.mEmptyFeedText = emptyFeedText;
        this.mOpenInStoreLinkText = openInStoreLinkText;
        this.mFeedListToggleDescriptor = feedListToggleDescriptor;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    /**
     * This returns the stored list itself. Mutating it changes the state in place, including its
     * equality and hash.
     */
    public ArrayList<PersonalizedProductViewState> getDisplayProducts() {
        return this.mDisplayProducts;
    }

    public String getHeaderText() {
        return this.mHeaderText;
    }

    public String getEmptyFeedText() {
        return this.mEmptyFeedText;
    }

    public String getOpenInStoreLinkText() {
        return this.mOpenInStoreLinkText;
    }

    public PPFFeedToggleButtonDescriptor getFeedListToggleDescriptor() {
        return this.mFeedListToggleDescriptor;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PersonalizedProductFeedViewState)) {
            return false;
        }

        PersonalizedProductFeedViewState o = (PersonalizedProductFeedViewState) other;
        // ArrayList equality needs the same size and pairwise equal elements in order, so
        // reordering products makes two states unequal.
        return this.mConfiguration.equals(o.mConfiguration)
                && this.mDisplayProducts.equals(o.mDisplayProducts)
                && (this.mHeaderText == null && o.mHeaderText == null
                        || this.mHeaderText != null && this.mHeaderText.equals(o.mHeaderText))
                && (this.mEmptyFeedText == null && o.mEmptyFeedText == null
                        || this.mEmptyFeedText != null
                                && this.mEmptyFeedText.equals(o.mEmptyFeedText))
                && (this.mOpenInStoreLinkText == null && o.mOpenInStoreLinkText == null
                        || this.mOpenInStoreLinkText != null
                                && this.mOpenInStoreLinkText.equals(o.mOpenInStoreLinkText))
                && (this.mFeedListToggleDescriptor == null && o.mFeedListToggleDescriptor == null
                        || this.mFeedListToggleDescriptor != null
                                && this.mFeedListToggleDescriptor.equals(o.mFeedListToggleDescriptor));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mConfiguration.hashCode();
        // An empty product list hashes to 1 under the List contract. A Loading state with no
        // products gives (17*31 + hash of "Loading")*31 + 1 at this step.
        hashCode = hashCode * 31 + this.mDisplayProducts.hashCode();
        hashCode = hashCode * 31 + (this.mHeaderText == null ? 0 : this.mHeaderText.hashCode());
        hashCode = hashCode * 31
                + (this.mEmptyFeedText == null ? 0 : this.mEmptyFeedText.hashCode());
        hashCode = hashCode * 31
                + (this.mOpenInStoreLinkText == null ? 0 : this.mOpenInStoreLinkText.hashCode());
        // The toggle descriptor is the last term. A null toggle leaves the result equal to the
        // previous total times 31.
        hashCode = hashCode * 31
                + (this.mFeedListToggleDescriptor == null ? 0 : this.mFeedListToggleDescriptor.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        // The product list prints through ArrayList's own toString, which lists each element's
        // toString in brackets.
        return "PersonalizedProductFeedViewState{"
                + "mConfiguration=" + mConfiguration + ","
                + "mDisplayProducts=" + mDisplayProducts + ","
                + "mHeaderText=" + mHeaderText + ","
                + "mEmptyFeedText=" + mEmptyFeedText + ","
                + "mOpenInStoreLinkText=" + mOpenInStoreLinkText + ","
                + "mFeedListToggleDescriptor=" + mFeedListToggleDescriptor
                + "}";
    }
}
