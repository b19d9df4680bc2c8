package net.fenvaZo.apps.MiteTo.model.data;

/**
 * Implemented by data sources that can refresh their data from the cloud
 */
public interface DataRefreshFromCloud {

    /**
     * Sends the local data to the cloud
     */
    void syncDataToCloud();

    /**
     * Refreshes the local data from the cloud
     */
    void refreshDataFromCloud();
}
