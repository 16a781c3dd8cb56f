/*
 * Checks how RetrofitClient.factory turns a failure into user text, for an HTTP error with a JSON
 * errors object and for a socket timeout.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.normerix.gyapu.R;

import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static HttpException httpError(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(body, MediaType.get("application/json"))));
    }

    @Test
    public void errorMessageListsFieldErrorsAndNamesNetworkProblems() {
        // A 422 with one field error gives the check-these-things heading, a blank line and one
        // bullet line per error value. Here the single value required gives one bullet.
        String message = RetrofitClient.factory.getErrorMessage(httpError(422, "{\"errors\":{\"email\":\"required\"}}"), context);
        assertEquals(context.getString(R.string.task_completion_failed_msg_check_following_things) + "\n \n\u2022 required \n", message);
        // A timeout gives the network-problem string and no body is parsed.
        assertEquals(context.getString(R.string.networkproblem_message),
                RetrofitClient.factory.getErrorMessage(new SocketTimeoutException(), context));
    }
}
