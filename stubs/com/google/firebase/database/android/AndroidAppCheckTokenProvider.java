// Stands in for Firebase Database's App Check token provider: keeps the App Check provider once it arrives.
package com.google.firebase.database.android;

import com.google.firebase.inject.Provider;

public final class AndroidAppCheckTokenProvider {
    public Provider provider;

    public static void d(AndroidAppCheckTokenProvider tokenProvider, Provider provider) {
        tokenProvider.provider = provider;
    }
}
