/*
 * Stand-in for Play services SafetyNet (com.google.android.gms.safetynet) used by this app: the
 * answer of a reCAPTCHA check, carrying its token.
 */
package com.google.android.gms.safetynet;

public interface SafetyNetApi {
    class RecaptchaTokenResponse {
        private final String tokenResult;

        RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
