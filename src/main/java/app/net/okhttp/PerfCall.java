/*
 * Runs an okhttp Call synchronously through Firebase Performance's OkHttp helper, which records
 * network metrics for the request, and returns the response wrapped as HttpResponse. IOException
 * from the call propagates to the caller.
 */
package app.net.okhttp;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

import app.net.http.HttpCall;
import app.net.http.HttpResponse;

public class PerfCall implements HttpCall {
    private final Call call;

    PerfCall(Call call) {
        this.call = call;
    }

    public static HttpCall create(Call call) {
        return new PerfCall(call);
    }

    public HttpResponse execute() throws IOException {
        return ResponseWrapper.wrap(FirebasePerfOkHttpClient.execute(this.call));
    }

}
