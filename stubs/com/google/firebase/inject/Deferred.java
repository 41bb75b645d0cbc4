// Stands in for Firebase's Deferred component: the handler told when the component arrives.
package com.google.firebase.inject;

/**
 * Has no whenAvailable, unlike Firebase's Deferred.
 */
public interface Deferred {
    interface DeferredHandler {
        void handle(Provider provider);
    }
}
