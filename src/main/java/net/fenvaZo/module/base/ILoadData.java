package net.fenvaZo.module.base;

/**
 * Methods related to load or update data
 */
public interface ILoadData {
    /**
     * Start loading data
     */
    void startLoad();

    /**
     * Update data
     */
    void startUpdate();

}
