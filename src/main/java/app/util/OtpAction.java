/*
 * Two OTP steps, generating and verifying, with no behavior attached.
 */
package app.util;

public enum OtpAction {
    OTP_GENERATE,
    VERIFY
}
