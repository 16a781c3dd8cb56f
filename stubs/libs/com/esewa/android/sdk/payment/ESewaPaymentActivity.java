/*
 * Stand-in for the eSewa payment SDK (com.esewa.android.sdk.payment), a billing service that can't be
 * had here. The activity shows nothing and answers unpaid: it is kept as the one pending payment and,
 * closed without payment, returns RESULT_CANCELED. A test pays it with payPending(esewaId): as
 * eSewa's backend would, it reports {oid: product id, amt, refId: "esewa-stub-<random>"} to the
 * payment's callback URL (POST, JSON), then returns RESULT_OK with the proof of payment (JSON with
 * productId, productName, totalAmount, code, message and transactionDetails {referenceId, status})
 * under ESewaPayment.EXTRA_RESULT_MESSAGE.
 */
package com.esewa.android.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ESewaPaymentActivity extends Activity {
    private static ESewaPaymentActivity pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        pending = this;
    }

    @Override
    protected void onDestroy() {
        if (pending == this) pending = null;
        super.onDestroy();
    }

    /** Test hook: pays the pending payment from the eSewa account esewaId; false when none is pending. */
    public static boolean payPending(String esewaId) throws IOException {
        ESewaPaymentActivity activity = pending;
        if (activity == null) return false;
        pending = null;
        ESewaPayment payment = (ESewaPayment) activity.getIntent().getSerializableExtra(ESewaPayment.ESEWA_PAYMENT);
        String referenceId = "esewa-stub-" + UUID.randomUUID();
        JsonObject report = new JsonObject();
        report.addProperty("oid", payment.productId);
        report.addProperty("amt", payment.amount);
        report.addProperty("refId", referenceId);
        report.addProperty("esewa_id", esewaId);
        HttpURLConnection connection = (HttpURLConnection) new URL(payment.callbackUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(report.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("The merchant refused the payment report: HTTP " + connection.getResponseCode());
        }
        JsonObject message = new JsonObject();
        message.addProperty("successMessage", "Your transaction has been completed.");
        JsonObject details = new JsonObject();
        details.addProperty("referenceId", referenceId);
        details.addProperty("status", "COMPLETE");
        JsonObject proof = new JsonObject();
        proof.addProperty("productId", payment.productId);
        proof.addProperty("productName", payment.productName);
        proof.addProperty("totalAmount", payment.amount);
        proof.addProperty("code", "00");
        proof.add("message", message);
        proof.add("transactionDetails", details);
        activity.setResult(RESULT_OK, new Intent().putExtra(ESewaPayment.EXTRA_RESULT_MESSAGE, proof.toString()));
        activity.finish();
        return true;
    }
}
