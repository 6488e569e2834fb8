package com.ixvetix.core;

/**
 * Creates a UI service module for the RegistryService.
 */
public abstract class UIServiceModuleFactory {
}
