/*
 * Hosts the app's three-tab main screen and runs the upload flow for files that arrive by share or
 * view intents, by the image picker or by the file picker. Incoming files are resolved off the
 * main thread and posted as what=2 to a main-thread Handler. That handler checks size and type,
 * sets the static upload flags in BaseConstans and asks the presenter to upload. The MainView
 * callbacks then push the bytes with UploadDownloadUtils and report the upload; for Word, WPS or
 * PPT extensions they poll the PDF conversion status once a second with a Timer until each pending
 * file reaches state 2 or 3. Document-list refreshes and cloud-space actions travel over
 * MessageManager's DOCUMENT_OPERATION channel, and cloud capacity results raise full or
 * nearly-full warnings. BaseConstans.UPLOAD_SUCCESS is raised when an upload starts and lowered on
 * finish, failure or error, and while it is raised onNewIntent refuses new files with a tip.
 */
package com.iflytek.zhiying;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.iflytek.zhiying.adapter.MainViewPagerAdapter;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.bean.MainTabEntityBean;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityMainBinding;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dialog.QuestionnaireSurveyDialogFragment;
import com.iflytek.zhiying.dialog.VersionDownloadDialogFragment;
import com.iflytek.zhiying.dialog.VersionUpdateDialogFragment;
import com.iflytek.zhiying.http.listener.RetrofitUploadListener;
import com.iflytek.zhiying.message.MessageLooper;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.MainModel;
import com.iflytek.zhiying.model.impl.MainModelImpl;
import com.iflytek.zhiying.presenter.MainPresenter;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.fragment.DocumentTypeFragment;
import com.iflytek.zhiying.ui.home.bean.UploadFileBean;
import com.iflytek.zhiying.ui.home.fragment.HomeFragment;
import com.iflytek.zhiying.ui.login.activity.PhoneCodeLoginActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.GetCloudSpaceActivity;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.ui.mine.fragment.MineFragment;
import com.iflytek.zhiying.utils.AppManager;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.DeviceUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.LoginCheckUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StatusBarUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ThreadPoolUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.MainView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：主界面
 */

