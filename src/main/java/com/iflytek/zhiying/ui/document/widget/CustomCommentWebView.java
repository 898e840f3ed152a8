/*
 * Hosts an editor page bundled in the app's assets inside a WebView and bridges it in both
 * directions. Calls from Java to the page are public methods that build "javascript:" URLs calling
 * functions on the page's handler and shorthand objects. Calls from the page arrive through
 * JSHandler into onJSCall, which maps each method name to a message code, and mCommentHanlder then
 * delivers it to the registered listener. initView has to run first, because it registers the
 * bridge, enables JavaScript and loads the page that defines those script objects.
 */
package com.iflytek.zhiying.ui.document.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.iflytek.zhiying.utils.JSHandler;
import com.iflytek.zhiying.utils.LogUtils;

import org.json.JSONObject;

/**
 * Implements OnJSCallListener so the JSHandler registered in initView can route page calls back
 * into onJSCall.
 */
public class CustomCommentWebView extends WebView implements JSHandler.OnJSCallListener {

    private static final String TAG = CustomCommentWebView.class.getSimpleName();

    private Context mContext;

    /**
     * Asset URL of the bundled editor page that initView loads.
     */
    private String path = "file:///android_asset/dist/index.html";

    /**
     * Receiver for editor events; while it is null, mCommentHanlder consumes and drops every
     * message.
     */
    private OnJSCallCommentListener mOnJSCallCommentListener;

    public void setOnJSCallCommentListener(OnJSCallCommentListener onJSCallCommentListener) {
        mOnJSCallCommentListener = onJSCallCommentListener;
    }

    /**
     * These callbacks are invoked from mCommentHanlder, so they run on the thread of that
     * handler's looper rather than on the bridge thread that calls onJSCall.
     */
    public interface OnJSCallCommentListener {
        /**
         * 初始化编辑器
         */
        void onInitEditor();

        /**
         * 编辑器加载完成
         */
        void onInitEditorSuccess();

        /**
         * 输入框高度变化
         */
        void onInputHeight(String json);

        /**
         * 文件内容
         *
         * @param json
         */
        void onContents(String json);

        /**
         * 输入@用户 或文件
         *
         * @param json
         */
        void onInputAT(String json);

        /**
         * 文本长度
         *
         * @param json
         */
        void onDdeltaLength(String json);

    }

