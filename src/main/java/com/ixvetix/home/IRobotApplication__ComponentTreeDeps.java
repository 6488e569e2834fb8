/*
 * Declares an empty final class that has no fields or methods.
 */
package com.ixvetix.home;

public final class IRobotApplication__ComponentTreeDeps {
}
