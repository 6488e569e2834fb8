package com.ixvetix.core;

/**
 * The platform's time source, handed to the TimeService.
 */
public abstract class TimeHandler {
}