    public CustomCommentWebView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomCommentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomCommentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @SuppressLint("JavascriptInterface")
    public void initView() {
        // Exposes the bridge to page scripts as the global object JSHandler; it must be added
        // before loadUrl for the page to see it on first load.
        addJavascriptInterface(new JSHandler(this), "JSHandler");
        // Remote WebView debugging is turned on only when the application is built debuggable.
        setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置js可用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setSupportZoom(true); // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        // 设置缓存
        webSettings.setAppCacheEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // These calls override the zoom settings made above, so the final state is zoom disabled
        // with no on-screen controls.
        webSettings.setBuiltInZoomControls(false); // 隐藏原生的缩放控件
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setDisplayZoomControls(false);
        loadUrl(path);
        // Logs the text of every page alert and otherwise keeps the default alert handling.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e("TAG", message);
                return super.onJsAlert(view, url, message, result);
            }
        });

    }


    /**
     * 处理JS调用Java
     *
     * @param method
     * @param json
     */
    @Override
    public void onJSCall(String method, String json) {
        // Every bridge call is logged with its method name before dispatch.
        LogUtils.printJson(TAG, json, "onJSCall---" + method);
        // Each recognised method name becomes message code 0 to 5 for mCommentHanlder, with the
        // JSON payload in obj where there is one; names that match no branch are ignored.
        if ("iflydocs-editor-load-dom-done".endsWith(method)) {
            // 编辑器初始化完成
            mCommentHanlder.sendEmptyMessage(0);
        } else if ("iflydocs-initEditor".equals(method)) {
            // 编辑器加载完成
            mCommentHanlder.sendEmptyMessage(1);
        } else if ("iflydocs-input-height".equals(method)) {
            // 高度变化
            Message message = mCommentHanlder.obtainMessage();
            message.obj = json;
            message.what = 2;
            mCommentHanlder.sendMessage(message);
        } else if ("iflydocs-editor-getContents".equals(method)) {
            // 文件内容  json
            Message message = mCommentHanlder.obtainMessage();
            message.obj = json;
            message.what = 3;
            mCommentHanlder.sendMessage(message);
        } else if ("iflydocs-editor-remind-input-status".equals(method)) {
            // 输入@用户 或文件
            Message message = mCommentHanlder.obtainMessage();
            message.obj = json;
            message.what = 4;
            mCommentHanlder.sendMessage(message);
        } else if ("iflydocs-editor-getLength".equals(method)) {
            // 文件长度
            setSelection(Integer.valueOf(json), 0);
        } else if ("iflydocs-delta-length".equals(method)) {
            // 文本长度
            Message message = mCommentHanlder.obtainMessage();
            message.obj = json;
            message.what = 5;
            mCommentHanlder.sendMessage(message);
        }
    }

    /**
     * The bridge calls onJSCall on a WebView background thread, so events are posted here to reach
     * the listener on this handler's thread.
     */
    Handler mCommentHanlder = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The listener is read when the message is handled, not when it is sent, so one set
            // between those two points still receives the event.
            if (mOnJSCallCommentListener != null) {
                switch (msg.what) {
                    case 0:
                        mOnJSCallCommentListener.onInitEditor();
                        break;
                    case 1:
                        mOnJSCallCommentListener.onInitEditorSuccess();
                        break;
                    case 2:
                        // obj holds the raw JSON string that onJSCall attached; codes 0 and 1
                        // carry no payload.
                        String json2 = (String) msg.obj;
                        mOnJSCallCommentListener.onInputHeight(json2);
                        break;
                    case 3:
                        String json3 = (String) msg.obj;
                        mOnJSCallCommentListener.onContents(json3);
                        break;
                    case 4:
                        String json4 = (String) msg.obj;
                        mOnJSCallCommentListener.onInputAT(json4);
                        break;
                    case 5:
                        String json5 = (String) msg.obj;
                        mOnJSCallCommentListener.onDdeltaLength(json5);
                        break;
                }
            }
        }
    };

    /**
     * 初始化编辑器
     */
    public void initTextView() {
        // Asks the page to build its editor; the page reports back through "iflydocs-initEditor",
        // which reaches onInitEditorSuccess.
        loadUrl("javascript:handler.initEditor()");
        LogUtils.d(TAG, "initTextView", "javascript:handler.initEditor()");
    }

    /**
     * 设置是否可编辑
     */
    public void setEnable(boolean enable) {
        // The boolean concatenates as the literal true or false, giving a valid script argument.
        loadUrl("javascript:handler.enable(" + enable + ")");
        LogUtils.d(TAG, "setEnable", "javascript:handler.enable(" + enable + ")");
    }

    /**
     * 获取焦点
     */
    public void setFocus() {
        loadUrl("javascript:shorthand.focus()");
        LogUtils.d(TAG, "setFocus", "javascript:shorthand.focus()");
    }

    /**
     * 清除焦点
     */
    public void blur() {
        loadUrl("javascript:shorthand.blur()");
        LogUtils.d(TAG, "blur", "javascript:shorthand.blur()");
    }

    public void setContents(String content) {
        // content is inserted unquoted, so the caller must pass a valid script expression such as
        // a JSON object or array literal.
        loadUrl("javascript:shorthand.setContents(" + content + ")");
        LogUtils.d(TAG, "setContents", content);
    }


    /**
     * 获取文档内容
     */
    public void getContents() {
        // The result comes back asynchronously as "iflydocs-editor-getContents" and reaches
        // onContents.
        loadUrl("javascript:shorthand.getContents()");
    }

    /**
     * 插入文本
     */
    public void appendText(String text) {
        // JSONObject.quote wraps and escapes the text as a string literal, so he said "hi" becomes
        // "he said \"hi\"" and cannot break the script.
        loadUrl("javascript:handler.appendText(" + JSONObject.quote(text) + ")");
        LogUtils.d(TAG, "appendText", "javascript:handler.appendText(" + JSONObject.quote(text) + ")");
    }

    /**
     * 插入文本
     */
    public void beforeText(String text) {
        loadUrl("javascript:handler.beforeText(" + JSONObject.quote(text) + ")");
        LogUtils.d(TAG, "beforeText", "javascript:handler.beforeText(" + JSONObject.quote(text) + ")");
    }

    /**
     * 设置光标位置
     */
    public void setSelection(int index, int length) {
        // Both numbers are passed as quoted strings with source "user"; for example (5, 0) builds
        // setSelection("5","0", "user").
        loadUrl("javascript:shorthand.setSelection(\"" + index + "\",\"" + length + "\", \"user\")");
        LogUtils.d(TAG, "getSelection", "javascript:shorthand.setSelection(\"" + index + "\",\"" + length + "\", \"user\")");
    }

    /**
     * 获取文档长度
     */
    public void getLength() {
        // The page answers through "iflydocs-editor-getLength", and onJSCall then calls
        // setSelection(length, 0); a reply of "12" puts the cursor at index 12. A non-numeric
        // reply makes Integer.valueOf throw NumberFormatException.
        loadUrl("javascript:shorthand.getLength()");
        LogUtils.d(TAG, "getLength", "javascript:shorthand.getLength()");
    }

    /**
     * 获取文本长度
     */
    public void setTextLength() {
        loadUrl("javascript:shorthand.textLength()");
        LogUtils.d(TAG, "getLength", "javascript:shorthand.getLength()");
    }

    /**
     * 插入@用户 或文档（type: 0@用户 1.文档)
     */
    public void insertMention(String title, String uid, String fid, String type) {
        // All four arguments are quoted as script strings, so type reaches the page as the string
        // "0" or "1", not as a number.
        loadUrl("javascript:shorthand.insertMention(" + JSONObject.quote(title) + "," + JSONObject.quote(uid) + "," + JSONObject.quote(fid) + "," + JSONObject.quote(type) + ")");
        LogUtils.d(TAG, "插入@用户 或文档", "javascript:shorthand.insertMention(" + JSONObject.quote(title) + "," + JSONObject.quote(uid) + "," + JSONObject.quote(fid) + "," + JSONObject.quote(type) + ")");
    }
}
