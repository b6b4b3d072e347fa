package com.garvedex;

/**
 * Represents the BR (binder resource) class to use within layout binding.
 **/
public class BR {
    /**
     * Representation of all the data inside the layout binding classes.
     */
    public static final int _all = 0;
}
