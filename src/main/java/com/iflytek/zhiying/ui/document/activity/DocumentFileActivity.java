/*
 * Shows one folder's children as a paged, pull-to-refresh list and lets the user open, rename,
 * delete, export, share or bookmark each entry. The folder arrives as the serializable "model"
 * extra; the intent's fileName, fid, tab, isScan, isFragment and isCooperation extras change the
 * title, filtering and click behaviour. Pages come from DocumentFilePresenter and return through
 * the DocumentFileView callbacks, and offline pages are read from a preference cache on a worker
 * thread and handed to mHandler. For an owned folder, a Timer posts message 1 to mHandler every 3
 * seconds, which queries sync status; onFolderChildMetadata and showDocumentStatus then update a
 * banner and stop polling once generation settles. Type 99 messages on DOCUMENT_OPERATION are sent
 * here and also received here, and finish an instance only while the static isFinish flag is set.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MainActivity;
import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.bean.ShareInfoBean;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.FragDocumentBinding;
import com.iflytek.zhiying.dialog.DocumentCopyDialogFragment;
import com.iflytek.zhiying.dialog.DocumentInformationDialogFragment;
import com.iflytek.zhiying.dialog.DocumentMoreDialogFragment;
import com.iflytek.zhiying.dialog.ExportDialogFragment;
import com.iflytek.zhiying.dialog.FileMoreDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.ShareCodeDialogFragment;
import com.iflytek.zhiying.dialog.ShareDialogFragment;
import com.iflytek.zhiying.dialog.UpdateFileNameDialogFragment;
import com.iflytek.zhiying.message.MessageLooper;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.DocumentModel;
import com.iflytek.zhiying.model.impl.DocumentModelImpl;
import com.iflytek.zhiying.presenter.DocumentFilePresenter;
import com.iflytek.zhiying.ui.document.adapter.DocumentFileAdapter;
import com.iflytek.zhiying.ui.document.bean.AuditFsItemDetail;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.bean.DocumentMetadataBean;
import com.iflytek.zhiying.ui.home.activity.ScanResultActivity;
import com.iflytek.zhiying.ui.home.activity.SearchActivity;
import com.iflytek.zhiying.ui.home.bean.ShareDetailsBean;
import com.iflytek.zhiying.utils.CommonShareUtils;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StatusBarUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ThreadPoolUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.DocumentFileView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *      desc   : 文档类 -- 子级菜单
 * </pre>
 */
