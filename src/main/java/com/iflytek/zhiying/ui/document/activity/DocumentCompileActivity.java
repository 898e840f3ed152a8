/*
 * Runs a screen that shows one collaborative document in an embedded web editor, together with the
 * document's linked audio recording, its comment marks, its speaker role names and any images
 * inserted into it. On start-up it reads the document from the launching intent. If online it gets
 * a token and the server copy of the document before the web view starts; if offline it starts the
 * web view at once. The web view then reports back through onInitEditor and onInitEditorSuccess,
 * which query the local Realm store, and onRealmClick hands the answer to initEditor, which either
 * sets up the editor or starts the collaboration session. Inserting an image passes through
 * picker, web view, presenter, uploader and downloader callbacks, all sharing the pending
 * mImgInfo. Edit mode (isCompile), the audio download state (mDownloadAudio) and the
 * per-annotation comment counts (mAnnotationGids) are fields that many of these callbacks read and
 * change.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityDocumentCompileBinding;
import com.iflytek.zhiying.dialog.CommentListDialogFragment;
import com.iflytek.zhiying.dialog.DocumentCopyDialogFragment;
import com.iflytek.zhiying.dialog.DocumentInformationDialogFragment;
import com.iflytek.zhiying.dialog.DocumentMoreDialogFragment;
import com.iflytek.zhiying.dialog.ExportDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.SendCommentDialogFragment;
import com.iflytek.zhiying.dialog.UpdateFileNameDialogFragment;
import com.iflytek.zhiying.dp.RealmManage;
import com.iflytek.zhiying.dp.bean.DBDocumentCompileBean;
import com.iflytek.zhiying.dp.bean.DBDocumentCompileImageBean;
import com.iflytek.zhiying.http.listener.DownloadDocumentListener;
import com.iflytek.zhiying.http.listener.RetrofitDownloadImgListener;
import com.iflytek.zhiying.http.listener.RetrofitUploadListener;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.DocumentCompileModel;
import com.iflytek.zhiying.model.impl.DocumentCompileModelImpl;
import com.iflytek.zhiying.pop.KeyBoardPopup;
import com.iflytek.zhiying.presenter.DocumentCompilePresenter;
import com.iflytek.zhiying.receiver.NetWorkStateReceiver;
import com.iflytek.zhiying.ui.document.adapter.CompileHeaderAdapter;
import com.iflytek.zhiying.ui.document.bean.AnnotationCreateoneBean;
import com.iflytek.zhiying.ui.document.bean.AuditFsItemDetail;
import com.iflytek.zhiying.ui.document.bean.CommentBean;
import com.iflytek.zhiying.ui.document.bean.CompileCollaborationBean;
import com.iflytek.zhiying.ui.document.bean.CooperationPermissionBean;
import com.iflytek.zhiying.ui.document.bean.CooperationUserInfoBean;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.ImgInfoBean;
import com.iflytek.zhiying.ui.document.bean.WebViewCommentBean;
import com.iflytek.zhiying.ui.document.service.MediaService;
import com.iflytek.zhiying.ui.document.service.PlayStatusBarReceiver;
import com.iflytek.zhiying.ui.document.utils.SimpleExoPlayerUtils;
import com.iflytek.zhiying.ui.document.widget.CustomWebView;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.PhotoSelectSingleUtile;
import com.iflytek.zhiying.utils.SoftInputUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.TimerUtil;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.DocumentCompileView;
import com.iflytek.zhiying.widget.BaseCustomBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能说明：文档协作
 */
