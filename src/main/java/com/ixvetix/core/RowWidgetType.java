package com.ixvetix.core;

/**
 * Unknown stands for a row type from the backend that matches none of the others. Inserting a
 * constant changes the ordinal() of every constant after it.
 */
public enum RowWidgetType
{
    /**
     * row with a single text view on the left side
     */
    Text,
    /**
     * row with a single text view on the left side and a toggle switch on the right side
     */
    Toggle,
    /**
     * row with a single text view on the left side, some text on the right side, and a
     * checkmark to indicate that that row item is the current setting
     * used with WidgetSingleSelectionOptionItemSet; checkmark appears on the selected item
     */
    SingleSelection,
    /**
     * Row with single text view on a the left side and artifact for forward navigation
     * application appropriate to OS
     */
    Navigation,
    /**
     * Row with editable text view on left side and artifact for forward navigation
     * application appropriate to OS
     */
    TextInput,
    /**
     * Row with coordinates and artifact for forward navigation application appropriate to OS
     */
    CoordinatedNavigation,
    /**
     * Row with selected item and artifact for forward navigation application appropriate to OS
     */
    SingleSelectionNavigation,
    /**
     * Row with options for a view to provide and allow user to select.
     */
    OptionMenuSelection,
    /**
     * Encapsulates the logic of performing an action
     */
    Action,
    /**
     * row with a single text view on the left side and a checkbox on the right side
     */
    Checkbox,
    /**
     * row with slider view on the left side
     */
    Slider,
    /**
     * row with other type from BE
     */
    Unknown
}
