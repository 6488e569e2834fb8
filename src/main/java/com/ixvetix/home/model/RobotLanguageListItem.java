package com.ixvetix.home.model;

/**
 * A row of a robot's language list: a header (type 0) or a language (1 installed, 2 V1 pack,
 * 3 V2 pack) with the object it stands for and whether it is the selected one.
 */
public class RobotLanguageListItem {
    private final String mText;
    private final Object mObject;
    private final int mItemType;
    private boolean mChecked;

    public RobotLanguageListItem(String text, int itemType) {
        this(text, null, itemType, false);
    }

    public RobotLanguageListItem(String text, Object object, int itemType) {
        this(text, object, itemType, false);
    }

    public RobotLanguageListItem(String text, Object object, int itemType, boolean checked) {
        mText = text;
        mObject = object;
        mItemType = itemType;
        mChecked = checked;
    }

    public String getText() {
        return mText;
    }

    public Object getObject() {
        return mObject;
    }

    public int getItemType() {
        return mItemType;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
