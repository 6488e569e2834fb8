package com.ixvetix.core;

/**
 * The platform's thread source, handed to Core.
 */
public abstract class ThreadCreator {
}
