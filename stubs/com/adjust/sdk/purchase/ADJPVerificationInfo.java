// Stand-in for the Adjust purchase SDK's com.adjust.sdk.purchase.ADJPVerificationInfo (the answer to a verification).
package com.adjust.sdk.purchase;

public class ADJPVerificationInfo {
    private final ADJPVerificationState verificationState;

    ADJPVerificationInfo(ADJPVerificationState verificationState) {
        this.verificationState = verificationState;
    }

    public ADJPVerificationState getVerificationState() {
        return verificationState;
    }
}
