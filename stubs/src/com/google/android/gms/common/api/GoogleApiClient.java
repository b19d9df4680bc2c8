/* Stand-in for Google Play services: the client handle a caller builds and hands to the location API. */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private final Context context;

    private GoogleApiClient(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public static class Builder {
        private final Context context;

        public Builder(Context context) { this.context = context; }

        public GoogleApiClient build() { return new GoogleApiClient(context); }
    }
}
