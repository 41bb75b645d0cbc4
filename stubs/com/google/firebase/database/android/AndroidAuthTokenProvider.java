// Stands in for Firebase Database's auth token provider: keeps the auth provider once it arrives.
package com.google.firebase.database.android;

import com.google.firebase.inject.Provider;

public final class AndroidAuthTokenProvider {
    public Provider provider;

    public static void a(AndroidAuthTokenProvider tokenProvider, Provider provider) {
        tokenProvider.provider = provider;
    }
}