public class DocumentCompileActivity extends BaseFragmentActivity<DocumentCompileModel,
        DocumentCompileView, DocumentCompilePresenter> implements DocumentCompileView,
        View.OnClickListener, SimpleExoPlayerUtils.OnSimpleExoPlayerListener,
        CustomWebView.OnJSToWebViewListener, RealmManage.OnRealmListener,
        RetrofitUploadListener, RetrofitDownloadImgListener,
        DownloadDocumentListener, NetWorkStateReceiver.NetStatusMonitor {
    /**
     * Used as the log tag and also as the fragment tag for every dialog this screen shows.
     */
    private final static String TAG = DocumentCompileActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance and outlives one instance unless onDestroy clears
     * it. It is set by onTokenCuccess and handed to initCollaboration. initEditor starts a fresh
     * online session only when it is non-empty.
     */
    public static String mToken = "";

    private ActivityDocumentCompileBinding binding;
    private CompileHeaderAdapter mAdapter;
    /**
     * True from onInitEditor until onInitEditorSuccess. During that window initEditor and
     * onRealmClick set up the editor with role names. Outside it they start the collaboration
     * session instead.
     */
    private boolean isInitEditer;//编辑器是否初始化
    private SimpleExoPlayerUtils mPlayerUtils;
    /**
     * Makes onLoadSuccess push the role-name visibility to the web view once per screen, not on
     * every page load.
     */
    private boolean isInitShowRole;//是否第一次展示角色
    /**
     * The first onContent only sets this flag. Each later onContent stamps the current time as the
     * modify time, so the initial content report does not count as an edit.
     */
    private boolean isFirstSaveContent;//是否第一次保存内容
    /**
     * The image currently being inserted. getImgInfo creates it, the web view callbacks fill in
     * its objectId and index, and the uploader reports progress into it. It is cleared when the
     * upload finishes. While it is null, every upload and insert callback returns early.
     */
    private ImgInfoBean mImgInfo;//提交的图片对象
    private boolean isPlay = false;
    /**
     * Edit mode. The edit button, onActionMenu and onPermissionUpdate set it, and the back button
     * clears it. It controls the web view's enabled state, the menu contents, the keyboard
     * toolbar, the autosave labels, and whether tapping a comment mark opens the list.
     */
    private boolean isCompile = false;
    /**
     * Set by stopPlay when playback reaches the end. The next play then reloads the file through
     * onPlayer instead of resuming, and the flag is cleared.
     */
    private boolean isPlayFinish = false;
    private boolean isClickShow = false;//是否点击显示
    private boolean isFromUserHide;//是否用户手动隐藏键盘
    /**
     * Keyboard height from the last layout pass. The keyboard-closed branch returns early when the
     * height has not changed, so repeated layout passes do nothing.
     */
    private int mLastKeyboardHeight;
    /**
     * The speed button cycles through these in order: label 1 goes to 1.5, then 2, then 0.5, and
     * back to 1. The first entry is the initial label.
     */
    private String[] mSpeed = {"1", "1.5", "2", "0.5"};
    private String mFilePath;
    private boolean isShowRole = true;//是否显示角色
    private List<CooperationUserInfoBean> mInfoBeans = new ArrayList<>();
    private PlayStatusBarReceiver mNotificationReceiver;
    private NetWorkStateReceiver mNetWorkStateReceiver;
    /**
     * Word count reported by the web view through onCounter. It is shown in the document
     * information dialog.
     */
    private int mCounter = 0;
    /**
     * Copied from the network receiver in onNetChange. onContent uses it to choose which autosave
     * message to show.
     */
    private boolean isNeedCacheStatus;
    private boolean isLoadCounter = false;//是否加载无网提示文本定时器
    private List<WebViewCommentBean> mAnnotationGids = new ArrayList<>();
    private CommentListDialogFragment mCommentListDialogFragment;
    /**
     * Every playback control except the play button returns at once while this is 0 or 1.
     * showAudioBtn(2) and onDownloadDocumentFinish set it to 2.
     */
    private int mDownloadAudio = 0;//0:未下载 1:下载中 2:下载完成
    /**
     * Starts as the launch copy from the intent. onDocumentInfo with type 1 replaces it with the
     * server copy, so later code reads server role, metadata and audit status from here.
     */
    private DocumentBean mDocumentBean;
    /**
     * Describes the audio file. It comes from the server (onDocumentInfo with a type other than 1)
     * or is rebuilt from Realm (onRealmClick state 3). Its name decides the local audio file name.
     */
    private DocumentBean mDocumentOpusBean;//要下载播放的文件
    /**
     * Set true in onPause and false in onResume, so it is true while the screen is paused.
     * onPermissionUpdate records a role change but skips its dialogs while this is true.
     */
    private boolean isShowActivity = false;

    private static final int REQUEST_PHOTO_ALBUM = 10001;//照片
    private static final int REQUEST_COOPERATION_HISTORY = 10002;//协作历史列表
    private static final int REQUEST_DOCUMENT_COMPLAINT = 10003;//文档申诉

    private Intent mIntentOne = null;
    /**
     * Message 0 ends the loading phase: it hides the loading dialog and clears the shared timer,
     * which is why initInfo, onLoadSuccess and onCounter start that timer with this handler and 0.
     * Message 1 gives focus back to the web view.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LoadingUtils.dismissLoading();
                    TimerUtil.getInstance(mContext).clearTimer();
                    break;
                case 1:
                    binding.webView.setFocus();
                    break;
            }
        }
    };

    /**
     * Reads the serializable "model" extra again on each call. It returns the document as
     * launched, not the server copy held in mDocumentBean, so callers such as onContent and
     * initEditor get the launch file ID and role.
     */
    private DocumentBean getDocumentBean() {
        return (DocumentBean) getIntent().getSerializableExtra("model");
    }

    @Override
    protected void initOnCreate(Bundle bundle) {
        // Order matters here. The player must exist before initInfo, because the Realm audio query
        // started there can call setPlayPath, which loads the file into the player. The receivers
        // and the playback service come last; onDestroy undoes them.
        binding = ActivityDocumentCompileBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // Clears the stored comment draft text each time a document is opened.
        MyApplication.mPreferenceProvider.setCommentEditer("");
        initPlayer();
        initInfo();
        initRecyclerView();
        initSeekbar();
        initListener();
        registerRecevice();
        initPlaybackService();
    }

    private void initPlaybackService() {
        // Starts the media service and listens for status-bar playback actions. onDestroy stops
        // the service and unregisters this receiver.
        mIntentOne = new Intent(this, MediaService.class);
        startService(mIntentOne);
        mNotificationReceiver = new PlayStatusBarReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.iflytek.zhiying.STATUS_BAR_ACTIONS");
        registerReceiver(mNotificationReceiver, intentFilter);
    }

    private void registerRecevice() {
        // The receiver reports connectivity changes to onNetChange through the monitor set below.
        mNetWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetWorkStateReceiver.setStatusMonitor(this);
        registerReceiver(mNetWorkStateReceiver, mFilter);
    }

    private void initListener() {
        binding.webView.requestFocus();
        binding.ivBack.setOnClickListener(this);
        binding.ivMore.setOnClickListener(this);
        binding.ivCompile.setOnClickListener(this);
        binding.ivRole.setOnClickListener(this);
        binding.lltAudio.ivShow.setOnClickListener(this);
        binding.lltAudio.tvFileName.setOnClickListener(this);
        binding.lltAudio.btnPlayMultiple.setOnClickListener(this);
        binding.lltAudio.btnPlayFastForward.setOnClickListener(this);
        binding.lltAudio.btnOpenPley.setOnClickListener(this);
        binding.lltAudio.btnPlayFastRewind.setOnClickListener(this);
        binding.lltAudio.btnPlayDownload.setOnClickListener(this);
        binding.layoutConfine.tvClickAppeal.setOnClickListener(this);
    }

    private void initInfo() {
        // Shows loading with a 10 second timer fallback, so the dialog closes even if the page
        // never reports loaded. onLoadSuccess swaps this for a 500 ms timer.
        LoadingUtils.showLoading(mContext);
        TimerUtil.getInstance(mContext).startTimer(mHandler, 0, 10000);
        binding.webView.setOnJSToWebViewListener(this);
        RealmManage.getInstance(mContext).setOnRealmListener(this);
        mDocumentBean = getDocumentBean();

        // The role toggle appears only for documents whose type is "shorthand".
        if ("shorthand".equals(mDocumentBean.getDocType())) {
            binding.ivRole.setVisibility(View.VISIBLE);
        } else {
            binding.ivRole.setVisibility(View.GONE);
        }
        binding.lltAudio.tvFileName.setText(mDocumentBean.getName());
        // An empty linked-audio file ID hides both the audio toggle and the audio bar.
        if (StringUtils.isEmpty(mDocumentBean.getAssocFid())) {
            binding.lltAudio.ivShow.setVisibility(View.GONE);
            binding.lltAudio.rltAudio.setVisibility(View.GONE);
        }
        // Online, the chain is: token, then onTokenCuccess, then getDocumentInfo(type 1), then
        // onDocumentInfo, which starts the web view. Offline, the web view and menus start at once
        // from local data.
        if (NetWorkUtils.checkNetState(mContext)) {
            presenter.token();
        } else {
            binding.webView.initView();
            initMenuData();
        }
        // Resets the shared static flag, so initEditor may start a new collaboration session for
        // this document.
        CustomWebView.isStartCoolaboration = false;
        // Looks up a stored audio path for the linked audio file. onRealmClick handles the result:
        // state 3 restores the stored record, and state 0 with type 2 fetches the audio file's
        // details from the server.
        RealmManage.getInstance(mContext).queryDocumentCompileAudioPath(mDocumentBean.getAssocFid());
    }

    private void initPlayer() {
        // The null check makes this safe to call again. The play button calls it after the back
        // button or onBack have destroyed and cleared the player.
        if (mPlayerUtils == null) {
            mPlayerUtils = SimpleExoPlayerUtils.getInstance(mContext);
            mPlayerUtils.setOnSimpleExoPlayerListener(this);
            mPlayerUtils.setActivity(DocumentCompileActivity.class);
            mPlayerUtils.setDocumentBean(getDocumentBean());
        }
    }

    private void initMenuData() {
        // Readers get menus built with the second flag false. Every other role gets true.
        if ("reader".equals(mDocumentBean.getRole())) {
            binding.webView.initMenuData(isCompile, false);
        } else {
            binding.webView.initMenuData(isCompile, true);
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rlvHeader.setLayoutManager(layoutManager);
        mAdapter = new CompileHeaderAdapter(mContext);
        binding.rlvHeader.setAdapter(mAdapter);
        // Tapping any avatar opens the collaborator screen with the full list, even though the
        // header shows at most five.
        mAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<CooperationUserInfoBean>() {
            @Override
            public void onItemClick(View view, int position, CooperationUserInfoBean model) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", (Serializable) mInfoBeans);
                toActivity(mContext, CooperationActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position, CooperationUserInfoBean model) {

            }
        });
        // With no network, the header shows only the current user, built from the avatar and
        // nickname stored in preferences.
        if (!NetWorkUtils.checkNetWord(mContext)) {
            List<CooperationUserInfoBean> list = new ArrayList<>();
            CooperationUserInfoBean infoBean = new CooperationUserInfoBean();
            infoBean.setHeadPhotoUrl(MyApplication.mPreferenceProvider.getAvatar());
            infoBean.setName(MyApplication.mPreferenceProvider.getNickname());
            list.add(infoBean);
            mAdapter.refreshList(list);
        }
    }

    private void initSeekbar() {
        // The speed handler reads this label from its second character onward, so the label must
        // keep exactly one leading sign character before the number.
        binding.lltAudio.btnPlayMultiple.setText("\u00d7" + mSpeed[0]);
        binding.lltAudio.cskSeekbar.setProgressChange(new BaseCustomBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {
                // Progress is a fraction of the whole. For example, a duration of 300000 ms and
                // progress 0.25 give 75000 ms, so 75 seconds goes to FormatSec for the time label.
                if (mPlayerUtils == null) return;
                long totalTime = mPlayerUtils.getDuration();
                long playTime = (long) (totalTime * progress);
                String totalTimeString = DateUtils.FormatSec((int) (playTime / 1000));
                binding.lltAudio.tvPlayTime.setText(totalTimeString);
                // Progress 0 just moves the position to the start. A drag that lands exactly on
                // the total seeks and then calls stopPlay, so the next play restarts the file. Any
                // other position clears isPlayFinish, so play resumes from the new point.
                if (progress == 0) {
                    mPlayerUtils.setCurrentPosition(0);
                } else {
                    if (totalTime == playTime) {//如果播放到最后则停止播放
                        mPlayerUtils.seekPlayer(playTime);
                        stopPlay();
                    } else {
                        isPlayFinish = false;
                        mPlayerUtils.seekPlayer(playTime);
                    }
                }
            }

            @Override
            public void onDragStart() {
                mPlayerUtils.onStartTrackingTouch();
            }

            @Override
            public void onDragEnd() {
                mPlayerUtils.onStopTrackingTouch();
            }
        });
    }

    private void stopPlay() {
        // Marks playback as both stopped and finished, pauses the player if there is one, and
        // resets the play button icon. After this the play button reloads the file instead of
        // resuming.
        isPlay = false;
        isPlayFinish = true;
        if (mPlayerUtils != null) {
            mPlayerUtils.onPause();
        }
        binding.lltAudio.btnOpenPley.setBackgroundResource(R.drawable.ic_play_pause);
    }

    /**
     * 获取虚拟键盘高度并控制工具栏显示及隐藏
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so a role change that arrives while the screen is visible shows
        // its dialogs.
        isShowActivity = false;
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.webView.getHeight();
                // Keyboard height is worked out as screen height minus the bottom of the visible
                // window frame. For example, with a screen of 2000 px and a frame bottom of 1200
                // px the height is 800. That is more than 2000/5 = 400, so the keyboard counts as
                // open.
                Rect r = new Rect();
                binding.rltRoot.getWindowVisibleDisplayFrame(r);
                int screenHeight = DeviceUtils.getScreenHeight(mContext);
                int keyboardHeight = screenHeight - r.bottom;
                if (Math.abs(keyboardHeight) > screenHeight / 5) {//当前软键盘已打开
                    // When the toolbar popup already exists, its click flags are reset so it shows
                    // the plain keyboard state. isKeyboardClick is set last.
                    if (KeyBoardPopup.getInstance(mContext).getPopBinding() != null) {
                        KeyBoardPopup.getInstance(mContext).isInsertClick = false;
                        KeyBoardPopup.getInstance(mContext).isListClick = false;
                        KeyBoardPopup.getInstance(mContext).isTextClick = false;
                        KeyBoardPopup.getInstance(mContext).isKeyboardClick = true;
                        KeyBoardPopup.getInstance(mContext).resetView();
                    }
                    // The toolbar is shown only in edit mode. It is anchored on the root view at
                    // half the screen width and placed from the measured keyboard height.
                    if (isCompile) {
                        KeyBoardPopup.getInstance(mContext).showKeyboardTopPopupWindow(binding.rltRoot, binding.webView,
                                DeviceUtils.getScreenWidth(mContext) / 2, keyboardHeight);
                        KeyBoardPopup.getInstance(mContext).setOnKeyBoardListener(new KeyBoardPopup.OnKeyBoardListener() {
                            // Hiding from the toolbar marks the hide as the user's own if the
                            // keyboard is up. The closed branch then keeps the toolbar instead of
                            // closing it. Passing true also blurs the editor.
                            @Override
                            public void onHideKeyBoard(boolean boo) {//隐藏键盘
                                Log.d("DocKeyboard", "onHideKeyBoard()");
                                if (SoftInputUtils.isShowKeyboard(DocumentCompileActivity.this, binding.rltRoot)) {//软键盘是否弹出
                                    isFromUserHide = true;
                                }
                                if (boo) {
                                    binding.webView.blur();
                                }
                                SoftInputUtils.hideInput(mContext);//隐藏虚拟键盘
                            }

                            @Override
                            public void onKeyBoardInsert() {
                                // The picked photo comes back in onActivityResult under
                                // REQUEST_PHOTO_ALBUM, which starts the image-insert chain.
                                PhotoSelectSingleUtile.selectPhoto(mContext, false, REQUEST_PHOTO_ALBUM);
                            }
                        });
                    }
                } else {
                    Log.d("DocKeyboard", "isFromUserHide" + isFromUserHide);
                    // No change since the last pass means nothing to do. Returning here also
                    // leaves mLastKeyboardHeight as it was.
                    if (mLastKeyboardHeight == keyboardHeight) {
                        return;
                    }
                    if (isCompile) {
                        // If the user hid the keyboard, the toolbar stays open (updated with -1,
                        // -1). Otherwise the keyboard was closed some other way, so the toolbar is
                        // closed and the editor loses focus.
                        if (isFromUserHide) {//用户手动隐藏键盘
                            KeyBoardPopup.getInstance(mContext).updateKeyboardTopPopupWindow(-1, -1);
                        } else {
                            KeyBoardPopup.getInstance(mContext).closePopupWindow();
                            binding.webView.blur();
                        }
                        // Once the popup is gone, this returns before clearing isFromUserHide and
                        // before recording the new height. The next closed pass therefore runs
                        // this branch again.
                        if (KeyBoardPopup.getInstance(mContext).getPopBinding() == null)
                            return;
                    }
                    isFromUserHide = false;
                }
                mLastKeyboardHeight = keyboardHeight;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the current show-role flag and role names to the server as metadata update type 2.
        // The role names are parsed from the stored JSON text, or an empty map is used when there
        // is no role metadata. onUpdateMetadataSuccess ignores the result of type 2.
        isShowActivity = true;
        HashMap<String, String> roleNames = new HashMap<>();
        if (mDocumentBean.getMetadata() != null && mDocumentBean.getMetadata().getDocSpeakerRoleMap() != null) {
            roleNames = JSON.parseObject(mDocumentBean.getMetadata().getDocSpeakerRoleMap().getRoleNames(),
                    HashMap.class);
        }
        presenter.updateMetadata(mContext, 2, mDocumentBean.getFileID(), isShowRole, roleNames);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_compile;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    @Override
    public DocumentCompileModel onCreateModel() {
        return new DocumentCompileModelImpl();
    }

    @Override
    public DocumentCompilePresenter onCreatePresenter() {
        return new DocumentCompilePresenter();
    }

    @Override
    public DocumentCompileView onCreateView() {
        return this;
    }

    /**
     * Matches the presenter's error text against string resources for specific server codes and
     * reacts to each one. Any other text is shown as a toast.
     */
    @Override
    public void onError(String msg) {
        LoadingUtils.dismissLoading();
        // The audio file is gone on the server. The state goes back to not downloaded and the
        // controls are disabled again.
        if (getString(R.string.code_4211).equals(msg)) {
            mDownloadAudio = 0;
            ToastUtils.show(mContext, getString(R.string.audio_delete));
            showAudioBtn(1);
        } else if (getString(R.string.code_4203).equals(msg)) {
            ToastUtils.show(mContext, msg);
            // Finish is posted 100 ms after the toast instead of being called at once.
            binding.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        } else if (mContext.getResources().getString(R.string.code_4904).equals(msg)) {//您已申诉成功且在申诉中，不可重复申诉
            ToastUtils.show(mContext, msg);
            binding.layoutConfine.rltConfine.setVisibility(View.GONE);
        } else if (mContext.getResources().getString(R.string.code_4903).equals(msg) ||
                mContext.getResources().getString(R.string.code_4901).equals(msg)) {
            // The three complaint-related codes each open a one-button dialog whose click does
            // nothing beyond closing it.
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().
                    getString(R.string.document_complaint_request), "", mContext.getResources().getString(R.string.confirm), 1,
                    new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {

                        }
                    });
        } else if (mContext.getResources().getString(R.string.code_4902).equals(msg)) {//已有待处理用户投诉可去投诉结果页查看
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().
                    getString(R.string.user_complaint_request), "", mContext.getResources().getString(R.string.confirm), 1,
                    new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {

                        }
                    });
        } else if (mContext.getResources().getString(R.string.code_4604).equals(msg)) {//没有投诉权限
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().
                    getString(R.string.document_no_complaint), "", mContext.getResources().getString(R.string.confirm), 1,
                    new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {

                        }
                    });
        } else if (getString(R.string.code_4208).equals(msg)) {
            // Running out of space shows a different message to the owner than to other roles.
            if ("owner".equals(mDocumentBean.getRole())) {
                ToastUtils.show(mContext, getString(R.string.insufficient_space_insert_img));
            } else {
                ToastUtils.show(mContext, getString(R.string.insufficient_space_failed));
            }
        } else {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void onTokenCuccess(String token) {
        // Store the token before asking for document info. initEditor later reads it when it
        // starts the collaboration session.
        mToken = token;
        presenter.getDocumentInfo(mContext, 1, getDocumentBean().getFileID());
    }

    @Override
    public void onDocumentInfo(int type, DocumentBean bean) {
        // Type 1 is this document's own info, requested after the token. Any other type is the
        // linked audio file, requested from onRealmClick with type 2.
        if (type == 1) {
            mDocumentBean = bean;
            // Role visibility follows the server flag. Missing metadata or a missing role map
            // means roles are hidden.
            if (bean.getMetadata() != null && mDocumentBean.getMetadata().getDocSpeakerRoleMap() != null
                    && mDocumentBean.getMetadata().getDocSpeakerRoleMap().isShowRole()) {
                isShowRole = true;
                binding.ivRole.setImageResource(R.drawable.ic_role_click);
            } else {
                isShowRole = false;
                binding.ivRole.setImageResource(R.drawable.ic_role);
            }
            // Readers never get the edit button. Nothing here shows it again for other roles.
            if ("reader".equals(bean.getRole())) {//只读文档，不可编辑
                binding.ivCompile.setVisibility(View.GONE);
            }
            // The server metadata is cached in Realm, so an offline open can rebuild role names in
            // initEditor.
            String metadata = new Gson().toJson(mDocumentBean.getMetadata());
            RealmManage.getInstance(mContext).updateDocumentCompileMetadata(mDocumentBean.getFileID(), metadata);
            binding.webView.initView();
            initMenuData();
            AuditFsItemDetail auditFsItemDetail = mDocumentBean.getAuditFsItemDetail();
            // Audit status 2 shows the restriction banner with its appeal link. Any other status,
            // or no audit detail, hides the banner.
            if (auditFsItemDetail != null) {
                if (auditFsItemDetail.getAuditStatus() == 2) {
                    binding.layoutConfine.rltConfine.setVisibility(View.VISIBLE);
                    binding.layoutConfine.tvClickAppeal.setVisibility(View.VISIBLE);
                    binding.layoutConfine.tvConfineMsg.setText(mContext.getResources().getString(R.string.confine_msg_document));
                } else {
                    binding.layoutConfine.rltConfine.setVisibility(View.GONE);
                }
            } else {
                binding.layoutConfine.rltConfine.setVisibility(View.GONE);
            }
        } else {
            // The audio file's record is saved locally, and then checkLocal decides whether the
            // audio is already on disk.
            mDocumentOpusBean = bean;
            RealmManage.getInstance(mContext).addDocumentCompileData(bean);
            checkLocal(bean);
        }
    }

    @Override
    public void onOssUpdate(String objectID) {
        UploadDownloadUtils.getInstance().setRetrofitUploadListener(this);
        UploadDownloadUtils.getInstance().updateFile(mContext, objectID, new File(mImgInfo.getPlaceholderSrc()));//文件上传
    }

    @Override
    public void onDownloadFileUrl(int type, String objectId, String url) {
        // Type 1 downloads the audio. The file name is built the same way as in checkLocal and the
        // download button, so later existence checks find this file.
        if (type == 1) {//下载音频
            UploadDownloadUtils.getInstance().setDownloadDocumentListener(this);
            String fileName = DocumentFileActivity.updateFileName(DocumentFileActivity.getName(mContext, mDocumentOpusBean.getName(), mDocumentOpusBean.getMeetingFileType()));//获取文件名称
            UploadDownloadUtils.getInstance().downloadFile(mContext, url, fileName);//下载音频文件
        } else {
            // Type 2 is an image. The web view gets the URL, the comment marks are redrawn 200 ms
            // later, and the image is also saved locally; onDownloadImgFinish records its path.
            binding.webView.uploadImageSuccess(objectId, url);
            binding.webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.webView.loadAnnotationMark(mAnnotationGids, isCompile);
                }
            }, 200);
            UploadDownloadUtils.getInstance().setRetrofitDownloadImgListener(this);
            UploadDownloadUtils.getInstance().downloadImage(mContext, mDocumentBean.getFileID(), objectId, url);//图片下载
        }
    }

    @Override
    public void onUpdateMetadataSuccess(int type, boolean showRole, String metadata, HashMap<String, String> roleNames) {
        // Only type 1, the role rename started in onUpdateRoleName, is handled. It writes the new
        // role names into the local metadata, creating the metadata and role-map objects when they
        // are missing, then caches the metadata in Realm.
        if (type == 1) {
            LoadingUtils.dismissLoading();
            if (mDocumentBean == null) return;
            String roleNamesString = JSONObject.toJSONString(roleNames);
            if (mDocumentBean.getMetadata() != null) {
                if (mDocumentBean.getMetadata().getDocSpeakerRoleMap() != null) {
                    mDocumentBean.getMetadata().getDocSpeakerRoleMap().setRoleNames(roleNamesString);
                } else {
                    DocumentBean.MetadataBean.DocSpeakerRoleMapBean roleMap = new DocumentBean.MetadataBean.DocSpeakerRoleMapBean();
                    roleMap.setRoleNames(roleNamesString);
                    mDocumentBean.getMetadata().setDocSpeakerRoleMap(roleMap);
                }
            } else {
                DocumentBean.MetadataBean metadataBean = new DocumentBean.MetadataBean();
                DocumentBean.MetadataBean.DocSpeakerRoleMapBean roleMap = new DocumentBean.MetadataBean.DocSpeakerRoleMapBean();
                roleMap.setRoleNames(roleNamesString);
                metadataBean.setDocSpeakerRoleMap(roleMap);
                mDocumentBean.setMetadata(metadataBean);
            }
            String metadataStr = new Gson().toJson(mDocumentBean.getMetadata());
            RealmManage.getInstance(mContext).updateDocumentCompileMetadata(mDocumentBean.getFileID(), metadataStr);
            ToastUtils.show(mContext, getString(R.string.update_role_name_success));
        }
    }

    @Override
    public void onDeleteSuccess(String msg, String[] fileIds) {
        finish();
    }

    @Override
    public void onUpdateFileNameSuccess(String fileName) {
        // The audio file name is worked out from mDocumentBean's name before that name is changed
        // below. It therefore matches the file saved under the old name in the download and export
        // folders, and each such file that exists is renamed with getFixFileName.
        binding.lltAudio.tvFileName.setText(fileName);
        String audioFileName = DocumentFileActivity.updateFileName(DocumentFileActivity.getName(mContext, mDocumentBean.getName(),
                mDocumentBean.getMeetingFileType()));//获取文件名称
        String beforeFilePath;
        String nowFilePath;
        beforeFilePath = UploadDownloadUtils.DOWNLOAD_PATH + audioFileName;
        nowFilePath = UploadDownloadUtils.getExportPath() + audioFileName;
        File beforeFile = new File(beforeFilePath);
        File nowFile = new File(nowFilePath);
        if (beforeFile.exists()) {
            String updateFileName = FileUtil.getFixFileName(beforeFilePath, fileName);
            LogUtils.d(TAG, "onUpdateFileNameSuccess", "---" + updateFileName);
        }
        if (nowFile.exists()) {
            String updateFileName = FileUtil.getFixFileName(nowFilePath, fileName);
            LogUtils.d(TAG, "onUpdateFileNameSuccess", "---" + updateFileName);
        }
        // The new name is stored only after the file renames, which needed the old name.
        mDocumentBean.setName(fileName);
        ToastUtils.show(mContext, getString(R.string.rechristen_success));
    }

    @Override
    public void onCommentListSuccess(List<CommentBean> list) {
        // Rebuilds the per-annotation counts from the server list. Each count is the number of
        // items plus all their replies. For example, two items with 1 and 3 replies give 2 + 4 =
        // 6. An annotation with no items keeps the bean's default count.
        mAnnotationGids.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WebViewCommentBean webViewCommentBean = new WebViewCommentBean();
                webViewCommentBean.setAnnotationGid(list.get(i).getAnnotationGid());
                List<CommentBean.ItemsBean> items = list.get(i).getItems();
                if (items != null && items.size() > 0) {
                    int count = items.size();
                    for (int j = 0; j < items.size(); j++) {
                        count += items.get(j).getReplys().size();
                    }
                    webViewCommentBean.setCount(count);
                }
                mAnnotationGids.add(webViewCommentBean);
            }
            // Marks are redrawn only for a non-empty list. An empty result clears the counts
            // without redrawing.
            binding.webView.loadAnnotationMark(mAnnotationGids, isCompile);
        }
    }

    @Override
    public void onDeleteCommentSuccess(int type) {
        // Type 0 reports deleting a single comment. Any other type reports deleting the whole
        // comment thread.
        if (type == 0) {
            ToastUtils.show(mContext, mContext.getResources().getString(R.string.delete_comment_success));
        } else {
            ToastUtils.show(mContext, mContext.getResources().getString(R.string.delete_comment_list_success));
        }
    }

    @Override
    public void onCheckDocumentComplaintSuccess() {
        // Only the owner and admin roles may appeal. The complaint screen's result comes back
        // under REQUEST_DOCUMENT_COMPLAINT.
        if ("owner".equals(mDocumentBean.getRole())
                || "admin".equals(mDocumentBean.getRole())) {//允许申诉
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", mDocumentBean);
            MyApplication.toActivity(mContext, DocumentComplaintActivity.class, bundle, REQUEST_DOCUMENT_COMPLAINT);
        } else {//不允许申诉
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().
                    getString(R.string.document_no_complaint), "", mContext.getResources().getString(R.string.confirm), 1,
                    new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {

                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // The back button leaves the screen only when not editing. It first destroys the player
        // and stops any file copy. While editing, it leaves edit mode and restores the read-only
        // view without leaving. Either way the menus are rebuilt for the new mode.
        switch (v.getId()) {
            case R.id.iv_back:
                if (!isCompile) {
                    if (mPlayerUtils != null) {
                        mPlayerUtils.onDestroy();
                        mPlayerUtils = null;
                        LoadingUtils.dismissLoading();
                    }
                    FileUtil.isStopCopy = true;
                    onBack();
                } else {
                    isCompile = false;
                    binding.webView.blur();
                    binding.webView.setEnable(isCompile);
                    binding.ivCompile.setVisibility(View.VISIBLE);
                    binding.ivBack.setImageResource(R.mipmap.ic_back);
                    KeyBoardPopup.getInstance(mContext).closePopupWindow();
                    binding.tvAutomaticSave.setText(getString(R.string.documents_will_be_saved_automatically));
                }
                initMenuData();
                break;
            case R.id.iv_more:
                // The more menu sends back a type: 1 info, 2 export, 3 rename, 4 delete, 5
                // collaboration history.
                new DocumentMoreDialogFragment.Builder()
                        .setRole(mDocumentBean.getRole())
                        .setFileId(mDocumentBean.getFileID())
                        .isCompile(true)
                        .setOnDialogListener(new DocumentMoreDialogFragment.OnDialogListener() {
                            @Override
                            public void OnDialogClick(int type, String fileId) {
                                switch (type) {
                                    case 1:
                                        // Both times are converted from long values to dates and
                                        // formatted, and the word count comes from the last
                                        // onCounter call.
                                        new DocumentInformationDialogFragment.Builder()
                                                .setOwner(mDocumentBean.getOwnerName())
                                                .setCreateTime(DateUtils.dateToString(DateUtils.longToDate(mDocumentBean.getCreateTime(),
                                                        "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"))//创建时间
                                                .setLastUpdateTime(DateUtils.dateToString(DateUtils.longToDate(mDocumentBean.getModifyTime(),
                                                        "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"))//最后更新时间
                                                .setWordNumber(mCounter)
                                                .build().show(getSupportFragmentManager(), TAG);
                                        break;
                                    case 2:
                                        // Export needs a network connection. Without one the menu
                                        // choice does nothing.
                                        if (NetWorkUtils.checkNetWord(mContext)) {
                                            downloadFile();
                                        }
                                        break;
                                    case 3:
                                        updateDocumentName(fileId);
                                        break;
                                    case 4:
                                        deleteDocument(fileId);
                                        break;
                                    case 5:
                                        // The history screen returns a target version in
                                        // onActivityResult, which is passed on to the web view.
                                        Bundle bundle = new Bundle();
                                        bundle.putString("fileId", mDocumentBean.getFileID());
                                        MyApplication.toActivity(mContext, CooperationHistoryActivity.class,
                                                bundle, REQUEST_COOPERATION_HISTORY);
                                        break;
                                }
                            }
                        }).build().show(getSupportFragmentManager(), TAG);
                break;
            case R.id.iv_compile:
                // The first tap enters edit mode and logs the event. Later taps while already
                // editing only re-enable and refocus the editor.
                if (!isCompile) {//点击编辑
                    isCompile = true;
                    binding.ivCompile.setVisibility(View.GONE);
                    binding.ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_compile_confirm));
                    IFlyCollectorUtils.getInstance().addEvent("AD0000100012", "status", "on");
                }
                binding.webView.setEnable(isCompile);
                binding.webView.setFocus();
                initMenuData();
                break;
            case R.id.iv_role://显示隐藏角色
                String state;
                // Toggles role-name display locally and logs on or off. The server is told in
                // onPause through updateMetadata.
                if (!isShowRole) {
                    isShowRole = true;
                    state = "on";
                    binding.ivRole.setImageResource(R.drawable.ic_role_click);
                } else {
                    isShowRole = false;
                    state = "off";
                    binding.ivRole.setImageResource(R.drawable.ic_role);
                }
                binding.webView.showRoleName(isShowRole);
                IFlyCollectorUtils.getInstance().addEvent("AD0000100011", "status", state);
                break;
            case R.id.iv_show:
                // isClickShow true means the audio bar is collapsed. Each tap flips it and swaps
                // the arrow icon.
                if (!isClickShow) {
                    isClickShow = true;
                    binding.lltAudio.ivShow.setImageResource(R.mipmap.ic_audio_bottom);
                    binding.lltAudio.rltAudio.setVisibility(View.GONE);
                } else {
                    isClickShow = false;
                    binding.lltAudio.ivShow.setImageResource(R.mipmap.ic_audio_top);
                    binding.lltAudio.rltAudio.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_play_multiple:
                // Speed, rewind, forward and copy do nothing until the audio is downloaded, that
                // is while the state is 0 or 1.
                if (mDownloadAudio == 0 || mDownloadAudio == 1) {
                    return;
                }
                // The leading sign character is dropped and the next speed is looked up. For
                // example, the label ×1.5 gives "1.5" at index 1, so the next speed is "2". The
                // last entry, "0.5", wraps to "1".
                String btnSpeed = binding.lltAudio.btnPlayMultiple.getText().toString().trim();
                String speed = btnSpeed.substring(1, btnSpeed.length());
                String speedOne = "";
                for (int i = 0; i < mSpeed.length; i++) {
                    if (mSpeed[i].equals(speed)) {
                        if (i + 1 < mSpeed.length) {
                            speedOne = mSpeed[i + 1];
                        } else {
                            speedOne = mSpeed[0];
                        }
                    }
                }
                binding.lltAudio.btnPlayMultiple.setText("X" + speedOne);
                mPlayerUtils.onTimesSpeedClick(Float.valueOf(speedOne));
                break;
            case R.id.btn_play_fast_rewind:
                if (mDownloadAudio == 0 || mDownloadAudio == 1) {
                    return;
                }
                // Rewinding clears the finished flag, so the next play resumes instead of
                // reloading from the start.
                isPlayFinish = false;
                mPlayerUtils.onRetreatQuicklyClick();
                break;
            case R.id.btn_play_fast_forward:
                if (mDownloadAudio == 0 || mDownloadAudio == 1) {
                    return;
                }
                mPlayerUtils.onFastForwardClick();
                break;
            case R.id.btn_play_download:
                if (mDownloadAudio == 0 || mDownloadAudio == 1) {
                    return;
                }
                // Opens the copy dialog for the downloaded audio, using the same file name rule as
                // the download itself.
                String name = DocumentFileActivity.getName(mContext, mDocumentOpusBean.getName(), mDocumentOpusBean.getMeetingFileType());
                String copyFileName = DocumentFileActivity.updateFileName(name);
                File file = new File(UploadDownloadUtils.getDownloadPath(), copyFileName);
                new DocumentCopyDialogFragment.Builder()
                        .setFilePath(file.getAbsolutePath())
                        .setFileName(copyFileName)
                        .build().show(getSupportFragmentManager(), DocumentCopyDialogFragment.class.getSimpleName());
                break;
            case R.id.btn_open_pley:
                // State 0 starts a download, but only when online. Network types 0 and 1 start it
                // at once. Any other type first shows a confirmation that includes the file size.
                if (mDownloadAudio == 0) {
                    if (NetWorkUtils.checkNetWord(mContext)) {
                        if (NetWorkUtils.getNetType(mContext) == 0 || NetWorkUtils.getNetType(mContext) == 1) {
                            mDownloadAudio = 1;
                            binding.lltAudio.btnOpenPley.setBackgroundResource(R.mipmap.ic_download_click);
                            binding.lltAudio.cpvProgressView.setVisibility(View.VISIBLE);
                            getAudioFile();
                        } else {
                            String downloadSize = FileUtil.formatFileSize(mDocumentOpusBean.getSize());
                            String msg = getString(R.string.currently_mobile_network).replace("$num", downloadSize);
                            MessageDialogUtils.showLayout(mContext, getString(R.string.traffic_Network_usage_alerts), msg,
                                    getString(R.string.cancel), getString(R.string.confirm_download), 1,
                                    new MessageDialogUtils.OnMessageDialogListener() {
                                        @Override
                                        public void onMessageDialogClick() {
                                            mDownloadAudio = 1;
                                            binding.lltAudio.btnOpenPley.setBackgroundResource(R.mipmap.ic_download_click);
                                            binding.lltAudio.cpvProgressView.setVisibility(View.VISIBLE);
                                            getAudioFile();
                                        }
                                    });
                        }
                    }
                } else if (mDownloadAudio == 2) {
                    // Once downloaded, the button toggles pause and resume. Resuming waits for the
                    // notification check to pass before the player starts.
                    if (!isPlayFinish) {
                        initPlayer();
                        if (isPlay) {
                            isPlay = false;
                            mPlayerUtils.onPause();
                            binding.lltAudio.btnOpenPley.setBackgroundResource(R.drawable.ic_play_pause);
                        } else {
                            openNotification(new RootFragmentActivity.OpenNotificationListener() {
                                @Override
                                public void openNotificationClick(boolean boo) {
                                    if (boo) {
                                        isPlay = true;
                                        mPlayerUtils.onPlay();
                                        binding.lltAudio.btnOpenPley.setBackgroundResource(R.drawable.ic_open_play);
                                    }
                                }
                            });
                        }
                    } else {
                        // After playback has finished, the file is loaded into the player again
                        // and starts from the beginning. isPlayFinish is passed in before being
                        // cleared.
                        openNotification(new RootFragmentActivity.OpenNotificationListener() {
                            @Override
                            public void openNotificationClick(boolean boo) {
                                if (boo) {
                                    binding.lltAudio.btnOpenPley.setBackgroundResource(R.drawable.ic_open_play);
                                    initPlayer();
                                    mPlayerUtils.onPlayer(mFilePath, isPlayFinish);
                                    isPlay = true;
                                    isPlayFinish = false;
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.tv_file_name:
                updateDocumentName(mDocumentBean.getFileID());
                break;
            // Appealing needs a network connection. The server check answers in
            // onCheckDocumentComplaintSuccess, or in onError for the complaint codes.
            case R.id.tv_click_appeal:
                if (!NetWorkUtils.checkNetWord(mContext)) {
                    return;
                }
                presenter.checkDocumentComplaint(mContext, mDocumentBean.getFileID());
                break;
        }
    }

    @Override
    public void onSimpleExoDurationClick(long duration) {
        // Shows the total duration as HH:mm:ss after a slash, next to the running time.
        String totalTime = DateUtils.longToString(duration, "HH:mm:ss");
        binding.lltAudio.tvTotalTime.setText("/" + totalTime);
    }

    @Override
    public void onSimpleExoCurrentClick(long current) {
        String playTime = DateUtils.FormatSec((int) (current / 1000));
        binding.lltAudio.tvPlayTime.setText(playTime);
        // The position as a fraction, worked out to 15 decimal places. For example, 30000 ms of a
        // 120000 ms recording gives 0.25. The web view is also given the position in ms so it can
        // follow the playback.
        float percent = new BigDecimal(current).divide(new BigDecimal(mPlayerUtils.getDuration() + ""),
                15, BigDecimal.ROUND_HALF_UP).floatValue();
        binding.lltAudio.cskSeekbar.setProgress(percent);
        binding.webView.playAudio(current);
    }

    @Override
    public void onSimpleExoPlayerError(String error) {
        ToastUtils.show(mContext, getString(R.string.audio_erro));
    }

    @Override
    public void onSimpleExoPlayerEnd() {
        stopPlay();
    }

    @Override
    public void onPlayState(boolean playWhenReady) {
        // Mirrors a play state change from the player. Starting after playback has finished
        // reloads the file; otherwise the player resumes.
        isPlay = playWhenReady;
        if (playWhenReady) {
            binding.lltAudio.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_open_play);//正在播放
            if (isPlayFinish) {
                mPlayerUtils.onPlayer(mFilePath, isPlayFinish);
                isPlayFinish = false;
            } else {
                mPlayerUtils.onPlay();
            }
        } else {
            binding.lltAudio.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_pause);//暂停播放
        }
    }

    @Override
    public void onInitEditor() {
        // The editor is starting. The flag is set before the existence query, so onRealmClick and
        // initEditor take the setup branch.
        isInitEditer = true;
        if (mDocumentBean != null) {
            RealmManage.getInstance(mContext).queryDocumentIsEexist(mDocumentBean.getFileID());//查询本地是否存在该文档
        }
    }

    @Override
    public void onInitEditorSuccess() {
        // Clearing the flag first makes the content query's result go to the collaboration branch
        // of initEditor.
        isInitEditer = false;
        if (mDocumentBean != null) {
            RealmManage.getInstance(mContext).queryDocumentCompileContentData(mDocumentBean.getFileID());//查询本地文档最新控制对象
        }
    }

    @Override
    public void onAudioStartTime(String start) {
        // The web view's start time is a number string in milliseconds. It is used only once the
        // audio is downloaded and a player exists.
        if (mDownloadAudio == 2) {
            if (mPlayerUtils == null) return;
            mPlayerUtils.seekPlayer(Long.valueOf(start));
        }
    }

    @Override
    public void onInsertObjectId(String objectId) {
        // The web view has issued an object ID for the picked image. The placeholder is inserted
        // at once, and then upload credentials are requested, which leads to onOssUpdate.
        if (mImgInfo == null) return;
        if (mDocumentBean != null) {
            mImgInfo.setObjectId(objectId);
            Gson gson = new Gson();
            String imgInfo = gson.toJson(mImgInfo);
            binding.webView.insertImage(imgInfo);
            //图片上传
            presenter.getOssUpdate(mContext, mDocumentBean.getFileID(), mImgInfo.getObjectId(),
                    mDocumentBean.getOwner());
        }
    }

    @Override
    public void onInsertSelection(String imgObjectId) {
        if (mImgInfo == null) return;
        if (mDocumentBean != null) {
            // Here the web view supplies an index, while the object ID is the one set earlier on
            // mImgInfo. Insert and upload then proceed as in onInsertObjectId.
            mImgInfo.setIndex(imgObjectId);
            Gson gson = new Gson();
            String imgInfo = gson.toJson(mImgInfo);
            binding.webView.insertImage(imgInfo);
            //图片上传
            presenter.getOssUpdate(mContext, mDocumentBean.getFileID(), mImgInfo.getObjectId(),
                    mDocumentBean.getOwner());
        }
    }

    @Override
    public void onImageObjectId(String objectId) {
        try {
            // The argument is JSON. Its objectId field is looked up in the local image table, and
            // the answer arrives in onRealmImgClick. A parse error is only printed.
            org.json.JSONObject jsonObject = new org.json.JSONObject(objectId);
            String getObjectId = jsonObject.getString("objectId");
            RealmManage.getInstance(mContext).queryDocumentCompileImgPath(getObjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadImageState(String objectId) {
        try {
            // Requests upload credentials again for an image the web view names by object ID. This
            // reuses the onOssUpdate upload path, which reads the file from mImgInfo.
            org.json.JSONObject jsonObject = new org.json.JSONObject(objectId);
            String getObjectId = jsonObject.getString("objectId");
            presenter.getOssUpdate(mContext, mDocumentBean.getFileID(), getObjectId,
                    mDocumentBean.getOwner());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onContent(String content) {
        // Each content report after the first sets the modify time to now. The content is then
        // cached in Realm under the launch file ID.
        if (isFirstSaveContent) {
            if (mDocumentBean != null) mDocumentBean.setModifyTime(System.currentTimeMillis());
        }
        isFirstSaveContent = true;
        RealmManage.getInstance(mContext).updateDocumentCompileContent(getDocumentBean().getFileID(), content);
        // The autosave message is shown only in edit mode and for non-empty content. The network
        // flag chooses which wording is used.
        if (!StringUtils.isEmpty(content) && isCompile) {
            if (!isNeedCacheStatus) {
                binding.tvAutomaticSave.setText(getString(R.string.automatic_save_1));
            } else {
                binding.tvAutomaticSave.setText(getString(R.string.automatic_save));
            }
        }
    }

    @Override
    public void onCloseContent(String content) {
        // On close, the content is cached only when the parsed collaboration state says it needs
        // caching. Unparseable or empty content is ignored.
        if (!StringUtils.isEmpty(content)) {
            CompileCollaborationBean bean = JSONUtils.jsonString2Bean(content, CompileCollaborationBean.class);
            if (bean == null) return;
            if (bean.isNeedCacheStatus()) {
                RealmManage.getInstance(mContext).updateDocumentCompileContent(getDocumentBean().getFileID(), content);
            }
        }
    }

    @Override
    public void onLoadSuccess() {
        // The editor's enabled state can be applied only after the page has loaded. The 10 second
        // loading fallback is replaced by a 500 ms close.
        binding.webView.setEnable(isCompile);//加载完网页后设置编辑器可点击状态
        TimerUtil.getInstance(mContext).clearTimer();//清除定时器
        TimerUtil.getInstance(mContext).startTimer(mHandler, 0, 500);//延时关闭加载框
        if (!isInitShowRole) {
            isInitShowRole = true;
            binding.webView.showRoleName(isShowRole);
        }
        // This first comment fetch fills mAnnotationGids through onCommentListSuccess.
        presenter.getCommentList(mContext, mDocumentBean.getFileID());//初始化获取批注列表
    }

    @Override
    public void onMetadataInfo(String metadataInfo) {
        // Rebuilds the local metadata from the web view's copy, keeping the current show-role
        // flag, and caches it in Realm.
        if (StringUtils.isEmpty(metadataInfo) || mDocumentBean == null) return;
        String docSpeakerRoleMap = JSONUtils.getNoteJson(metadataInfo, "docSpeakerRoleMap");
        String roleNamesString = JSONUtils.getNoteJson(docSpeakerRoleMap, "roleNames");
        DocumentBean.MetadataBean metadataBean = new DocumentBean.MetadataBean();
        DocumentBean.MetadataBean.DocSpeakerRoleMapBean roleMap = new DocumentBean.MetadataBean.DocSpeakerRoleMapBean();
        roleMap.setRoleNames(roleNamesString);
        roleMap.setShowRole(isShowRole);
        metadataBean.setDocSpeakerRoleMap(roleMap);
        String metadata = new Gson().toJson(metadataBean);
        mDocumentBean.setMetadata(metadataBean);
        RealmManage.getInstance(mContext).updateDocumentCompileMetadata(mDocumentBean.getFileID(), metadata);
        // Quote characters are stripped before parsing. Each key with a plain value is then sent
        // to the web view as a role name. Nested arrays or objects are skipped, and any parse or
        // cast failure is silently ignored.
        String rolesName = roleNamesString.replace("\"", "");
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(rolesName);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                if (!(value instanceof JSONArray) && !(value instanceof org.json.JSONObject)) {
                    binding.webView.updateRoleName(key, (String) value);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onTextChange() {
        binding.tvAutomaticSave.setText(getString(R.string.autosave));
    }

    @Override
    public void onActionMenu(int type) {
        // Type 0 enters edit mode if not already editing. Type 1 needs a network connection and
        // briefly enables the editor so the annotation format can be applied, then disables it
        // again.
        if (type == 0) {
            if (!isCompile) {
                isCompile = true;
                binding.ivCompile.setVisibility(View.GONE);
                binding.ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_compile_confirm));
                IFlyCollectorUtils.getInstance().addEvent("AD0000100012", "status", "on");
                binding.webView.setEnable(isCompile);
            }
        } else if (type == 1) {
            if (!NetWorkUtils.checkNetWord(mContext)) return;
            binding.webView.setEnable(true);
            binding.webView.formatAnnotation();
            binding.webView.setEnable(false);
        }
        initMenuData();
    }

    @Override
    public void onFormatAnnotation(String commentInfo) {
        // If isNew is false, an existing comment mark was tapped, so the list dialog opens. A new
        // annotation opens the send dialog.
        if (!JSONUtils.getNoteJsonBoolean(commentInfo, "isNew")) {//不为新建批注则是点击批注打开样式
            showCommentListDialog(commentInfo);
        } else {//是新建批注
            showSendCommentDialog(commentInfo);
        }
    }

    @Override
    public void onAnnotation(String annotationGid) {
        // Tapping a comment mark is ignored in edit mode and when offline.
        if (isCompile) return;
        if (!NetWorkUtils.checkNetWord(mContext)) return;
        showCommentListDialog(annotationGid);
    }

    private void showSendCommentDialog(String commentInfo) {
        // Highlights the annotation and looks up its current count. If the ID appears more than
        // once, the last match wins. An empty ID leaves the count at 0 and skips the highlight.
        String annotationGid = JSONUtils.getNoteJson(commentInfo, "annotationGid");
        boolean isNew = JSONUtils.getNoteJsonBoolean(commentInfo, "isNew");
        int count = 0;
        boolean annotationIsEmpty = StringUtils.isEmpty(annotationGid);
        if (!annotationIsEmpty) {
            binding.webView.toggleHighlightAnnotation(annotationGid, true);//不为空开启文档插入批注时当前修改位置高亮显示
            for (int i = 0; i < mAnnotationGids.size(); i++) {
                if (annotationGid.equals(mAnnotationGids.get(i).getAnnotationGid())) {
                    count = mAnnotationGids.get(i).getCount();
                }
            }
        }
        // The anonymous listener needs an effectively final copy of the count.
        int finalCount = count;
        new SendCommentDialogFragment.Builder()
                .setReplyId("")
                .setReplyName("")
                .setCount(count)
                .setAnnotationGid(annotationGid)
                .setDocumentBean(mDocumentBean)
                .setOnDialogListener(new SendCommentDialogFragment.OnCommentListener() {
                    // After a send, the count for that annotation is replaced with the dialog's
                    // count. An annotation not yet in the list is added with count 1. Then every
                    // mark is redrawn.
                    @Override
                    public void onCommentSuccess(int count, String annotationGid) {
                        WebViewCommentBean webViewCommentBean = new WebViewCommentBean();
                        if (mAnnotationGids != null && mAnnotationGids.size() > 0) {
                            boolean isExist = false;
                            for (int i = 0; i < mAnnotationGids.size(); i++) {
                                if (annotationGid.equals(mAnnotationGids.get(i).getAnnotationGid())) {
                                    isExist = true;
                                    mAnnotationGids.get(i).setCount(count);//设置webview给多少个批注
                                    break;
                                }
                            }
                            if (!isExist) {
                                webViewCommentBean.setCount(1);
                                webViewCommentBean.setAnnotationGid(annotationGid);
                                mAnnotationGids.add(webViewCommentBean);
                            }
                        } else {
                            webViewCommentBean.setCount(1);
                            webViewCommentBean.setAnnotationGid(annotationGid);
                            mAnnotationGids.add(webViewCommentBean);
                        }
                        binding.webView.loadAnnotationMark(mAnnotationGids, isCompile);
                    }

                    // Closing always removes the highlight. When the dialog asks to delete the
                    // mark, it is removed and all mark positions are reloaded, but only for a new
                    // annotation or one that had no comments.
                    @Override
                    public void onCommentDismiss(String annotationGid, boolean isDeleteCollaborativeMark) {
                        binding.webView.toggleHighlightAnnotation(annotationGid, false);//关闭文档插入批注时当前修改位置高亮显示
                        if (!isDeleteCollaborativeMark) return;
                        if (isNew || finalCount == 0) {
                            binding.webView.unFormatAnnotation(annotationGid);//批注对话框失去焦点后有未回复的取消批注样式
                            binding.webView.reloadAnnotationPosition();//重新加载所有批注位置
                        }
                    }
                })
                .build().show(getSupportFragmentManager(), TAG);
    }

    private void showCommentListDialog(String annotationGid) {
        // The argument is JSON. Without an annotationGid field nothing opens.
        String checkAnnotationGid = JSONUtils.getNoteJson(annotationGid, "annotationGid");
        if (StringUtils.isEmpty(checkAnnotationGid)) return;
        binding.webView.toggleHighlightAnnotation(checkAnnotationGid, true);//文档修改位置高亮显示
        int count = 0;
        for (int i = 0; i < mAnnotationGids.size(); i++) {
            if (checkAnnotationGid.equals(mAnnotationGids.get(i).getAnnotationGid())) {
                count = mAnnotationGids.get(i).getCount();
            }
        }
        // The dialog is kept in a field, so remote comment events can ask it to reload. Its
        // dismiss callback clears the field.
        mCommentListDialogFragment = new CommentListDialogFragment.Builder()
                .setCount(count)
                .setDocumentBean(mDocumentBean)
                .setAnnotationGid(checkAnnotationGid)
                .setOnDialogListener(new CommentListDialogFragment.OnCommentListener() {
                    @Override
                    public void onCommentSuccess(int count, String annotationGid) {
                        WebViewCommentBean webViewCommentBean = new WebViewCommentBean();
                        if (mAnnotationGids != null && mAnnotationGids.size() > 0) {
                            boolean isExist = false;
                            for (int i = 0; i < mAnnotationGids.size(); i++) {
                                if (annotationGid.equals(mAnnotationGids.get(i).getAnnotationGid())) {
                                    isExist = true;
                                    mAnnotationGids.get(i).setCount(count);//设置webview给多少个批注
                                    break;
                                }
                            }
                            if (!isExist) {
                                webViewCommentBean.setCount(1);
                                webViewCommentBean.setAnnotationGid(annotationGid);
                                mAnnotationGids.add(webViewCommentBean);
                            }
                        } else {
                            webViewCommentBean.setCount(1);
                            webViewCommentBean.setAnnotationGid(annotationGid);
                            mAnnotationGids.add(webViewCommentBean);
                        }
                        binding.webView.loadAnnotationMark(mAnnotationGids, isCompile);
                    }

                    @Override
                    public void onCommentDismiss(boolean isDeleteCollaborativeMark, String annotationGid) {
                        mCommentListDialogFragment = null;
                        binding.webView.toggleHighlightAnnotation(annotationGid, false);//关闭文档修改位置高亮显示
                        if (!isDeleteCollaborativeMark) return;
                        binding.webView.unFormatAnnotation(annotationGid);//取消批注样式
                        binding.webView.reloadAnnotationPosition();//重新加载所有批注位置
                    }

                }).build();
        mCommentListDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onAnnotationCreateone(String data) {
        // A comment event from another collaborator. If the comment's creator is not the current
        // user, its annotation count goes up by one. Comments sent by this user were already
        // counted by the dialog callbacks.
        AnnotationCreateoneBean createoneBean = JSONUtils.jsonString2Bean(data, AnnotationCreateoneBean.class);
        if (createoneBean == null) return;
        AnnotationCreateoneBean.DataBean dataBeans = createoneBean.getData();
        if (dataBeans == null) return;
        AnnotationCreateoneBean.DataBean.DetailBean detailBean = dataBeans.getDetail();
        if (detailBean != null) {//不为空则说明是当前修改位置有回复更新则需要更新html批注气泡
            long uid = detailBean.getCreator();
            if (!MyApplication.mPreferenceProvider.getUid().equals(uid + "")) {
                refreshAnnotationGids(dataBeans.getAnnotationGid());
            }
        }
        // An open comment list reloads so it shows the new comment.
        if (mCommentListDialogFragment != null) {
            mCommentListDialogFragment.getCommentList();
        }
    }

    private void refreshAnnotationGids(String annotationGid) {
        // Adds one comment to an annotation's count, for example 3 becomes 4. An annotation not
        // yet known starts at 1. Then all marks are redrawn and any open list reloads.
        if (StringUtils.isEmpty(annotationGid)) return;
        WebViewCommentBean webViewCommentBean = new WebViewCommentBean();
        if (mAnnotationGids != null && mAnnotationGids.size() > 0) {
            boolean isExist = false;
            for (int i = 0; i < mAnnotationGids.size(); i++) {
                if (annotationGid.equals(mAnnotationGids.get(i).getAnnotationGid())) {
                    isExist = true;
                    int count = mAnnotationGids.get(i).getCount() + 1;
                    mAnnotationGids.get(i).setCount(count);//设置webview给多少个批注
                    break;
                }
            }
            if (!isExist) {
                webViewCommentBean.setCount(1);
                webViewCommentBean.setAnnotationGid(annotationGid);
                mAnnotationGids.add(webViewCommentBean);
            }
        } else {
            webViewCommentBean.setCount(1);
            webViewCommentBean.setAnnotationGid(annotationGid);
            mAnnotationGids.add(webViewCommentBean);
        }
        binding.webView.loadAnnotationMark(mAnnotationGids, isCompile);
        if (mCommentListDialogFragment != null) {
            mCommentListDialogFragment.getCommentList();
        }
    }

    @Override
    public void onDeleteComment(String data) {
        // A remote comment deletion. Deletions by the current user are ignored. Otherwise the
        // counts are fetched again through getCommentList, which leads to onCommentListSuccess,
        // and the marks are redrawn now from the counts already held.
        AnnotationCreateoneBean createoneBean = JSONUtils.jsonString2Bean(data, AnnotationCreateoneBean.class);
        if (createoneBean == null) return;
        AnnotationCreateoneBean.DataBean dataBeans = createoneBean.getData();
        if (dataBeans == null) return;
        if (MyApplication.mPreferenceProvider.getUid().equals(dataBeans.getUid())) {
            return;
        }
        presenter.getCommentList(mContext, dataBeans.getFid());
        if (mCommentListDialogFragment != null) {
            mCommentListDialogFragment.getCommentList();
        }
        binding.webView.loadAnnotationMark(mAnnotationGids, isCompile);
    }

    @Override
    public void onUpdateRoleName(String roleName) {
        // Readers cannot rename roles. Quote characters are stripped from the web view's text
        // before it goes to the rename dialog.
        if ("reader".equals(mDocumentBean.getRole())) return;
        String rolesName = roleName.replace("\"", "");
        MessageDialogUtils.showUpdateRoleName(mContext, rolesName, mDocumentBean, new MessageDialogUtils.OnUpdateRoleNameListener() {
            @Override
            public void OnUpdateRoleName(String roleId, String roleName) {
                HashMap<String, String> map;
                boolean showRole = false;
                // The current names are parsed from the stored role-map JSON, keeping the stored
                // show-role flag. Without a role map the names start as an empty map and show-role
                // is false.
                if (mDocumentBean.getMetadata() != null && mDocumentBean.getMetadata().getDocSpeakerRoleMap() != null) {
                    map = JSON.parseObject(mDocumentBean.getMetadata().getDocSpeakerRoleMap().getRoleNames(), HashMap.class);
                    showRole = mDocumentBean.getMetadata().getDocSpeakerRoleMap().isShowRole();
                } else {
                    map = new HashMap<>();
                }
                String oldRoleName = map.get(roleId);
                // A missing old name, or one different from the new name, triggers the update. For
                // example, no entry leads to an update, "A" to "B" leads to an update, and "A" to
                // "A" does nothing. The result returns in onUpdateMetadataSuccess as type 1.
                if (StringUtils.isEmpty(oldRoleName) || !StringUtils.isEmpty(oldRoleName) && !oldRoleName.equals(roleName)) {
                    LoadingUtils.showLoading(mContext);
                    binding.webView.updateRoleName(roleId, roleName);
                    map.put(roleId, roleName);
                    presenter.updateMetadata(mContext, 1, mDocumentBean.getFileID(), showRole, map);
                }
            }
        });
    }

    @Override
    public void onRemoveImg(String objectId) {
        // Looks up the removed image in Realm, and the answer goes to onRealmImgClick. The comment
        // marks are redrawn 200 ms later.
        RealmManage.getInstance(mContext).queryDocumentCompileImgBean(objectId);
        binding.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.webView.loadAnnotationMark(mAnnotationGids, isCompile);
            }
        }, 200);
    }

    @Override
    public void onCooperationUserInfo(String json) {
        mInfoBeans.clear();
        // The field is replaced by the parsed list. The header shows the first five entries, and
        // tapping it passes the full list.
        mInfoBeans = JSONUtils.jsonString2Beans(json, CooperationUserInfoBean.class);
        if (mInfoBeans.size() > 5) {
            List<CooperationUserInfoBean> list = mInfoBeans.subList(0, 5);
            mAdapter.refreshList(list);
        } else {
            mAdapter.refreshList(mInfoBeans);
        }
    }

    @Override
    public void onPermissionUpdate(String data) {
        // A changed role is stored at once. While the screen is paused nothing more happens.
        // Otherwise a "delete" role shows the dialog that closes the screen, and other roles
        // adjust the edit controls before showing the update dialog.
        CooperationPermissionBean bean = JSONUtils.jsonString2Bean(data, CooperationPermissionBean.class);
        String newRole = bean.getRole();
        String oldRole = mDocumentBean.getRole();
        if (!newRole.equals(oldRole)) {
            mDocumentBean.setRole(newRole);
            if (isShowActivity) {
                return;
            }
            if ("delete".equals(bean.getRole())) {
                if (isShowActivity) return;
                showRoleDialog(1);
            } else {
                // Becoming a reader forces the screen out of edit mode, the same way the back
                // button does. Moving up from reader shows the edit button again.
                if ("reader".equals(newRole)) {//只读文档，不可编辑
                    isCompile = false;
                    binding.webView.blur();
                    binding.webView.setEnable(isCompile);
                    binding.ivCompile.setVisibility(View.GONE);
                    binding.ivBack.setImageResource(R.mipmap.ic_back);
                    KeyBoardPopup.getInstance(mContext).closePopupWindow();
                    binding.tvAutomaticSave.setText(getString(R.string.documents_will_be_saved_automatically));
                } else if ("reader".equals(oldRole)) {
                    binding.ivCompile.setVisibility(View.VISIBLE);
                }
                showRoleDialog(0);//共享文档权限更新
            }
        } else {
            // With the role unchanged but neither edit nor read allowed, a paused screen sends
            // message 101. Otherwise it shows the dialog that closes the screen.
            if (!bean.isEdit() && !bean.isRead()) {
                if (isShowActivity) {
                    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 101);
                    return;
                }
                showRoleDialog(2);//共享文档转让或不可见
            }
        }
    }

    @Override
    public void onCounter(String counter) {
        // The counter text is parsed as an integer for the info dialog.
        mCounter = Integer.valueOf(counter);
        // When offline in edit mode, this shows the autosave message. When offline and not
        // editing, only the first report restarts the loading timer at 2 seconds.
        if (!NetWorkUtils.checkNetState(mContext)) {
            if (isCompile) {
                binding.tvAutomaticSave.setText(getString(R.string.autosave));
            } else if (!isLoadCounter) {//进入页面没网提示一次
                isLoadCounter = true;
                TimerUtil.getInstance(mContext).clearTimer();
                TimerUtil.getInstance(mContext).startTimer(mHandler, 0, 2000);
            }
        }
    }

    @Override
    public void onDocRevert(Bundle bundle) {
        // The toast shows the msg field inside the bundle's JSON msg string. On success, comments
        // are fetched again, since a revert can change them.
        String msg = bundle.getString("msg");
        if (!StringUtils.isEmpty(msg)) {
            String errMsg = JSONUtils.getNoteJson(msg, "msg");
            ToastUtils.show(mContext, errMsg);
        }
        if (bundle.getBoolean("isSuccess")) {
            presenter.getCommentList(mContext, mDocumentBean.getFileID());
        }
    }

    @Override
    public void onSubmitContentSuccess(String revert) {
        // Server code 10000 is treated as a saved submit, and the autosave message is shown while
        // editing.
        if (!StringUtils.isEmpty(revert)) {
            int code = JSONUtils.getNoteJsonInt(revert, "code");
            if (code == 10000) {
                if (isCompile) {
                    binding.tvAutomaticSave.setText(getString(R.string.autosave));
                }
            }
        }
    }

    @Override
    public void onScrollChanged(boolean isScrollUp) {
        // Outside edit mode, and for non-readers, scrolling up hides the edit button and scrolling
        // down shows it.
        if (isCompile || "reader".equals(mDocumentBean.getRole())) return;
        if (isScrollUp) {
            binding.ivCompile.setVisibility(View.GONE);
        } else {
            binding.ivCompile.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRealmClick(int state, int type, String content, DBDocumentCompileBean bean) {
        // State 0 with type 1, during editor setup, first stores the document and its metadata in
        // Realm and then sets up the editor. State 0 with type 2 asks the server for the linked
        // audio file's details.
        if (state == 0) {
            if (type == 1 && isInitEditer) {
                if (mDocumentBean == null) {
                    return;
                }
                RealmManage.getInstance(mContext).addDocumentCompileData(mDocumentBean);
                String metadata = new Gson().toJson(mDocumentBean.getMetadata());
                RealmManage.getInstance(mContext).updateDocumentCompileMetadata(mDocumentBean.getFileID(), metadata);
                initEditor(bean);
            } else if (type == 2) {
                if (mDocumentBean != null && !StringUtils.isEmpty(mDocumentBean.getAssocFid())) {
                    presenter.getDocumentInfo(mContext, 2, mDocumentBean.getAssocFid());//获取文档详细信息
                }
            }
        } else if (state == 1) {
            // States 1 and 2 both go to initEditor with whatever record Realm returned.
            initEditor(bean);
        } else if (state == 2) {
            initEditor(bean);
        } else if (state == 3) {
            // State 3 rebuilds the audio file's details from the stored record. A stored path that
            // still exists makes the audio ready to play. A stored path whose file is gone resets
            // the controls. No stored path falls back to checking the download folder.
            mDocumentOpusBean = new DocumentBean();
            mDocumentOpusBean.setFileID(bean.getFileID());
            mDocumentOpusBean.setName(bean.getFileName());
            mDocumentOpusBean.setSourceType(bean.getSourceType());
            mDocumentOpusBean.setSourceId(bean.getSourceId());
            mDocumentOpusBean.setAssocAudioId(bean.getAudioObjectId());
            mDocumentOpusBean.setMeetingFileType(bean.getMeetingFileType());
            if (!StringUtils.isEmpty(bean.getAudioPath())) {//本地已下载过音频
                if (new File(bean.getAudioPath()).exists()) {//判断路径是否存在
                    setPlayPath(bean.getAudioPath());
                    showAudioBtn(2);
                } else {
                    showAudioBtn(1);
                }
            } else {
                checkLocal(mDocumentOpusBean);//检测文件是否已经下载
            }
        }
    }

    @Override
    public void onRealmImgClick(int type, String objectId, DBDocumentCompileImageBean bean) {
        // Type 0 fetches the image URL when online. Type 1 uses the cached local path if there is
        // one, otherwise it fetches the URL. Type 2 deletes the image record and its file.
        if (mDocumentBean == null) return;
        switch (type) {
            case 0:
                if (NetWorkUtils.checkNetState(mContext)) {
                    presenter.getDownloadFileUrl(mContext, 2, mDocumentBean.getFileID(), objectId);
                }
                break;
            case 1:
                if (bean != null) {
                    binding.webView.uploadImageSuccess(objectId, bean.getImgPath());//本地图片已存在
                } else {
                    if (NetWorkUtils.checkNetState(mContext)) {
                        presenter.getDownloadFileUrl(mContext, 2, mDocumentBean.getFileID(), objectId);
                    }
                }
                break;
            case 2:
                RealmManage.getInstance(mContext).deleteDocumentCompileImageData(objectId);
                // Images are cached in a folder named Image_ followed by the document's file ID,
                // with the object ID as the file name.
                File imageDir = new File(UploadDownloadUtils.getDownloadPath() + "/Image_" + mDocumentBean.getFileID());
                if (imageDir.exists()) {
                    File file = new File(imageDir, objectId);
                    if (file.exists()) {
                        FileUtil.deleteFile(file);
                    }
                }
                break;
        }
    }

    private void initEditor(DBDocumentCompileBean bean) {
        // In setup mode, role names come from the server metadata when online, with quotes
        // stripped, or from the Realm metadata when offline. Either source also sets the show-role
        // flag. With no role data the editor gets an empty string.
        if (isInitEditer) {//控制对象
            String roleNames = "";
            if (NetWorkUtils.checkNetState(mContext)) {
                if (mDocumentBean.getMetadata() != null && mDocumentBean.getMetadata().getDocSpeakerRoleMap() != null) {
                    roleNames = mDocumentBean.getMetadata().getDocSpeakerRoleMap().getRoleNames().replace("\"", "");
                    isShowRole = mDocumentBean.getMetadata().getDocSpeakerRoleMap().isShowRole();
                }
            } else {
                if (bean != null && !StringUtils.isEmpty(bean.getMetadata())) {
                    String docSpeakerRoleMap = JSONUtils.getNoteJson(bean.getMetadata(), "docSpeakerRoleMap");
                    if (!StringUtils.isEmpty(docSpeakerRoleMap)) {
                        roleNames = JSONUtils.getNoteJson(docSpeakerRoleMap, "roleNames");
                        isShowRole = JSONUtils.getNoteJsonBoolean(docSpeakerRoleMap, "showRole");
                    }
                }
            }
            binding.webView.initEditor(roleNames);
        } else {
            // The collaboration branch runs only if no session has started. Cached content resumes
            // the session from its in-flight operation, snapshot, pending operations and version.
            // With no cache it starts fresh at version 0, but only when online and holding a
            // token.
            if (!CustomWebView.isStartCoolaboration) {
                if (!StringUtils.isEmpty(bean.getContent())) {
                    CompileCollaborationBean compileCollaborationBean = JSONUtils.jsonString2Bean(bean.getContent(), CompileCollaborationBean.class);
                    if (compileCollaborationBean != null) {
                        binding.webView.initCollaboration(mToken, mDocumentBean.getFileID(), compileCollaborationBean.getInflightOp(),
                                compileCollaborationBean.getSnapshot(), compileCollaborationBean.getPendingOps(),
                                compileCollaborationBean.getVersion());
                    }
                } else if (NetWorkUtils.checkNetState(mContext)) {
                    if (!StringUtils.isEmpty(mToken)) {
                        binding.webView.initCollaboration(mToken, mDocumentBean.getFileID(), "", "", "", 0);
                    }
                }
            }
        }
        // Because && binds before ||, the edit button is hidden when either the cached record or
        // the launch document has the reader role.
        if (bean != null && "reader".equals(bean.getRole()) ||
                getDocumentBean() != null && "reader".equals(getDocumentBean().getRole())) {
            binding.ivCompile.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFileUploadProgress(int progress) {
        // Reports upload progress to the web view as JSON, so the placeholder can show the
        // percentage.
        if (mImgInfo == null) return;
        mImgInfo.setStatus("progress");
        mImgInfo.setProgress(progress);
        Gson gson = new Gson();
        String imgInfo = gson.toJson(mImgInfo);
        binding.webView.uploadImageState(imgInfo);
    }

    @Override
    public void onFileUploadFinish() {
        // Marks the upload complete at 100, then requests the download URL, which is handled by
        // onDownloadFileUrl with type 2.
        if (mImgInfo == null) return;
        mImgInfo.setStatus("success");
        mImgInfo.setProgress(100);
        Gson gson = new Gson();
        String imgInfo = gson.toJson(mImgInfo);
        binding.webView.uploadImageState(imgInfo);
        presenter.getDownloadFileUrl(mContext, 2, mDocumentBean.getFileID(), mImgInfo.getObjectId());//获取图片下载地址
        // Clearing mImgInfo here means later upload callbacks for this image are ignored, and the
        // next pick builds a new record.
        mImgInfo = null;
    }

    @Override
    public void onFileUploadFail(String error) {
        // On failure mImgInfo is kept and marked failed, so a retry through onUploadImageState can
        // reuse its file path. A new pick replaces it.
        if (mImgInfo == null) return;
        mImgInfo.setStatus("fail");
        Gson gson = new Gson();
        String imgInfo = gson.toJson(mImgInfo);
        binding.webView.uploadImageState(imgInfo);
    }

    @Override
    public void offlineUploadFailer(String error) {

    }

    @Override
    public void offlineUploadSuccess(DocumentBean bean) {

    }

    @Override
    public void onDownloadDocumentProgress(int progress, long size) {
        binding.lltAudio.cpvProgressView.setVisibility(View.VISIBLE);
        // Progress is a whole percentage. For example, 45 becomes 0.45 for the progress view.
        binding.lltAudio.cpvProgressView.setPercent((float) progress / 100);
    }

    @Override
    public void onDownloadDocumentFinish(File file) {
        // Marks the audio as ready, loads it into the player if there is one, and resets the time
        // label to zero.
        mDownloadAudio = 2;
        showAudioBtn(2);
        mFilePath = file.getPath();
        ToastUtils.showToast(mContext, getString(R.string.download_success));
        LogUtils.d(TAG, "onFileDownload", "下载成功");
        if (mPlayerUtils != null) {
            mPlayerUtils.onPlayer(mFilePath, isPlayFinish);
            String current = DateUtils.FormatSec(0);
            binding.lltAudio.tvPlayTime.setText(current);
        }
        // The path is saved under the audio file's ID, so the next open finds it in onRealmClick
        // state 3.
        if (mDocumentOpusBean != null) {
            RealmManage.getInstance(mContext).updateDocumentCompileAudioPath(mDocumentOpusBean.getFileID(), mFilePath);
        }
    }

    @Override
    public void onDownloadDocumentloadFail(String error) {
        // A failed download goes back to state 0, so the play button offers the download again.
        LogUtils.d(TAG, "onFileDownload", "下载失败");
        mDownloadAudio = 0;
        showAudioBtn(1);
        ToastUtils.showToast(mContext, getString(R.string.download_failer));
    }

    @Override
    public void onDownloadImgFinish(String objectId, File file) {
        // Saves the local path of the downloaded image, so onRealmImgClick type 1 can use it later
        // without the network.
        if (mDocumentBean != null) {
            RealmManage.getInstance(mContext).addDocumentCompileImgData(mDocumentBean.getFileID(), objectId, file.getAbsolutePath());
        }
    }

    @Override
    public void onDownloadImgFail(String error) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from any other screen leaves the editor blurred and disabled unless the screen
        // is in edit mode.
        super.onActivityResult(requestCode, resultCode, data);
        if (!isCompile) {
            binding.webView.blur();
            binding.webView.setEnable(isCompile);
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PHOTO_ALBUM) {//图片选择返回
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // The new pick replaces any image left over from a failed upload. getImgInfo
                // builds a record only when the field is null.
                mImgInfo = null;//新选的图片替换上次上传失败留下的
                getImgInfo(selectList);
                // The picked file's name goes to the web view. The web view answers with an object
                // ID in onInsertObjectId.
                String base64Info = selectList.get(0).getFileName();
                binding.webView.getObjectId(base64Info, "image");
            } else if (requestCode == REQUEST_COOPERATION_HISTORY) {
                // If the history screen returns no version, 0 is used.
                int targetVersion = data.getIntExtra("targetVersion", 0);
                binding.webView.setTargetVersion(targetVersion);
            } else if (requestCode == SendCommentDialogFragment.REQUEST_CODE) {
                // The comment dialog's request code is passed on to every attached fragment, so
                // the dialog that started the request gets the result.
                FragmentManager fragmentManager = getSupportFragmentManager();
                for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                    Fragment fragment = fragmentManager.getFragments().get(i);
                    if (fragment != null) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            } else if (requestCode == REQUEST_DOCUMENT_COMPLAINT) {
                // A complaint that reports success hides the restriction banner. A result without
                // data closes the screen.
                if (data != null) {
                    boolean isComplaintSuccess = data.getBooleanExtra("isComplaintSuccess", false);
                    if (isComplaintSuccess) {
                        binding.layoutConfine.rltConfine.setVisibility(View.GONE);
                    }
                } else {
                    finish();
                }
            }
        }
    }

    private void getImgInfo(List<LocalMedia> selectList) {
        // Takes the first picked item. Its width and height become both the display size and the
        // original size, and its name and size are kept. The placeholder path comes from
        // selectPhotoShow and is the file that gets uploaded later.
        if (mImgInfo == null) {
            LocalMedia localMedia = selectList.get(0);
            String base64Info = localMedia.getFileName();
            int imgWidth = localMedia.getWidth();
            int imgHeitht = localMedia.getHeight();
            long imgSize = localMedia.getSize();
            String placeholderSrc = MyApplication.selectPhotoShow(mContext, localMedia);
            mImgInfo = new ImgInfoBean();
            mImgInfo.setDataHeight(imgHeitht);
            mImgInfo.setDataWidth(imgWidth);
            mImgInfo.setOriWidth(imgWidth);
            mImgInfo.setOriHeight(imgHeitht);
            mImgInfo.setName(base64Info);
            mImgInfo.setSize(imgSize);
            mImgInfo.setPlaceholderSrc(placeholderSrc);//压缩后图片路径
        }
    }

    private void showRoleDialog(int type) {
        // Type 2 uses the file-deleted message, and all other types use the permission-updated
        // message. On confirm, type 1 marks the file list screen to finish and closes this screen,
        // type 2 closes this screen, and type 0 rebuilds the menus. Every type then sends message
        // 99.
        String content = mContext.getResources().getString(R.string.permission_update);
        if (type == 2) {
            content = getString(R.string.file_delete);
        }
        int finalType = type;
        MessageDialogUtils.showLayout(mContext, mContext.getResources().getString(R.string.tips),
                content, "", mContext.getResources().getString(R.string.i_know), 1,
                new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        if (finalType == 1) {
                            DocumentFileActivity.isFinish = true;
                            finish();
                        } else if (finalType == 2) {
                            finish();
                        } else {
                            initMenuData();
                        }
                        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
                    }
                });
    }

    private void getAudioFile() {
        // Source type 2 requests the download URL by source ID. Every other source type uses the
        // audio object ID. Offline, nothing is requested.
        if (mDocumentOpusBean != null) {
            if (NetWorkUtils.checkNetState(mContext)) {
                if (mDocumentOpusBean.getSourceType() == 2) { //该来源类型使用sourceId获取下载地址
                    presenter.getDownloadFileUrl(mContext, 1, mDocumentOpusBean.getFileID(), mDocumentOpusBean.getSourceId());
                } else {
                    presenter.getDownloadFileUrl(mContext, 1, mDocumentOpusBean.getFileID(), mDocumentOpusBean.getAudioObjectId());//获取音频下载地址
                }
                ToastUtils.showToast(mContext, getString(R.string.start_download));
            }
        }
    }

    private void checkLocal(DocumentBean bean) {
        // Looks in the download folder for the audio under the name built from its name and
        // meeting file type. If found, the file is loaded and the controls are enabled; otherwise
        // the controls show the download state.
        String filePath = UploadDownloadUtils.getDownloadPath();
        File parentFile = new File(filePath);
        if (parentFile.exists()) {
            String fileName = DocumentFileActivity.getName(mContext, bean.getName(), bean.getMeetingFileType());
            String updetaName = DocumentFileActivity.updateFileName(fileName);
            File file = new File(parentFile, updetaName);//文件是否存在
            if (file.exists()) {//已下载
                setPlayPath(file.getAbsolutePath());
                showAudioBtn(2);
                return;
            }
        }
        showAudioBtn(1);//未下载音频文件
    }

    private void setPlayPath(String filePath) {
        // The path is stored even when there is no player yet. The play button later loads it
        // after initPlayer.
        mFilePath = filePath;
        if (mPlayerUtils != null) {
            mPlayerUtils.onPlayer(mFilePath, isPlayFinish);
            String current = DateUtils.FormatSec(0);
            binding.lltAudio.tvPlayTime.setText(current);
        }
    }

    private void showAudioBtn(int state) {
        // State 1 disables the seek bar and greys the controls, but does not change
        // mDownloadAudio; its callers set it themselves. Any other state enables everything and
        // sets mDownloadAudio to 2.
        binding.lltAudio.cpvProgressView.setVisibility(View.GONE);
        if (state == 1) {
            binding.lltAudio.cskSeekbar.setNoTouch(true);
            binding.lltAudio.btnOpenPley.setBackgroundResource(R.drawable.ic_download);
            binding.lltAudio.btnPlayDownload.setBackgroundResource(R.drawable.ic_play_file_download_no);
            binding.lltAudio.btnPlayFastForward.setBackgroundResource(R.mipmap.ic_play_fast_forward_no);
            binding.lltAudio.btnPlayFastRewind.setBackgroundResource(R.mipmap.ic_play_fast_rewind_no);
            binding.lltAudio.btnPlayMultiple.setBackgroundResource(R.drawable.ic_multiple_no);
            binding.lltAudio.btnPlayMultiple.setTextColor(getResources().getColor(R.color.color_DDE0E5));
        } else {
            mDownloadAudio = 2;
            binding.lltAudio.cskSeekbar.setNoTouch(false);
            binding.lltAudio.btnOpenPley.setBackgroundResource(R.drawable.ic_play_pause);
            binding.lltAudio.btnPlayDownload.setBackgroundResource(R.drawable.selector_play_fast_download);
            binding.lltAudio.btnPlayFastForward.setBackgroundResource(R.drawable.selector_play_fast_forward);
            binding.lltAudio.btnPlayFastRewind.setBackgroundResource(R.drawable.selector_play_fast_rewind);
            binding.lltAudio.btnPlayMultiple.setBackgroundResource(R.drawable.selector_play_fast_multiplr);
            binding.lltAudio.btnPlayMultiple.setTextColor(getResources().getColor(R.color.color_3595FF));
        }
    }

    private void updateDocumentName(String fileId) {
        // The rename dialog's result is sent only when online and when the name actually changed.
        // An unchanged name shows the already-exists message. Success arrives in
        // onUpdateFileNameSuccess.
        new UpdateFileNameDialogFragment.Builder()
                .setFileId(fileId)
                .setFileName(mDocumentBean.getName())
                .setOnDialogListener(new UpdateFileNameDialogFragment.OnDialogListener() {
                    @Override
                    public void OnDialogClick(String fileId, String name) {
                        if (NetWorkUtils.checkNetWord(mContext)) {
                            if (!name.equals(mDocumentBean.getName())) {
                                presenter.updateName(mContext, fileId, name);
                            } else {
                                ToastUtils.show(mContext, mContext.getResources().getString(R.string.file_name_already_exists));
                            }
                        }
                    }
                }).build().show(getSupportFragmentManager(), TAG);
    }

    private void deleteDocument(String fileId) {
        String title;
        String content;
        String right;
        int type;
        // Collaborative status 1 uses the shorter confirm wording and dialog type 1. Any other
        // status uses the delete wording and type 2. Confirming, when online, removes the file,
        // and onDeleteSuccess closes the screen.
        if (mDocumentBean.getCollaborativeStatus() == 1) {
            title = mContext.getResources().getString(R.string.is_delete);
            content = mContext.getResources().getString(R.string.confirm_delete);
            right = mContext.getResources().getString(R.string.confirm);
            type = 1;
        } else {
            title = mContext.getResources().getString(R.string.confirm_deletion);
            content = mContext.getResources().getString(R.string.confirm_deletion_1);
            right = mContext.getResources().getString(R.string.delete);
            type = 2;
        }
        MessageDialogUtils.showLayout(mContext, title, content, mContext.getResources().
                        getString(R.string.cancel), right, type,
                new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        if (NetWorkUtils.checkNetWord(mContext)) {
                            String[] fileIds = new String[]{fileId};
                            presenter.removeDocument(mContext, fileIds);//移除文档
                            LoadingUtils.showLoading(mContext);
                        }
                    }
                });
    }

    private void downloadFile() {
        // Exports the document under the same name rule as the audio file. If that file already
        // exists in the download folder, the copy dialog opens; otherwise the export dialog
        // produces it.
        String name = DocumentFileActivity.getName(mContext, mDocumentBean.getName(), mDocumentBean.getMeetingFileType());
        name = DocumentFileActivity.updateFileName(name);
        File parentFile = new File(UploadDownloadUtils.getDownloadPath());
        File file = new File(parentFile, name);
        if (file.exists()) {//文件已存在，跳到复制页面
            new DocumentCopyDialogFragment.Builder()
                    .setFilePath(file.getAbsolutePath())
                    .setFileName(name)
                    .build().show(getSupportFragmentManager(), TAG);
        } else {//文件不存在，跳到加载页面
            new ExportDialogFragment.Builder()
                    .setFileId(mDocumentBean.getFileID())
                    .setFileName(name)
                    .build().show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the collaboration socket and stops any copy or upload work before tearing down
        // the view.
        binding.webView.closeWS();
        FileUtil.isStopCopy = true;
        UploadDownloadUtils.getInstance().onDestroy();
        // Resets the static token and the static collaboration flag along with the instance state,
        // so the next open starts clean.
        mToken = "";
        isInitEditer = false;
        isInitShowRole = false;
        mImgInfo = null;
        isPlay = false;
        isCompile = false;
        isPlayFinish = false;
        isClickShow = false;
        mFilePath = null;
        isShowRole = true;
        isLoadCounter = false;
        mDownloadAudio = 0;
        mDocumentBean = null;
        mDocumentOpusBean = null;
        CustomWebView.isStartCoolaboration = false;
        KeyBoardPopup.getInstance(mContext).closePopupWindow();
        RealmManage.getInstance(mContext).close();
        binding.webView.destroy();
        super.onDestroy();
        // The player may already be null if the back button or onBack destroyed it.
        if (mPlayerUtils != null) {
            mPlayerUtils.onDestroy();
            mPlayerUtils = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        // Undoes the network receiver, the media service and the status-bar receiver that
        // initOnCreate set up.
        unregisterReceiver(mNetWorkStateReceiver);
        stopService(mIntentOne);
        unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onNetChange(boolean netMobile) {
        // The receiver's flag only chooses the autosave wording in onContent.
        isNeedCacheStatus = netMobile;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes straight to onBack, even in edit mode, and the event is
        // consumed. Other keys return false without calling the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBack();

                return true;
            default:
                break;
        }
        return false;
    }

    private void onBack() {
        // Finishes through the normal back handling, then closes the playback notification,
        // detaches the activity and document from the shared player, and destroys it.
        super.onBackPressed();
        if (mPlayerUtils != null) {
            mPlayerUtils.closeNotification();
            mPlayerUtils.setActivity(null);
            mPlayerUtils.setDocumentBean(null);
            mPlayerUtils.onDestroy();
            mPlayerUtils = null;
        }
    }

}
