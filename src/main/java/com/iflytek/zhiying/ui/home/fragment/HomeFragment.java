/*
 * Drives the home screen: it loads three document lists through the presenter, merges them and
 * shows the newest 30 in a recycler list, falling back to cached JSON when the device is offline.
 * The lists are "my documents", "cooperation" and "cloud files". The three lists and their
 * completion flags are shared state: each presenter callback fills one list and marks it done, and
 * processingData shows the merge only after all three are marked. mDocumentBean holds the item
 * last tapped and is read by later dialogs and async callbacks, so an item click must come before
 * them. Reloads go through DOCUMENT_OPERATION messages, which this fragment both sends and
 * receives.
 */
package com.iflytek.zhiying.ui.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.MyWebViewActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragment;
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.bean.ShareInfoBean;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.FragHomeBinding;
import com.iflytek.zhiying.dialog.DocumentMoreDialogFragment;
import com.iflytek.zhiying.dialog.DownloadFileDialogFragment;
import com.iflytek.zhiying.dialog.FileMoreDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.ShareCodeDialogFragment;
import com.iflytek.zhiying.dialog.ShareDialogFragment;
import com.iflytek.zhiying.dialog.UpdateFileNameDialogFragment;
import com.iflytek.zhiying.dialog.UploadFileDialogFragment;
import com.iflytek.zhiying.message.MessageLooper;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.HomeModel;
import com.iflytek.zhiying.model.impl.HomeModelImpl;
import com.iflytek.zhiying.presenter.HomePresenter;
import com.iflytek.zhiying.ui.document.activity.AudioPlayActivity;
import com.iflytek.zhiying.ui.document.activity.CooperationListActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.bean.AuditFsItemDetail;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.home.activity.CollectActivity;
import com.iflytek.zhiying.ui.home.activity.MessageNotificationActivity;
import com.iflytek.zhiying.ui.home.activity.ScanActivity;
import com.iflytek.zhiying.ui.home.activity.ScreenCastActivity;
import com.iflytek.zhiying.ui.home.activity.SearchActivity;
import com.iflytek.zhiying.ui.home.adapter.HomeAdapter;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.GetCloudSpaceActivity;
import com.iflytek.zhiying.utils.CommonShareUtils;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.LoginCheckUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.PhotoSelectSingleUtile;
import com.iflytek.zhiying.utils.StatusBarUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ThreadPoolUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.HomeView;
import com.iflytek.zhiying.widget.AppBarStateChangeListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the presenter's view, the list's click listener, the upload dialog's listener and the
 * click handler for the top buttons, so every callback lands on this one object and shares its
 * fields.
 */
