/*
 * Abstract screen stack the platform implements, so native coordinators can push and pop screens,
 * replace the root, and nest child stacks with a presentation style.
 */
package com.ixvetix.core;

/**
 * The platform's screen stack, driven by the native coordinators.
 */
public abstract class NavigationHandler {
    public abstract NavigationHandler createChild();

    public abstract void pop();

    public abstract void popTo(String tag);

    public abstract void popToParent();

    public abstract void push(String tag, UIComponent component);

    public abstract void pushNavigationHandler(String tag, NavigationHandler childHandler, PresentationStyle presentationStyle);

    public abstract void pushNewRoot(String tag, UIComponent component);

    public abstract int screenCount();
}
