// Stands in for the User Messaging Platform's ConsentRequestParameters and its builder.
package com.google.android.ump;

public class ConsentRequestParameters {
    public final Builder params;

    public ConsentRequestParameters(Builder params) {
        this.params = params;
    }

    public static class Builder {
        public boolean tagForUnderAgeOfConsent;
    }
}
