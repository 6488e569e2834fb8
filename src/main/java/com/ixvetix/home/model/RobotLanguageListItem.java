package com.ixvetix.home.model;

/**
 * A row of the robot language list: its text, the object it stands for (a robot language or a
 * language pack; none for a section title), its row type (0 section title, 1 installed language,
 * 2 and 3 additional language packs) and whether it is the robot's current language.
 */
public class RobotLanguageListItem {
    private final String text;
    private final Object object;
    private final int itemType;
    private boolean checked;

    public RobotLanguageListItem(String text, int itemType) {
        this(text, null, itemType, false);
    }

    public RobotLanguageListItem(String text, Object object, int itemType) {
        this(text, object, itemType, false);
    }

    public RobotLanguageListItem(String text, Object object, int itemType, boolean checked) {
        this.text = text;
        this.object = object;
        this.itemType = itemType;
        this.checked = checked;
    }

    public String getText() {
        return text;
    }

    public Object getObject() {
        return object;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
