package net.fenvaZo.module.base;

/**
 * Interface to change the visualization of menu items in different activties
 */
public interface IMenuItemState {
    /**
     * Sets the menu item state
     */
    void setMenuItemsState();
}
