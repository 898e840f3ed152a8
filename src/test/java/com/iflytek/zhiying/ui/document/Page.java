package com.iflytek.zhiying.ui.document;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.utils.JSHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plays a web page the app loads, which runs no script here: calls the app's JSHandler bridge as the page would and
 * reads the calls the app makes into the page (javascript: URLs and evaluateJavascript), in order.
 * Tests that use it run with {@code @Config(shadows = Page.Recorder.class)}.
 */
public final class Page {

    /** ShadowWebView that keeps every URL loaded and every script evaluated, not only the last. */
    @Implements(WebView.class)
    public static class Recorder extends ShadowWebView {
        /**
         * Shared by both overrides, so URLs and scripts land in one list in the order the app made
         * them.
         */
        final List<String> calls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Recorded before the shadow's own handling, so the call is kept even if super throws.
            calls.add(url);
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            calls.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private final WebView view;

    public Page(WebView view) {
        this.view = view;
    }

    public List<String> calls() {
        // Throws ClassCastException unless the test runs with Recorder as the WebView shadow.
        return ((Recorder) extract(view)).calls;
    }

    /** The calls so far that start with the prefix (e.g. "javascript:handler.collaboration("). */
    public List<String> calls(String prefix) {
        // A fresh list on every call, in recording order.
        List<String> found = new ArrayList<>();
        for (String call : calls()) {
            if (call.startsWith(prefix)) {
                found.add(call);
            }
        }
        return found;
    }

    /** The argument text of the last call with the prefix, without the closing parenthesis; null if none. */
    public String last(String prefix) {
        List<String> found = calls(prefix);
        if (found.isEmpty()) {
            return null;
        }
        String call = found.get(found.size() - 1);
        // For example, prefix "javascript:f(" and call "javascript:f(1,2)" give "1,2". The last
        // character is always dropped, whatever it is.
        return call.substring(prefix.length(), call.length() - 1);
    }

    public boolean loaded(String url) {
        // Exact match only: the same URL with a query or fragment added doesn't count.
        return calls().contains(url);
    }

    /** The page calls JSHandler.JSCall(tag, param), as its script would; the app's handlers run. */
    public void call(String tag, String param) {
        ((JSHandler) shadowOf(view).getJavascriptInterface("JSHandler")).JSCall(tag, param);
        Driver.idle();
        Driver.idle();
    }
}
