/*
 * The constants are listed alphabetically, so ordinal() does not follow calendar order.
 */
package com.ixvetix.core;

/** DayOfTheWeek values. */
public enum DayOfTheWeek {
    Friday,
    Monday,
    Saturday,
    Sunday,
    Thursday,
    Tuesday,
    Wednesday,
    ;
}
