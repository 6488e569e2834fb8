package com.ixvetix.core;

/**
 * Represents a list item for the robots(devices) list.
 */
public final class RobotListItem {

    /**
     * Indicates the list item is a section.
     */
    static public final int SECTION = 0;

    /**
     * Indicates the list item represents a robot.
     */
    static public final int ROBOT_ITEM = 1;

    /**
     * Indicates the list item represents a type of robot.
     */
    static public final int ROBOT_TYPE_ITEM = 2;

    /**
     * Indicates the list item is a "learn more" item.
     */
    static public final int LEARN_MORE_ITEM = 3;

    /**
     * Indicates the list item represents an image at the end of the list.
     */
    static public final int END_IMAGE_ITEM = 4;

    /**
     * Indicates the list item represents the demo robot.
     */
    static public final int DEMO_ROBOT_ITEM = 5;

    /**
     * Indicates the type of item in the robots(devices) list, one of the constants above.
     */
    final int mType;

    /**
     * The icon to display.
     */
    final String mIconId;

    /**
     * The text in the row.
     */
    final String mTitle;

    /**
     * The description to display.
     */
    final String mDescriptionText;

    /**
     * Indicates if the item should be locked.
     */
    final boolean mLocked;

    /**
     * Additional information for the item.
     */
    final String mAdditionalInfo;

    /**
     * The provisioned state of the item.
     */
    final RobotProvisionedState mProvisionedState;

    /**
     * Construct a RobotListItem.
     *
     * @param type The type of the item.
     * @param iconId The icon to display.
     * @param title A string specifying the title to display.
     * @param descriptionText The description to display.
     * @param locked An indicator of whether to lock the item.
     * @param additionalInfo Additional information.
     * @param provisionedState The provisioned state.
     */
    public RobotListItem(
            int type,
            String iconId,
            String title,
            String descriptionText,
            boolean locked,
            String additionalInfo,
            RobotProvisionedState provisionedState
    ) {
        // Nothing is validated here: type is not checked against the constants above, and nulls
        // are stored as given.
        mType = type;
        mIconId = iconId;
        mTitle = title;
        mDescriptionText = descriptionText;
        mLocked = locked;
        mAdditionalInfo = additionalInfo;
        mProvisionedState = provisionedState;
    }

    /**
     * The type of the item.
     */
    public int getType() {
        // This is one of SECTION through DEMO_ROBOT_ITEM when built from those constants; any
        // other int comes back unchanged.
        return mType;
    }

    /**
     * The icon to display.
     */
    public String getIconId() {
        return mIconId;
    }

    /**
     * A string specifying the title to display.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * The description to display.
     */
    public String getDescriptionText() {
        return mDescriptionText;
    }

    /**
     * An indicator of whether to lock the item.
     */
    public boolean getLocked() {
        return mLocked;
    }

    /**
     * Additional information.
     */
    public String getAdditionalInfo() {
        return mAdditionalInfo;
    }

    /**
     * The provisioned state.
     */
    public RobotProvisionedState getProvisionedState() {
        return mProvisionedState;
    }

    @Override
    public boolean equals(Object o) {
        // Null fails instanceof, so equals(null) returns false before any field is dereferenced.
        if (!(o instanceof RobotListItem)) {
            return false;
        }
        RobotListItem other = (RobotListItem) o;
        // Icon and description may be null on either side. Title, additional info and provisioned
        // state are dereferenced on this side, so a null there throws NullPointerException.
        // Provisioned state is compared by identity, not equals.
        return
                this.mType == other.mType
                        && (
                        this.mIconId == other.mIconId
                                || (this.mIconId != null
                                && this.mIconId.equals(other.mIconId))
                )
                        && this.mTitle.equals(other.mTitle)
                        && (
                        this.mDescriptionText == other.mDescriptionText
                                || (this.mDescriptionText != null
                                && this.mDescriptionText.equals(other.mDescriptionText))
                )
                        && this.mLocked == other.mLocked
                        && this.mAdditionalInfo.equals(other.mAdditionalInfo)
                        && this.mProvisionedState == other.mProvisionedState
        ;
    }

    @Override
    public int hashCode() {
        // This must stay consistent with equals. It uses the same seven fields, a null icon or
        // description hashes as 0, and a null title, additional info or provisioned state throws.
        int result = 17;
        result = 31 * result + mType;
        result = 31 * result + (mIconId == null ? 0 : mIconId.hashCode());
        result = 31 * result + mTitle.hashCode();
        result = 31 * result + (mDescriptionText == null ? 0 : mDescriptionText.hashCode());
        result = 31 * result + (mLocked ? 1 : 0);
        result = 31 * result + mAdditionalInfo.hashCode();
        result = 31 * result + mProvisionedState.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null", so this never throws.
        return "RobotListItem{" +
                "mType=" + mType +
                "," + "mIconId=" + mIconId +
                "," + "mTitle=" + mTitle +
                "," + "mDescriptionText=" + mDescriptionText +
                "," + "mLocked=" + mLocked +
                "," + "mAdditionalInfo=" + mAdditionalInfo +
                "," + "mProvisionedState=" + mProvisionedState +
                "}";
    }

}
