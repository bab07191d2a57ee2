// Stand-in for the Appodeal SDK's com.appodeal.ads.initializing.ApdInitializationError (one initialization error).
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Exception {
}
