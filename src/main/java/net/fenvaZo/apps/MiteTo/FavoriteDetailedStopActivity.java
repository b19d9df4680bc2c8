package net.fenvaZo.apps.MiteTo;

/**
 * The stop detail, opened from the favourite stops.
 */
public class FavoriteDetailedStopActivity extends DetailedStopActivity {
}