public class MainActivity extends BaseFragmentActivity<MainModel, MainView, MainPresenter> implements MainView,
        RetrofitUploadListener, VersionUpdateDialogFragment.OnVersionUpdateListener {

    //再次返回退出app
    private long mPressedTime = 0;
    //首页
    private HomeFragment mHomeFragment;
    //文档
    private DocumentTypeFragment mDocumentTypeFragment;
    //首页的tab
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    //从其他APP唤起的父文档ID
    private String mParentFileID;
    //从其他APP唤起的文档ID
    private String mFileID;
    //是否请求 uploadreport 接口
    private boolean isRequestUploadreport = false;
    //上传文件的工具类
    private UploadDownloadUtils mUploadDownloadUtils;
    /**
     * View binding inflated in initOnCreate; every view access in this class goes through it, so
     * those methods assume the inflate already ran.
     */
    private ActivityMainBinding binding;
    //是否需要转换为 pdf 的文件
    private boolean isUploadPDF = false;
    //记录每次上传成功的文件，后续需要获取转换状态
    private List<UploadFileBean> mUploadFileBeans = new ArrayList<>();
    //倒计时取值
    private Timer mTimer;
    //倒计时任务
    private TimerTask mTimerTask;
    //上传的文件信息
    private UploadFileBean mUploadFileBean;

    //读取消息
    private Handler mHandler = new Handler() {
        // Runs on the main thread, whose Looper was current when this field was built, so timer
        // and worker threads hand work here by what code: 0 polls one file's PDF conversion, 1
        // stops polling and refreshes the list, 2 validates and uploads a resolved File.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Posted by the timer once per pending file each second; the matching view
                // callback is onPdfTransformStatus.
                case 0://获取转换状态
                    UploadFileBean uploadFileBean = (UploadFileBean) msg.obj;

                    //转换pdf状态
                    presenter.pdfTransformStatus(mContext, uploadFileBean);
                    break;
                case 1://刷新文档文件列表
                    // Reached only when the timer finds no pending conversions, so polling stops
                    // and the list refreshes once without reloading cloud info.
                    clearTimer();
                    sendOperationMessage(false);
                    break;
                case 2:
                    // Reset first so only the Word/PPT branch below turns conversion polling on;
                    // PDFs and other types upload with IS_UPLOAD_PDF set but this stays false, so
                    // onUploadreportSuccess does not poll for them.
                    isUploadPDF = false;
                    File file = (File) msg.obj;
                    if (file != null) {
                        // 209715200 bytes is 200 × 1024 × 1024, the 200M cap; larger files are
                        // rejected before any upload call.
                        if (file.length() > 209715200L) {
                            LoadingUtils.dismissLoading();
                            //文件不能大于200M
                            ToastUtils.show(mContext, getString(R.string.upload_file_200_1));

                        } else {
                            String name = file.getName();

                            // The extension match is case-sensitive and covers only these
                            // spellings, so for example "report.DOCX" is not caught here and falls
                            // through to the later branches.
                            if (name.endsWith(".docx") || name.endsWith(".doc") || name.endsWith(".wps") || name.endsWith(".PPT") || name.endsWith(".ppt") || name.endsWith(".PPTX") || name.endsWith(".pptx")) {
                                //Word/PPT需要转换成PDF
                                isUploadPDF = true;


                                // The preference lets the user skip the confirmation; otherwise
                                // the upload starts only from the dialog's confirm callback, and
                                // nothing else here starts it.
                                if (!MyApplication.mPreferenceProvider.isShowUploadDialog()) {
                                    //弹出提示是否需要上传
                                    MessageDialogUtils.showUploadFile(mContext, 1, "", new MessageDialogUtils.OnUploadFileDialogListener() {
                                        @Override
                                        public void onUploadFileDialogClick() {
                                            LoadingUtils.showLoading(mContext);
                                            // Raised before uploadFile so onNewIntent refuses
                                            // further shared files while this one is in flight.
                                            BaseConstans.UPLOAD_SUCCESS = true;
                                            BaseConstans.IS_UPLOAD_PDF = true;
                                            presenter.uploadFile(mContext, name, file.getAbsolutePath(), MyApplication.mPreferenceProvider.getUserFid());
                                        }
                                    });


                                } else {
                                    LoadingUtils.showLoading(mContext);
                                    BaseConstans.UPLOAD_SUCCESS = true;
                                    BaseConstans.IS_UPLOAD_PDF = true;
                                    presenter.uploadFile(mContext, name, file.getAbsolutePath(), MyApplication.mPreferenceProvider.getUserFid());
                                }

                            } else if ("image/*".equals(FileUtil.getNameType(name)) || "application/pdf".equals(FileUtil.getNameType(name))) {
                                LoadingUtils.showLoading(mContext);

                                //图片不需要转换成PDF
                                if ("image/*".equals(FileUtil.getNameType(name))) {
                                    BaseConstans.UPLOAD_SUCCESS = true;
                                    BaseConstans.IS_UPLOAD_PDF = false;
                                    isUploadPDF = false;


                                    /*
                                     * 文件长度大于 50 个字符（50位），及时重命名！
                                     * 重命名后文件名长度不够 50 位之前的，不需要重命名
                                     */
                                    String fileName = file.getName();
                                    // Takes the text after the last dot as the extension; a name
                                    // with no dot yields an empty imageType.
                                    String[] strings = fileName.split("\\.");
                                    String imageType = "";
                                    if (strings != null && strings.length > 1) {
                                        imageType = strings[strings.length - 1];
                                    }
                                    // Keeps names at most 50 characters while preserving the
                                    // extension: a 60-character name ending in ".jpg" becomes its
                                    // first 46 characters plus ".jpg", 50 in total; without a
                                    // usable extension the name is just cut to 50.
                                    if (fileName.length() > 50) {
                                        if (!StringUtils.isEmpty(imageType) && imageType.length() < 50) {
                                            fileName = fileName.substring(0, 50 - imageType.length() - 1) + "." + imageType;
                                        } else {
                                            fileName = fileName.substring(0, 50);
                                        }
                                    }

                                    // Only the upload name is shortened; the bytes still come from
                                    // the file's original absolute path.
                                    presenter.uploadFile(mContext, fileName, file.getAbsolutePath(), MyApplication.mPreferenceProvider.getUserFid());

                                } else {
                                    // PDFs upload with IS_UPLOAD_PDF set but without conversion
                                    // polling, since isUploadPDF was cleared at the top of this
                                    // case.
                                    BaseConstans.UPLOAD_SUCCESS = true;
                                    BaseConstans.IS_UPLOAD_PDF = true;
                                    presenter.uploadFile(mContext, name, file.getAbsolutePath(), MyApplication.mPreferenceProvider.getUserFid());
                                }


                            } else {
                                // Other types use their own skip preference and the dialog call
                                // with 2 and a dedicated message, then upload with the same flags
                                // as documents.
                                if (!MyApplication.mPreferenceProvider.isOrtherShowUploadDialog()) {
                                    //弹出提示是否需要上传
                                    MessageDialogUtils.showUploadFile(mContext, 2, getString(R.string.upload_file_msg_orther), new MessageDialogUtils.OnUploadFileDialogListener() {
                                        @Override
                                        public void onUploadFileDialogClick() {
                                            LoadingUtils.showLoading(mContext);
                                            BaseConstans.UPLOAD_SUCCESS = true;
                                            BaseConstans.IS_UPLOAD_PDF = true;
                                            presenter.uploadFile(mContext, name, file.getAbsolutePath(), MyApplication.mPreferenceProvider.getUserFid());
                                        }
                                    });

                                } else {
                                    LoadingUtils.showLoading(mContext);
                                    BaseConstans.UPLOAD_SUCCESS = true;
                                    BaseConstans.IS_UPLOAD_PDF = true;
                                    presenter.uploadFile(mContext, name, file.getAbsolutePath(), MyApplication.mPreferenceProvider.getUserFid());
                                }
                            }

                        }
                    } else {
                        // When resolution produced null, only the loading indicator is cleared and
                        // no message is shown.
                        LoadingUtils.dismissLoading();
                    }


                    break;

            }
        }
    };

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {


        // Content is set before the login check, so the layout exists even when the user is sent
        // to login.
        binding = ActivityMainBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());


        //判断用户是否登陆
        if (!LoginCheckUtils.checkUserIsLogin()) {
            // Not logged in: none of the tabs, receiver, version check or upload helper are set
            // up, so mUploadDownloadUtils stays null in this instance.
            toActivity(mContext, PhoneCodeLoginActivity.class, null);

        } else {
            // Debug logging of user id and device details only; it has no effect on the flow.
            LogUtils.d(getClass().getSimpleName(), "initOnCreate", "---" + MyApplication.mPreferenceProvider.getUesrId());

            LogUtils.d(getClass().getSimpleName(), "initOnCreate", "--sn---" + DeviceUtils.getAndroidId(this) + "---品牌--" + DeviceUtils.getBrand()
                    + "---型号--" + DeviceUtils.getDeviceName() + "---操作系统--" + DeviceUtils.getRelease() + "---分辨率--" + DeviceUtils.getScreenResolution(this));

            //主界面
            initTabData();
            // initTabData must run first, because initFragments hands mTabEntities to the tab
            // layout.
            initFragments();

            //注册监听广播
            registerMessageReceiver();

            // 检查更新
            if (NetWorkUtils.checkNetState(mContext)) {
                // The version check is skipped when offline; its result is handled in
                // onUpdateVersionSuccess.
                presenter.checkVersion();
            }

            //上传文件的工具类
            mUploadDownloadUtils = new UploadDownloadUtils();

        }
    }

    /**
     * The body is empty and super is not called, so no view or fragment state is written to
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Handles intents delivered to an existing instance. Each file branch ends by posting what=2
     * to mHandler, while a document link ends by fetching document info. An error_message extra is
     * shown afterwards independently of the action.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        String type = intent.getType();
        String error_message = intent.getStringExtra("error_message");
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            //分享文件
            if (BaseConstans.UPLOAD_SUCCESS) {
                MessageDialogUtils.showLayout(mContext, getString(R.string.operate_tips), getString(R.string.operate_tips_msg)
                        , "", getString(R.string.i_know), 1, new MessageDialogUtils.OnMessageDialogListener() {
                            @Override
                            public void onMessageDialogClick() {

                            }
                        });
            } else {
                // Resolution runs off the main thread; the File, possibly null, goes back to
                // mHandler as what=2.
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = FileUtil.uriToFileApiQ(mContext, uri);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = file;
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                    }
                }).start();

            }

        } else if (Intent.ACTION_VIEW.equals(action)) {

            Uri data = intent.getData();
            if (data != null) {
                // Resolved here on the calling thread, unlike the SEND branch; a URI that yields
                // an existing file is uploaded, and anything else is read as a document link.
                File file = FileUtil.uriToFileApiQ(mContext, data);
                if (file != null && file.exists()) {
                    if (BaseConstans.UPLOAD_SUCCESS) {
                        MessageDialogUtils.showLayout(mContext, getString(R.string.operate_tips), getString(R.string.operate_tips_msg)
                                , "", getString(R.string.i_know), 1, new MessageDialogUtils.OnMessageDialogListener() {
                                    @Override
                                    public void onMessageDialogClick() {

                                    }
                                });
                    } else {


                        // The thread only posts the already-resolved file, keeping what=2 as the
                        // single entry into the upload checks.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                Message msg = mHandler.obtainMessage();
                                msg.obj = file;
                                msg.what = 2;
                                mHandler.sendMessage(msg);

                            }
                        }).start();
                    }
                } else {
                    //查看文档
                    mParentFileID = data.getQueryParameter("parentFileID");
                    mFileID = data.getQueryParameter("fid");
                    // For a link, parentFileID wins over fid, and the literal strings "undefined"
                    // and "null" count as absent. With a parent id, onDocumentInfo later passes
                    // fid along so the document screen knows the target inside the parent.
                    if (mParentFileID != null && !"undefined".equals(mParentFileID) && !"null".equals(mParentFileID)) {
                        presenter.getDocumentInfo(mContext, mParentFileID);
                    } else {
                        if (!"undefined".equals(mFileID) && !"null".equals(mFileID)) {
                            presenter.getDocumentInfo(mContext, mFileID);
                        }
                    }
                }
            }
        }
        // Shown regardless of which branch ran above, so a view or share intent can also carry an
        // error dialog.
        if (!TextUtils.isEmpty(error_message)) {
            MessageDialogUtils.showLayout(mContext, getResources().getString(R.string.connect_failed), error_message
                    , "", getResources().getString(R.string.i_know), 1, null);
        }


    }

    /**
     * 初始化tabs
     */
    private void initTabData() {

        // Three tabs in the same order as the fragments in initFragments: position 0 home, 1
        // documents, 2 mine; each bean holds a title plus selected and unselected icons.
        List<MainTabEntityBean> mainTabEntityBeans = new ArrayList<>();
        mainTabEntityBeans.add(new MainTabEntityBean(getResources().getString(R.string.main_tab_1), R.mipmap.ic_main_home, R.mipmap.ic_main_home_no));
        mainTabEntityBeans.add(new MainTabEntityBean(getResources().getString(R.string.main_tab_2), R.mipmap.ic_main_shop, R.mipmap.ic_main_shop_no));
        mainTabEntityBeans.add(new MainTabEntityBean(getResources().getString(R.string.main_tab_3), R.mipmap.ic_main_video, R.mipmap.ic_main_video_no));

        for (int i = 0; i < mainTabEntityBeans.size(); i++) {

            final MainTabEntityBean mainTabEntityBean = mainTabEntityBeans.get(i);
            // Adapts each bean to the tab library's CustomTabEntity; the final local lets the
            // anonymous class read it.
            mTabEntities.add(new CustomTabEntity() {

                @Override
                public String getTabTitle() {
                    return mainTabEntityBean.getTitle();
                }

                @Override
                public int getTabSelectedIcon() {
                    return mainTabEntityBean.getSelectedIcon();
                }

                @Override
                public int getTabUnselectedIcon() {
                    return mainTabEntityBean.getUnSelectedIcon();
                }
            });

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create.
        MyApplication.getInstance().checkSession(1);

        // Questionnaire flag, only when the guide preference is set. On the same version, it needs
        // fewer than 3 prior surveys and today after the stored survey date as judged by
        // DateUtils.isAfterDateTime. A different stored version resets the count to 0 and raises
        // the flag unconditionally.
        if (MyApplication.mPreferenceProvider.getBeginnerGuidance()) {

            String version = MyApplication.mPreferenceProvider.getVersion();
            // Compares the stored version name with the running app's version name; the stored
            // value is not updated here.
            if (AppUtils.getVerName(MyApplication.getInstance()).equals(version)) {//相同版本

                int questionnaireSurveyNumber = MyApplication.mPreferenceProvider.getQuestionnaireSurveyNumber();
                long questionnaireSurvey = MyApplication.mPreferenceProvider.getQuestionnaireSurvey();

                // Both times are formatted with the day pattern yyyy-MM-dd before comparing.
                java.util.Date rightNowTime = DateUtils.longToDate(System.currentTimeMillis(), "yyyy-MM-dd");
                java.util.Date survey = DateUtils.longToDate(questionnaireSurvey, "yyyy-MM-dd");
                boolean isAfterSurvey = DateUtils.isAfterDateTime(rightNowTime, survey);

                if (questionnaireSurveyNumber < 3 && isAfterSurvey) {
                    if (!QuestionnaireSurveyDialogFragment.isShow) {
                        QuestionnaireSurveyDialogFragment.isShow = true;
                    }
                }
            } else {
                MyApplication.mPreferenceProvider.setQuestionnaireSurveyNumber(0);
                if (!QuestionnaireSurveyDialogFragment.isShow) {
                    QuestionnaireSurveyDialogFragment.isShow = true;
                }
            }


        }

        // 添加日志事件
        IFlyCollectorUtils.getInstance().addEvent();
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {

        // The order here must match initTabData, since both listeners below use tab and pager
        // positions interchangeably.
        List<Fragment> mFragments = new ArrayList<>();
        mHomeFragment = new HomeFragment();
        mDocumentTypeFragment = new DocumentTypeFragment();
        MineFragment mineFragment = new MineFragment();

        mFragments.add(mHomeFragment);
        mFragments.add(mDocumentTypeFragment);
        mFragments.add(mineFragment);

        MainViewPagerAdapter mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mFragments);
        binding.vpMain.setAdapter(mainViewPagerAdapter);

        // The tab layout gets the entities built by initTabData; ViewPager raises the offscreen
        // limit of 0 set next to its minimum of 1.
        binding.tabMain.setTabData(mTabEntities);

        //缓存Fragment的个数
        binding.vpMain.setOffscreenPageLimit(0);

        // Tab taps drive the pager and set the status bar colour; a page reached by swiping keeps
        // whatever colour was last set.
        binding.tabMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Position 1 is the documents page and gets an F6F7F8 bar; every other page gets a
                // transparent one.
                if (position == 1) {
                    StatusBarUtils.setStatusBarColor(mContext, R.color.color_F6F7F8);
                } else {
                    StatusBarUtils.setStatusBarColor(mContext, R.color.picture_color_transparent);
                }
                binding.vpMain.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Swipes move the tab indicator to match the current page.
        binding.vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.tabMain.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. The first press (mPressedTime still 0, or older than 2
        // s) only toasts and stores its time. For example, presses at t and t+1500 ms exit, while
        // at t and t+2500 ms the second just toasts again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - mPressedTime) > 2000) {
            ToastUtils.show(mContext, R.string.exit_app);
            mPressedTime = currentTime;

        } else {
            AppManager.getInstance().appExit();
        }
    }

    @Override
    public MainPresenter onCreatePresenter() {
        return new MainPresenter();
    }

    @Override
    public MainModel onCreateModel() {
        return new MainModelImpl();
    }

    /**
     * The activity itself is the MainView the presenter calls back.
     */
    @Override
    public MainView onCreateView() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Shared error path: clears both static upload flags and the loading. While
     * isRequestUploadreport is set, the error is swallowed silently. Otherwise, a message equal to
     * code_4208 also sends type 88 on DOCUMENT_OPERATION, the type registerMessageReceiver answers
     * by opening the cloud space screen, and the message is toasted.
     */
    @Override
    public void onError(String error) {

        // Both flags drop first so a failed call does not leave new intents blocked by
        // UPLOAD_SUCCESS.
        BaseConstans.UPLOAD_SUCCESS = false;
        BaseConstans.IS_UPLOAD_PDF = false;
        LoadingUtils.dismissLoading();
        if (isRequestUploadreport) {
            isRequestUploadreport = false;
        } else {
            if (!StringUtils.isEmpty(error)) {
                if (getString(R.string.code_4208).equals(error)) {
                    //容量已达上限，跳转云空间
                    MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 88);
                }
                ToastUtils.showToast(mContext, error);
            }
        }

    }

    /**
     * Keeps the bean for the later report and polling, then sends the file bytes using the bean's
     * getSafetyChain value. Progress, finish and failure arrive at the RetrofitUploadListener
     * methods below, since this activity is set as the listener on each call.
     */
    @Override
    public void onUploadFileSuccess(String fileName, String filePath, UploadFileBean uploadFileBean) {
        this.mUploadFileBean = uploadFileBean;

        LoadingUtils.dismissLoading();
        mUploadDownloadUtils.setRetrofitUploadListener(this);
        mUploadDownloadUtils.updateFile(mContext, uploadFileBean.getSafetyChain(), new File(filePath));

    }

    /**
     * A non-empty search result means the name is already taken and the upload is abandoned; an
     * empty or null one starts uploadFile with the file's own name.
     */
    @Override
    public void onFileNameSearchSuccess(File file, List<DocumentBean> baseBean) {
        if (baseBean != null && baseBean.size() > 0) {
            //文件名重复
            LoadingUtils.dismissLoading();
            BaseConstans.UPLOAD_SUCCESS = false;
            ToastUtils.show(mContext, getString(R.string.file_name_repetition));

        } else {
            //验证通过，上传文件，上传通过，把文件名字，上传到服务器，获取servicekey
            LoadingUtils.showLoading(mContext);
            BaseConstans.UPLOAD_SUCCESS = true;
            presenter.uploadFile(mContext, file.getName(), file.getAbsolutePath(), MyApplication.mPreferenceProvider.getUserFid());

        }

    }

    /**
     * Report done: a conversion upload adds mUploadFileBean, the bean stored by
     * onUploadFileSuccess rather than the argument, to mUploadFileBeans and starts or joins the
     * one-second poll. The list refresh plus cloud info reload waits 2 s.
     */
    @Override
    public void onUploadreportSuccess(UploadFileBean uploadFileBean, String msg) {
        // Cleared so a later onError is toasted normally again.
        isRequestUploadreport = false;
        if (isUploadPDF) {
            //需要转换PDF的文件，轮询转换状态
            mUploadFileBeans.add(mUploadFileBean);
            initTime();
        }
        //延迟2秒，刷新列表
        binding.lltRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendOperationMessage(true);
            }
        }, 2000L);


    }

    /**
     * Each report error schedules the same report again after 1 s, so it repeats until the report
     * succeeds.
     */
    @Override
    public void onUploadreportError(UploadFileBean uploadFileBean, String msg) {
        //1秒后重新提交报告
        binding.lltRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.uploadreport(mContext, uploadFileBean);
            }
        }, 1000);
    }

    /**
     * Stores the doc UID and re-evaluates both capacity flags from scratch, so at most one of the
     * two dialogs shows per call.
     */
    @Override
    public void onCloudInfoSuccess(CloudInfoBean bean) {

        MyApplication.mPreferenceProvider.setUid(bean.getDocUID() + "");

        //设置初始值警告弹框
        MyApplication.mPreferenceProvider.setMemoryCapacityLimit15(false);
        MyApplication.mPreferenceProvider.setMemoryCapacityLimit(false);


        //总容量
        long cloudCapacity = bean.getCloudCapacity();
        //使用容量
        long cloudUsedSize = bean.getCloudUsedSize();

        //容量已达上限
        if (cloudUsedSize >= cloudCapacity) {
            // Full: the flag is set, and the dialog's clean-up button opens the cloud space
            // screen.
            MyApplication.mPreferenceProvider.setMemoryCapacityLimit(true);
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.memory_capacity_limit)
                    , mContext.getResources().getString(R.string.neglect)
                    , mContext.getResources().getString(R.string.clean_up)
                    , 3, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {
                            toActivity(mContext, GetCloudSpaceActivity.class, null);
                        }
                    });
            //容量即将达到上限：剩余不足 512M
        } else if (cloudUsedSize >= (cloudCapacity - 536870912.0)) {
            // Near-full means less than 536870912 bytes (512 × 1024 × 1024) left, compared in
            // double; with a capacity of 5368709120 the warning starts at 4831838208 used bytes.
            MyApplication.mPreferenceProvider.setMemoryCapacityLimit15(true);
            MessageDialogUtils.showLayout(mContext, "", mContext.getResources().getString(R.string.memory_capacity_limit_15)
                    , mContext.getResources().getString(R.string.neglect)
                    , mContext.getResources().getString(R.string.clean_up)
                    , 3, new MessageDialogUtils.OnMessageDialogListener() {
                        @Override
                        public void onMessageDialogClick() {
                            toActivity(mContext, GetCloudSpaceActivity.class, null);
                        }
                    });
        }


    }

    /**
     * A search failure also ends the upload attempt; code_4201 gets a fixed re-upload message
     * instead of the raw text.
     */
    @Override
    public void onFileNameSearchFailed(String msg) {
        LoadingUtils.dismissLoading();
        BaseConstans.UPLOAD_SUCCESS = false;
        if (!StringUtils.isEmpty(msg)) {

            if (msg.equals(getString(R.string.code_4201))) {
                ToastUtils.show(mContext, getString(R.string.afresh_uploaded));
            } else {
                ToastUtils.show(mContext, msg);
            }
        }
    }

    /**
     * Scans for entries whose pkgName equals AppUtils.getAppName. The first such entry with a
     * newAppVer above the installed version code opens the update dialog and stops the scan. Equal
     * or older entries are passed over.
     */
    @Override
    public void onUpdateVersionSuccess(UpdateVersionBean updateVersionBean) {
        if (updateVersionBean.getData() != null && updateVersionBean.getData().size() > 0) {
            for (int i = 0; i < updateVersionBean.getData().size(); i++) {
                if (AppUtils.getAppName(mContext).equals(updateVersionBean.getData().get(i).getPkgName())) {
                    //找到匹配的包名
                    UpdateVersionBean.DataBean bean = updateVersionBean.getData().get(i);
                    //如果大于最新的版本号
                    if (bean.getNewAppVer() > AppUtils.getVersionCode(mContext)) {
                        VersionUpdateDialogFragment build = new VersionUpdateDialogFragment.Builder().setVersionBean(bean).build();
                        // The dialog's update choice comes back through onVersionUpdate.
                        build.setOnVersionUpdateListener(this);
                        build.show(getSupportFragmentManager(), MainActivity.class.getSimpleName());
                        return;
                    }

                }

            }
        }
    }

    /**
     * Opens the document screen in cooperation mode. fid is added only when the link carried a
     * parent id, since then the fetched bean is the parent and fid names the file inside it.
     */
    @Override
    public void onDocumentInfo(DocumentBean baseBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", baseBean);
        bundle.putBoolean("isCooperation", true);
        if (!StringUtils.isEmpty(mParentFileID)) {
            bundle.putString("fid", mFileID);
        }
        toActivity(mContext, DocumentFileActivity.class, bundle);

    }

    /**
     * State 2 or 3 ends polling for that file: the list refreshes and the bean leaves
     * mUploadFileBeans, so once the list is empty the next tick posts what=1 and the timer stops.
     * Other states keep the file pending; the state text must parse as an integer.
     */
    @Override
    public void onPdfTransformStatus(UploadFileBean uploadFileBean, String state) {
        Integer integer = Integer.valueOf(state);
        if (integer == 2 || integer == 3) {
            sendOperationMessage(false);
            mUploadFileBeans.remove(uploadFileBean);
        }


    }


    /**
     * 开始倒计时,获取文件转换状态
     */
    private void initTime() {

        // Only one Timer exists at a time: while polling, new uploads just join mUploadFileBeans
        // and the running task picks them up on its next tick.
        if (mTimer == null) {
            mTimer = new Timer();
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {

                        // Runs on the Timer thread, so it only posts messages: one what=0 per
                        // pending file each tick, or what=1 for an empty list, which cancels the
                        // timer on the main thread.
                        if (mUploadFileBeans != null && mUploadFileBeans.size() > 0) {
                            for (int i = 0; i < mUploadFileBeans.size(); i++) {
                                //把msg发送给主线程
                                Message msg = mHandler.obtainMessage();
                                msg.obj = mUploadFileBeans.get(i);
                                msg.what = 0;
                                mHandler.sendMessage(msg);
                            }

                        } else {
                            mHandler.sendEmptyMessage(1);

                        }


                    }
                };
            }

            //延迟1秒执行，每隔1秒执行一次
            mTimer.schedule(mTimerTask, 1000, 1000);
        }
    }

    /**
     * Cancels and nulls both so the next initTime builds a fresh pair, since a cancelled Timer or
     * TimerTask cannot be scheduled again.
     */
    private void clearTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 发送消息
     */
    private void sendOperationMessage(boolean boo) {
        // Type 99 on DOCUMENT_OPERATION signals a document change; with boo true cloud info is
        // reloaded too, which can raise the capacity dialogs.
        MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);

        if (boo) {
            presenter.cloudInfo(mContext);
        }

    }

    /**
     * 注册监听广播
     */
    private void registerMessageReceiver() {
        // DOCUMENT_OPERATION listener: type 88 opens cloud space and 77 reloads cloud info. Any
        // other type, such as the 99 from sendOperationMessage, does nothing here, and a missing
        // "type" key reads as 0.
        MessageManager.getInstance().registerMessageReceiver(mContext, BaseConstans.DOCUMENT_OPERATION, new MessageLooper.OnMessageListener() {
            @Override
            public void onMessage(Message message) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    //文档数据变化
                    if (bundle.getInt("type") == 88) {

                        //容量已达上限
                        toActivity(mContext, GetCloudSpaceActivity.class, null);

                    } else if (bundle.getInt("type") == 77) {
                        presenter.cloudInfo(mContext);
                    }

                }
            }
        });
    }


    /**
     * Lets other screens switch pages; the page listener moves the tab indicator to match.
     */
    public void setCurrentItem(int id) {
        binding.vpMain.setCurrentItem(id);
    }

    @Override
    public void onFileUploadProgress(int progress) {


        // Progress shows in the in-layout bar as the uploaded label followed by the percentage.
        binding.lltToast.setVisibility(View.VISIBLE);
        binding.tvMessage.setText(getString(R.string.have_already_uploaded) + progress + "%");
    }

    @Override
    public void onFileUploadFinish() {
        // Upload done: the busy flag drops so new files are accepted again, and the bar hides
        // after 1 s.
        binding.tvMessage.setText(getString(R.string.have_already_uploaded_complete));
        BaseConstans.UPLOAD_SUCCESS = false;

        binding.lltToast.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.lltToast.setVisibility(View.GONE);
            }
        }, 1000L);

        // Set before uploadreport so an error from that call is swallowed by onError instead of
        // toasted.
        isRequestUploadreport = true;
        if (mUploadFileBean != null) {
            presenter.uploadreport(mContext, mUploadFileBean);
        }
    }

    /**
     * Clears the busy flag and hides the bar at once; errorInfo is not shown, only a fixed failure
     * toast.
     */
    @Override
    public void onFileUploadFail(String errorInfo) {
        BaseConstans.UPLOAD_SUCCESS = false;
        binding.lltToast.setVisibility(View.GONE);
        ToastUtils.show(mContext, getString(R.string.uploaded_fail));
    }

    /**
     * Called by the update dialog; opens the download dialog for the same version bean.
     */
    @Override
    public void onVersionUpdate(UpdateVersionBean.DataBean versionBean) {

        VersionDownloadDialogFragment.Builder builder = new VersionDownloadDialogFragment.Builder();
        builder.setVersionBean(versionBean);
        VersionDownloadDialogFragment build = builder.build();
        build.show(getSupportFragmentManager(), MainActivity.class.getSimpleName());

    }

    /**
     * Drops all upload state and stops polling. It also lowers the static flags in BaseConstans,
     * which outlive this activity, and removes every pending mHandler message so no queued what=0,
     * 1 or 2 runs after destruction.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        mUploadFileBean = null;
        isUploadPDF = false;
        isRequestUploadreport = false;
        mUploadFileBeans.clear();
        clearTimer();

        BaseConstans.UPLOAD_SUCCESS = false;
        BaseConstans.IS_UPLOAD_PDF = false;
        if (mUploadDownloadUtils != null) {
            mUploadDownloadUtils = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Picker results; a null data Intent ends here. Image result 10002 uploads straight away,
     * while file result 10003 goes through the what=2 checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        //选择图片返回
        if (requestCode == 10002) {
            // Only the first selected item is used, and the 200M size check is not applied on this
            // path.
            LoadingUtils.showLoading(mContext);
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LogUtils.d(getClass().getSimpleName(), "onActivityResult", "---" + selectList.get(0).getFileName() + "---" + MyApplication.mPreferenceProvider.getUserFid());

            // Same flags as the handler's image branch: busy, no PDF, no conversion polling.
            BaseConstans.UPLOAD_SUCCESS = true;
            BaseConstans.IS_UPLOAD_PDF = false;
            isUploadPDF = false;

            // The upload path comes from MyApplication.selectPhotoShow, while the name below is
            // shortened to 50 characters as in handleMessage.
            String filePath = MyApplication.selectPhotoShow(mContext, selectList.get(0));

            /*
             * 文件长度大于 50 个字符（50位），及时重命名！
             * 重命名后文件名长度不够 50 位之前的，不需要重命名
             */
            String fileName = selectList.get(0).getFileName();
            String[] strings = fileName.split("\\.");
            String imageType = "";
            if (strings != null && strings.length > 1) {
                imageType = strings[strings.length - 1];
            }
            if (fileName.length() > 50) {
                if (!StringUtils.isEmpty(imageType) && imageType.length() < 50) {
                    fileName = fileName.substring(0, 50 - imageType.length() - 1) + "." + imageType;
                } else {
                    fileName = fileName.substring(0, 50);
                }
            }


            presenter.uploadFile(mContext, fileName, filePath, MyApplication.mPreferenceProvider.getUserFid());
        } else if (requestCode == 10003) {
            //选择文件返回

            ThreadPoolUtils.newInstance().execute(new Runnable() {
                @Override
                public void run() {

                    // Resolved on a pool thread and handed back as what=2, so size, type and
                    // dialog checks match those for shared files.
                    File file = FileUtil.intentToFile(mContext, data);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = file;
                    msg.what = 2;
                    mHandler.sendMessage(msg);

                }
            });
        }
    }


}
