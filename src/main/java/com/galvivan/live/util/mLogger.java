/*
 * Static wrappers around Android Log. Info, error and timing messages get a category word
 * prepended to the caller's tag, while database, request and response messages each use one fixed
 * tag.
 */
package com.galvivan.live.util;

import android.util.Log;

public class mLogger {

    /**
     * This is an instance field, not a static one, so getInstance fills it only for the object it
     * is called on.
     */
    mLogger logger = null;

    public static void printInfo(String TAG, String message) {
        Log.i("INFO " + TAG, message);
    }

    public static void printDbRequest( String message) {
        Log.i("DATABASE", message);
    }

    public static void printErrore(String TAG, String message) {
        Log.e("ERRORE " + TAG, message);
    }

    public static void printTimeWork(String TAG, String message) {
        Log.i("TIME WORK " + TAG, message);
    }

    public static void printHttpRequest(String message) {
        Log.i("HTTP REQUEST", message);
    }

    public static void printResonce(String message) {
        Log.i("HTTP RESPONCE", message);
    }


    /**
     * Creates the stored instance on the first call for this object and returns the same one on
     * later calls.
     */
    public mLogger getInstance() {
        if (logger == null) {
            logger = new mLogger();
        }
        return logger;

    }

}
