/*
 * Shows the files of one folder, chosen by the "fid" argument, as a pull-to-refresh list loaded
 * one page at a time, and lets the user open, download, rename, delete, collect and upload files.
 * Requests go out through UserFilePresenter, and results come back through the UserFileView
 * callbacks, which fill the adapter and stop the refresh layout's indicators. pageNum is the
 * shared state: refresh resets it to 0, load-more increments it, and each result handler checks it
 * to decide between replacing the list and appending to it. When offline, a cached page is read on
 * a pool thread and handed to the main thread through mHandler. Reloads are also triggered by
 * DOCUMENT_OPERATION messages of type 99 or 100, and this fragment sends such messages after its
 * own changes.
 */
package com.iflytek.zhiying.ui.document.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.adapter.AFinalRecyclerViewAdapter;
import com.iflytek.zhiying.base.BaseFragment;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.FragDocumentBinding;
import com.iflytek.zhiying.dialog.DocumentMoreDialogFragment;
import com.iflytek.zhiying.dialog.DownloadFileDialogFragment;
import com.iflytek.zhiying.dialog.FileMoreDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.UpdateFileNameDialogFragment;
import com.iflytek.zhiying.dialog.UploadFileDialogFragment;
import com.iflytek.zhiying.message.MessageLooper;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.DocumentModel;
import com.iflytek.zhiying.model.impl.DocumentModelImpl;
import com.iflytek.zhiying.presenter.UserFilePresenter;
import com.iflytek.zhiying.ui.document.adapter.UserFileAdapter;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.home.activity.SearchActivity;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.GetCloudSpaceActivity;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.JSONUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.PhotoSelectSingleUtile;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ThreadPoolUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.UserFileView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own view, item click listener, file-more listener, upload listener and click
 * listener, so every callback shares the fields below.
 */
