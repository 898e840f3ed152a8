/*
 * Feeds RequestCallback hand-built Retrofit answers and transport exceptions and records which of
 * its two callbacks fires and with what, showing how the code, desc and data of an answer, and
 * each kind of exception, map onto them.
 */
package com.iflytek.zhiying.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.http.callback.RequestCallback;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * How RequestCallback turns the server's {code, desc, data} into the callbacks the presenters rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {

    /**
     * One entry per callback, in the order they fire; an input that produces no callback adds
     * nothing, which the failure test counts on.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The type argument decides what onSuccess receives: in the success test type 1 hands on data
     * itself and type 2 hands on data.items.
     */
    private RequestCallback callback(Activity activity, int type) {
        return new RequestCallback(activity, type) {
            @Override
            public void onSuccess(String json) {
                calls.add("success " + json);
            }

            @Override
            public void onFailure(int errorCode) {
                calls.add("failure " + errorCode);
            }
        };
    }

    /**
     * An HTTP 200 answer with the given text as body, so only the code inside the body decides
     * success or failure.
     */
    private static Response<ResponseBody> answer(String json) {
        return Response.success(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void successHandsOnTheDataOrTheDesc() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        callback(activity, 1).onResponse(null, answer("{\"code\":2000,\"desc\":\"ok\",\"data\":{\"a\":1}}"));
        callback(activity, 1).onResponse(null, answer("{\"code\":2000,\"desc\":\"done\"}"));
        callback(activity, 2).onResponse(null, answer("{\"code\":2000,\"data\":{\"items\":[{\"b\":2}]}}"));
        assertEquals("success {\"a\":1}", calls.get(0));
        assertEquals("success done", calls.get(1));
        assertEquals("success [{\"b\":2}]", calls.get(2));
    }

    @Test
    public void failureCodesAndBrokenAnswersReachOnFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Five inputs give four entries, because the IOException with message "Canceled" reaches
        // neither callback; the mapping is code 4035 to 4035, an unparsable body to 2, a timeout
        // to 1 and any other IOException to 0.
        callback(activity, 1).onResponse(null, answer("{\"code\":4035,\"desc\":\"no\"}"));
        callback(activity, 1).onResponse(null, answer("not json"));
        callback(activity, 1).onFailure(null, new java.net.SocketTimeoutException("timeout"));
        callback(activity, 1).onFailure(null, new java.io.IOException("Canceled"));
        callback(activity, 1).onFailure(null, new java.io.IOException("refused"));
        assertEquals("[failure 4035, failure 2, failure 1, failure 0]", calls.toString());
    }

    @Test
    public void code4100SignsOutAndOpensTheLoginScreen() {
        MyApplication.mPreferenceProvider.setSession("s-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Code 4100 reaches neither callback; instead the stored session changes, the activity
        // finishes and the login screen is asked for.
        callback(activity, 2).onResponse(null, answer("{\"code\":4100,\"desc\":\"expired\"}"));
        assertTrue(calls.isEmpty());
        assertTrue(activity.isFinishing());
        assertFalse("s-1".equals(MyApplication.mPreferenceProvider.getSession()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneCodeLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
