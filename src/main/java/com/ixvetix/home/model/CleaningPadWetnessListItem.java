package com.ixvetix.home.model;

/**
 * The pad wetness row of the wet mopping preferences: the amount as the seek bar's index.
 */
public class CleaningPadWetnessListItem implements ICleaningListItem {
    private int mPadWetnessAmount;

    public CleaningPadWetnessListItem(int padWetnessAmount) {
        mPadWetnessAmount = padWetnessAmount;
    }

    public int getPadWetnessAmount() {
        return mPadWetnessAmount;
    }

    public void setPadWetnessAmount(int padWetnessAmount) {
        mPadWetnessAmount = padWetnessAmount;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