public class HomeFragment extends BaseFragment<HomeModel, HomeView, HomePresenter>
        implements HomeView, AFinalRecyclerViewAdapter.OnItemClickListener<DocumentBean>,
        UploadFileDialogFragment.OnUploadFileListener, View.OnClickListener {

    /**
     * Used both as the log tag and as the fragment-manager tag for every dialog shown here.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();

    private FragHomeBinding binding;

    /**
     * Created in initRecyclerView; initData checks it for null because the offline path can run
     * before the list is set up.
     */
    private HomeAdapter mHomeAdapter;

    /**
     * Page index passed to all three list requests; the refresh listener and onDeleteSuccess reset
     * it to 0, and nothing here increments it.
     */
    private int pageNum = 0;
    /**
     * Page size for each of the three requests, so a merge can hold up to 90 items before
     * processingData trims it to 30.
     */
    private int sizeNum = 30;
    public static boolean gIsCasting = false;
    /**
     * Set just before requestCameraPermission so its permission callback knows which button
     * started it: true opens scanning, false opens file extraction.
     */
    private boolean isRequestCameraPermission = false;

    /**
     * Results of the three list requests; initCacheData may replace them with lists parsed from
     * cache, and the onXxxList callbacks refill them in place.
     */
    private List<DocumentBean> mMyDocumentBeans = new ArrayList<>();
    private List<DocumentBean> mCooperationBeans = new ArrayList<>();
    private List<DocumentBean> mCloudFileBeans = new ArrayList<>();
    /**
     * Completion flags for the three requests; initData clears them, success or error callbacks
     * set them, and processingData clears them again after a merge.
     */
    private boolean isRequestMyDocumentBeansAccomplish = false;
    private boolean isRequestCooperationBeansAccomplish = false;
    private boolean isRequestCloudFileBeansAccomplish = false;
    /**
     * Kept so a second share tap does not open a second dialog; reset to null on dismiss so the
     * next share can show again.
     */
    private ShareDialogFragment mShareDialogFragment = null;
    private ShareCodeDialogFragment mShareCodeDialogFragment = null;
    /**
     * Item last clicked in the list; rename, delete, share, download and open all read its name,
     * type and status from here, not from their arguments.
     */
    private DocumentBean mDocumentBean;
    /**
     * Carries the open-or-save-as choice (1 or 2) from openFile across the async download-URL
     * request to onDownloadFileUrl.
     */
    private int mOpenFileType;
    /**
     * 有网
     */
    private static final int NETWORT = 0;
    /**
     * 没网
     */
    private static final int NO_NETWORT = 1;

    /**
     * 是否已经开了录音权限
     **/
    public static boolean gHasRecordPermission = false;

    /**
     * Type codes passed to onHomeListError to tell which of the three requests failed;
     * HOME_LIST_MY_DOCUMENT has the same value as NO_NETWORT, which the handler relies on.
     */
    public static final int HOME_LIST_MY_DOCUMENT = 1;
    public static final int HOME_LIST_COOPERATION = 2;
    public static final int HOME_LIST_CLOUD_FILE = 3;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment; this lets initCacheData's worker thread hand the merge back to that
     * thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A NETWORT message comes from initCacheData; passing HOME_LIST_MY_DOCUMENT (value 1,
            // not NETWORT's 0) makes processingData take its immediate branch, so cached items
            // show without waiting for the three completion flags.
            if (msg.what == NETWORT) {
                processingData(HOME_LIST_MY_DOCUMENT);
            }
        }
    };

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public HomeModel onCreateModel() {
        return new HomeModelImpl();
    }

    @Override
    public HomePresenter onCreatePresenter() {
        return new HomePresenter();
    }

    @Override
    public HomeView onCreateView() {
        // The fragment itself is the view the presenter reports back to, which is why it
        // implements HomeView.
        return this;
    }

    @Override
    protected void initOnCreateView(View view) {
        // The binding must exist before initOnActivityCreate, since every init step there reads
        // views from it.
        binding = FragHomeBinding.bind(view);

    }

    @Override
    protected void setUserVisibleHint() {
        // Each time the base class calls this hook the whole home list is reloaded with the
        // refresh animation.
        initData(NETWORT);
    }

    @Override
    protected void initOnActivityCreate(Intent fromActivityIntent, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(mActivity, R.color.picture_color_transparent);
        StatusBarUtils.setAndroidNativeLightStatusBar(mActivity, true);
        // Draws the usage-guide link with an underline through the paint flags, not through styled
        // text.
        binding.tvUseGuidance.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Refresh layout, list, app bar, message receiver, guide and click listeners are set up in
        // this order; the guide needs the top-bar views bound and the receiver can call initData,
        // which touches the refresh layout and adapter.
        initRefreshLayout();
        initRecyclerView();
        initAppBarLayout();
        registerMessageReceiver();
        initBeginnerGuidance();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread count is fetched on every resume so the badge reflects messages read on other
        // screens; the result comes back in onMessageNotificationCount.
        presenter.getMessageUnreadCount(mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh animation when the fragment leaves the foreground, so it does
        // not keep spinning if the list requests never return.
        binding.srlLayout.finishRefresh();
    }

    /**
     * @Description: 首次安装显示新手指引
     */
    private void initBeginnerGuidance() {
        // The stored flag gates the guide to first launch; alwaysShow(true) disables the library's
        // own once-only record, so this preference is the only guard.
        if (!MyApplication.mPreferenceProvider.getBeginnerGuidance()) {
            HighlightOptions options = new HighlightOptions.Builder()
                    .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                        @Override
                        public void onHighlightDrew(Canvas canvas, RectF rectF) {
                            // Draws a ring around the scan icon's highlight: radius is half the
                            // highlighted width plus 10 px, e.g. an 80 px wide icon gives a 50 px
                            // ring around its centre.
                            Paint paint = new Paint();
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setStrokeWidth(1f);
                            canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 + 10, paint);
                        }
                    })
                    .build();
            // Three guide pages in order: extract file plus scan icon, then cast, then cloud
            // upload; the first page advances on its tv_next view.
            NewbieGuide.with(this)
                    .setLabel("guide1")
                    .alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(binding.layoutHomeTop.tvExtractTheFile)
                            // 添加一个view，并指定形状
                            .addHighLightWithOptions(binding.layoutHomeTop.ivHomeScan, HighLight.Shape.CIRCLE, options)
                            .setLayoutRes(R.layout.view_beginner_guidance_1, R.id.tv_next)
                            .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                @Override
                                public void onLayoutInflated(View view, Controller controller) {
                                }
                            }))
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(binding.layoutHomeTop.tvCast)
                            .setLayoutRes(R.layout.view_beginner_guidance_2))
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(binding.layoutHomeTop.tvCloudUpload)
                            .setLayoutRes(R.layout.view_beginner_guidance_3))
                    .show();
            // The flag is saved as soon as show is called, not when the guide is finished, so
            // leaving mid-guide still counts as seen.
            MyApplication.mPreferenceProvider.setBeginnerGuidance(true);
        }
    }

    /**
     * Listens on the DOCUMENT_OPERATION channel that this fragment and other screens post to after
     * a document changes; onError, onDeleteSuccess, onCollectSuccess, onUpdateFileNameSuccess and
     * onExitCooperationSuccess all send to it.
     */
    private void registerMessageReceiver() {
        MessageManager.getInstance().registerMessageReceiver(mActivity, BaseConstans.DOCUMENT_OPERATION,
                new MessageLooper.OnMessageListener() {
                    @Override
                    public void onMessage(Message msg) {
                        Bundle bundle = msg.getData();
                        // A message without a bundle, or with a type not listed below, is ignored;
                        // a missing type reads as 0, which matches no case.
                        if (bundle != null) {
                            int type = bundle.getInt("type", 0);
                            switch (type) {
                                case 66:
                                case 77:
                                    initData(NETWORT);
                                    break;
                                // Type 99 reloads without the refresh animation while
                                // BaseConstans.IS_UPLOAD_PDF is set, and with it otherwise; in
                                // both cases the three list requests still go out.
                                case 99:
                                    // 刷新首页
                                    if (!BaseConstans.IS_UPLOAD_PDF) {
                                        initData(NETWORT);
                                    } else {
                                        initData(NO_NETWORT);
                                    }
                                    break;
                                case 100:
                                    // 刷新首页收藏
                                    initData(NETWORT);
                                    break;
                            }
                        }
                    }
                });
    }

    private void initAppBarLayout() {
        // Switches the search icon, the list header background and the status-bar colour as the
        // header collapses or expands; the expanded state does not change the status-bar colour.
        binding.appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    binding.layoutHomeList.ivHomeSearchTop.setVisibility(View.GONE);
                    binding.layoutHomeList.lltRecentDocuments.setBackground(getResources().
                            getDrawable(R.drawable.shape_top_white_10));
                } else if (state == State.COLLAPSED) {
                    //收缩状态
                    binding.layoutHomeList.ivHomeSearchTop.setVisibility(View.VISIBLE);
                    StatusBarUtils.setStatusBarColor(mActivity, R.color.color_F6F7F8);
                    binding.layoutHomeList.lltRecentDocuments.setBackground(getResources().
                            getDrawable(R.drawable.shape_top_f6f7f8_10));
                } else {
                    //中间状态
                    StatusBarUtils.setStatusBarColor(mActivity, R.color.color_E5EFFF);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {

            }
        });
    }

    /**
     * @param staus 为 1 时不自动触发下拉刷新
     * @Description: 加载首页数据
     */
    private void initData(int staus) {
        // Any mode other than NO_NETWORT starts the refresh layout's refresh; NO_NETWORT reloads
        // silently, as onUpdateFileNameSuccess and message 99 during a PDF upload require.
        if (staus != NO_NETWORT) {
            binding.srlLayout.autoRefresh();
        }
        // 无网络时，若列表为空则先加载缓存数据
        if (!NetWorkUtils.checkNetState(mActivity)) {
            binding.tvTip.setText(mActivity.getResources().getString(R.string.no_network_no_data));
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.code_0000));
            if (mHomeAdapter != null && mHomeAdapter.getList().size() > 0) {
                binding.srlLayout.finishRefresh();
                return;
            }
            initCacheData();
        } else {
            binding.tvTip.setText(mActivity.getResources().getString(R.string.no_data));
        }
        // Flags must be cleared before the requests go out, otherwise a stale true could let
        // processingData merge before every new response has arrived.
        isRequestMyDocumentBeansAccomplish = isRequestCooperationBeansAccomplish = isRequestCloudFileBeansAccomplish = false;
        // My-document list uses the minutes folder id, cooperation uses the literal "0" and cloud
        // files use the user folder id, all with the same page and size.
        presenter.getMyDocumentList(mActivity, pageNum, sizeNum, MyApplication.mPreferenceProvider.getMinutesFid());
        presenter.getCooperationList(mActivity, pageNum, sizeNum, "0");
        presenter.getCloudFileList(mActivity, pageNum, sizeNum, MyApplication.mPreferenceProvider.getUserFid());
    }

    /**
     * @Description: 初始化缓存数据
     */
    private void initCacheData() {
        // Cache JSON is read and parsed on a pool thread; the lists are replaced wholesale and the
        // handler then merges them, so a parse that returns null leaves that list null, which
        // processingData skips.
        ThreadPoolUtils.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                String myDocument = MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.MY_DOCUMENT_LIST);
                String cooperation = MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.COOPERATION_LIST);
                String cloudFile = MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.CLOUD_FILE_LIST);
                mMyDocumentBeans = JSONUtils.jsonString2Beans(myDocument, DocumentBean.class);
                mCooperationBeans = JSONUtils.jsonString2Beans(cooperation, DocumentBean.class);
                mCloudFileBeans = JSONUtils.jsonString2Beans(cloudFile, DocumentBean.class);
                // 如果是子线程中执行可给主线程发送消息
                mHandler.sendEmptyMessage(NETWORT);
            }
        });
    }

    private void initRefreshLayout() {
        // Load-more is turned off and its listener ends at once with no more data, so the home
        // list is only ever the first page.
        binding.srlLayout.setEnableLoadMore(false);
        binding.srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A manual pull resets paging before reloading all three lists.
                pageNum = 0;
                initData(NETWORT);
            }
        });
        binding.srlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        binding.rlvLayout.setLayoutManager(linearLayoutManager);
        mHomeAdapter = new HomeAdapter(mActivity);
        binding.rlvLayout.setAdapter(mHomeAdapter);
        mHomeAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onError(String error) {
        // Closes any loading dialog and refresh animation before showing the error text, so a
        // failed request never leaves the screen blocked.
        LoadingUtils.dismissLoading();
        binding.srlLayout.finishRefresh();
        ToastUtils.show(mActivity, error);
        // When the error text equals the string for code 4211 or 4204, a 99 message is broadcast,
        // which reaches this fragment's own receiver and reloads the home list.
        if (mActivity.getResources().getString(R.string.code_4211).equals(error) ||
                mActivity.getResources().getString(R.string.code_4204).equals(error)) {
            // 刷新首页
            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
        }
    }

    private void initListener() {
        binding.layoutHomeList.ivHomeSearchTop.setOnClickListener(this);
        binding.layoutHomeTop.ivMessageNotification.setOnClickListener(this);
        binding.layoutHomeTop.rlvHomeSearch.setOnClickListener(this);
        binding.layoutHomeTop.ivHomeScan.setOnClickListener(this);
        binding.layoutHomeTop.tvExtractTheFile.setOnClickListener(this);
        binding.layoutHomeTop.tvCloudUpload.setOnClickListener(this);
        binding.layoutHomeTop.tvCollect.setOnClickListener(this);
        binding.layoutHomeTop.tvCast.setOnClickListener(this);
        binding.tvUseGuidance.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each navigation button is wrapped in DeviceUtils.isFastDoubleClick so a quick double tap
        // opens one screen; the message-notification button has no such guard.
        switch (v.getId()) {
            case R.id.iv_message_notification:
                // 消息通知
                MyApplication.toActivity(mActivity, MessageNotificationActivity.class, null);
                break;
            // The top search icon has no break and falls through to the search bar case, so both
            // open the search screen.
            case R.id.iv_home_search_top:
                // 搜索
            case R.id.rlv_home_search:
                // 搜索
                if (!DeviceUtils.isFastDoubleClick()) {
                    MyApplication.toActivity(mActivity, SearchActivity.class, null);
                }
                break;
            case R.id.iv_home_scan:
                if (!DeviceUtils.isFastDoubleClick()) {
                    // Without camera and storage permission a prompt explains why first; either
                    // path sets isRequestCameraPermission true before requesting, so the granted
                    // callback opens scanning.
                    if (!((MainActivity) mActivity).checkPermissionGranted(BaseConstans.mCameraOrStorePermissions)) {
                        MessageDialogUtils.showLayout(mActivity, null,
                                mActivity.getResources().getString(R.string.scan_permission_prompt),
                                mActivity.getResources().getString(R.string.deny),
                                mActivity.getResources().getString(R.string.permit),
                                1, new MessageDialogUtils.OnMessageDialogListener() {
                                    @Override
                                    public void onMessageDialogClick() {
                                        // 相机和存储权限
                                        isRequestCameraPermission = true;
                                        requestCameraPermission();
                                    }
                                });
                    } else {
                        // 相机和存储权限
                        isRequestCameraPermission = true;
                        requestCameraPermission();
                    }
                }
                break;
            case R.id.tv_extract_the_file:
                // 提取文件
                if (!DeviceUtils.isFastDoubleClick()) {
                    // Same flow as scanning but with the flag set false, so
                    // requestCameraPermission's callback opens file extraction instead.
                    if (!((MainActivity) mActivity).checkPermissionGranted(BaseConstans.mCameraOrStorePermissions)) {
                        MessageDialogUtils.showLayout(mActivity, null,
                                mActivity.getResources().getString(R.string.scan_permission_prompt),
                                mActivity.getResources().getString(R.string.deny),
                                mActivity.getResources().getString(R.string.permit),
                                1, new MessageDialogUtils.OnMessageDialogListener() {
                                    @Override
                                    public void onMessageDialogClick() {
                                        // 相机和存储权限
                                        isRequestCameraPermission = false;
                                        requestCameraPermission();
                                    }
                                });
                    } else {
                        // 相机和存储权限
                        isRequestCameraPermission = false;
                        requestCameraPermission();
                    }
                }
                break;
            case R.id.tv_cloud_upload:
                // 上传文件
                if (!DeviceUtils.isFastDoubleClick()) {
                    showUploadFileDialog();
                }
                break;
            case R.id.tv_collect:
                // 收藏
                if (!DeviceUtils.isFastDoubleClick()) {
                    MyApplication.toActivity(mActivity, CollectActivity.class, null);
                }
                break;
            case R.id.tv_cast:
                // 投屏会议
                if (!DeviceUtils.isFastDoubleClick()) {
                    MyApplication.toActivity(mActivity, ScreenCastActivity.class, null);
                }
                break;
            case R.id.tv_use_guidance:
                // 使用指引
                if (!DeviceUtils.isFastDoubleClick()) {
                    Bundle bundle = new Bundle();
                    // type 1 is passed to the web view screen to select the content it shows.
                    bundle.putInt("type", 1);
                    MyApplication.toActivity(mActivity, MyWebViewActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    private void requestStoragePermission() {
        ((MainActivity) mActivity).performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                MyApplication.toActivity(mActivity, ScreenCastActivity.class, null);
            }

            @Override
            public void noPermission() {

            }
        }, BaseConstans.mStorePermissions);
    }

    @Override
    public void onItemClick(View v, int position, DocumentBean model) {
        // Stores the clicked item first because the dialogs and async callbacks that follow all
        // read mDocumentBean.
        mDocumentBean = model;
        // A missing or "0" parent id sets the educational-pattern preference true; any other
        // parent id sets it false.
        if (StringUtils.isEmpty(model.getParentFileID()) || "0".equals(model.getParentFileID())) {
            MyApplication.mPreferenceProvider.setEducationalPattern(true);
        } else {
            MyApplication.mPreferenceProvider.setEducationalPattern(false);
        }

        if (v.getId() == R.id.iv_home_document_more) {
            // 更多
            if (!StringUtils.isEmpty(model.getParentFileID()) && "0".equals(model.getParentFileID())) {
                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.no_operation));
                return;
            }
            showFileMoreDialog();
        } else if (v.getId() == R.id.iv_document_collect) {
            // 收藏 取消收藏
            if (!NetWorkUtils.checkNetWord(mActivity)) {
                return;
            }
            if (model.isCollection()) {
                presenter.unCollectDocument(mActivity, model.getFileID());
            } else {
                presenter.collectDocument(mActivity, model.getFileID());
            }
        } else {
            // A tap anywhere else on the row opens the document according to its type.
            toActivity(mActivity, model);
        }
    }

    @Override
    public void onItemLongClick(View v, int position, DocumentBean model) {

    }

    @Override
    public void onDeleteSuccess(String operation, String[] fids) {
        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.delete_success));
        // Removes only the first row whose id equals fids[0], then stops; other ids in the array
        // are not looked at.
        List<DocumentBean> list = mHomeAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            String fid = list.get(i).getFileID();
            if (!StringUtils.isEmpty(fid) && fid.equals(fids[0])) {
                list.remove(i);
                break;
            }
        }
        mHomeAdapter.notifyDataSetChanged();
        LoadingUtils.dismissLoading();
        // Paging is reset and a 99 message is posted so the home list reloads from the server
        // after the local removal.
        pageNum = 0;
        // 刷新主页
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
    }

    @Override
    public void onDownloadFileUrl(String operation, String url) {
        // The name shown in the download dialog comes from the item clicked before the request;
        // source type 2 keeps its own name, other types have it rebuilt by
        // DocumentFileActivity.getName from the meeting file type.
        String fileName = mDocumentBean.getName();
        if (mDocumentBean.getSourceType() == 2) {
            fileName = mDocumentBean.getName();
        } else {
            fileName = DocumentFileActivity.getName(mActivity, mDocumentBean.getName(),
                    mDocumentBean.getMeetingFileType());
        }

        LoadingUtils.dismissLoading();

        // mOpenFileType, set in openFile before the URL request, tells the dialog whether to view
        // or save the file.
        new DownloadFileDialogFragment.Builder()
                .setDownloadUrl(url)
                .setOpenFileType(mOpenFileType)
                .setFileName(fileName)
                .build().show(getFragmentManager(), TAG);
    }

    @Override
    public void onShareURL(int position, String url) {
        LoadingUtils.dismissLoading();
        // position selects the share channel chosen in the share dialog: 0 clipboard, 1 QR code, 2
        // WeChat friend, 3 WeChat moments; any other value does nothing.
        if (position == 0) {
            // 复制到剪贴板
            String fileName = mDocumentBean.getName();
            // Clipboard text is the app name in corner brackets, the file name, a newline, then
            // the link.
            String content = "【" + mActivity.getResources().getString(R.string.app_name) + "】" + fileName + "\n" + url;
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(clipData);
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.copy_to_clipboard));
        } else if (position == 1) {
            // 二维码
            if (mShareCodeDialogFragment == null) {
                mShareCodeDialogFragment = new ShareCodeDialogFragment.Builder()
                        .setShareUrl(url)
                        .setShareName(mDocumentBean.getName())
                        .setOnDismissCallback(new ShareCodeDialogFragment.OnDismissCallback() {
                            @Override
                            public void OnDismiss() {
                                // 解决多次查看二维码，造成弹窗不显示的问题
                                mShareCodeDialogFragment = null;
                            }
                        })
                        .build();
                mShareCodeDialogFragment.show(getFragmentManager(), TAG);
            }
        } else if (position == 2) {
            // 微信好友
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            // Creation time is formatted as "yyyy-MM-dd HH:mm:ss" and used as the share card's
            // body text, with the file name as title.
            String time = DateUtils.dateToString(DateUtils.longToDate(mDocumentBean.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            shareInfoBean.setTitle(mDocumentBean.getName());
            shareInfoBean.setContent(time);
            shareInfoBean.setUrl(url);
            CommonShareUtils.getInstance().toShareWxFriend(mActivity, shareInfoBean);
            // The listener is registered after the share call; only failures are reported, with a
            // fixed string rather than errorMsg.
            CommonShareUtils.getInstance().setOnShareListener(new CommonShareUtils.OnShareListener() {
                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onShareFailed(String errorMsg) {
                    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.code_tripartite));
                }
            });
        } else if (position == 3) {
            /* 微信朋友圈  */
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            String time = DateUtils.dateToString(DateUtils.longToDate(mDocumentBean.getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
            shareInfoBean.setTitle(mDocumentBean.getName());
            shareInfoBean.setContent(time);
            shareInfoBean.setUrl(url);
            CommonShareUtils.getInstance().toShareWxCircle(mActivity, shareInfoBean);
            CommonShareUtils.getInstance().setOnShareListener(new CommonShareUtils.OnShareListener() {
                @Override
                public void onShareSuccess() {

                }

                @Override
                public void onShareFailed(String errorMsg) {
                    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.code_tripartite));
                }
            });
        }
    }

    @Override
    public void onShareError(String url) {
        ToastUtils.show(mActivity, url);
    }

    @Override
    public void onCollectSuccess(int position, String fileID) {
        // 1：收藏成功，其他：取消收藏成功
        if (position == 1) {
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.added_to_collection));
        } else {
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.unbookmarked));
        }

        // Every row with the matching id is updated, not only the first, since the merged list can
        // contain the same file from more than one source.
        for (int i = 0; i < mHomeAdapter.getList().size(); i++) {
            if (fileID.equals(mHomeAdapter.getList().get(i).getFileID())) {
                if (position == 1) {
                    mHomeAdapter.getList().get(i).setCollection(true);
                } else {
                    mHomeAdapter.getList().get(i).setCollection(false);
                }
            }
        }
        mHomeAdapter.notifyDataSetChanged();
        // Message 100 reaches this fragment's receiver too and reloads the list from the server.
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 100);
    }

    @Override
    public void onMessageNotificationCount(int count) {
        // The badge is shown only when there are unread messages and the user has notifications
        // enabled in preferences; a count of 0 always hides it.
        if (count > 0 && MyApplication.mPreferenceProvider.getMessageNotification()) {
            binding.layoutHomeTop.bvLayout.setVisibility(View.VISIBLE);
        } else {
            binding.layoutHomeTop.bvLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareInfoSuccess(String fid, ShareDetailsBean bean) {
        // Skips building a new share dialog while one is still open; role and name come from
        // mDocumentBean, so an item click must have come first.
        if (mShareDialogFragment == null) {
            mShareDialogFragment = new ShareDialogFragment.Builder()
                    .setShareDetailsBean(bean)
                    .setShareDocumentFid(fid)
                    .setRole(mDocumentBean.getRole())
                    .setShareDocumentName(mDocumentBean.getName())
                    .setOnDialogListener(new ShareDialogFragment.OnDialogListener() {
                        @Override
                        public void onShareResult(int position, String fid, String url) {
                            // Each channel choice first checks the folder's sync status through
                            // the presenter, which comes back through onFolderChildMetadata before
                            // the link is used.
                            presenter.queryFsSyncStatus(mActivity, position, fid, url);
                        }
                    })
                    .setOnDismissCallback(new ShareDialogFragment.OnDismissCallback() {
                        @Override
                        public void onDismiss() {
                            // 解决多次分享提示框不显示的问题
                            mShareDialogFragment = null;
                        }
                    })
                    .build();
            mShareDialogFragment.show(getChildFragmentManager(), TAG);
        }
    }

    @Override
    public void onUpdateFileNameSuccess(String fileName) {
        // Paths of the local download and export copies are built from the old name held in
        // mDocumentBean, since the server rename has already succeeded.
        String downloadFile = UploadDownloadUtils.DOWNLOAD_PATH + mDocumentBean.getName();
        String exportFile = UploadDownloadUtils.getExportPath() + mDocumentBean.getName();
        File oldDownloadFile = new File(downloadFile);
        File oldExportFile = new File(exportFile);
        // 重命名内部存储下载文件
        String documentName = FileUtil.getName(fileName);
        if (oldDownloadFile.exists()) {
            // Only the new path returned by FileUtil.getFixFileName is logged here; no file method
            // is called on these paths in this class.
            String renameFile = FileUtil.getFixFileName(downloadFile, documentName);
            LogUtils.d(TAG, "onUpdateFileNameSuccess", "---" + renameFile);
        }
        if (oldExportFile.exists()) {
            String renameFile = FileUtil.getFixFileName(exportFile, documentName);
            LogUtils.d(TAG, "onUpdateFileNameSuccess", "---" + renameFile);
        }
        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.rechristen_success));
        // 主页数据刷新
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
        initData(NO_NETWORT);
    }

    @Override
    public void onExitCooperationSuccess(boolean isSuccess) {
        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.exit_cooperation_success));
        // Exiting cooperation removes access, so the list is reloaded through the 99 message
        // before the loading dialog closes.
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
        LoadingUtils.dismissLoading();
    }

    /*---------------------------------------------------------   获取首页数据 start   ----------------------------------------------------------*/

    /**
     * @Description: 合并 排序 展示数据
     */
    private void processingData(int type) {
        // Lists are appended in fixed order — my documents, cooperation, cloud files — before
        // sorting; null or empty lists are skipped.
        List<DocumentBean> documentBeans = new ArrayList<>();
        if (mMyDocumentBeans != null && mMyDocumentBeans.size() > 0) {
            documentBeans.addAll(mMyDocumentBeans);
        }
        if (mCooperationBeans != null && mCooperationBeans.size() > 0) {
            documentBeans.addAll(mCooperationBeans);
        }
        if (mCloudFileBeans != null && mCloudFileBeans.size() > 0) {
            documentBeans.addAll(mCloudFileBeans);
        }
        // type NETWORT means a server response arrived: the merge waits until all three flags are
        // true, then clears them, so the earlier responses just return. Any other type, such as
        // the cached load, merges at once.
        if (type == NETWORT) {
            // 三个列表都请求完成后再合并排序
            if (isRequestCloudFileBeansAccomplish &&
                    isRequestCooperationBeansAccomplish && isRequestMyDocumentBeansAccomplish) {
                isRequestCloudFileBeansAccomplish = false;
                isRequestMyDocumentBeansAccomplish = false;
                isRequestCooperationBeansAccomplish = false;
                Collections.sort(documentBeans, comparator);
                // Keeps the 30 newest items; e.g. 30 + 12 + 5 = 47 merged items show only the
                // first 30 after sorting.
                if (documentBeans.size() > 30) {
                    refreshData(documentBeans.subList(0, 30));
                } else {
                    refreshData(documentBeans);
                }
            }
        } else {
            Collections.sort(documentBeans, comparator);
            if (documentBeans.size() > 30) {
                refreshData(documentBeans.subList(0, 30));
            } else {
                refreshData(documentBeans);
            }
        }
    }

    /**
     * @Description: 按修改时间倒序排列
     */
    Comparator<DocumentBean> comparator = new Comparator<DocumentBean>() {
        @Override
        public int compare(DocumentBean o1, DocumentBean o2) {
            // Compares modifyTime so newer items sort first: times 500 and 300 return -1, putting
            // 500 ahead; equal times return 0, so Collections.sort keeps their original order.
            if (o1.getModifyTime() > o2.getModifyTime()) {
                return -1;
            } else if (o1.getModifyTime() < o2.getModifyTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    private void refreshData(List<DocumentBean> documentBeans) {
        // A null or empty merge clears the adapter and shows the no-data layout; the refresh
        // animation is closed either way.
        if (documentBeans != null && documentBeans.size() > 0) {
            mHomeAdapter.refreshList(documentBeans);
            binding.llytNoData.setVisibility(View.GONE);
        } else {
            mHomeAdapter.clear();
            binding.llytNoData.setVisibility(View.VISIBLE);
        }
        binding.srlLayout.finishRefresh();
    }

    @Override
    public void onMyDocumentList(List<DocumentBean> bean) {
        // The list can be null if cached JSON failed to parse, so it is recreated before
        // refilling.
        if (mMyDocumentBeans == null) {
            mMyDocumentBeans = new ArrayList<>();
        }
        // Cleared and refilled in place, so the response fully replaces any cached or earlier
        // items for this source.
        mMyDocumentBeans.clear();
        mMyDocumentBeans.addAll(bean);
        isRequestMyDocumentBeansAccomplish = true;
        processingData(NETWORT);
    }

    @Override
    public void onCooperationList(List<DocumentBean> bean) {
        if (mCooperationBeans == null) {
            mCooperationBeans = new ArrayList<>();
        }
        mCooperationBeans.clear();
        mCooperationBeans.addAll(bean);
        isRequestCooperationBeansAccomplish = true;
        processingData(NETWORT);
    }

    @Override
    public void onCloudFileList(List<DocumentBean> bean) {
        if (mCloudFileBeans == null) {
            mCloudFileBeans = new ArrayList<>();
        }
        mCloudFileBeans.clear();
        mCloudFileBeans.addAll(bean);
        isRequestCloudFileBeansAccomplish = true;
        processingData(NETWORT);
    }

    @Override
    public void onHomeListError(int type, String error) {
        // An error still marks its request done so the other two can complete the merge; the
        // failed source keeps whatever it held before, cached or from the last load. Any type
        // other than 1 or 2 counts as cloud files.
        if (type == HOME_LIST_MY_DOCUMENT) {
            isRequestMyDocumentBeansAccomplish = true;
        } else if (type == HOME_LIST_COOPERATION) {
            isRequestCooperationBeansAccomplish = true;
        } else {
            isRequestCloudFileBeansAccomplish = true;
        }
        processingData(NETWORT);
    }
    /*---------------------------------------------------------   获取首页数据 end   ----------------------------------------------------------*/

    @Override
    public void onFolderChildMetadata(int position, DocumentMetadataBean bean, String shareUrl) {
        // The link is shared only when folderSyncStatus is 2 and the network check passes; a null
        // bean or any other status shows the no-share toast.
        if (bean != null) {
            if (bean.getFolderSyncStatus() == 2) {
                if (NetWorkUtils.checkNetWord(mActivity)) {
                    onShareURL(position, shareUrl);
                }
            } else {
                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.no_share));
            }
        } else {
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.no_share));
        }
    }

    /**
     * 检查打开相机拍照权限
     */
    private void requestCameraPermission() {
        ((MainActivity) mActivity).performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                // isRequestCameraPermission was set by the button that started the request.
                if (isRequestCameraPermission) {
                    // 扫一扫
                    if (!LoginCheckUtils.checkUserIsLogin()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    MyApplication.toActivity(mActivity, ScanActivity.class, bundle);
                } else {
                    // 提取文件
                    if (MyApplication.mPreferenceProvider.getMemoryCapacityLimit()) {
                        MessageDialogUtils.showLayout(mActivity, "",
                                mActivity.getResources().getString(R.string.memory_capacity_limit),
                                mActivity.getResources().getString(R.string.neglect),
                                mActivity.getResources().getString(R.string.clean_up),
                                3, new MessageDialogUtils.OnMessageDialogListener() {
                                    @Override
                                    public void onMessageDialogClick() {
                                        // 清理容量
                                        MyApplication.toActivity(mActivity, GetCloudSpaceActivity.class, null);
                                    }
                                });
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        MyApplication.toActivity(mActivity, ScanActivity.class, bundle);
                    }
                }
            }

            @Override
            public void noPermission() {

            }
        }, BaseConstans.mCameraOrStorePermissions);
    }

    /**
     * @param type 0： 文件管理器选取文档   1：相册选取
     * @Description: 获取权限并且跳转到文件还是相册
     */
    private void requestPermission(int type) {
        ((MainActivity) mActivity).performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                // Upload is blocked in two cases, each with its own dialog: the capacity limit is
                // set, or BaseConstans.UPLOAD_SUCCESS is true; only when neither holds does the
                // picker open.
                if (MyApplication.mPreferenceProvider.getMemoryCapacityLimit()) {
                    MessageDialogUtils.showLayout(mActivity, "",
                            mActivity.getResources().getString(R.string.memory_capacity_limit),
                            mActivity.getResources().getString(R.string.neglect),
                            mActivity.getResources().getString(R.string.clean_up),
                            3, new MessageDialogUtils.OnMessageDialogListener() {
                                @Override
                                public void onMessageDialogClick() {
                                    // 清理容量
                                    MyApplication.toActivity(mActivity, GetCloudSpaceActivity.class, null);
                                }
                            });
                    return;
                } else if (BaseConstans.UPLOAD_SUCCESS) {
                    MessageDialogUtils.showLayout(mActivity, mActivity.getResources().getString(R.string.operate_tips),
                            mActivity.getResources().getString(R.string.operate_tips_msg), "",
                            mActivity.getResources().getString(R.string.i_know),
                            1, new MessageDialogUtils.OnMessageDialogListener() {
                                @Override
                                public void onMessageDialogClick() {

                                }
                            });
                    return;
                }
                // type 0 opens the system file manager with request code 10003, any other value
                // opens the single-photo picker with 10002; the code identifies the result when it
                // comes back.
                if (type == 0) {
                    FileUtil.intentToFileManager(mActivity, 10003);
                } else {
                    PhotoSelectSingleUtile.selectPhoto(mActivity, true, 10002);
                }
            }

            @Override
            public void noPermission() {

            }
        }, BaseConstans.mStorePermissions);
    }

    /**
     * @Description: 文档点击事件，都是 文件夹和文件点击事件
     */
    private void showFileMoreDialog() {
        // Folders (fsType 1) get the folder menu with positions 1–5; everything else gets the
        // document menu, whose handled positions are 3, 4 and 6.
        if (mDocumentBean.getFsType() == 1) {
            DialogFragment dialogFragment = new FileMoreDialogFragment.Builder()
                    .setRole(mDocumentBean.getRole())
                    .setShareDocumentFid(mDocumentBean.getFileID())
                    .setOnDialogListener(new FileMoreDialogFragment.OnFileMoreListener() {
                        @Override
                        public void onFileMoreClick(int position, String fid) {
                            switch (position) {
                                case 1:
                                    // 重命名
                                    updateDocumentName(fid);
                                    break;
                                case 2:
                                    // 删除
                                    deleteDocument(fid);
                                    break;
                                case 3:
                                    // 退出协作
                                    MessageDialogUtils.showLayout(mActivity, "",
                                            mActivity.getResources().getString(R.string.exit_cooperation_msg),
                                            mActivity.getResources().getString(R.string.cancel),
                                            mActivity.getResources().getString(R.string.quit),
                                            2, new MessageDialogUtils.OnMessageDialogListener() {
                                                @Override
                                                public void onMessageDialogClick() {
                                                    if (NetWorkUtils.checkNetWord(mActivity)) {
                                                        LoadingUtils.showLoading(mActivity);
                                                        presenter.exitCooperation(mActivity, fid);
                                                    }
                                                }
                                            });
                                    break;
                                case 4:
                                    // 协作成员
                                    Bundle bundle = new Bundle();
                                    bundle.putString("fileId", fid);
                                    bundle.putString("fileName", mDocumentBean.getName());
                                    // 是否违规
                                    if (mDocumentBean.getAuditFsItemDetail() != null && mDocumentBean.getAuditFsItemDetail().getAuditStatus() == 2) {
                                        bundle.putBoolean("isViolation", true);
                                    } else {
                                        bundle.putBoolean("isViolation", false);
                                    }
                                    MyApplication.toActivity(mActivity, CooperationListActivity.class, bundle);
                                    break;
                                case 5:
                                    // 分享
                                    AuditFsItemDetail auditFsItemDetail = mDocumentBean.getAuditFsItemDetail();
                                    if (auditFsItemDetail != null && auditFsItemDetail.getAuditStatus() == 2) {
                                        ToastUtils.showToast(mActivity, mActivity.getResources().getString(R.string.confine_msg));
                                    } else {
                                        presenter.getShareInfo(mActivity, fid);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .build();
            dialogFragment.show(getChildFragmentManager(), TAG);
        } else {
            // The document menu is built with an empty role, unlike the folder menu, which passes
            // the item's role.
            DialogFragment dialogFragment = new DocumentMoreDialogFragment.Builder()
                    .setRole("")
                    .setFileId(mDocumentBean.getFileID())
                    .setOnDialogListener(new DocumentMoreDialogFragment.OnDialogListener() {
                        @Override
                        public void OnDialogClick(int type, String fileId) {
                            switch (type) {
                                case 3:
                                    // 重命名
                                    updateDocumentName(fileId);
                                    break;
                                case 4:
                                    // 删除
                                    deleteDocument(fileId);
                                    break;
                                case 6:
                                    // 另存为
                                    openFile(2);
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .build();
            dialogFragment.show(getChildFragmentManager(), TAG);
        }
    }

    private void showUploadFileDialog() {
        // Logs an analytics event with this fixed id before the upload dialog opens.
        IFlyCollectorUtils.getInstance().addEvent("AD0000100006");
        UploadFileDialogFragment uploadFileDialogFragment = new UploadFileDialogFragment();
        uploadFileDialogFragment.setOnUploadFileListener(this);
        uploadFileDialogFragment.show(getFragmentManager(), TAG);
    }


    @Override
    public void OnUploadFileClick(int position) {
        // position 0 is local files and any other value is the album; the same value is passed to
        // requestPermission as its type, matching its 0 file manager / 1 album mapping.
        if (!((MainActivity) mActivity).checkPermissionGranted(BaseConstans.mStorePermissions)) {
            String name;
            if (position == 0) {
                // The permission prompt inserts a fixed Chinese label for local file or album into
                // the shared string.
                name = mActivity.getResources().getString(R.string.upload_permission_prompt, "本地文件");
            } else {
                name = mActivity.getResources().getString(R.string.upload_permission_prompt, "相册");
            }
            MessageDialogUtils.showLayout(mActivity, null, name,
                    mActivity.getResources().getString(R.string.deny),
                    mActivity.getResources().getString(R.string.permit),
                    1, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {
                            requestPermission(position);
                        }
                    });
        } else {
            requestPermission(position);
        }
    }

    /**
     * @param mActivity 当前界面
     * @param model     选中的文档对象
     * @Description: 根据文档类型跳转页面
     */
    private void toActivity(Activity mActivity, DocumentBean model) {
        Bundle bundle = new Bundle();
        // The whole item is passed as a serializable extra under "model"; the target screen is
        // chosen in order: folder, note, shorthand, .opus audio, then source type 2, and an item
        // matching none of these opens nothing.
        bundle.putSerializable("model", model);
        if (model.getFsType() == 1) {
            // 文件夹
            bundle.putString("fileName", model.getName());
            // Folders also get their name and tab 1.
            bundle.putInt("tab", 1);
            MyApplication.toActivity(mActivity, DocumentFileActivity.class, bundle);
        } else if ("note".equals(model.getDocType())) {
            // 笔记
            MyApplication.toActivity(mActivity, DocumentCompileActivity.class, bundle);
        } else if ("shorthand".equals(model.getDocType())) {
            // 速记
            MyApplication.toActivity(mActivity, DocumentCompileActivity.class, bundle);
        } else if (model.getName().endsWith(".opus")) {
            // 音频
            MyApplication.toActivity(mActivity, AudioPlayActivity.class, bundle);
        } else if (model.getSourceType() == 2) {
            // 文件
            openFile(1);
        }
    }


    /**
     * @param fileId
     * @Description: 更新文档文件名称
     */
    private void updateDocumentName(String fileId) {
        // Word-like and PowerPoint suffixes can be renamed only once pdfTransformStatus is 2.
        // Status 3 shows the failure toast; any other non-2 value shows the status toast. The
        // match is case-sensitive, so "DOCX" or "Doc" skips the check.
        if (!StringUtils.isEmpty(mDocumentBean.getSuffix())) {
            if (mDocumentBean.getSuffix().equals("docx") || mDocumentBean.getSuffix().equals("doc") ||
                    mDocumentBean.getSuffix().equals("wps") ||
                    mDocumentBean.getSuffix().equals("PPT") || mDocumentBean.getSuffix().equals("ppt") ||
                    mDocumentBean.getSuffix().equals("PPTX") || mDocumentBean.getSuffix().equals("pptx")) {
                if (mDocumentBean.getPdfTransformStatus() == 3) {
                    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_pdf_transform_failed));
                } else if (mDocumentBean.getPdfTransformStatus() != 2) {
                    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_pdf_transform_status));
                }
                if (mDocumentBean.getPdfTransformStatus() != 2) {
                    return;
                }
            }
        }

        DialogFragment dialogFragment = new UpdateFileNameDialogFragment.Builder()
                .setFileId(fileId)
                .setFileType(mDocumentBean.getSourceType())
                .setFileName(mDocumentBean.getName())
                .setOnDialogListener(new UpdateFileNameDialogFragment.OnDialogListener() {
                    @Override
                    public void OnDialogClick(String fileId, String name) {
                        if (NetWorkUtils.checkNetWord(mActivity)) {
                            // Renaming to the same name is refused with a toast and no request is
                            // sent; success comes back in onUpdateFileNameSuccess.
                            if (!name.equals(mDocumentBean.getName())) {
                                presenter.updateName(mActivity, fileId, name);
                            } else {
                                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_name_already_exists));
                            }
                        }
                    }
                })
                .build();
        dialogFragment.show(getChildFragmentManager(), TAG);
    }

    /**
     * @param fileId 要删除的文档ID
     * @Description: 删除文档信息
     */
    private void deleteDocument(String fileId) {
        String title, content, rightContent;
        int type;
        // Collaborative status 1 uses the is-delete wording, confirm button and dialog style 1;
        // any other status uses the confirm-deletion wording, delete button and style 2.
        if (mDocumentBean.getCollaborativeStatus() == 1) {
            title = mActivity.getResources().getString(R.string.is_delete);
            content = mActivity.getResources().getString(R.string.confirm_delete);
            rightContent = mActivity.getResources().getString(R.string.confirm);
            type = 1;
        } else {
            title = mActivity.getResources().getString(R.string.confirm_deletion);
            content = mActivity.getResources().getString(R.string.confirm_deletion_1);
            rightContent = mActivity.getResources().getString(R.string.delete);
            type = 2;
        }
        MessageDialogUtils.showLayout(mActivity, title, content,
                mActivity.getResources().getString(R.string.cancel),
                rightContent, type, new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        if (NetWorkUtils.checkNetWord(mActivity)) {
                            // The presenter takes an array, but one id is sent, which
                            // onDeleteSuccess relies on when it reads fids[0].
                            String[] fileIds = new String[1];
                            fileIds[0] = fileId;
                            presenter.removeDocument(mActivity, fileIds);
                            LoadingUtils.showLoading(mActivity);
                        }
                    }
                });
    }

    /**
     * @param type 1：查看 2：另存为
     * @Description: 下载文件信息
     */
    private void openFile(int type) {
        // Stored before any early return so onDownloadFileUrl uses this call's mode once the async
        // URL arrives.
        mOpenFileType = type;
        // Same conversion gate as rename: these office suffixes cannot be opened or saved until
        // pdfTransformStatus is 2.
        if (!StringUtils.isEmpty(mDocumentBean.getSuffix())) {
            if (mDocumentBean.getSuffix().equals("docx") || mDocumentBean.getSuffix().equals("doc") ||
                    mDocumentBean.getSuffix().equals("wps") ||
                    mDocumentBean.getSuffix().equals("PPT") || mDocumentBean.getSuffix().equals("ppt") ||
                    mDocumentBean.getSuffix().equals("PPTX") || mDocumentBean.getSuffix().equals("pptx")) {
                if (mDocumentBean.getPdfTransformStatus() == 3) {
                    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_pdf_transform_failed));
                } else if (mDocumentBean.getPdfTransformStatus() != 2) {
                    ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_pdf_transform_status));
                }
                if (mDocumentBean.getPdfTransformStatus() != 2) {
                    return;
                }
            }
        }

        // The local copy is looked up by name under DOWNLOAD_PATH; if it exists no request is
        // made, otherwise a loading dialog shows and the download URL is requested, continuing in
        // onDownloadFileUrl.
        String downloadFile = UploadDownloadUtils.DOWNLOAD_PATH + mDocumentBean.getName();
        File downloadFileUrl = new File(downloadFile);
        if (!downloadFileUrl.exists()) {
            LoadingUtils.showLoading(mActivity);
            presenter.getDownloadFileUrl(mActivity, mDocumentBean.getFileID(),mDocumentBean.getSourceId());
        } else {
            // type 1 views the local file, any other value goes through FileUtil.openFileType for
            // save-as.
            if (type == 1) {
                FileUtil.openFile(mActivity, downloadFile);
            } else {
                FileUtil.openFileType(mActivity, downloadFile);
            }
        }
    }


}
