/*
 * Declares one method that takes an IRobotApplication_ application instance.
 */
package com.ixvetix.home;

public interface IRobotApplication__GeneratedInjector {
  void injectIRobotApplication_(IRobotApplication_ application);
}
