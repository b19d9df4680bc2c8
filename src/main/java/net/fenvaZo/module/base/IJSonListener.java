package net.fenvaZo.module.base;

/**
 * Interface to implement Json listener
 */
public interface IJSonListener {

    /**
     * Process json code
     *
     * @param response
     */
    void processJson(String response);
}
