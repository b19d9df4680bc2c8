package net.fenvaZo.module.model;

/**
 * This is the main class inferface to enumerate different kind of objects
 *  It contains a basic function that identified the object type by key
 *
 */
public interface IEnumeratorKey {

    /**
     * Key naming the JSON element that holds objects of this kind.
     */
    public String getJsonObjectKey();
}
