/*
 * Contract the platform fills in to format numbers: an int by style, or a long or float by a
 * formatter.
 */
package com.ixvetix.core;

/**
 * The platform's number formatting.
 */
public abstract class NumberFormatHandler {
    public abstract String formatInt(int value, NumberStyle numberStyle);

    public abstract String formatIntWithFormatter(long value, NumberFormatter formatter);

    public abstract String formatFloatWithFormatter(float value, NumberFormatter formatter);
}
