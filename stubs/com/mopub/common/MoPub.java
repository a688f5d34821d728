// Stand-in for the MoPub ad SDK's entry point: no ad service is reached; initialisation
// finishes at once.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration,
            SdkInitializationListener listener) {
        // The listener runs inside this call, before initializeSdk returns, whereas the real SDK
        // reports completion later.
        listener.onInitializationFinished();
    }
}
