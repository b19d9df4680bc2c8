/*
 * Source of a user location as an Android Location object.
 */
package net.fenvaZo.module.model;

import android.location.Location;

public interface UserLocationProducer {
    public Location getLocation();
}
