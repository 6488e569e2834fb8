package com.ixvetix.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents link descriptor.
 *
 * Hyperlink descriptor with a title and optionally an action flow or url.
 */
public final class HyperLinkActionDescriptor {
    /**
     * Title to render for the link
     */
    @NotNull
    final LocalizedStringDescriptor mTitle;

    /**
     * Action id to perform
     */
    @NotNull
    final String mAction;

    /**
     * Descriptor of another page in the app to open for the link, if any.
     */
    @Nullable
    final PlatformFlowDescriptor mFlow;

    /**
     * Url to open for the link, if any.
     */
    @Nullable
    final String mUrl;

    /**
     * Nothing requires exactly one of flow and url. Both may be null, leaving only the action id,
     * or both may be set.
     */
    public HyperLinkActionDescriptor(
            @NotNull LocalizedStringDescriptor title,
            @NotNull String action,
            @Nullable PlatformFlowDescriptor flow,
            @Nullable String url
    ) {
        mTitle = title;
        mAction = action;
        mFlow = flow;
        mUrl = url;
    }

    @NotNull
    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    @NotNull
    public String getAction() {
        return mAction;
    }

    @Nullable
    public PlatformFlowDescriptor getFlow() {
        return mFlow;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    /**
     * Flow and url each match only when both are null or both are equal. Title and action are
     * dereferenced directly and throw if null.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HyperLinkActionDescriptor)) {
            return false;
        }
        HyperLinkActionDescriptor other = (HyperLinkActionDescriptor)o;
        //noinspection SimplifiableIfStatement
        if (!this.mTitle.equals(other.mTitle) ||
            !this.mAction.equals(other.mAction) ||
            (this.mFlow == null && other.mFlow != null) ||
            (this.mFlow != null && !this.mFlow.equals(other.mFlow)) ||
            (this.mUrl == null && other.mUrl != null) ||
            (this.mUrl != null && !this.mUrl.equals(other.mUrl))) {
            return false;
        }
        return true;
    }

    /**
     * A null flow or url adds 0, so a link with neither hashes from title and action alone.
     */
    @Override
    public int hashCode() {
        int r = 17;
        r = 31 * r + mTitle.hashCode();
        r = 31 * r + mAction.hashCode();
        r = 31 * r + (mFlow == null ? 0 : mFlow.hashCode());
        r = 31 * r + (mUrl == null ? 0 : mUrl.hashCode());
        return r;
    }

    @Override
    public String toString() {
        String r = "HyperLinkActionDescriptor{";
        r += "mTitle=" + mTitle + ",";
        r += "mAction=" + mAction + ",";
        r += "mFlow=" + mFlow + ",";
        r += "mUrl=" + mUrl + "";
        return r + "}";
    }
}
