// Stands in for the Google Mobile Ads SDK's AdRequest: no ad network is asked here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
