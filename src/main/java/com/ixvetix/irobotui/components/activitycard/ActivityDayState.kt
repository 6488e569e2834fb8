/*
 * Defines the three states that ActivityDay maps to fill, letter and ring colors.
 */
package com.ixvetix.irobotui.components.activitycard

/**
 * Only Planned draws a 1.5dp ring, and None is ActivityDay's default state.
 */
enum class ActivityDayState { None, Cleaned, Planned }
