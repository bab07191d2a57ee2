// Stand-in for AdMob's com.google.android.gms.ads.LoadAdError (why an ad did not load).
package com.google.android.gms.ads;

public final class LoadAdError {
    /** The request was fine, but there was no ad to return. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    private LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
