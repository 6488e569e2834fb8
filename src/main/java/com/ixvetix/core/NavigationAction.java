/*
 * Screen-stack operations: finish, replace the root, do nothing, pop or push.
 */
package com.ixvetix.core;

/** NavigationAction values. */
public enum NavigationAction {
    Finish,
    NewRoot,
    Noop,
    Pop,
    Push,
    ;
}
