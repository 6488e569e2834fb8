package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Immutable state of the promotion carousel: its configuration ("Loading", "Ready", "Error") and
 * one PromotionCarouselData per slide.
 */
public final class PromotionCarouselViewState {

    final String mConfiguration;

    final ArrayList<PromotionCarouselData> mPromotionCarouselDataList;

    public PromotionCarouselViewState(
        String configuration,
        ArrayList<PromotionCarouselData> promotionCarouselDataList) {
        this.mConfiguration = configuration;
        this.mPromotionCarouselDataList = promotionCarouselDataList;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public ArrayList<PromotionCarouselData> getPromotionCarouselDataList() {
        return mPromotionCarouselDataList;
    }
}
