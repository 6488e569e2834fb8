package com.ixvetix.core;

/**
 * The information needed by the UI to display a guided tour page.
 */
public final class GuidedTourInfo {
    /**
     * The page number of this particular tour page.
     */
    final short mPageNumber;

    /**
     * The tour video shown by the UI.
     */
    final String mVideo;

    /**
     * The text that will be displayed on the tour page.
     */
    final String mText;

    /**
     * Constructs a GuidedTourInfo.
     *
     * @param pageNumber The page number of this particular tour page.
     * @param video The tour video shown by the UI.
     * @param text The text that will be displayed on the tour page.
     */
    public GuidedTourInfo(short pageNumber,
                          String video,
                          String text) {
        // Any short is accepted as the page number, including zero or negative values, because no
        // range check is made.
        this.mPageNumber = pageNumber;
        this.mVideo = video;
        this.mText = text;
    }

    /**
     * The page number of this particular tour page.
     */
    public short getPageNumber() {
        return this.mPageNumber;
    }

    /**
     * The tour video shown by the UI.
     */
    public String getVideo() {
        return this.mVideo;
    }

    /**
     * The text that will be displayed on the tour page.
     */
    public String getText() {
        return this.mText;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GuidedTourInfo)) {
            return false;
        }

        GuidedTourInfo o = (GuidedTourInfo)other;
        // Page numbers are compared by value. Video and text are compared null-safely, with two
        // nulls counting as equal.
        return this.mPageNumber == o.mPageNumber
                && (this.mVideo == null && o.mVideo == null || this.mVideo != null && this.mVideo.equals(o.mVideo))
                && (this.mText == null && o.mText == null || this.mText != null && this.mText.equals(o.mText));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // The short widens to int here, so a negative page number lowers the hash. For example,
        // page 2 with null video and text gives (527 + 2) * 961 = 508369.
        result = 31 * result + this.mPageNumber;
        result = 31 * result + (this.mVideo == null ? 0 : this.mVideo.hashCode());
        result = 31 * result + (this.mText == null ? 0 : this.mText.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GuidedTourInfo{" +
                "mPageNumber=" + mPageNumber + "," +
                "mVideo=" + mVideo + "," +
                "mText=" + mText +
                "}";
    }
}