public class UserFileFragment extends BaseFragment<DocumentModel, UserFileView, UserFilePresenter> implements
        UserFileView, AFinalRecyclerViewAdapter.OnItemClickListener<DocumentBean>,
        FileMoreDialogFragment.OnFileMoreListener, UploadFileDialogFragment.OnUploadFileListener, View.OnClickListener {

    /**
     * Created in initRecyclerView; all list changes in the callbacks go through it.
     */
    private UserFileAdapter mDocumentAdapter;
    /**
     * Page index passed to the presenter and used in the cache key, starting at 0; load-more adds
     * 1 and most reload paths set it back to 0.
     */
    private int pageNum = 0;
    /**
     * Page size sent to the presenter; onDocumentList compares result sizes with a literal 10, so
     * changing this value needs those checks changed too.
     */
    private int sizeNum = 10;
    /**
     * Row last tapped, set in onItemClick; the dialogs, openFile, onDownloadFileUrl and
     * onUpdateFileNameSuccess all read it, so it must be set before any of them runs.
     */
    private DocumentBean mDocumentBean;
    /**
     * 打开文件类型 1-打开到查看器  2-打开选择器
     */
    private int mOpenFileType;

    private boolean isFiltrateClick = false;

    /**
     * Bound in initOnCreateView; every UI access below assumes it is set.
     */
    private FragDocumentBinding binding;

    /**
     * Stores the folder id under "fid", the same key getFid reads, so the fragment should be built
     * through this factory.
     */
    public static UserFileFragment newInstance(String fid) {
        UserFileFragment fragment = new UserFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read on every load and cache lookup instead of being kept in a field; it relies on the
     * arguments set by newInstance.
     */
    private String getFid() {
        return getArguments().getString("fid");
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.frag_document;
    }

    /**
     * Reloads with the refresh animation (type 0) and records an analytics event whenever the base
     * class calls this hook.
     */
    @Override
    protected void setUserVisibleHint() {
        initData(0);
        IFlyCollectorUtils.getInstance().addEvent("AD0000100005");
    }

    @Override
    protected void initOnCreateView(View view) {
        binding = FragDocumentBinding.bind(view);
    }

    /**
     * binding must already exist from initOnCreateView, because each step here touches views.
     */
    @Override
    protected void initOnActivityCreate(Intent intent, Bundle savedInstanceState) {
        binding.ivUploadFile.setVisibility(View.VISIBLE);
        initRefreshLayout();
        initRecyclerView();
        registerMessageReceiver();
        initListener();
    }

    private void initListener() {
        binding.layoutTitle.ivTitleSearch.setOnClickListener(this);
        binding.ivUploadFile.setOnClickListener(this);
    }

    /**
     * Any DOCUMENT_OPERATION message resets pageNum to 0, but only types 99 and 100 reload; for
     * type 99, initData(1) skips the refresh animation while BaseConstans.IS_UPLOAD_PDF is set.
     */
    private void registerMessageReceiver() {
        MessageManager.getInstance().registerMessageReceiver(mActivity, BaseConstans.DOCUMENT_OPERATION,
                new MessageLooper.OnMessageListener() {
                    @Override
                    public void onMessage(Message msg) {
                        pageNum = 0;
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            int type = bundle.getInt("type", 0);
                            if (type == 99) {
                                if (!BaseConstans.IS_UPLOAD_PDF) {
                                    initData(0);
                                } else {
                                    initData(1);
                                }
                            } else if (type == 100) {
                                initData(0);
                            }
                        }
                    }
                });
    }

    /**
     * Pull-down restarts at page 0, and pull-up requests the next page; both share initData, and
     * the page choice lives only in pageNum.
     */
    private void initRefreshLayout() {
        binding.layoutRecycler.srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 0;
                initData(0);
            }
        });
        binding.layoutRecycler.srlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum += 1;
                initData(0);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        binding.layoutRecycler.rlvLayout.setLayoutManager(manager);
        mDocumentAdapter = new UserFileAdapter(mActivity);
        binding.layoutRecycler.rlvLayout.setAdapter(mDocumentAdapter);
        mDocumentAdapter.setOnItemClickListener(this);
    }

    /**
     * Type 1 skips autoRefresh, and any other value shows the refresh animation. The presenter is
     * null-checked, but initCacheData runs either way and only does work when there is no network.
     */
    private void initData(int type) {
        if (type != 1) {
            binding.layoutRecycler.srlLayout.autoRefresh();
        }
        if (presenter != null) {
            presenter.getDocumentList(mActivity, pageNum, sizeNum, getFid(), 1);
        }
        initCacheData();
    }

    /**
     * Offline, the empty-view tip switches to a no-network text and the page is read from local
     * storage on a pool thread. The key is BaseConstans.DOCUMENT, then the fid, "_" and pageNum,
     * so fid "abc" on page 2 ends in "abc_2". pageNum is read when the task runs, not when it is
     * queued.
     */
    private void initCacheData() {
        if (!NetWorkUtils.checkNetState(mActivity)) {
            binding.layoutRecycler.layoutEmpty.tvTip.setText(mActivity.getResources().getString(R.string.no_network_no_data));
            ThreadPoolUtils.newInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String cacheData = MyApplication.mDataPreferenceProvider.getUrlDataList(
                            BaseConstans.DOCUMENT + getFid() + "_" + pageNum);
                    if (!StringUtils.isEmpty(cacheData)) {
                        List<DocumentBean> beans = JSONUtils.jsonString2Beans(cacheData, DocumentBean.class);
                        // The parsed list goes through mHandler because the adapter and views must
                        // only be touched on the thread the handler is bound to.
                        Message msg = mHandler.obtainMessage();
                        msg.obj = beans;
                        msg.what = 0;
                        mHandler.sendMessage(msg);
                    }
                }
            });

        } else {
            binding.layoutRecycler.layoutEmpty.tvTip.setText(mActivity.getResources().getString(R.string.no_data));
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. It only handles what == 0, the cached-page message from initCacheData.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                List<DocumentBean> beanList = (List<DocumentBean>) msg.obj;
                // The empty view is hidden only for a non-empty cached list, but the list below is
                // still replaced or appended even if it is empty.
                if (mDocumentAdapter != null && beanList != null && beanList.size() > 0) {
                    binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
                }
                if (pageNum == 0) {
                    mDocumentAdapter.refreshList(beanList);
                } else {
                    mDocumentAdapter.appendToList(beanList);
                }
            }
        }
    };

    @Override
    public UserFileView onCreateView() {
        return this;
    }

    @Override
    public DocumentModel onCreateModel() {
        return new DocumentModelImpl();
    }

    @Override
    public UserFilePresenter onCreatePresenter() {
        return new UserFilePresenter();
    }

    /**
     * Server page result. Page 0 with 10 rows replaces the list and re-enables load-more. Page 0
     * with 7 rows replaces it and marks no more data. A later page of 10 appends. A later page of
     * 4 appends those 4 plus one blank DocumentBean with setShowView(true). An empty page 0 clears
     * the list and shows the empty view, and an empty later page appends only the blank row.
     */
    @Override
    public void onDocumentList(List<DocumentBean> beanList) {
        if (beanList != null && beanList.size() > 0) {
            if (pageNum == 0) {
                mDocumentAdapter.refreshList(beanList);
                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.GONE);
                mDocumentAdapter.setShowView(false);
                // A full page means more pages may exist, so resetNoMoreData undoes any earlier
                // no-more-data state left by a short page.
                if (beanList.size() == 10) {
                    binding.layoutRecycler.srlLayout.finishRefresh();
                    binding.layoutRecycler.srlLayout.resetNoMoreData();
                } else {
                    binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
                }
            } else {
                if (beanList.size() == 10) {
                    mDocumentAdapter.setShowView(false);
                    binding.layoutRecycler.srlLayout.finishLoadMore();
                } else {
                    mDocumentAdapter.setShowView(true);
                    // The blank bean is added to the list the presenter returned, so it becomes an
                    // extra adapter row next to the real files.
                    beanList.add(new DocumentBean());
                    binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
                }
                mDocumentAdapter.appendToList(beanList);
            }
        } else {
            if (pageNum == 0) {
                mDocumentAdapter.clear();
                binding.layoutRecycler.layoutEmpty.llytNoData.setVisibility(View.VISIBLE);
                binding.layoutRecycler.srlLayout.finishRefreshWithNoMoreData();
            } else {
                mDocumentAdapter.setShowView(true);
                List<DocumentBean> moreList = new ArrayList<>();
                moreList.add(new DocumentBean());
                mDocumentAdapter.appendToList(moreList);
                binding.layoutRecycler.srlLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Only fids[0] is looked for, and the loop stops at the first match. The list is then reloaded
     * from page 0 anyway, and type 99 is broadcast so other screens refresh too.
     */
    @Override
    public void onDeleteSuccess(String msg, String[] fids) {
        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.delete_success));
        List<DocumentBean> list = mDocumentAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getFileID();
            if (!StringUtils.isEmpty(id)) {
                if (id.equals(fids[0])) {
                    list.remove(i);
                    break;
                }
            }
        }
        // Local removal gives an immediate visual update before the reload started below finishes.
        mDocumentAdapter.notifyDataSetChanged();
        LoadingUtils.dismissLoading();
        pageNum = 0;
        initData(0);
        // 通知更新我的空间
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
    }

    @Override
    public void onShareURL(int type, String msg) {

    }

    /**
     * Type 1 means the file was collected, and any other type means it was un-collected. Every row
     * with that fid is updated, and fid must not be null because equals is called on it.
     */
    @Override
    public void onCollectSuccess(int type, String fid, String msg) {
        if (type == 1) {
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.added_to_collection));
        } else {
            ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.unbookmarked));
        }
        for (int i = 0; i < mDocumentAdapter.getList().size(); i++) {
            if (fid.equals(mDocumentAdapter.getList().get(i).getFileID())) {
                if (type == 1) {
                    mDocumentAdapter.getList().get(i).setCollection(true);
                } else {
                    mDocumentAdapter.getList().get(i).setCollection(false);
                }
            }
        }
        mDocumentAdapter.notifyDataSetChanged();
        // Type 100 makes listeners, including this fragment's receiver, reload with the refresh
        // animation.
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 100);
    }

    /**
     * msg carries the download URL. mOpenFileType comes from the openFile call that asked for it,
     * so the dialog opens the result the way the user chose (1 viewer, 2 chooser).
     */
    @Override
    public void onDownloadFileUrl(String objectId, String msg) {
        LoadingUtils.dismissLoading();
        new DownloadFileDialogFragment.Builder().setDownloadUrl(msg).setOpenFileType(mOpenFileType).setFileName(mDocumentBean.getName()).build()
                .show(getFragmentManager(), UserFileFragment.class.getSimpleName());
    }

    /**
     * mDocumentBean still holds the old name here, so filePath points to the old local copy. When
     * that copy exists, the path returned by FileUtil.getFixFileName for the new name is only
     * logged. Type 99 is broadcast and the list reloads without resetting pageNum here.
     */
    @Override
    public void onUpdateFileNameSuccess(String fileName) {
        String filePath = UploadDownloadUtils.DOWNLOAD_PATH + mDocumentBean.getName();
        File file = new File(filePath);
        String mFileName = FileUtil.getName(fileName);
        if (file.exists()) {
            String newFilePath = FileUtil.getFixFileName(filePath, mFileName);
            LogUtils.d(UserFileFragment.class.getSimpleName(), "onUpdateFileNameSuccess", "---" + newFilePath);
        }
        ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.rechristen_success));
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
        initData(0);
    }

    /**
     * Loading is dismissed for every error, and whichever indicator matches pageNum is stopped so
     * the layout does not stay spinning.
     */
    @Override
    public void onError(String msg) {
        LoadingUtils.dismissLoading();
        if (pageNum == 0) {
            binding.layoutRecycler.srlLayout.finishRefresh();
        } else {
            binding.layoutRecycler.srlLayout.finishLoadMore();
        }
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.show(mActivity, msg);
            // The code_0000 text, which this fragment also shows for no network, falls back to
            // cached data. code_4211 and code_4204 broadcast type 99 so other screens reload.
            if (mActivity.getResources().getString(R.string.code_0000).equals(msg)) {
                initCacheData();
            } else if (mActivity.getResources().getString(R.string.code_4211).equals(msg)
                    || mActivity.getResources().getString(R.string.code_4204).equals(msg)) {
                // 通知更新我的空间
                MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
            }
        }
    }

    /**
     * Handles only the search icon and the upload icon bound in initListener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_search:
                MyApplication.toActivity(mActivity, SearchActivity.class, null);
                break;
            case R.id.iv_upload_file:
                // The double-click guard stops one tap from opening two dialogs. When the stored
                // capacity-limit flag is set, the confirm button opens GetCloudSpaceActivity
                // instead of starting an upload.
                if (!DeviceUtils.isFastDoubleClick()) {
                    if (MyApplication.mPreferenceProvider.getMemoryCapacityLimit()) {
                        MessageDialogUtils.showLayout(mActivity, "", mActivity.getResources().getString(R.string.memory_capacity_limit),
                                mActivity.getResources().getString(R.string.neglect), mActivity.getResources().getString(R.string.clean_up), 3,
                                new MessageDialogUtils.OnMessageDialogListener() {
                                    @Override
                                    public void onMessageDialogClick() {
                                        MyApplication.toActivity(mActivity, GetCloudSpaceActivity.class, null);
                                    }
                                });
                    } else {
                        showUploadFileDialog();
                    }
                }
                break;
        }
    }

    /**
     * The model is stored first because every branch, and each callback they lead to, reads
     * mDocumentBean. The collect icon toggles based on the row's current isCollection, any other
     * tap opens in the viewer (1), and nothing is sent when checkNetWord fails.
     */
    @Override
    public void onItemClick(View view, int position, DocumentBean model) {
        mDocumentBean = model;
        if (view.getId() == R.id.iv_home_document_more) {
            showFileMoreDialog();
        } else if (view.getId() == R.id.iv_document_collect) {
            if (!NetWorkUtils.checkNetWord(mActivity)) {
                return;
            }
            if (model.isCollection()) {
                presenter.unCollectDocument(mActivity, model.getFileID());
            } else {
                presenter.collectDocument(mActivity, model.getFileID());
            }
        } else {
            openFile(1);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, DocumentBean model) {

    }

    /**
     * Unregisters from MessageManager when the view is torn down, since the receiver writes to
     * pageNum and the list views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageManager.getInstance().unRegisterMessageReceiver(this);
    }

    /**
     * Dialog action types map as 3 to rename, 4 to delete and 6 to open with the chooser (2);
     * other types do nothing. The fileId comes back from the dialog, which was given
     * mDocumentBean's id.
     */
    private void showFileMoreDialog() {
        new DocumentMoreDialogFragment.Builder().setRole("").setFileId(mDocumentBean.getFileID())
                .setOnDialogListener(new DocumentMoreDialogFragment.OnDialogListener() {
                    @Override
                    public void OnDialogClick(int type, String fileId) {
                        switch (type) {
                            case 3:
                                updateDocumentName(fileId);
                                break;
                            case 4:
                                deleteDocument(fileId);
                                break;
                            case 6:
                                openFile(2);
                                break;
                            default:
                                break;
                        }
                    }
                }).build().show(getChildFragmentManager(), UserFileFragment.class.getSimpleName());
    }

    /**
     * Position 1 renames and position 2 deletes; other positions are ignored. For rename, the
     * dialog edits the name without its extension, and the extension is added back when sending,
     * so entering "plan" with suffix "docx" sends "plan.docx". The equality check compares the
     * typed text with the stored full name.
     */
    @Override
    public void onFileMoreClick(int position, String fileID) {
        if (position == 1) {
            //修改文件名
            String suffix = FileUtil.getFileExtension(mDocumentBean.getName());
            String fileName = FileUtil.getName(mDocumentBean.getName());
            new UpdateFileNameDialogFragment.Builder().setFileId(fileID).setFileName(fileName).setOnDialogListener(new UpdateFileNameDialogFragment.OnDialogListener() {
                @Override
                public void OnDialogClick(String fileId, String name) {
                    if (!name.equals(mDocumentBean.getName())) {
                        presenter.updateName(mActivity, fileId, name + "." + suffix);
                    } else {
                        ToastUtils.show(mActivity, mActivity.
                                getResources().getString(R.string.file_name_already_exists));
                    }
                }
            }).build().show(getChildFragmentManager(), HomeFragment.class.getSimpleName());
        } else if (position == 2) {
            //删除文档
            MessageDialogUtils.showLayout(mActivity, mActivity.getResources().getString(R.string.is_delete),
                    mActivity.getResources().getString(R.string.confirm_delete),
                    mActivity.getResources().getString(R.string.cancel),
                    mActivity.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                        // Offline, the code_0000 text is shown and nothing is sent. Otherwise only
                        // mDocumentBean's id is sent, and the loading shown here is dismissed in
                        // onDeleteSuccess or onError.
                        @Override
                        public void onMessageDialogClick() {
                            if (!NetWorkUtils.checkNetState(mActivity)) {
                                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.code_0000));
                                return;
                            }
                            String[] fids = {mDocumentBean.getFileID()};
                            presenter.removeDocument(mActivity, fids);
                            LoadingUtils.showLoading(mActivity);
                        }
                    });
        }
    }

    /**
     * While BaseConstans.UPLOAD_SUCCESS is set, only an info dialog with an empty click handler
     * appears, and no upload dialog opens.
     */
    private void showUploadFileDialog() {
        if (BaseConstans.UPLOAD_SUCCESS) {
            MessageDialogUtils.showLayout(mActivity, mActivity.getResources().getString(R.string.operate_tips),
                    mActivity.getResources().getString(R.string.operate_tips_msg), "",
                    mActivity.getResources().getString(R.string.i_know), 1, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {

                        }
                    });
            return;
        }
        IFlyCollectorUtils.getInstance().addEvent("AD0000100007");
        UploadFileDialogFragment fragment = new UploadFileDialogFragment();
        fragment.setOnUploadFileListener(this);
        fragment.show(getFragmentManager(), HomeFragment.class.getSimpleName());
    }

    /**
     * Position 0 opens the file manager with request code 10003, and any other position opens the
     * single photo picker with 10002.
     */
    @Override
    public void OnUploadFileClick(int position) {
        if (position == 0) {
            FileUtil.intentToFileManager(mActivity, 10003);
        } else {
            PhotoSelectSingleUtile.selectPhoto(mActivity, true, 10002);
        }
    }

    /**
     * For the listed suffixes, which are matched case-sensitively, renaming is allowed only when
     * pdfTransformStatus is 2. Status 3 shows the failed toast and any other status shows the
     * status toast, then returns. Unlike onFileMoreClick, the full name is edited and sent as
     * typed, with no extension added.
     */
    private void updateDocumentName(String fileID) {
        if (!StringUtils.isEmpty(mDocumentBean.getSuffix())
                && (mDocumentBean.getSuffix().equals("docx") || mDocumentBean.getSuffix().equals("doc")
                || mDocumentBean.getSuffix().equals("wps") || mDocumentBean.getSuffix().equals("PPT")
                || mDocumentBean.getSuffix().equals("ppt") || mDocumentBean.getSuffix().equals("PPTX")
                || mDocumentBean.getSuffix().equals("pptx"))) {
            if (mDocumentBean.getPdfTransformStatus() == 3) {
                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_pdf_transform_failed));
            } else if (mDocumentBean.getPdfTransformStatus() != 2) {
                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_pdf_transform_status));
            }
            if (mDocumentBean.getPdfTransformStatus() != 2) {
                return;
            }
        }
        new UpdateFileNameDialogFragment.Builder().setFileId(fileID).setFileType(mDocumentBean.getSourceType()).setFileName(mDocumentBean.getName())
                .setOnDialogListener(new UpdateFileNameDialogFragment.OnDialogListener() {
                    @Override
                    public void OnDialogClick(String fileId, String name) {
                        if (NetWorkUtils.checkNetWord(mActivity)) {
                            if (!name.equals(mDocumentBean.getName())) {
                                presenter.updateName(mActivity, fileId, name);
                            } else {
                                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_name_already_exists));
                            }
                        }
                    }
                }).build().show(getChildFragmentManager(), UserFileFragment.class.getSimpleName());

    }

    /**
     * The network check runs only after the user confirms. Loading is shown after the request is
     * sent and dismissed by onDeleteSuccess or onError.
     */
    private void deleteDocument(String fileId) {
        MessageDialogUtils.showLayout(mActivity, mActivity.getResources().getString(R.string.is_delete),
                mActivity.getResources().getString(R.string.confirm_delete),
                mActivity.getResources().getString(R.string.cancel),
                mActivity.getResources().getString(R.string.confirm), 1, new MessageDialogUtils.OnMessageDialogListener() {
                    @Override
                    public void onMessageDialogClick() {
                        if (NetWorkUtils.checkNetWord(mActivity)) {
                            String[] fids = {fileId};
                            presenter.removeDocument(mActivity, fids);
                            LoadingUtils.showLoading(mActivity);
                        }
                    }
                });
    }

    /**
     * fileType is saved first because a download path finishes later in onDownloadFileUrl, which
     * reads it. The suffix and PDF-status gate is the same as in updateDocumentName.
     */
    private void openFile(int fileType) {
        mOpenFileType = fileType;
        if (!StringUtils.isEmpty(mDocumentBean.getSuffix())
                && (mDocumentBean.getSuffix().equals("docx") || mDocumentBean.getSuffix().equals("doc")
                || mDocumentBean.getSuffix().equals("wps") || mDocumentBean.getSuffix().equals("PPT")
                || mDocumentBean.getSuffix().equals("ppt") || mDocumentBean.getSuffix().equals("PPTX")
                || mDocumentBean.getSuffix().equals("pptx"))) {
            if (mDocumentBean.getPdfTransformStatus() == 3) {
                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_pdf_transform_failed));
            } else if (mDocumentBean.getPdfTransformStatus() != 2) {
                ToastUtils.show(mActivity, mActivity.getResources().getString(R.string.file_pdf_transform_status));
            }
            if (mDocumentBean.getPdfTransformStatus() != 2) {
                return;
            }
        }
        // The local copy is found by display name alone, so any two files with the same name map
        // to the same path.
        String filePath = UploadDownloadUtils.DOWNLOAD_PATH + mDocumentBean.getName();
        File file = new File(filePath);
        // Without a local copy, a download URL is requested and loading is shown until
        // onDownloadFileUrl or onError. With a copy, type 1 opens it directly and any other type
        // goes through the type chooser.
        if (!file.exists()) {
            LoadingUtils.showLoading(mActivity);
            presenter.getDownloadFileUrl(mActivity, mDocumentBean.getFileID(), mDocumentBean.getSourceId());
        } else {
            if (fileType == 1) {
                FileUtil.openFile(mActivity, filePath);
            } else {
                FileUtil.openFileType(mActivity, filePath);
            }
        }
    }
}
