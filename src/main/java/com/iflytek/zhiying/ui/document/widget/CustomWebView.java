/*
 * Hosts a local HTML editor page inside a WebView and bridges it to native code in both
 * directions. Native calls go out as javascript: URLs through loadUrl, mostly to the page's
 * handler and shorthand objects, after initView has installed the JSHandler bridge and loaded the
 * asset page. Events come back through onJSCall, which turns each known tag into a numbered
 * Message on mHandler, so OnJSToWebViewListener callbacks run on that handler's thread. The view
 * also reports vertical swipes and rewrites the text-selection ActionMode menu: it keeps only
 * listed items and adds custom ones, whose clicks reach the listener as COMMENT_TYPE or
 * COMPILE_TYPE.
 */
package com.iflytek.zhiying.ui.document.widget;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.bean.WebViewCommentBean;
import com.iflytek.zhiying.ui.document.bean.WebViewCompileInitBean;
import com.iflytek.zhiying.utils.JSHandler;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义webview
 */

public class CustomWebView extends WebView implements JSHandler.OnJSCallListener {

    private static final String TAG = "CustomWebView";

    /**
     * Passed to OnJSToWebViewListener.onActionMenu when the custom compile item in the selection
     * menu is clicked.
     */
    public static final int COMPILE_TYPE = 0;//自动编号

    /**
     * Passed to OnJSToWebViewListener.onActionMenu when the custom comment item in the selection
     * menu is clicked.
     */
    public static final int COMMENT_TYPE = 1;//创建批注
    
    /**
     * Static, so one value is shared by every instance. initCollaboration sets it to true, and
     * nothing in this class sets it back.
     */
    public static boolean isStartCoolaboration = false;
    /**
     * Asset page that initView loads; every javascript: call below expects this page's handler and
     * shorthand objects to exist.
     */
    private String                                           path               = "file:///android_asset/dist/index.html";
    private Context                                          mContext;
    private OnJSToWebViewListener                            mOnJSToWebViewListener;
    /**
     * Reference Y for swipe detection. It is set on ACTION_DOWN and moved forward each time a
     * swipe is reported.
     */
    private float                                            mBeginY;
    private boolean                                          isLoadMore         = false;


    /**
     * Delivers bridge events to the listener on the thread whose Looper this Handler was created
     * with. Each what code from 0 to 22 matches one tag in onJSCall, and most codes carry the raw
     * JS param string in obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no listener registered, every message is consumed and dropped.
            if (mOnJSToWebViewListener != null) {
                switch (msg.what) {
                    case 0:
                        mOnJSToWebViewListener.onInitEditor();
                        break;
                    case 1:
                        mOnJSToWebViewListener.onInitEditorSuccess();
                        break;
                    case 2:
                        // obj is the untouched param string that onJSCall received from the page.
                        String audioTime = (String) msg.obj;
                        mOnJSToWebViewListener.onAudioStartTime(audioTime);
                        break;
                    case 3:
                        String getObjectIdPara = (String) msg.obj;
                        mOnJSToWebViewListener.onInsertObjectId(getObjectIdPara);
                        break;
                    case 4:
                        String getSelectionPara = (String) msg.obj;
                        mOnJSToWebViewListener.onInsertSelection(getSelectionPara);
                        break;
                    case 5:
                        String transferImage = (String) msg.obj;
                        mOnJSToWebViewListener.onImageObjectId(transferImage);
                        break;
                    case 6:
                        String json = (String) msg.obj;
                        mOnJSToWebViewListener.onUploadImageState(json);
                        break;
                    case 7:
                        String imgInfo = (String) msg.obj;
                        mOnJSToWebViewListener.onRemoveImg(imgInfo);
                        break;
                    case 8:
                        String shorthand = (String) msg.obj;
                        mOnJSToWebViewListener.onUpdateRoleName(shorthand);
                        break;
                    case 9: //'iflydocs-permission-change'
                        String permissions = (String) msg.obj;
                        mOnJSToWebViewListener.onPermissionUpdate(permissions);
                        break;
                    case 10: //iflydocs-active-connections
                        String userInfo = (String) msg.obj;
                        mOnJSToWebViewListener.onCooperationUserInfo(userInfo);
                        break;
                    case 11: //iflydocs-doc-counter
                        String counter = (String) msg.obj;
                        mOnJSToWebViewListener.onCounter(counter);
                        break;
                    // Code 12 serves both revert outcomes. The payload is a Bundle with "msg" (the
                    // param) and "isSuccess", not obj.
                    case 12: //还原结果成功失败
                        mOnJSToWebViewListener.onDocRevert(msg.getData());
                        break;

                    case 13: //iflydocs-doc-sync-state
                        String syncState = (String) msg.obj;
                        mOnJSToWebViewListener.onSubmitContentSuccess(syncState);
                        break;
                    case 14: //iflydocs-doc-cache-update
                        String content = (String) msg.obj;
                        mOnJSToWebViewListener.onContent(content);
                        break;
                    case 15: //iflydocs-editor-closeWS
                        String closeWS = (String) msg.obj;
                        mOnJSToWebViewListener.onCloseContent(closeWS);
                        break;
                    case 16: //iflydocs-editor-collaboration
                        mOnJSToWebViewListener.onLoadSuccess();
                        break;
                    case 17: //iflydocs-metadataInfo
                        String metadataInfo = (String) msg.obj;
                        mOnJSToWebViewListener.onMetadataInfo(metadataInfo);
                        break;
                    case 18: //iflydocs-text-change
                        // onJSCall sets obj for this code, but it is not read here; the listener
                        // only learns that the text changed.
                        mOnJSToWebViewListener.onTextChange();
                        break;
                    case 19: //iflydocs-editor-formatAnnotation
                        String formatLength = (String) msg.obj;
                        mOnJSToWebViewListener.onFormatAnnotation(formatLength);
                        break;
                    case 20: //iflydocs-editor-annotation
                        String fontInfo = (String) msg.obj;
                        mOnJSToWebViewListener.onAnnotation(fontInfo);
                        break;
                    case 21: //iflydocs-annotation-createone
                        String commentId = (String) msg.obj;
                        mOnJSToWebViewListener.onAnnotationCreateone(commentId);
                        break;
                    case 22: //iflydocs-annotation-deleteone
                        String deleteCommentId = (String) msg.obj;
                        mOnJSToWebViewListener.onDeleteComment(deleteCommentId);
                        break;
                }
            }
        }
    };
    /**
     * A single instance is reused on every initCollaboration call; version, token, fid and
     * localDoc are overwritten each time before serialization.
     */
    private WebViewCompileInitBean.TokenBean            tokenBean          = new WebViewCompileInitBean.TokenBean();
    
