/* Stand-in for Google Play services (maps): the map's controls, which the stand-in does not draw. */
package com.google.android.gms.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) { }
}
