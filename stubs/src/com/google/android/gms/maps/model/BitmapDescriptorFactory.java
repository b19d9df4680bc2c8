/* Stand-in for Google Play services (maps model): decodes the app's drawable for a marker. */
package com.google.android.gms.maps.model;

import android.app.ActivityThread;
import android.graphics.BitmapFactory;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(
                ActivityThread.currentApplication().getResources(), resourceId));
    }
}
