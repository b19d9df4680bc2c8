/* Stand-in for Google Play services (location): the fused provider lives in the Play services app,
 * which is not here. */
package com.google.android.gms.location;

public class LocationServices {
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
