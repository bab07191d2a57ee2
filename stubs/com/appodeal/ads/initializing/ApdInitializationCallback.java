// Stand-in for the Appodeal SDK's com.appodeal.ads.initializing.ApdInitializationCallback.
package com.appodeal.ads.initializing;

import java.util.List;

public interface ApdInitializationCallback {
    void onInitializationFinished(List<ApdInitializationError> errors);
}
