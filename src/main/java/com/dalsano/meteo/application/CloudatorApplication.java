/*
 * Keeps the Application instance, set when Android constructs it, in a static field so code
 * without a Context can get one.
 */
package com.dalsano.meteo.application;

import android.app.Application;
import android.content.Context;

public class CloudatorApplication extends Application {

    private static CloudatorApplication _instance;

    public CloudatorApplication() {
        _instance = this;
    }

    public static Context getContext() {
        return _instance;
    }
}
