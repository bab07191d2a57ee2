// Stand-in for the Adjust purchase SDK's com.adjust.sdk.purchase.OnADJPVerificationFinished (verification callback).
package com.adjust.sdk.purchase;

public interface OnADJPVerificationFinished {
    void onVerificationFinished(ADJPVerificationInfo info);
}
