/*
 * Stand-in for Firebase Remote Config's listener registration (see FirebaseRemoteConfig in this folder).
 */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
