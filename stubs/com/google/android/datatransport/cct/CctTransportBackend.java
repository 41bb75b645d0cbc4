// Stands in for the data transport's HTTP backend: its request body encoder and read timeout.
package com.google.android.datatransport.cct;

import com.google.firebase.encoders.DataEncoder;

import java.net.URL;

public final class CctTransportBackend {
    public final DataEncoder a;
    public final int g; // read timeout, ms

    public CctTransportBackend(DataEncoder a, int g) {
        this.a = a;
        this.g = g;
    }

    // Stands in for the data transport's backend request: where it goes, its body and its API key.
    public static final class HttpRequest {
        public final URL a;
        public final Object b;
        public final String c; // null: no key header

        public HttpRequest(URL a, Object b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    // Stands in for the data transport's backend response.
    public static final class HttpResponse {
        public final int status;
        public final URL redirect; // Location of a 301, 302 or 307
        public final long nextRequestMillis; // how long the server asks to wait before the next request

        public HttpResponse(int status, URL redirect, long nextRequestMillis) {
            this.status = status;
            this.redirect = redirect;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
