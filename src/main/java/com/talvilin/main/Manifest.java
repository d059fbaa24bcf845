/*
 * Holds the app's custom permission name as a string constant for use in code.
 */
package com.talvilin.main;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talvilin.main.permission.C2D_MESSAGE";
    }
}