public class DocumentFileActivity extends BaseFragmentActivity<DocumentModel, DocumentFileView, DocumentFilePresenter>
        implements DocumentFileView, AFinalRecyclerViewAdapter.OnItemClickListener<DocumentBean>, View.OnClickListener {

    /**
     * Used as the log tag and as the fragment tag for every dialog this activity shows.
     */
    private static final String TAG = "DocumentFileActivity";
    /**
     * Shared by all instances. The type-99 handler checks it and clears it before finishing, so
     * the first receiver that sees it set closes and later receivers of the same message stay
     * open.
     */
    public static boolean isFinish = false;
    /**
     * Non-null only while the share dialog is showing. The dismiss callback clears it, so
     * onShareInfoSuccess cannot open a second copy.
     */
    private ShareDialogFragment mShareDialogFragment = null;
    private ShareCodeDialogFragment mShareCodeDialogFragment = null;
    /**
     * Set to null in onDestroy, which is why the handler checks it before rendering cached pages.
     */
    private DocumentFileAdapter mDocumentAdapter;
    /**
     * The folder whose children are listed. It starts as the intent's "model" extra and is
     * replaced by onDocumentInfo after a delete, and every list request takes its file ID from it.
     */
    private DocumentBean mDocumentFileBean;
    /**
     * The child the user last tapped. The menus, share, rename, export and delete paths all read
     * this field, so it must be set before any of them run.
     */
    private DocumentBean mDocumentBean;
    /**
     * Zero-based page index. A value of 0 replaces the list and anything higher appends to it;
     * refresh, onResume and onDeleteSuccess reset it to 0.
     */
    private int pageNum = 0;
    /**
     * Page size sent to the presenter. onDocumentList compares result sizes against the literal
     * 10, so both must change together.
     */
    private int sizeNum = 10;
    /**
     * Number of children reported as synced at the previous poll. showDocumentStatus reloads the
     * list only when a new poll reports more than this.
     */
    private int mChildrenSyncSuccessNum = 0;

    /**
     * One-shot latch for the fid extra. Once the matching child has been opened, later list loads
     * do not open it again.
     */
    private boolean isCooperation = false;
    /**
     * Polling timer; created by startTimer and cancelled and nulled by clearTimer.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Set when polling starts and not cleared by clearTimer, so onDocumentList starts the timer at
     * most once for this instance.
     */
    private boolean isEndTimer = false;

    private FragDocumentBinding binding;

    /**
     * Reads the extra on every call; initOnCreate caches the result in mDocumentFileBean.
     */
    private DocumentBean getDocumentBean() {
        return (DocumentBean) getIntent().getSerializableExtra("model");
    }

    /**
     * Optional title override; when empty, the folder's own name is shown.
     */
    private String getFileName() {
        return getIntent().getStringExtra("fileName");
    }

    /**
     * Passed on to child screens and to joinCollaboration in scan mode.
     */
    private String getRequestId() {
        return getIntent().getStringExtra("requestId");
    }

    /**
     * When set, onDocumentList opens the child with this file ID as soon as it appears in a loaded
     * page.
     */
    private String getFid() {
        return getIntent().getStringExtra("fid");
    }

    /**
     * Scan mode shows a selection title, filters the first page and turns a tap on a non-folder
     * item into a join-collaboration request.
     */
    public boolean isScan() {
        return getIntent().getBooleanExtra("isScan", false);
    }

    /**
     * Set to true when this screen is opened from a parent folder item, which turns off the
     * scan-mode first-page filter.
     */
    public boolean isFragment() {
        return getIntent().getBooleanExtra("isFragment", false);
    }

    /**
     * Forces tab 1 on list requests. It reads the intent extra and is separate from the
     * isCooperation field, which has the same name.
     */
    public boolean isCooperation() {
        return getIntent().getBooleanExtra("isCooperation", false);
    }

    /**
     * Tab passed to list requests; defaults to 1 when the extra is missing.
     */
    private int getTab() {
        return getIntent().getIntExtra("tab", 1);
    }

    /**
     * The activity itself is the view the presenter calls back into.
     */
    @Override
    public DocumentFileView onCreateView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_document;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_F6F7F8;
    }

    /**
     * Builds the view and picks the title: the selection prompt in scan mode, otherwise the
     * fileName extra, falling back to the folder name. mDocumentFileBean must be assigned before
     * initRecyclerView, which compares its file ID with the user's.
     */
    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = FragDocumentBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        mDocumentFileBean = getDocumentBean();
        // Sizes the spacer view to the status bar height so the title bar sits below it.
        binding.layoutTitle.viewStatueBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(mContext);
        binding.layoutTitle.titleLayout.setVisibility(View.VISIBLE);
        // The scan icon slot is reused as the button that opens the cooperation list.
        binding.layoutTitle.ivTitleScan.setImageResource(R.drawable.ic_cooperation_list);
        if (isScan()) {
            binding.layoutTitle.ivTitleScan.setVisibility(View.GONE);
            binding.layoutTitle.tvTitleName.setText(getString(R.string.select_document));
        } else {
            if (StringUtils.isEmpty(getFileName())) {
                binding.layoutTitle.tvTitleName.setText(mDocumentFileBean.getName());
            } else {
                binding.layoutTitle.tvTitleName.setText(getFileName());
            }
        }
        initRefreshLayout();
        initRecyclerView();
        registerMessageReceiver();
        initListener();
    }


    /**
     * All four title and banner buttons route through the single onClick switch.
     */
    private void initListener() {

        binding.layoutTitle.ivBack.setOnClickListener(this::onClick);
        binding.layoutTitle.ivTitleSearch.setOnClickListener(this::onClick);
        binding.layoutTitle.ivTitleScan.setOnClickListener(this::onClick);
        binding.tvClickRefresh.setOnClickListener(this::onClick);
    }

    /**
     * Listens on DOCUMENT_OPERATION and acts only on type 99. This activity also sends type 99
     * after a delete, after a load error and when a first page arrives, so any open instance with
     * isFinish set closes.
     */
    private void registerMessageReceiver() {
        MessageManager.getInstance().registerMessageReceiver(mContext, BaseConstans.DOCUMENT_OPERATION, new MessageLooper.OnMessageListener() {
            @Override
            public void onMessage(Message msg) {
                Bundle mBundle = msg.getData();
                if (mBundle != null) {
                    int type = mBundle.getInt("type", 0);
                    switch (type) {
                        case 99:
                            if (isFinish) {
                                isFinish = false;
                                finish();
                            }
                            break;

                    }
                }
            }
        });
    }

    /**
     * The model and presenter factories are used by the base class to wire up the presenter.
     */
    @Override
    public DocumentModel onCreateModel() {
        return new DocumentModelImpl();
    }

    @Override
    public DocumentFilePresenter onCreatePresenter() {
        return new DocumentFilePresenter();
    }

    /**
     * Reloads the first page every time the screen returns to the foreground, so changes made on
     * child screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();

        pageNum = 0;
        initData();
    }

    /**
     * Pull-down resets to page 0; pull-up increments pageNum before loading, so the next response
     * is appended.
     */
    private void initRefreshLayout() {
        binding.layoutRecycler.srlLayout.autoRefresh();
        binding.layoutRecycler.srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 0;
                initData();
            }
        });
        binding.layoutRecycler.srlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                initData();
            }
        });
    }

    /**
     * The adapter gets type 1 when this folder's ID equals the user's personal folder ID from
     * preferences. It also learns about scan mode, and item taps come back to onItemClick.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        binding.layoutRecycler.rlvLayout.setLayoutManager(layoutManager);
        mDocumentAdapter = new DocumentFileAdapter(mContext);
        String userPersonFid = MyApplication.mPreferenceProvider.getUserFid();
        if (mDocumentFileBean != null) {
            if (mDocumentFileBean.getFileID().equals(userPersonFid)) {
                mDocumentAdapter.setType(1);
            }
        }
        mDocumentAdapter.setScan(isScan());
        binding.layoutRecycler.rlvLayout.setAdapter(mDocumentAdapter);
        mDocumentAdapter.setOnItemClickListener(this);
    }

    /**
     * Sets the empty-state tip by connectivity, then requests the current page. Scan mode passes
     * "0" as the folder ID when no folder bean exists. Outside scan mode a folder bean is
     * required; offline, the cache is shown, and the network request is still sent.
     */
    private void initData() {
        if (!NetWorkUtils.checkNetState(mContext)) {
            binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_network_no_data));
        } else {
            binding.layoutRecycler.layoutEmpty.tvTip.setText(getString(R.string.no_data));
        }

        if (isScan()) {
            if (mDocumentFileBean != null) {
                presenter.getDocumentList(mContext, pageNum, sizeNum, mDocumentFileBean.getFileID(), getTab());
            } else {
                presenter.getDocumentList(mContext, pageNum, sizeNum, "0", getTab());
            }
        } else {
            if (!NetWorkUtils.checkNetState(mContext)) {
                initCacheData();
            }
            if (isCooperation()) {
                presenter.getDocumentList(mContext, pageNum, sizeNum, mDocumentFileBean.getFileID(), 1);
            } else {
                presenter.getDocumentList(mContext, pageNum, sizeNum, mDocumentFileBean.getFileID(), getTab());
            }
        }

    }

    /**
     * Cache key is DOCUMENT + folder ID + "_" + page, for example folder "abc" page 2 gives
     * DOCUMENT + "abc_2". The preference read and JSON parse run on a pool thread, and the result
     * goes to mHandler as message 0 so views are touched on the handler's thread. An empty cache
     * or empty list posts nothing.
     */
    private void initCacheData() {
        ThreadPoolUtils.newInstance().execute(new Runnable() {
            @Override
            public void run() {
                String cacheResult = MyApplication.mDataPreferenceProvider.getUrlDataList(BaseConstans.DOCUMENT + mDocumentFileBean.getFileID() + "_" + pageNum);
                if (!StringUtils.isEmpty(cacheResult)) {
                    List<DocumentBean> list = JSONUtils.jsonString2Beans(cacheResult, DocumentBean.class);
                    if (list != null && list.size() > 0) {
                        Message message = mHandler.obtainMessage();
                        message.obj = list;
                        message.what = 0;
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Ends both spinners first so the list never stays in a loading state. In scan mode, the
     * code_4204 message stops polling with no retry; any other message is retried after 3 seconds,
     * but only while online. Outside scan mode, code_4204 or code_4603 and code_4605 or code_4203
     * broadcast type 99 and finish 100 ms later; any other message stops polling and falls back to
     * the cache.
     */
    @Override
    public void onError(String msg) {
        if (binding.layoutRecycler.srlLayout != null) {
            binding.layoutRecycler.srlLayout.finishRefresh();
            binding.layoutRecycler.srlLayout.finishLoadMore();
        }

        if (!StringUtils.isEmpty(msg)) {
            if (isScan()) {
                if (msg.equals(getString(R.string.code_4603))) {
                    ToastUtils.show(mContext, getString(R.string.please_try_again));
                } else if (msg.equals(getString(R.string.code_4204))) {
                    ToastUtils.show(mContext, msg);
                    clearTimer();
                    return;
                } else {
                    ToastUtils.show(mContext, msg);
                }

                // When offline, polling is stopped instead of scheduling a retry, so failed
                // requests do not repeat every 3 seconds without a network.
                if (!NetWorkUtils.checkNetState(mContext)) {
                    clearTimer();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 3000);
                }


            } else {
                //文档删除
                if (getString(R.string.code_4204).equals(msg) || getString(R.string.code_4603).equals(msg)) {
                    ToastUtils.show(mContext, getString(R.string.filder_delete));
                    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
                    // Finishing is posted to lltRoot's queue with a 100 ms delay rather than
                    // called inline.
                    binding.lltRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                } else if (getString(R.string.code_4605).equals(msg) || msg.equals(getString(R.string.code_4203))) {
                    ToastUtils.show(mContext, msg);
                    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
                    binding.lltRoot.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 100);
                } else {
                    ToastUtils.show(mContext, msg);
                    clearTimer();
                    initCacheData();
                }
            }
        }
    }

    /**
     * Back stops polling before leaving so no timer task keeps posting to the handler. Other keys
     * return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearTimer();
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                clearTimer();
                onBackPressed();
                break;
            // Needs a network; the flag isViolation is true only when the folder's audit status is
            // 2.
            case R.id.iv_title_scan:
                //跳转到协同页面
                if (!NetWorkUtils.checkNetState(mContext)) {
                    ToastUtils.show(mContext, getString(R.string.code_0000));
                    return;
                }
                Bundle cooperationBundle = new Bundle();
                cooperationBundle.putString("fileName", getFileName());
                if (mDocumentFileBean != null) {
                    cooperationBundle.putString("fileId", mDocumentFileBean.getFileID());
                } else {
                    cooperationBundle.putString("fileId", mDocumentFileBean.getFileID());
                }
                if (mDocumentFileBean.getAuditFsItemDetail() != null && mDocumentFileBean.getAuditFsItemDetail().getAuditStatus() == 2) {
                    cooperationBundle.putBoolean("isViolation", true);
                } else {
                    cooperationBundle.putBoolean("isViolation", false);
                }
                MyApplication.toActivity(mContext, CooperationListActivity.class, cooperationBundle);
                break;
            case R.id.iv_title_search:
                MyApplication.toActivity(mContext, SearchActivity.class, null);
                break;
            // Besides refreshing the list, sends message 1 so one sync-status query runs at once,
            // whether or not the timer is active.
            case R.id.tv_click_refresh:
                binding.layoutRecycler.srlLayout.autoRefresh();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }
                break;
        }
    }

    /**
     * Remembers the tapped row in mDocumentBean, then dispatches on the view ID the adapter
     * reports (the more icon, the bookmark icon or the row).
     */
    @Override
    public void onItemClick(View itemView, int position, DocumentBean model) {
        mDocumentBean = model;
        onItemClick(itemView);
    }

    /**
     * Long presses are deliberately ignored.
     */
    @Override
    public void onItemLongClick(View itemView, int position, DocumentBean model) {

    }

    /**
     * Called for both network and refresh results. On page 0 it replaces the list, sets the title
     * button, the no-more-data state and the confine banner; later pages are appended. Polling
     * starts here only outside scan mode, only for a folder whose role is "owner", and only once
     * per instance.
     */
    @Override
    public void onDocumentList(List<DocumentBean> modelList) {
        if (!isScan() && !isEndTimer) {
            if (mDocumentFileBean != null && "owner".equals(mDocumentFileBean.getRole())) {
                startTimer();
            }
        }
        if (modelList != null && modelList.size() > 0) {
            if (pageNum == 0) {
                // The top-level scan picker keeps only two entries from the first page: the user's
                // personal folder and the minutes folder, matched by file ID from preferences.
                if (isScan() && !isFragment()) {
                    //过滤出我的空间和纪要类型
                    String userPersonFid = MyApplication.mPreferenceProvider.getUserFid();
                    String minutesFid = MyApplication.mPreferenceProvider.getMinutesFid();
                    List<DocumentBean> list = new ArrayList<>();
                    for (int i = 0; i < modelList.size(); i++) {
                        if (!StringUtils.isEmpty(userPersonFid) && userPersonFid.equals(modelList.get(i).getFileID())) {
                            list.add(modelList.get(i));
                        } else if (!StringUtils.isEmpty(minutesFid) && minutesFid.equals(modelList.get(i).getFileID())) {
                            list.add(modelList.get(i));
                        }
                    }
                    mDocumentAdapter.refreshList(list);
                } else {
                    mDocumentAdapter.refreshList(modelList);
                }
                // In educational mode, the title button is hidden when the first child has fsType
                // 1; otherwise it is hidden only in scan mode.
                if (MyApplication.mPreferenceProvider.getEducationalPattern()) {
                    if (modelList.get(0).getFsType() == 1) {
                        binding.layoutTitle.ivTitleScan.setVisibility(View.GONE);
                    } else {
                        binding.layoutTitle.ivTitleScan.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (isScan()) {
                        binding.layoutTitle.ivTitleScan.setVisibility(View.GONE);
                    } else {
                        binding.layoutTitle.ivTitleScan.setVisibility(View.VISIBLE);
                    }
                }

                if (modelList.size() == 10) {
                    binding.layoutRecycler.srlLayout.finishRefresh();
                    binding.layoutRecycler.srlLayout.resetNoMoreData();
                } else {
                    binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
                }

                // The banner uses confine_msg when any child has audit status 2, and
                // confine_msg_delete when only the folder itself does. In both cases it appears
                // only when the folder's parent ID is non-empty and not "0". Type 99 is broadcast
                // either way.
                if (mDocumentFileBean != null) {
                    boolean isVisible = false;
                    for (int i = 0; i < modelList.size(); i++) {
                        DocumentBean bean = modelList.get(i);
                        if (bean != null) {
                            AuditFsItemDetail auditFsItemDetail = bean.getAuditFsItemDetail();
                            if (auditFsItemDetail != null && auditFsItemDetail.getAuditStatus() == 2) {
                                isVisible = true;
                            }
                        }
                    }
                    if (isVisible) {
                        if (!StringUtils.isEmpty(mDocumentFileBean.getParentFileID()) && !"0".equals(mDocumentFileBean.getParentFileID())) {
                            binding.layoutConfine.rltConfine.setVisibility(View.VISIBLE);
                            binding.layoutConfine.tvConfineMsg.setText(getResources().getString(R.string.confine_msg));
                        }
                        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
                    } else {
                        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
                        AuditFsItemDetail auditFsItemDetail = mDocumentFileBean.getAuditFsItemDetail();
                        if (auditFsItemDetail != null && auditFsItemDetail.getAuditStatus() == 2) {
                            if (!StringUtils.isEmpty(mDocumentFileBean.getParentFileID()) && !"0".equals(mDocumentFileBean.getParentFileID())) {
                                binding.layoutConfine.rltConfine.setVisibility(View.VISIBLE);
                                binding.layoutConfine.tvConfineMsg.setText(getResources().getString(R.string.confine_msg_delete));
                            } else {
                                binding.layoutConfine.rltConfine.setVisibility(View.GONE);
                            }
                        } else {
                            binding.layoutConfine.rltConfine.setVisibility(View.GONE);
                        }
                    }
                }
                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
            } else {
                mDocumentAdapter.appendToList(modelList);
                if (modelList.size() == 10) {
                    binding.layoutRecycler.srlLayout.finishLoadMore();
                } else {
                    binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            if (pageNum == 0) {
                mDocumentAdapter.clear();
                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
                binding.tvExtractFileBtmMsg.setVisibility(View.GONE);
                binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
            } else {
                binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // Opens the child whose ID equals the fid extra, once per instance. An item with meeting
        // type "audio" goes to the player and anything else to the editor; the matched item must
        // have a non-null meeting file type.
        if (!StringUtils.isEmpty(getFid()) && modelList != null && modelList.size() > 0) {
            for (int i = 0; i < modelList.size(); i++) {
                if (getFid().equals(modelList.get(i).getFileID())) {
                    if (!isCooperation) {
                        isCooperation = true;
                        Bundle data = new Bundle();
                        data.putSerializable("model", modelList.get(i));
                        if (modelList.get(i).getMeetingFileType().equals("audio")) {
                            toActivity(mContext, AudioPlayActivity.class, data);
                        } else {
                            toActivity(mContext, DocumentCompileActivity.class, data);
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the first list entry whose ID equals fids[0], then breaks out of the loop so the
     * shifted indices are not walked. It then resets to page 0 and re-fetches the folder, and
     * onDocumentInfo reloads the list. Type 99 is broadcast only when the folder's fsStatus is 1.
     */
    @Override
    public void onDeleteSuccess(String msg, String[] fids) {
        ToastUtils.show(mContext, getString(R.string.delete_success));
        List<DocumentBean> modelList = mDocumentAdapter.getList();
        for (int i = 0; i < modelList.size(); i++) {
            String id = modelList.get(i).getFileID();
            if (!StringUtils.isEmpty(id)) {
                if (id.equals(fids[0])) {
                    modelList.remove(i);
                    break;
                }
            }
        }
        mDocumentAdapter.notifyDataSetChanged();

        LoadingUtils.dismissLoading();

        pageNum = 0;

        if (mDocumentFileBean.getFsStatus() == 1) {
            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);

        }
        presenter.getDocumentInfo(mContext, mDocumentFileBean.getFileID());
    }

    /**
     * After joining a collaboration, returns to the main screen and closes this one.
     */
    @Override
    public void onJoinCollaborationSuccess(String msg) {
        ToastUtils.show(mContext, getString(R.string.screen_success));
        toActivity(mContext, MainActivity.class, null);
        finish();
    }

    /**
     * A non-negative position comes from a share choice: it continues to onShareURL only when the
     * folder sync status is 2, the device is online and the URL is non-empty, and otherwise shows
     * no_share. A negative position is a poll result, and bean must be non-null there. Status 3
     * shows the red failure banner and reloads; status 2 with no child statuses hides both banners
     * and reloads. Every other case goes to showDocumentStatus. Each reload path also stops
     * polling.
     */
    @Override
    public void onFolderChildMetadata(int position, DocumentMetadataBean bean, String shareUrl) {

        if (position >= 0) {
            if (bean != null) {
                if (bean.getFolderSyncStatus() == 2) {
                    if (NetWorkUtils.checkNetWord(mContext) && !StringUtils.isEmpty(shareUrl)) {
                        onShareURL(position, shareUrl);
                    }
                } else {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.no_share));
                }
            } else {
                ToastUtils.show(mContext, mContext.getResources().getString(R.string.no_share));
            }
        } else {
            if (bean.getFolderSyncStatus() == 3) {
                mChildrenSyncSuccessNum = 0;
                binding.tvExtractFileBtmMsg.setVisibility(View.GONE);
                binding.rltExtractFileMsg.setVisibility(View.VISIBLE);
                binding.tvExtractFileMsg.setText(getString(R.string.meeting_document_generation_failed));
                binding.tvExtractFileMsg.setTextColor(getResources().getColor(R.color.color_FF4F5C));
                binding.rltExtractFileMsg.setBackgroundColor(getResources().getColor(R.color.color_19FF4F5C));

                binding.tvClickRefresh.setVisibility(View.GONE);
                getDocumentList();
            } else if (bean.getFolderSyncStatus() == 2) {
                //根据子文档状态判断
                if (bean.getChildSyncStatus() != null && bean.getChildSyncStatus().size() != 0) {
                    if (mDocumentAdapter != null && mDocumentAdapter.getList().size() > 0) {
                        // Meeting file source "2" and "1" choose between two hint strings, any
                        // other non-empty source hides the hint, and an empty source leaves it as
                        // it was.
                        if (!StringUtils.isEmpty(mDocumentFileBean.getMeetingFileSource())) {
                            binding.tvExtractFileBtmMsg.setVisibility(View.VISIBLE);
                            if ("2".equals(mDocumentFileBean.getMeetingFileSource())) {
                                binding.tvExtractFileBtmMsg.setText(getString(R.string.extract_the_file_msg_pc));
                            } else if ("1".equals(mDocumentFileBean.getMeetingFileSource())) {
                                binding.tvExtractFileBtmMsg.setText(getString(R.string.extract_the_file_msg));
                            } else {
                                binding.tvExtractFileBtmMsg.setVisibility(View.GONE);
                            }
                        }

                    }
                    showDocumentStatus(bean);
                } else {
                    binding.tvExtractFileBtmMsg.setVisibility(View.GONE);
                    binding.rltExtractFileMsg.setVisibility(View.GONE);
                    mChildrenSyncSuccessNum = 0;
                    getDocumentList();
                }
            } else {
                if (!StringUtils.isEmpty(mDocumentFileBean.getMeetingFileSource())) {
                    binding.tvExtractFileBtmMsg.setVisibility(View.VISIBLE);
                    if ("2".equals(mDocumentFileBean.getMeetingFileSource())) {
                        binding.tvExtractFileBtmMsg.setText(getString(R.string.extract_the_file_msg_pc));
                    } else if ("1".equals(mDocumentFileBean.getMeetingFileSource())) {
                        binding.tvExtractFileBtmMsg.setText(getString(R.string.extract_the_file_msg));
                    } else {
                        binding.tvExtractFileBtmMsg.setVisibility(View.GONE);
                    }
                }
                showDocumentStatus(bean);
            }

        }
    }

    /**
     * The header reads meeting_document_generation when the list has items and
     * record_document_generation otherwise. It then counts child sync statuses 2 into successNum
     * and 3 into failedNum. With 3 children, [2,2,2] under folder status 2 hides the banners,
     * stops polling and reloads, and [2,3,2] shows the failure banner and reloads. [2,1,1] reloads
     * only if 1 exceeds the previous count.
     */
    private void showDocumentStatus(DocumentMetadataBean bean) {

        //子文档根据父子关系生成
        if (mDocumentAdapter != null && mDocumentAdapter.getList().size() > 0) {
            binding.tvExtractFileMsg.setText(getString(R.string.meeting_document_generation));
        } else {
            binding.tvExtractFileMsg.setText(getString(R.string.record_document_generation));
        }

        if (bean.getChildSyncStatus() == null) {
            return;
        }

        int successNum = 0;
        int failedNum = 0;
        for (int i = 0; i < bean.getChildSyncStatus().size(); i++) {
            //是否生成成功
            int syncStatus = bean.getChildSyncStatus().get(i).getSyncStatus();
            if (syncStatus == 2) {
                successNum += 1;
            } else if (syncStatus == 3) {
                failedNum += 1;
            }
        }

        // The all-success branch also requires folder status 2, so when this method is reached
        // from the other-status branch, complete children fall through to the later checks.
        if (bean.getChildSyncStatus().size() > 0 && successNum >= bean.getChildSyncStatus().size() && bean.getFolderSyncStatus() == 2) {
            binding.rltExtractFileMsg.setVisibility(View.GONE);
            binding.tvExtractFileBtmMsg.setVisibility(View.GONE);
            mChildrenSyncSuccessNum = 0;
            getDocumentList();
        } else if (failedNum > 0 && failedNum + successNum >= bean.getChildSyncStatus().size()) {
            mChildrenSyncSuccessNum = successNum;
            binding.rltExtractFileMsg.setVisibility(View.VISIBLE);
            binding.tvExtractFileBtmMsg.setVisibility(View.GONE);
            binding.tvExtractFileMsg.setText(getString(R.string.meeting_document_generation_failed));
            binding.tvExtractFileMsg.setTextColor(getResources().getColor(R.color.color_FF4F5C));
            binding.rltExtractFileMsg.setBackgroundColor(getResources().getColor(R.color.color_19FF4F5C));
            binding.tvClickRefresh.setVisibility(View.GONE);
            getDocumentList();
        } else {
            // Progress without failures: reloading only when successNum grows avoids refetching
            // the page on every 3-second poll. The list is reloaded without stopping the timer.
            if (failedNum == 0 && successNum > 0 && successNum > mChildrenSyncSuccessNum) {
                mChildrenSyncSuccessNum = successNum;
                binding.rltExtractFileMsg.setVisibility(View.VISIBLE);
                presenter.getDocumentList(mContext, pageNum, sizeNum, mDocumentFileBean.getFileID(), getTab());
            } else {
                mChildrenSyncSuccessNum = successNum;
                binding.rltExtractFileMsg.setVisibility(View.VISIBLE);
                if (mChildrenSyncSuccessNum > 0) {
                    binding.rltExtractFileMsg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stops polling before the reload; every caller uses it once the sync outcome is final. The
     * tab is forced to 1 for cooperation screens.
     */
    private void getDocumentList() {
        clearTimer();

        if (isCooperation()) {
            presenter.getDocumentList(mContext, pageNum, sizeNum, mDocumentFileBean.getFileID(), 1);
        } else {
            presenter.getDocumentList(mContext, pageNum, sizeNum, mDocumentFileBean.getFileID(), getTab());
        }
    }

    /**
     * Takes msg as the new name and filters both it and the old derived file name with
     * updateFileName, the same way export builds names. getFixFileName runs for each old local
     * copy that exists, in the download and export folders. It then reloads the list.
     */
    @Override
    public void onUpdateFileNameSuccess(String msg) {
        String name = updateFileName(msg);
        String old = updateFileName(getName(mContext, mDocumentBean.getName(), mDocumentBean.getMeetingFileType()));
        String oldPath = UploadDownloadUtils.DOWNLOAD_PATH + old;
        String exportPath = UploadDownloadUtils.getExportPath() + old;
        File oldFile = new File(oldPath);
        File exportFile = new File(exportPath);
        if (oldFile.exists()) {
            String downloadPath = FileUtil.getFixFileName(oldPath, name);
            LogUtils.d(TAG, "onUpdateFileNameSuccess", "---" + downloadPath);
        }
        if (exportFile.exists()) {
            String exportPathNew = FileUtil.getFixFileName(exportPath, name);
            LogUtils.d(TAG, "onUpdateFileNameSuccess", "---" + exportPathNew);
        }
        ToastUtils.show(mContext, mContext.getResources().getString(R.string.rechristen_success));
        initData();
    }

    /**
     * Position 0 copies the app name in 【】, the document name and the URL to the clipboard.
     * Position 1 opens the invite-code dialog unless one is already showing. Positions 2 and 3
     * share the title, URL and formatted creation time to a WeChat friend or to Moments, and only
     * a share failure produces a toast.
     */
    @Override
    public void onShareURL(int position, String url) {
        LoadingUtils.dismissLoading();
        if (position == 0) {
            //复制链接
            String share = "【" + mContext.getResources().getString(R.string.app_name) + "】" + mDocumentBean.getName() + "\n" + url;
            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText("Label", share));

            ToastUtils.show(mContext, mContext.getResources().getString(R.string.copy_to_clipboard));
        } else if (position == 1) {
            //分享邀请码
            if (mShareCodeDialogFragment == null) {
                mShareCodeDialogFragment = new ShareCodeDialogFragment.Builder()
                        .setShareUrl(url)
                        .setShareName(mDocumentBean.getName())
                        .setOnDismissCallback(new ShareCodeDialogFragment.OnDismissCallback() {
                            @Override
                            public void OnDismiss() {
                                mShareCodeDialogFragment = null;
                            }
                        })
                        .build();
                mShareCodeDialogFragment.show(getSupportFragmentManager(), TAG);
            }
        } else if (position == 2) {
            //微信好友
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            // Converts the long timestamp to a Date and back to text in the same pattern, so the
            // share content is the creation time in "yyyy-MM-dd HH:mm:ss" form.
            Date date = DateUtils.longToDate(mDocumentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            String formatDate = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss");
            shareInfoBean.setTitle(mDocumentBean.getName());
            shareInfoBean.setContent(formatDate);
            shareInfoBean.setUrl(url);
            CommonShareUtils.getInstance().toShareWxFriend(mContext, shareInfoBean);
            CommonShareUtils.getInstance().setOnShareListener(new CommonShareUtils.OnShareListener() {
                @Override
                public void onShareSuccess() {
                }

                @Override
                public void onShareFailed(String failed) {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.code_tripartite));
                }
            });


        } else if (position == 3) {
            //微信朋友圈
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            Date date = DateUtils.longToDate(mDocumentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            String formatDate = DateUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss");
            shareInfoBean.setTitle(mDocumentBean.getName());
            shareInfoBean.setContent(formatDate);
            shareInfoBean.setUrl(url);
            CommonShareUtils.getInstance().toShareWxCircle(mContext, shareInfoBean);
            CommonShareUtils.getInstance().setOnShareListener(new CommonShareUtils.OnShareListener() {
                @Override
                public void onShareSuccess() {
                }

                @Override
                public void onShareFailed(String failed) {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.code_tripartite));
                }
            });
        }
    }

    @Override
    public void onShareError(String msg) {
        ToastUtils.show(mContext, msg);
    }

    /**
     * Arrives after the re-fetch in onDeleteSuccess; the folder bean is refreshed and the current
     * page reloaded with the new data.
     */
    @Override
    public void onDocumentInfo(DocumentBean documentBean) {
        mDocumentFileBean = documentBean;
        initData();
    }

    /**
     * Opens at most one share dialog. A choice there goes through queryFsSyncStatus with its
     * position, so the link is used only after onFolderChildMetadata sees folder sync status 2.
     */
    @Override
    public void onShareInfoSuccess(String documentFid, ShareDetailsBean bean) {
        if (mShareDialogFragment == null) {
            mShareDialogFragment = new ShareDialogFragment.Builder()
                    .setShareDetailsBean(bean)
                    .setShareDocumentFid(documentFid)
                    .setRole(mDocumentBean.getRole())
                    .setShareDocumentName(mDocumentBean.getName())
                    .setOnDialogListener(new ShareDialogFragment.OnDialogListener() {
                        @Override
                        public void onShareResult(int position, String fileId, String url) {
                            presenter.queryFsSyncStatus(mContext, position, fileId, url);
                        }
                    })
                    .setOnDismissCallback(new ShareDialogFragment.OnDismissCallback() {
                        @Override
                        public void onDismiss() {
                            mShareDialogFragment = null;
                        }
                    })
                    .build();
            mShareDialogFragment.show(getSupportFragmentManager(), TAG);
        }
    }


    /**
     * Sets the bookmark flag on every row whose ID matches: type 1 sets it true and any other type
     * false. The toast appears only when msg equals "success".
     */
    @Override
    public void onCollectSuccess(int type, String documentFid, String msg) {
        for (int i = 0; i < mDocumentAdapter.getList().size(); i++) {
            if (documentFid.equals(mDocumentAdapter.getList().get(i).getFileID())) {
                if (type == 1) {
                    mDocumentAdapter.getList().get(i).setCollection(true);
                } else {
                    mDocumentAdapter.getList().get(i).setCollection(false);
                }
            }
        }
        mDocumentAdapter.notifyDataSetChanged();
        if (type == 1) {
            if (msg.equals("success")) {
                ToastUtils.show(mContext, getString(R.string.added_to_collection));
            }
        } else {
            if (msg.equals("success")) {
                ToastUtils.show(mContext, getString(R.string.unbookmarked));
            }
        }
    }

    /**
     * Cancels the timer before clearing the handler queue, so no poll is queued after the clear.
     * It also drops pending 3-second retries and cached-page messages.
     */
    @Override
    protected void onDestroy() {
        clearTimer();
        super.onDestroy();
        isEndTimer = false;
        mDocumentAdapter = null;
        mDocumentBean = null;
        pageNum = 0;
        sizeNum = 10;
        mChildrenSyncSuccessNum = 0;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Created on the thread that builds the activity, so both cases update views on the main
     * thread. Message 0 renders a cached page and message 1 runs one sync-status poll with
     * position -1, which onFolderChildMetadata treats as a poll.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    List<DocumentBean> modelList = (List<DocumentBean>) msg.obj;
                    if (mDocumentAdapter != null) {
                        // pageNum is read when the message is delivered, not when the cache was
                        // read.
                        if (pageNum == 0) {
                            if (modelList != null && modelList.size() > 0) {
                                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
                                mDocumentAdapter.refreshList(modelList);
                            } else {
                                mDocumentAdapter.clear();
                                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
                            }
                            binding.layoutRecycler.srlLayout.finishRefresh();
                        } else {
                            mDocumentAdapter.appendToList(modelList);
                            binding.layoutRecycler.srlLayout.finishLoadMore();
                        }
                    }
                    break;
                // 轮询获取
                case 1:
                    presenter.queryFsSyncStatus(mContext, -1, mDocumentFileBean.getFileID(), "");
                    break;
            }
        }
    };

    /**
     * Creates the timer only when none exists; the first run happens at once and then every 3000
     * ms. TimerTask runs on the timer's own thread, so it only posts message 1 to the handler
     * instead of calling the presenter.
     */
    public void startTimer() {
        if (timer == null) {
            isEndTimer = true;
            timer = new Timer();
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    public void run() {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(1);
                        }

                    }
                };
                timer.schedule(timerTask, 0, 3000);
            }

        }
    }

    /**
     * Cancels and nulls the task and the timer. Calling it when nothing is running does nothing,
     * and afterwards startTimer could create a fresh timer.
     */
    private void clearTimer() {
        if (timerTask != null) {
            //取消定时器
            timerTask.cancel();//将原任务从队列中移除
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Builds the local file name used for export and download lookups. With a meeting file type
     * and a "-" in the name, the part before the first "-" is joined by "_" to the trailing
     * "yyyy/MM/dd/HH:mm" date reformatted as "yyyy-MM-dd_HH-mm", and ".opus" is added for "audio"
     * and ".doc" otherwise. When the formatted date is empty, or there is no "-", the original
     * name plus that extension is returned.
     */
    public static String getName(Activity context, String originalName, String fileType) {
        if (!StringUtils.isEmpty(fileType)) {
            if (originalName.contains("-")) {
                String fileName = originalName.substring(0, originalName.indexOf("-"));
                String beginDateStr = originalName.substring(originalName.indexOf("-") + 1, originalName.length());
                Date beginDate = DateUtils.stringToDate(beginDateStr, "yyyy/MM/dd/HH:mm");
                String format = "yyyy-MM-dd_HH-mm";
                String formatDate = DateUtils.dateToString(beginDate, format);
                if (!StringUtils.isEmpty(formatDate)) {
                    if (!fileType.equals("audio")) {
                        return fileName + "_" + formatDate + ".doc";
                    } else {
                        return fileName + "_" + formatDate + ".opus";
                    }
                } else {
                    if (!fileType.equals("audio")) {
                        return originalName + ".doc";
                    } else {
                        return originalName + ".opus";
                    }
                }
            } else {
                if (!fileType.equals("audio")) {
                    return originalName + ".doc";
                } else {
                    return originalName + ".opus";
                }
            }
        } else {
            // Without a meeting type: a name containing the meeting_voice label is split like the
            // typed case and always ends in ".opus".
            if (originalName.contains(context.getResources().getString(R.string.meeting_voice))) {
                String fileName = originalName.substring(0, originalName.indexOf("-"));
                String beginDateStr = originalName.substring(originalName.indexOf("-") + 1, originalName.length());
                Date beginDate = DateUtils.stringToDate(beginDateStr, "yyyy/MM/dd/HH:mm");
                String format = "yyyy-MM-dd_HH-mm";
                String formatDate = DateUtils.dateToString(beginDate, format);
                return fileName + "_" + formatDate + ".opus";
            }
            // Parses the part before the first "." as a timestamp. When that works, the suffix
            // .subtitle, .mas, .transcribe or .opus selects a label string placed before the
            // reformatted date. Other suffixes fall through to the checks below.
            Date date = null;
            if (originalName.contains(".")) {
                String sData = originalName.substring(0, originalName.indexOf("."));
                date = DateUtils.YmdHmsToDate(sData);
            } else {
                date = DateUtils.YmdHmsToDate(originalName);
            }

            if (date != null) {
                String format = "yyyy-MM-dd_HH-mm";
                String formatDate = DateUtils.dateToString(date, format);
                if (originalName.endsWith(".subtitle")) {
                    return context.getResources().getString(R.string.instant_transfer) + formatDate + ".doc";
                } else if (originalName.endsWith(".mas")) {
                    return context.getResources().getString(R.string.digest_document) + formatDate + ".doc";
                } else if (originalName.endsWith(".transcribe")) {
                    return context.getResources().getString(R.string.accurate_transcription) + formatDate + ".doc";
                } else if (originalName.endsWith(".opus")) {
                    return context.getResources().getString(R.string.meeting_voice) + formatDate + ".opus";
                }

            }

            // A name with "/" has its date after the first "-" reformatted as in the typed case;
            // anything else just gets ".doc" appended.
            if (originalName.contains("/")) {
                String fileName = originalName.substring(0, originalName.indexOf("-"));
                String originalNameTemp = originalName.substring(originalName.indexOf("-") + 1, originalName.length());
                String[] split = originalNameTemp.split("/");
                String beginDateStr = originalNameTemp;
                Date beginDate = DateUtils.stringToDate(beginDateStr, "yyyy/MM/dd/HH:mm");
                String format = "yyyy-MM-dd_HH-mm";
                String formatDate = DateUtils.dateToString(beginDate, format);
                return fileName + "_" + formatDate + ".doc";
            } else {
                return originalName + ".doc";
            }

        }
    }

    /**
     * 文件名过滤掉字符
     */
    public static String updateFileName(String name) {
        String filtration = BaseConstans.FILTRATION.replace(" ", "");
        String type = "";
        if (name.lastIndexOf(".") > 0) {
            type = name.substring(name.lastIndexOf("."), name.length());
            name = FileUtil.getName(name);
        }
        boolean isStatus = false;
        int n = 0;
        for (int i = 0; i < name.length(); i++) {
            char tmp = name.charAt(i);
            if (!StringUtils.isNumber(tmp) && !StringUtils.isLetter(tmp) && !StringUtils.isChinese(tmp)) {
                String character = String.valueOf(tmp);
                for (int j = 0; j < filtration.length(); j++) {
                    String character1 = String.valueOf(filtration.charAt(j));

                    if (n == filtration.length() - 1) {
                        n = 0;
                    } else {
                        n++;
                    }

                    if (character.equals(character1)) {
                        n = 0;
                        isStatus = true;
                        break;
                    }
                }

                if (!isStatus) {
                    name = name.replace(name.charAt(i), '#');
                } else {
                    isStatus = false;
                }

            }
        }
        if (!StringUtils.isEmpty(type)) {
            name = name + type;
        }
        return name;
    }

    /**
     * If a file with this name already exists in the download folder, a copy dialog is shown for
     * it instead of exporting again. Otherwise the export dialog opens; type 1 (audio) also passes
     * an object ID, which is the source ID when the source type is 2 and the audio object ID
     * otherwise.
     */
    private void isDownloadFile(String name, int type) {
        File file = new File(new File(UploadDownloadUtils.getDownloadPath()), name);
        if (file.exists()) {
            DocumentCopyDialogFragment documentCopyDialogFragment = new DocumentCopyDialogFragment.Builder()
                    .setFilePath(file.getAbsolutePath())
                    .setFileName(name)
                    .build();
            documentCopyDialogFragment.show(getSupportFragmentManager(), DocumentCopyDialogFragment.class.getSimpleName());
        } else {
            if (type == 1) {
                String id = mDocumentBean.getSourceType() == 2 ? mDocumentBean.getSourceId() : mDocumentBean.getAudioObjectId();
                ExportDialogFragment
                        .Builder builder = new ExportDialogFragment
                        .Builder()
                        .setFileId(mDocumentBean.getFileID())
                        .setFileName(name)
                        .setObjectId(id);
                builder.build().show(getSupportFragmentManager(), TAG);
            } else {
                ExportDialogFragment
                        .Builder builder = new ExportDialogFragment
                        .Builder()
                        .setFileId(mDocumentBean.getFileID())
                        .setFileName(name);
                builder.build().show(getSupportFragmentManager(), TAG);
            }
        }
    }

    /**
     * Asks for external storage read and write access, then replays the same item click once it is
     * granted; a denial does nothing.
     */
    private void requestPermission(View v) {
        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"};

        performCodeWithPermission(new RootFragmentActivity.PermissionCallback() {
            @Override
            public void hasPermission() {
                onItemClick(v);
            }

            @Override
            public void noPermission() {
            }
        }, permissions);
    }

    /**
     * The bookmark icon flips the local flag before the request is sent, and onCollectSuccess
     * later sets it again from the server reply; it needs a network. Rows with fsStatus 3 ignore
     * taps. Opening a row stops polling first.
     */
    private void onItemClick(View v) {
        if (v.getId() == R.id.iv_home_document_more) {
            showFileMoreDialog();
        } else if (v.getId() == R.id.iv_document_collect) {
            if (!NetWorkUtils.checkNetState(mContext)) {
                ToastUtils.show(mContext, getString(R.string.code_0000));
                return;
            }
            if (mDocumentBean.isCollection()) {
                //取消收藏
                mDocumentBean.setCollection(false);
                presenter.unCollectDocument(mContext, mDocumentBean.getFileID());
            } else {
                //收藏
                mDocumentBean.setCollection(true);
                presenter.collectDocument(mContext, mDocumentBean.getFileID());
            }
        } else {
            if (mDocumentBean.getFsStatus() == 3) {
                return;
            }
            clearTimer();
            Bundle data = new Bundle();
            data.putSerializable("model", mDocumentBean);
            data.putString("requestId", getRequestId());
            data.putBoolean("isScan", isScan());
            // fsType 1 entries are folders. The minutes folder opens the scan result screen, and
            // any other folder opens a nested instance of this activity with tab 1 and isFragment
            // set.
            if (mDocumentBean.getFsType() == 1) {
                //是纪要 纪要简报
                if (MyApplication.mPreferenceProvider.getMinutesFid().equals(mDocumentBean.getFileID())) {
                    toActivity(mContext, ScanResultActivity.class, data);
                } else {
                    data.putInt("tab", 1);
                    data.putBoolean("isFragment", true);
                    toActivity(mContext, DocumentFileActivity.class, data);
                }
            } else {
                // In scan mode, tapping a document joins its collaboration with the request ID and
                // session instead of opening it; onJoinCollaborationSuccess then leaves for the
                // main screen.
                if (isScan()) {
                    //点击协同成员扫码授权临时二维码，加入协同
                    presenter.joinCollaboration(mContext, mDocumentBean.getFileID(), getRequestId(), MyApplication.mPreferenceProvider.getSession());
                } else {
                    // Doc types "note" and "shorthand" open the editor, every other type opens the
                    // audio player, and an analytics event is recorded for each opened document.
                    if ("note".equals(mDocumentBean.getDocType())) {
                        toActivity(mContext, DocumentCompileActivity.class, data);
                    } else if ("shorthand".equals(mDocumentBean.getDocType())) {
                        toActivity(mContext, DocumentCompileActivity.class, data);
                    } else {
                        toActivity(mContext, AudioPlayActivity.class, data);
                    }
                    onIFlyCollector(mDocumentBean);
                }

            }
        }
    }

    /**
     * Folders and documents use different menus with different numbering. Folder menu: 1 rename, 4
     * cooperation management, 5 share, 2 delete. Document menu: 4 delete, 3 rename, 2 export, 1
     * info.
     */
    private void showFileMoreDialog() {
        if (mDocumentBean.getFsType() == 1) {
            //是纪要 纪要简报
            FileMoreDialogFragment fileMoreDialogFragment = new FileMoreDialogFragment.Builder()
                    .setRole(mDocumentBean.getRole())
                    .setShareDocumentFid(mDocumentBean.getFileID())
                    .setOnDialogListener(new FileMoreDialogFragment.OnFileMoreListener() {
                        @Override
                        public void onFileMoreClick(int type, String id) {
                            switch (type) {
                                case 1:
                                    //重命名
                                    updateDocumentName(id);
                                    break;
                                case 4:
                                    //协作管理
                                    Bundle data = new Bundle();
                                    data.putString("fileId", id);
                                    data.putString("fileName", mDocumentBean.getName());
                                    if (mDocumentBean.getAuditFsItemDetail() != null && mDocumentBean.getAuditFsItemDetail().getAuditStatus() == 2) {
                                        data.putBoolean("isViolation", true);
                                    } else {
                                        data.putBoolean("isViolation", false);
                                    }
                                    MyApplication.toActivity(mContext, CooperationListActivity.class, data);
                                    break;
                                case 5:
                                    //分享
                                    AuditFsItemDetail auditFsItemDetail = mDocumentBean.getAuditFsItemDetail();
                                    // Sharing a folder whose audit status is 2 is refused with the
                                    // confine message, and no share info is requested.
                                    if (auditFsItemDetail != null && auditFsItemDetail.getAuditStatus() == 2) {
                                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.confine_msg));
                                    } else {
                                        presenter.getShareInfo(mContext, id);
                                    }
                                    break;
                                case 2:
                                    //删除
                                    deleteDocument(id);
                                    break;
                            }
                        }
                    })
                    .build();
            fileMoreDialogFragment.show(getSupportFragmentManager(), TAG);
        } else {
            DocumentMoreDialogFragment documentMoreDialogFragment = new DocumentMoreDialogFragment.Builder()
                    .setRole(mDocumentBean.getRole())
                    .setFileId(mDocumentBean.getFileID())
                    .setOnDialogListener(new DocumentMoreDialogFragment.OnDialogListener() {
                        @Override
                        public void OnDialogClick(int type, String fileId) {
                            switch (type) {
                                case 4:
                                    //删除
                                    deleteDocument(fileId);
                                    break;
                                case 3:
                                    //重命名
                                    updateDocumentName(fileId);
                                    break;
                                case 2:
                                    //导出
                                    if (NetWorkUtils.checkNetWord(mContext)) {
                                        // The export name is built the same way as in
                                        // onUpdateFileNameSuccess, so the existence check in
                                        // isDownloadFile looks for the same file name. Audio
                                        // documents pass type 1 so the export carries an object
                                        // ID.
                                        String fileName = updateFileName(getName(mContext, mDocumentBean.getName(), mDocumentBean.getMeetingFileType()));
                                        if (!StringUtils.isEmpty(mDocumentBean.getMeetingFileType())
                                                && mDocumentBean.getMeetingFileType().equals("audio")) {
                                            isDownloadFile(fileName, 1);
                                        } else {
                                            isDownloadFile(fileName, 2);
                                        }
                                    }
                                    break;
                                case 1:
                                    //文档信息
                                    DocumentInformationDialogFragment.Builder builder = new DocumentInformationDialogFragment
                                            .Builder()
                                            .setOwner(mDocumentBean.getOwnerName())
                                            .setCreateTime(DateUtils.dateToString(DateUtils.longToDate(mDocumentBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"))
                                            .setLastUpdateTime(DateUtils.dateToString(DateUtils.longToDate(mDocumentBean.getModifyTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss"));
                                    // The info dialog reports 0 words for audio and the document
                                    // size for everything else; both times are formatted as
                                    // "yyyy-MM-dd HH:mm:ss".
                                    if ("audio".equals(mDocumentBean.getMeetingFileType())) {
                                        builder.setWordNumber(0);
                                    } else {
                                        builder.setWordNumber(mDocumentBean.getSize());
                                    }
                                    builder.build().show(getSupportFragmentManager(), TAG);
                                    break;
                            }
                        }
                    })
                    .build();
            documentMoreDialogFragment.show(getSupportFragmentManager(), TAG);
        }
    }


    /**
     * Maps a document to analytics type "0" to "3". The meeting file type is used when present;
     * otherwise the name's suffix or label is matched. A name that matches nothing leaves type
     * null, and the event is still sent.
     */
    private void onIFlyCollector(DocumentBean bean) {
        String type = null;
        if (StringUtils.isEmpty(bean.getMeetingFileType())) {
            String name = bean.getName();
            if (name.endsWith(".subtitle") || name.contains(mContext.getResources().getString(R.string.instant_transfer))) {
                type = "1";
            } else if (name.endsWith(".mas") || name.contains(mContext.getResources().getString(R.string.digest_document))) {
                type = "2";
            } else if (name.endsWith(".opus") || name.contains(mContext.getResources().getString(R.string.meeting_voice))) {
                type = "3";
            } else if (name.endsWith(".transcribe") || name.contains(mContext.getResources().getString(R.string.accurate_transcription))) {
                type = "0";
            }
        } else {
            switch (bean.getMeetingFileType()) {
                case "subtitle":
                    type = "1";
                    break;
                case "mas":
                    type = "2";
                    break;
                case "audio":
                    type = "3";
                    break;
                case "transcribe":
                    type = "0";
                    break;
            }
        }
        IFlyCollectorUtils.getInstance().addEvent("AD0000100010", "type", type);
    }

    /**
     * Sends the rename only when online and the new name differs from the current one; an
     * unchanged name shows file_name_already_exists. Success comes back through
     * onUpdateFileNameSuccess.
     */
    private void updateDocumentName(String id) {
        //重命名
        UpdateFileNameDialogFragment updateFileNameDialogFragment = new UpdateFileNameDialogFragment.Builder()
                .setFileId(id)
                .setFileName(mDocumentBean.getName())
                .setOnDialogListener(new UpdateFileNameDialogFragment.OnDialogListener() {
                    @Override
                    public void OnDialogClick(String fileId, String fileName) {
                        //文档-重命名文件
                        if (NetWorkUtils.checkNetWord(mContext)) {
                            if (!fileName.equals(mDocumentBean.getName())) {
                                presenter.updateName(mContext, fileId, fileName);
                            } else {
                                ToastUtils.show(mContext, mContext.getResources().getString(R.string.file_name_already_exists));
                            }
                        }
                    }
                })
                .build();
        updateFileNameDialogFragment.show(getSupportFragmentManager(), TAG);
    }

    /**
     * The dialog text and type depend on whether collaborativeStatus is 1. On confirm with a
     * network, a single-ID delete is sent and the loading view is shown; onDeleteSuccess dismisses
     * it.
     */
    private void deleteDocument(String id) {
        String title;
        String message;
        String confirm;
        int type;
        if (mDocumentBean.getCollaborativeStatus() == 1) {
            title = mContext.getResources().getString(R.string.is_delete);
            message = mContext.getResources().getString(R.string.confirm_delete);
            confirm = mContext.getResources().getString(R.string.confirm);
            type = 1;
        } else {
            title = mContext.getResources().getString(R.string.confirm_deletion);
            message = mContext.getResources().getString(R.string.confirm_deletion_1);
            confirm = mContext.getResources().getString(R.string.delete);
            type = 2;
        }
        MessageDialogUtils.showLayout(mContext, title, message,
                mContext.getResources().getString(R.string.cancel), confirm, type,
                new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        if (NetWorkUtils.checkNetWord(mContext)) {
                            String[] fids = new String[]{id};
                            presenter.removeDocument(mContext, fids);
                            LoadingUtils.showLoading(mContext);
                        }
                    }
                });
    }

}
