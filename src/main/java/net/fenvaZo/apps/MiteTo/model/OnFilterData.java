/*
 * Callback through which an implementer receives a FilterByDistance to apply to its data.
 */
package net.fenvaZo.apps.MiteTo.model;

public interface OnFilterData {
	void setFilterToData (FilterByDistance filter);
}