    /**
     * mContext is kept for the string resources that initMenuData and the menu callback compare
     * against.
     */
    public CustomWebView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Replaces any earlier listener. Pass null to stop the Handler, swipe and menu callbacks.
     */
    public void setOnJSToWebViewListener(OnJSToWebViewListener onJSToWebViewListener) {
        this.mOnJSToWebViewListener = onJSToWebViewListener;
    }

    /**
     * Call once before any bridge method. The interface is registered before loadUrl(path),
     * because WebView injects added interfaces on the next page load, so the page can see
     * window.JSHandler.
     */
    public void initView() {
        addJavascriptInterface(new JSHandler(CustomWebView.this), "JSHandler");
        // Remote debugging of web contents is turned on only when the app is built debuggable.
        setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        //获取web容器的设置对象
        WebSettings settings = getSettings();
        //是否启用js
        settings.setJavaScriptEnabled(true);
        //设置js能自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否允许这文件操作
        settings.setAllowFileAccess(true);
        //设置是否支持缩放
        settings.setSupportZoom(true);
        //设置是否支持用户界面缩放控制器，
        settings.setBuiltInZoomControls(true);
        //表示 WebView 能够使用 HTML 的 view port meta 标签。
        settings.setUseWideViewPort(true);
        //设置是否支持同时打开几个webview
        settings.setSupportMultipleWindows(true);
        //是否启用缓存
        settings.setAppCacheEnabled(true);
        //是否启用DOM存储
        settings.setDomStorageEnabled(true);
        //启用地理定位
        settings.setGeolocationEnabled(true);

        // The later zoom calls override the earlier true values, because the last setting wins.
        // Zoom and zoom controls therefore end up disabled.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 是否设置显示缩放按钮，支持缩放必须设置为 true
        settings.setBuiltInZoomControls(false);
        // 是否设置缩放，需要配setBuiltInZoomControls 同时 设置
        settings.setSupportZoom(false);
        //是否显示缩放按钮
        settings.setDisplayZoomControls(false);
        //设置web容器文件路径
        loadUrl(path);

        // Each JS alert message is logged, and the default WebChromeClient behavior still handles
        // the dialog.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e("TAG", message);
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Reports vertical drags larger than 200 px to the listener without consuming the event, so
     * the WebView still scrolls normally.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch restarts the measurement from the finger-down position.
                mBeginY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mOnJSToWebViewListener != null) {
                    float mCurrentY = event.getY();
                    // Example: down at y=800, move to y=590. 800-590=210 > 200, so
                    // onScrollChanged(true) fires and the base becomes 590. Dragging back to 800
                    // gives 210 the other way and fires onScrollChanged(false). Smaller moves
                    // report nothing.
                    if ((mBeginY - mCurrentY) > 200) {
                        mBeginY = mCurrentY;
                        mOnJSToWebViewListener.onScrollChanged(true);
                    } else if ((mCurrentY - mBeginY) > 200) {
                        mBeginY = mCurrentY;
                        mOnJSToWebViewListener.onScrollChanged(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // The event always goes to the superclass, whether or not a swipe was reported.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (isLoadMore == false) {
            isLoadMore = true;
        }
    }

    /**
     * Entry point for page events through JSHandler, which runs on the bridge thread. Almost every
     * tag is forwarded as a Message so the listener runs on mHandler's thread. Tags that match no
     * branch are only logged. The getLength tag is the exception: it is not posted. Its param is
     * parsed with Integer.valueOf (non-numeric text throws NumberFormatException), and
     * setSelection(length, 0) moves the cursor to that offset with no selection.
     */
    @Override
    public void onJSCall(String tag, String param) {
        LogUtils.printJson(TAG, param, "onJSCall---" + tag);
        if ("iflydocs-editor-load-dom-done".endsWith(tag)) {
            //加载数据结束
            mHandler.sendEmptyMessage(0);
        } else if ("iflydocs-initEditor".equals(tag)) {
            //配置信息(回调)
            mHandler.sendEmptyMessage(1);
        } else if ("iflydocs-editor-audio-startTime".equals(tag)) {
            //拖动进度条(回调)
            Message message = mHandler.obtainMessage();
            // obtainMessage reuses a pooled Message. obj carries the raw param and what selects
            // the listener method in mHandler.
            message.obj = param;
            message.what = 2;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-objectId".equals(tag)) {
            //光标位置插入音频成功(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 3;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-getSelection".equals(tag)) {
            //点击文档插入按钮(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 4;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-transfer-image".equals(tag)) {
            //文档插入图片(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 5;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-retry-upload-image".equals(tag)) {
            //重新上传图片(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 6;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-getLength".equals(tag)) {
            //获取文档长度(回调)
            setSelection(Integer.valueOf(param), 0);
        } else if ("iflydocs-editor-gallery-remove".equals(tag)) {
            //删除图片(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 7;
            mHandler.sendMessage(message);
        } else if ("iflydocs-show-shorthand-info".equals(tag)) {
            //修改真实姓名(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 8;
            mHandler.sendMessage(message);
            //更新权限
        } else if ("iflydocs-permission-change".equals(tag)) {
            //权限(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 9;
            mHandler.sendMessage(message);

        } else if ("iflydocs-active-connections".equals(tag)) {
            //参与人员(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 10;
            mHandler.sendMessage(message);

        } else if ("iflydocs-doc-counter".equals(tag)) {
            //文档统计(回调)
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 11;
            mHandler.sendMessage(message);

        } else if ("iflydocs-docRevertSuccess".equals(tag)) {
            // Revert success and revert error build the same Bundle shape and differ only in
            // isSuccess, so the listener tells them apart through the bundle.
            Bundle bundle = new Bundle();
            bundle.putString("msg", param);
            bundle.putBoolean("isSuccess", true);
            Message message = mHandler.obtainMessage();
            message.setData(bundle);
            message.what = 12;
            mHandler.sendMessage(message);
        } else if ("iflydocs-docRevertError".equals(tag)) {
            // Same message code 12 as the success branch, with isSuccess false.
            Bundle bundle = new Bundle();
            bundle.putString("msg", param);
            bundle.putBoolean("isSuccess", false);

            Message message = mHandler.obtainMessage();
            message.setData(bundle);
            message.what = 12;
            mHandler.sendMessage(message);
        } else if ("iflydocs-doc-sync-state".equals(tag)) {
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 13;
            mHandler.sendMessage(message);
        } else if ("iflydocs-doc-cache-update".equals(tag)) {
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 14;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-closeWS".equals(tag)) {
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 15;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-collaboration".equals(tag)) {
            //加载协同文档成功
            mHandler.sendEmptyMessage(16);
        } else if ("iflydocs-metadataInfo".equals(tag)) {
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 17;
            mHandler.sendMessage(message);
        } else if ("iflydocs-text-change".equals(tag)) {
            // param is attached, but the matching Handler case ignores obj.
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 18;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-formatAnnotation".equals(tag)) {
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 19;
            mHandler.sendMessage(message);
        } else if ("iflydocs-editor-annotation".equals(tag)) {
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 20;
            mHandler.sendMessage(message);
        } else if ("iflydocs-annotation-createone".equals(tag)) {
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 21;
            mHandler.sendMessage(message);
        }else if ("iflydocs-annotation-deleteone".equals(tag)) {
            Message message = mHandler.obtainMessage();
            message.obj = param;
            message.what = 22;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 初始化编辑器配置
     */
    public void initEditor(String roleConfig)  {
        // Builds the editor config as beans, serializes it with Gson, then patches the JSON tree
        // for keys the beans don't model, before passing it to handler.initEditor.
        WebViewCompileInitBean.ConfigBean configBean = new WebViewCompileInitBean.ConfigBean();
        WebViewCompileInitBean.ConfigBean.ShorthandBean shorthandBean = new WebViewCompileInitBean.ConfigBean.ShorthandBean();
        shorthandBean.setAutoRepair(false);
        shorthandBean.setShowShorthandTime(true);
        shorthandBean.setNotHeader(true);//不需要显示头部工具  入口一致
        shorthandBean.setMotherLanguage("chinese");

        shorthandBean.setRepeat(1000);//速记时同音显示几秒之后消失 0:显示全部
        shorthandBean.setRoleNameColor("#67AFFF");//设置角色名字的颜色
        shorthandBean.setOpenRoleEdit(true);//是否开启角色编辑功能 true 开启 false 关闭
        shorthandBean.setNotSupportClipboard(false);//是否支持复制剪切板, true 不支持 false 支持
        configBean.setToolbar(false); //配置第一行是否显示
        configBean.setPlaceholder(false);//表明是否设置默认提示,默认值位true
        configBean.setSlicer(true);//表明是否开启自动分片, 默认值是true
        configBean.setCounter(true);//表明是否开启统计字数功能
        configBean.setShorthand(shorthandBean);
        Gson gson = new Gson();
        String json = gson.toJson(configBean);
        try {
            // The Gson output is reparsed into JSONObject so extra keys can be added. If any step
            // throws JSONException, json keeps the plain Gson text, because it is reassigned only
            // at the end of the try.
            JSONObject jsonObj = new JSONObject(json);
            // Stored on the root object under a key name that contains a slash; the nested
            // shorthand object is not changed by this call.
            jsonObj.put("shorthand/keyboard", false);//云服务不开启取词

            // The shorthand object exists here because setShorthand filled it above and Gson
            // serialized it as a nested object.
            JSONObject jsonObject = (JSONObject) jsonObj.get("shorthand");
            JSONObject obj = new JSONObject();
            // A blank roleConfig becomes an empty object {}. Non-blank text must be a JSON object,
            // otherwise the JSONException drops all patches.
            if (!StringUtils.isEmpty(roleConfig)) {
                obj = new JSONObject(roleConfig);
            }
            jsonObject.put("roleConfig",obj);
            // Serializing only after every put succeeds keeps the patched JSON and the Gson
            // fallback from being mixed.
            json = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is inserted as a JS object literal, for example
        // handler.initEditor({"toolbar":false,...}), not as a quoted string.
        loadUrl("javascript:handler.initEditor(" + json + ")");
        LogUtils.printJson(TAG, json, "config");
    }

    /**
     * 初始化协同
     */
    public void initCollaboration(String token, String fid, String inflightOp, String snapshot,
                                  String pendingOps, int version) {
        // Set before any parsing, so it stays true even if the JSON step below fails.
        isStartCoolaboration = true;
        // 加载token
        tokenBean.setVersion(version);//版本号,避免历史操作叠加
        tokenBean.setToken(token);
        tokenBean.setFid(fid);//文档唯一标识
        tokenBean.setLocalDoc(false);//是否为本地文档
        Gson gson = new Gson();
        String json = gson.toJson(tokenBean);

        try {
            // Each optional payload is embedded as parsed JSON when non-empty: inflightOp and
            // snapshot as objects, pendingOps as an array. Otherwise the original value is put
            // as-is, and a null value makes JSONObject.put drop the key.
            JSONObject jsonObj = new JSONObject(json);
            if (!StringUtils.isEmpty(inflightOp))//有飞行操作
                jsonObj.put("inflightOp", new JSONObject(inflightOp));
            else
                jsonObj.put("inflightOp", inflightOp);
            if (!StringUtils.isEmpty(snapshot))//有初始化快照
                jsonObj.put("snapshot", new JSONObject(snapshot));
            else
                jsonObj.put("snapshot", snapshot);
            if (!StringUtils.isEmpty(pendingOps))//有待提交操作
                jsonObj.put("pendingOps", new JSONArray(pendingOps));
            else
                jsonObj.put("pendingOps", pendingOps);
            // Reached only if all three payloads parse. A JSONException sends just the serialized
            // tokenBean.
            json = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a JS object literal to handler.collaboration. The static isStartCoolaboration
        // flag was already raised above.
        loadUrl("javascript:handler.collaboration(" + json + ")");
        LogUtils.printJson(TAG, json, "tokenBean---initCollaboration");
    }

    /**
     * 关闭连接和sdk内部处理
     */
    public void closeWS() {
        // Fire-and-forget. Any result from the page comes back through the iflydocs-editor-closeWS
        // tag, which is listener code 15.
        loadUrl("javascript:handler.closeWS()");

    }

    /**
     * 页面滚动到顶部 (逐字稿使用)
     */
    public void createdScroll() {
        loadUrl("javascript:handler.createdScroll()");
    }


    /**
     * 逐字稿加载下一页
     */
    public void loadMore() {
        loadUrl("javascript:shorthand.loadMore()");
    }

    /**
     * 逐字稿 滚动视图
     */
    public void renderTailAndTime() {
        loadUrl("javascript:shorthand.renderTailAndTime()");
    }

    /**
     * 入口表明是否开启角色编辑
     * editor.js enable(boolean)
     */
    public void setEnable(boolean bol) {
        // bol is concatenated as the literal true or false. The annotation helpers below wrap
        // their calls in setEnable(true) and setEnable(false).
        loadUrl("javascript:handler.enable(" + bol + ")");   //设置编辑器可读模式
        LogUtils.d(TAG, "setEnable", "javascript:handler.enable(" + bol + ")");
    }

    /**
     * 逐字稿是否开启展示时间
     */
    public void setShowShorthandTime(boolean bol) {
        loadUrl("javascript:shorthand.setShowShorthandTime(" + bol + ")");
    }

    /**
     * 逐字稿时候多角色结合编辑使用(runner.js) (例如显示紧急录音显示)
     */
    public void showRoleName(boolean bol) {
        loadUrl("javascript:shorthand.setShowRoleName(" + bol + ")");
        // Time display is switched together with role names, so both always end up with the same
        // flag.
        setShowShorthandTime(bol);
        LogUtils.d(TAG, "showRoleName", "javascript:shorthand.setShowRoleName(" + bol + ")");
    }

    /**
     * 设置token--order.js
     */
    public void setToken(String message) {
        // message is inserted without quoting, so it must already be a valid JS expression such as
        // a JSON object.
        loadUrl("javascript:handler.tokenSet(" + message + ")");
        LogUtils.d(TAG, "setToken", "javascript:handler.tokenSet(\" + boo + \")");
    }

    /**
     * 设置焦点--速记
     */
    public void setFocus() {
        loadUrl("javascript:shorthand.focus()");
        LogUtils.d(TAG, "setFocus", "javascript:shorthand.focus()");
    }

    /**
     * 失去焦点--速记
     */
    public void blur() {
        loadUrl("javascript:shorthand.blur()");
        LogUtils.d(TAG, "blur", "javascript:shorthand.blur()");
    }

    /**
     * setContents(Delta.Ops):void
     * 设置文档内容
     * 注意：Delta各属性必须严格符合json标准，未满足情况下，不能生效。
     */
    public void setContents(String delta) {
        //setContents -- shorthand.js
        loadUrl("javascript:shorthand.setContents(" + delta + ")");
        LogUtils.d(TAG, "setContents", delta);
    }

    /**
     * 获取文档内容--速记
     */
    public void getContents() {
       // getContents --- shorthand.js
        loadUrl("javascript:shorthand.getContents()");
    }

    /**
     * 选择上传上传图片，调用 getObjectId
     * 速记
     */
    public void getObjectId(String fileName, String type) {
        //getObjectId - shorthand.js
        loadUrl("javascript:shorthand.getObjectId(" + JSONObject.quote(fileName) + "," + JSONObject.quote(type) + ")");
        LogUtils.d(TAG, "getObjectId", "javascript:shorthand.getObjectId(" + JSONObject.quote(fileName) + "," + JSONObject.quote(type) + ")");
    }



    /**
     * 表明获取当前光标位置(runery.js)
     */
    public void getSelection(){
        // Only requests the selection; any answer arrives later through onJSCall.
        loadUrl("javascript:shorthand.getSelection()");
        LogUtils.d(TAG, "getSelection", "javascript:shorthand.getSelection()");
    }

    /**
     * 设置当前光标位置(runery.js)
     *
     * @param index l表明起始的偏移量
     */
    public void setSelection(int index, int length) {
        // "用户编辑"
        //setSelection --shorthand.js
        loadUrl("javascript:shorthand.setSelection(\"" + index + "\",\"" + length + "\", \"user\")");
        LogUtils.d(TAG, "getSelection", "javascript:shorthand.setSelection(\"" + index + "\",\"" + length + "\", \"user\")");
    }

    /**
     * 获取文档文字长度--速记
     */
    public void getLength() {
        //getLength -- shorthand.js
        loadUrl("javascript:shorthand.getLength()");
        LogUtils.d(TAG, "getLength", "javascript:shorthand.getLength()");
    }

    /**
     * 插入图片成功 --速记
     */
    public void insertImage(String img) {
        //insertImage --shorthand.js
        loadUrl("javascript:shorthand.insertImage(" + img + ")");
        LogUtils.d(TAG, "insertImage", "javascript:shorthand.insertImage(" + img + ")");
    }



    /**
     * 图片上传状态--速记
     */
    public void uploadImageState(String json) {
        //updateStatus --shorthand.js
        loadUrl("javascript:shorthand.updateStatus(" + json + ")");
        LogUtils.d(TAG, "updateStatus", "javascript:shorthand.updateStatus(" + json + ")");
    }

    /**
     * 现在文档更新占位符为图片 --速记
     */
    public void uploadImageSuccess(String objectId, String src) {
        //imageObjectId2src --- shorthand.js
        loadUrl("javascript:shorthand.imageObjectId2src(\"" + objectId + "\",\"" + src + "\")");
        LogUtils.d(TAG, "uploadImageSuccess", "javascript:shorthand.uploadImageSuccess(\"" + objectId + "\",\"" + src + "\")");
    }

    /**
     * 设置格式  --速记
     */
    public void setFormat(String key, String value) {
        //format --- shorthand.js
        loadUrl("javascript:shorthand.format(\"" + key + "\",\"" + value + "\", \"user\")");
        LogUtils.d(TAG, "setFormat", "javascript:shorthand.format(\"" + key + "\",\"" + value + "\", \"user\")");
    }

    /**
     * 设置格式  --速记
     * {"bold":false}
     */
    public void setFormat(String key, Boolean value) {
        //format --- shorthand.js
        loadUrl("javascript:shorthand.format(\"" + key + "\"," + value + ", \"user\")");
        LogUtils.d(TAG, "setFormat", "javascript:shorthand.setFormat(\"" + key + "\"," + value + ", \"user\")");
    }


    /**
     * 撤销 --对应速记(formateText) --shorthand.js
     */
    public void onHistoryUndo() {
        loadUrl("javascript:shorthand.onHistoryUndo()");
        LogUtils.d(TAG, "onHistoryUndo", "javascript:shorthand.onHistoryUndo()");
    }

    /**
     * 重做 --对应速记(formateText) --shorthand.js
     */
    public void onHistoryRedo() {
        loadUrl("javascript:shorthand.onHistoryRedo()");
        LogUtils.d(TAG, "onHistoryRedo", "javascript:shorthand.onHistoryRedo()");
    }


    /**
     * 播放音频到指定位置 --shorthand.js
     */
    public void playAudio(long progress) {
        // progress is passed to playaudio as a quoted string, for example playaudio("15000"), not
        // as a number.
        loadUrl("javascript:shorthand.playaudio(\"" + progress + "\")");
        LogUtils.d(TAG, "playaudio", "javascript:shorthand.playaudio(\"" + progress + "\")");
    }

    /**
     * 修改真实姓名 --shorthand.js
     */
    public void updateRoleName(String ID, String newName) {
        // JSONObject.quote wraps each value in double quotes and escapes quotes, backslashes and
        // control characters, so names with quotes still form valid JS string literals.
        loadUrl("javascript:shorthand.updateRoleName(" + JSONObject.quote(ID) + "," + JSONObject.quote(newName) + ")");
        LogUtils.d(TAG, "updateRoleName", "javascript:shorthand.updateRoleName(" + JSONObject.quote(ID) + "," + JSONObject.quote(newName) + ")");
    }

    /**
     * 是否同步播放--order.js
     */
    public void setAutoScroll(boolean isScroll) {
        // isScroll is concatenated as the literal true or false.
        loadUrl("javascript:shorthand.setAutoScroll(" + isScroll + ")");
        LogUtils.d(TAG, "setAutoScroll", "javascript:shorthand.setAutoScroll(" + isScroll + ")");
    }

    /**
     * 设置还原版本--order.js
     */
    public void setTargetVersion(Integer targetVersion) {
        // A null targetVersion is concatenated as the text null.
        loadUrl("javascript:handler.collaborationDocRevert(" + targetVersion + ")");
        LogUtils.d(TAG, "\u8fd8\u539f", "javascript:handler.collaborationDocRevert(" + targetVersion + ")");
    }

    /**
     * 新增批注
     */
    public void formatAnnotation() {
        // The three calls are queued in order: enable, format, disable. The formatting therefore
        // runs while the editor is enabled, and the editor is left disabled afterward.
        setEnable(true);
        loadUrl("javascript:shorthand.formatAnnotation()");
        setEnable(false);
        LogUtils.d(TAG, "\u521b\u5efa\u6279\u6ce8", "javascript:shorthand.formatAnnotation()");
    }

    /**
     * 增加/取消高亮
     *
     * @param annotationId 批注id
     * @param isHightLight 高亮 true/false
     */
    public void toggleHighlightAnnotation(String annotationId, boolean isHightLight) {
        // Same enable, act, disable pattern as formatAnnotation. annotationId is placed inside
        // double quotes without escaping.
        setEnable(true);
        loadUrl("javascript:shorthand.toggleHighlightAnnotation(\"" + annotationId + "\"," + isHightLight + ")");
        setEnable(false);
        LogUtils.d(TAG, "\u6279\u6ce8\u9ad8\u4eae", "javascript:shorthand.toggleHighlightAnnotation(\"" + annotationId + "\"," + isHightLight + "))");
    }

    /**
     * 删除批注
     */
    public void unFormatAnnotation(String annotationId) {
        // The editor is disabled again and then blurred after the annotation is removed.
        setEnable(true);
        loadUrl("javascript:shorthand.unFormatAnnotation(\"" + annotationId + "\")");
        setEnable(false);
        blur();
        LogUtils.d(TAG, "\u5220\u9664\u6279\u6ce8", "javascript:shorthand.unFormatAnnotation(\"" + annotationId + "\")");
    }

    /**
     * 插入@用户 或文档
     *
     * @param name    显示名称
     * @param userId  用户ID
     * @param account 文档标识
     * @param isDoc   类型
     */
    public void insertMention(String name, String userId, String account, String isDoc) {
        // All four arguments, isDoc included, reach the page as quoted JS strings.
        loadUrl("javascript:shorthand.insertMention(" + JSONObject.quote(name) + "," + JSONObject.quote(userId) + "," + JSONObject.quote(account) + "," + JSONObject.quote(isDoc) + ")");
        LogUtils.d(TAG, "\u63d2\u5165@\u7528\u6237 \u6216\u6587\u6863", "javascript:shorthand.insertMention(" + JSONObject.quote(name) + "," + JSONObject.quote(userId) + "," + JSONObject.quote(account) + "," + JSONObject.quote(isDoc) + ")");
    }

    /**
     * 初始化批注气泡
     */
    public void loadAnnotationMark(List<WebViewCommentBean> talks, boolean isWriting) {
        // When isWriting is false, the editor is enabled only for the mark load and disabled
        // afterward, which mirrors the annotation helpers above.
        if (!isWriting) {
            setEnable(true);
        }
        // With a null or empty list nothing is sent. If isWriting is false, the editor is still
        // left enabled.
        if (talks != null && talks.size() > 0) {
            // Builds a JS array literal. Example: counts 3 and 1 with gids a1 and b2 give
            // [{count:3,annotationGid:'a1'},{count:1,annotationGid:'b2'}]. The first element has
            // no leading comma.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < talks.size(); i++) {
                if (i == 0) {
                    stringBuffer.append("[{count:" + talks.get(i).getCount() + ",annotationGid:'" + talks.get(i).getAnnotationGid() + "'}");
                } else {
                    stringBuffer.append(",{count:" + talks.get(i).getCount() + ",annotationGid:'" + talks.get(i).getAnnotationGid() + "'}");
                }
            }
            stringBuffer.append("]");
            loadUrl("javascript:handler.loadAnnotationMark(" + stringBuffer + ")");
            LogUtils.d(TAG, "\u663e\u793a\u6279\u6ce8\u5c0f\u6c14\u6ce1", "javascript:handler.loadAnnotationMark(" + stringBuffer + ")");
            // Restores the non-writing state once the marks are sent, and also drops focus.
            if (!isWriting) {
                setEnable(false);
                blur();
            }
        }
    }

    /**
     * 底部插入文字
     *
     * @param str
     */
    public void appendText(String str) {
        // str is quoted with JSONObject.quote, so line breaks and quotes in the text stay inside
        // one JS string literal.
        loadUrl("javascript:handler.appendText(" + JSONObject.quote(str) + ")");
        LogUtils.d(TAG, "appendText", "javascript:handler.appendText(" + JSONObject.quote(str) + ")");
    }

    /**
     * 重新计算批注位置
     */
    public void reloadAnnotationPosition() {
        loadUrl("javascript:handler.reloadAnnotationPosition()");
        LogUtils.d(TAG, "reloadAnnotationPosition", "javascript:handler.reloadAnnotationPosition()");
    }

    //actionMenu

    private List<String> mStayMenuList;//保留的菜单
    /**
     * Titles of the custom items that addCustomMenu adds and onActionItemClicked intercepts. In
     * cooperation mode it is empty or null.
     */
    private List<String> mCustomMenuList;//自定义的菜单
    /**
     * Stored by addCustomMenu so that releaseAction can finish the menu after a custom item is
     * clicked.
     */
    private ActionMode   mActionMode;// 当前实例

    /**
     * ActionMode菜单 动态设置
     */
    public void initMenuData(boolean isCooperation, boolean IsShowCompile) {
        // Rebuilds both menu lists from string resources. Call it before text selection starts,
        // because the callback reads the lists each time the menu is prepared.
        if (!isCooperation) {
            if (mStayMenuList == null) {
                mStayMenuList = new ArrayList<>();
            } else {
                mStayMenuList.clear();//先清空-
            }
            //添加需要显示的默认的菜单
            mStayMenuList.add(mContext.getResources().getString(R.string.copy));
            if (mCustomMenuList == null) {
                mCustomMenuList = new ArrayList<>();
            } else {
                mCustomMenuList.clear();//先清空
            }
            mCustomMenuList.add(mContext.getResources().getString(R.string.comment));//添加自定菜单项 "批注"
            if (IsShowCompile) {
                mCustomMenuList.add(mContext.getResources().getString(R.string.compile));//添加自定菜单项 "自动编号"
            }
        } else {
            // Cooperation mode adds no custom items. A list that was never created stays null, and
            // addCustomMenu then returns early.
            if (mCustomMenuList != null && mCustomMenuList.size() > 0) {
                mCustomMenuList.clear();//先清空
            }
            if (mStayMenuList == null) {
                mStayMenuList = new ArrayList<>();
            } else {
                mStayMenuList.clear();//先清空-
            }

            // In cooperation mode only cut, copy and paste survive the filter in
            // onPrepareActionMode.
            mStayMenuList.add(mContext.getResources().getString(R.string.cut));
            mStayMenuList.add(mContext.getResources().getString(R.string.copy));
            mStayMenuList.add(mContext.getResources().getString(R.string.paste));
        }
    }

    /**
     * Both startActionMode overloads wrap the caller's callback, so the menu is filtered whichever
     * overload the platform uses.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(buildCustomCallback(callback));
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(buildCustomCallback(callback), type);
    }

    /**
     * 处理callback
     *
     * @param actionModeCallback
     * @return
     */
    private ActionMode.Callback buildCustomCallback(final ActionMode.Callback actionModeCallback) {
        // Below Android M the original callback is used unchanged, so no filtering or custom items
        // apply there.
        ActionMode.Callback actionCallback =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? actionModeCallback : new ActionMode.Callback2() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return actionModeCallback.onCreateActionMode(mode, menu);
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // The original callback fills the system menu first. Custom items are then
                        // appended, and only after that is every item filtered.
                        actionModeCallback.onPrepareActionMode(mode, menu);
                        addCustomMenu(mode);
                        // 过滤菜单
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem item = menu.getItem(i);
                            // Items whose titles are in neither list are hidden. Example: in
                            // non-cooperation mode only copy, comment and optionally compile stay
                            // visible.
                            if (!isMenuStay(item)) {
                                // 如不需要的选项，可通过设置 MenuItem 的 Visible 属性过滤
                                item.setVisible(false);
                            } else {
                                // Custom items are added with itemId 0. A listed item with id 0
                                // stays visible only if its Intent targets this app's package,
                                // which is the mark addCustomMenu sets.
                                if (item.getItemId() == 0) {
                                    //0 属于自定菜单（插入了指定组件的Intent），根据包名过滤
                                    Intent intent = item.getIntent();
                                    ComponentName componentName = intent == null ? null : intent.getComponent();
                                    if (componentName == null
                                            || !getContext().getPackageName().equals(componentName.getPackageName())) {
                                        item.setVisible(false);
                                    } else {
                                        item.setVisible(true);
                                    }
                                } else {
                                    item.setVisible(true);
                                }
                            }
                        }
                        // Returning true tells the framework the menu was changed and must be
                        // redrawn.
                        return true;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        // 菜单点击事件处理
                        if (item == null || StringUtils.isEmpty(item.getTitle())) {
                            // Items without a title can't match a custom entry, so they go
                            // straight to the original callback.
                            return actionModeCallback.onActionItemClicked(mode, item);
                        }
                        String title = item.getTitle().toString();
                        // A title in the custom list is handled here and never reaches the system
                        // callback. Returning true marks the click as consumed.
                        if (mCustomMenuList != null && mCustomMenuList.contains(title)) {// 拦截自定菜单点击
                            // 自定义信息进行相应处理,不发送系统处理
                            try {
                                // The menu is finished 200 ms later through releaseAction, not
                                // inside the click handler.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        releaseAction();
                                    }
                                }, 200);//延迟结束ActionMode
                                // The title is compared with the current resource strings, so a
                                // click reaches the listener only if it matches comment or compile
                                // exactly.
                                if (mOnJSToWebViewListener != null) {
                                    if (title.equals(mContext.getResources().getString(R.string.comment))) {
                                        mOnJSToWebViewListener.onActionMenu(COMMENT_TYPE);
                                    } else if (title.equals(mContext.getResources().getString(R.string.compile))) {
                                        mOnJSToWebViewListener.onActionMenu(COMPILE_TYPE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                        // 非自定义选项,正常操作
                        return actionModeCallback.onActionItemClicked(mode, item);

                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        actionModeCallback.onDestroyActionMode(mode);
                    }

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                        // Content-rect requests go to the wrapped callback when it supports them,
                        // otherwise to the default Callback2 behavior.
                        if (actionModeCallback instanceof ActionMode.Callback2) {
                            ((ActionMode.Callback2) actionModeCallback).onGetContentRect(mode, view, outRect);
                        } else {
                            super.onGetContentRect(mode, view, outRect);
                        }
                    }
                };
        return actionCallback;
    }

    /**
     * 添加自定菜单
     *
     * @param mode
     * @return
     */
    private ActionMode addCustomMenu(ActionMode mode) {
        // Nothing is added before initMenuData has created the custom list, or when no mode is
        // given.
        if (mode == null || mCustomMenuList == null) {
            return mode;
        }
        Menu menu = mode.getMenu();
        // Defaults to group 0. If an item titled copy exists, its group is used so the custom
        // items sit beside it. The last match wins.
        int group = 0;// 菜单组
        // 查找"复制"菜单所在组，自定义菜单加入同一组
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            String title =
                    String.valueOf(getResources().getString(R.string.copy));
            if (title.equals(item.getTitle())) {
                group = item.getGroupId();
            }
        }
        // 添加自定义项
        int order = 0;
        int num = mCustomMenuList.size();
        for (int i = 0; i < num; i++) {
            Intent intent = new Intent();
            // The component's package name is what onPrepareActionMode checks to recognize these
            // items as this app's own.
            intent.setComponent(new ComponentName(getContext().getPackageName(), ""));// 为自定义Item添加指定Intent
            // Every custom item uses itemId 0 and order 0, so items with equal order keep the
            // order of the list.
            menu.add(group, 0, order, mCustomMenuList.get(i)).setIntent(intent);
        }
        // Remembered for releaseAction. It is overwritten on every prepare pass.
        mActionMode = mode;
        return mode;
    }

    /**
     * 保留Action 菜单
     *
     * @param item
     */
    private boolean isMenuStay(MenuItem item) {
        // A null item is treated as an empty title.
        CharSequence title = item == null ? "" : item.getTitle();
        // Stay items and custom items are both kept. The visibility of custom id-0 items is then
        // decided by the package check.
        if (mStayMenuList != null && mStayMenuList.contains(title)) {
            return true;
        }
        if (mCustomMenuList != null && mCustomMenuList.contains(title)) {
            return true;
        }
        return false;
    }

    /**
     * Action结束
     */
    private void releaseAction() {
        // Finishing clears the reference, so a second delayed call does nothing.
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
    }

    /**
     * Receives page events (through mHandler), swipe direction from onTouchEvent, and custom menu
     * clicks. Implementations run on the Handler's thread for bridge events and on the touch or
     * menu thread for the rest.
     */
    public interface OnJSToWebViewListener {
        void onInitEditor();//初始化编辑器

        void onInitEditorSuccess();//编辑器加载结束加载

        void onAudioStartTime(String jsonString);//拖动进度条

        void onInsertObjectId(String jsonString);//光标位置插入音频成功

        void onInsertSelection(String jsonString);//点击文档内容插入按钮

        void onImageObjectId(String jsonString);//点击文档内获取图片ID

        void onUploadImageState(String jsonString);//点击重新上传图片

        void onRemoveImg(String jsonString);//删除图片

        void onUpdateRoleName(String jsonString);//修改真实姓名

        /**
         * isUp is true when the finger moved up by more than 200 px, and false when it moved down
         * by more than 200 px.
         */
        void onScrollChanged(boolean isUp); //滑动改变

        void onPermissionUpdate(String permissions);

        void onCooperationUserInfo(String result);

        void onCounter(String result);

        /**
         * The bundle holds "msg" (the page's param) and "isSuccess" (true for
         * iflydocs-docRevertSuccess, false for iflydocs-docRevertError).
         */
        void onDocRevert(Bundle bundle);

        void onSubmitContentSuccess(String json);

        void onContent(String json);

        void onCloseContent(String json);

        void onLoadSuccess();

        void onMetadataInfo(String json);

        void onTextChange();

        void onFormatAnnotation(String json);

        void onAnnotation(String json);

        /**
         * cooperStatus is COMMENT_TYPE or COMPILE_TYPE, depending on which custom selection item
         * was clicked.
         */
        void onActionMenu(int cooperStatus);

        void onAnnotationCreateone(String json);

        void onDeleteComment(String json);
    }

}
