/*
 * Declares the one method through which a ComposeHostActivity receives its injections.
 */
package com.ixvetix.home;

public interface ComposeHostActivity_GeneratedInjector {
   void injectComposeHostActivity(ComposeHostActivity composeHostActivity);
}
