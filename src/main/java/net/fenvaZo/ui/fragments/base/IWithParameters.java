package net.fenvaZo.ui.fragments.base;

import android.os.Bundle;

/**
 * Generic interface to set parameters to any screen
 *
 */
public interface IWithParameters {
    /**
     * Screens receive their input bundle here.
     */
    void setParameters(Bundle parameters);
}
