/*
 * Builds the Bitmaps and SoundManager singletons once, when the application process starts, before
 * any activity runs.
 */
package org.draladex.android.solitairecollectionlite;

import android.app.Application;

public class App_SolitaireCollection extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initSingletons();
    }

    protected void initSingletons()
    {
        Bitmaps.initInstance(this);
        SoundManager.initInstance(this);
    }
}
