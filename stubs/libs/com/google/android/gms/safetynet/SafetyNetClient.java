/*
 * Stand-in for Play services SafetyNet (com.google.android.gms.safetynet) used by this app: there is
 * no reCAPTCHA service here, so verifyWithRecaptcha shows no challenge and returns a completed
 * (real play-services-tasks) Task whose token is "recaptcha-stub-" + a new random id. It never fails.
 */
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class SafetyNetClient {
    /**
     * The siteKey is ignored here; SafetyNet fails the task for an invalid site key.
     */
    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        return Tasks.forResult(new SafetyNetApi.RecaptchaTokenResponse("recaptcha-stub-" + UUID.randomUUID()));
    }
}
