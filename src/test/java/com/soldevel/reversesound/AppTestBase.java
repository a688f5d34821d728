/*
 * After every test, nulls each shared instance and the logger and empties the typeface cache, so
 * the next getInstance builds from fresh state.
 */
package com.soldevel.reversesound;

import org.junit.After;

import app.core.AppHelper;
import app.core.PreferenceStore;
import app.core.RemoteConfig;
import app.record.RecordStore;

/** Robolectric keeps static fields between tests: each test starts the singletons anew. */
public abstract class AppTestBase {
    @After
    public void resetSingletons() {
        PreferenceStore.instance = null;
        RecordStore.instance = null;
        RemoteConfig.instance = null;
        AppHelper.logger = null;
        AppHelper.typefaceCache.clear();
    }
}
