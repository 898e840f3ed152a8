/*
 * Shows a player screen for one audio document passed in the intent under "model". It fetches the
 * document's server info, then looks for a saved copy through RealmManage and the download folder;
 * if none is found, the user must download the audio before any playback control is enabled. The
 * download state in mDownloadAudio gates every control except back, while isPlay and isPlayFinish
 * mirror the shared SimpleExoPlayerUtils instance, whose callbacks drive the time labels and seek
 * bar. A finished download is played from the start and its path is written back to Realm for the
 * next visit. A MediaService and a status-bar broadcast receiver are started on create and
 * released in onDestroy.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragmentActivity;
import com.iflytek.zhiying.base.RootFragmentActivity;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.ActivityAudioPlayBinding;
import com.iflytek.zhiying.dialog.DocumentCopyDialogFragment;
import com.iflytek.zhiying.dialog.MessageDialogUtils;
import com.iflytek.zhiying.dp.RealmManage;
import com.iflytek.zhiying.dp.bean.DBDocumentCompileBean;
import com.iflytek.zhiying.dp.bean.DBDocumentCompileImageBean;
import com.iflytek.zhiying.http.listener.DownloadDocumentListener;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.AudioPlayModel;
import com.iflytek.zhiying.model.impl.AudioPlayModelImpl;
import com.iflytek.zhiying.presenter.AudioPlayPresenter;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.service.MediaService;
import com.iflytek.zhiying.ui.document.service.PlayStatusBarReceiver;
import com.iflytek.zhiying.ui.document.utils.SimpleExoPlayerUtils;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.LoadingUtils;
import com.iflytek.zhiying.utils.LogUtils;
import com.iflytek.zhiying.utils.NetWorkUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;
import com.iflytek.zhiying.view.AudioPlayView;
import com.iflytek.zhiying.widget.BaseCustomBar;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 播放音乐界面
 */
public class AudioPlayActivity extends BaseFragmentActivity<AudioPlayModel, AudioPlayView, AudioPlayPresenter> implements
        AudioPlayView,
        RealmManage.OnRealmListener,
        View.OnClickListener,
        SimpleExoPlayerUtils.OnSimpleExoPlayerListener,
        DownloadDocumentListener {

    private ActivityAudioPlayBinding binding;
    /**
     * Kept in step with the player by the play button and onPlayState; it decides whether a tap on
     * the play button pauses or resumes.
     */
    private boolean isPlay = false;//是否播放

    /**
     * Set once playback reaches the end; while true, pressing play reloads the file from mFilePath
     * instead of resuming, and it is passed to onPlayer on every load.
     */
    private boolean isPlayFinish = false;//是否播放完成
    private File mAudioFile = null;

    /**
     * Only state 2 enables playback, seeking, speed and save-as; showAudioBtn(2) also forces it to
     * 2, but showAudioBtn(1) leaves it unchanged, so callers that disable the controls reset it
     * themselves.
     */
    private int mDownloadAudio = 0;//0：未下载，1：下载中，2：下载完成

    /**
     * Local path of the loaded audio, reused when replaying after the end has been reached.
     */
    private String mFilePath; // 文件路径

    /**
     * Speed steps cycled in this order by the speed button: 1 -> 1.5 -> 2 -> 0.5 -> back to 1.
     */
    private String[] mSpeed = {"1", "1.5", "2", "0.5"};

    private SimpleExoPlayerUtils mSimpleExoPlayerUtils;

    private PlayStatusBarReceiver mNotificationReceiver;

    /**
     * Kept so the same intent can stop MediaService in onDestroy.
     */
    private Intent mIntentOne = null;

    /**
     * 获取文档实体
     *
     * @return
     */
    private DocumentBean getDocumentOpusBean() {
        // Re-reads the extra from the intent on every call and returns null when no "model" extra
        // was supplied.
        return (DocumentBean) getIntent().getSerializableExtra("model");
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        binding = ActivityAudioPlayBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Click listeners are attached before the player exists, so each handler checks
        // mDownloadAudio before touching the player.
        initListener();

        //获取播放实体类
        this.mSimpleExoPlayerUtils = SimpleExoPlayerUtils.getInstance(mContext);
        // The player instance is shared, so this screen registers itself as its listener and also
        // hands it the activity class and document, which onBack and onDestroy clear again.
        this.mSimpleExoPlayerUtils.setOnSimpleExoPlayerListener(this);

        this.mSimpleExoPlayerUtils.setActivity(AudioPlayActivity.class);
        this.mSimpleExoPlayerUtils.setDocumentBean(getDocumentOpusBean());
        if (getDocumentOpusBean() != null) {
            LoadingUtils.showLoading(mContext);
            // The loading indicator shown here is dismissed by onDocumentInfo or onError,
            // whichever the presenter calls back.
            presenter.getDocumentInfo(mContext, getDocumentOpusBean().getFileID());

            String name = getDocumentOpusBean().getName();
            // Title rule: meeting audio keeps its name; otherwise, when the name has a dot and
            // sourceType is not 2, the part before the first dot is parsed as a date and shown as
            // the meeting-voice label plus "yyyy/MM/dd/HH:mm". For example, "abc.mp3" gives "abc",
            // which fails to parse, so the raw name is used.
            if (!StringUtils.isEmpty(getDocumentOpusBean().getMeetingFileType())
                    && getDocumentOpusBean().getMeetingFileType().equals("audio")) {
                binding.tvTitleName.setText(name);
            } else {
                if (name.contains(".") && getDocumentOpusBean().getSourceType() != 2) {
                    Date date;
                    date = DateUtils.YmdHmsToDate(name.substring(0, name.indexOf(".")));
                    if (date != null) {
                        String time = DateUtils.dateToString(date, "yyyy/MM/dd/HH:mm");
                        binding.tvTitleName.setText(mContext.getResources().getString(R.string.meeting_voice) + time);
                    } else {
                        binding.tvTitleName.setText(name);
                    }
                } else {
                    binding.tvTitleName.setText(name);
                }
            }

            RealmManage.getInstance(mContext).setOnRealmListener(this);
            // The answer arrives in onRealmClick: state 0 means no record exists yet, and state 3
            // carries the stored record with any saved audio path.
            RealmManage.getInstance(mContext).queryDocumentCompileAudioPath(getDocumentOpusBean().getFileID());
        }
        initSeekbar();
        initPlaybackService();
    }

    private void initPlaybackService() {
        //启动播放音乐服务
        mIntentOne = new Intent(AudioPlayActivity.this, MediaService.class);
        // The service and the receiver registered below are stopped and unregistered as a pair in
        // onDestroy.
        startService(mIntentOne);
        // 通知栏的广播接收者
        mNotificationReceiver = new PlayStatusBarReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.iflytek.zhiying.STATUS_BAR_ACTIONS");
        registerReceiver(mNotificationReceiver, intentFilter);
    }

    private void initListener() {
        binding.ivBack.setOnClickListener(this);
        binding.btnPlayMultiple.setOnClickListener(this);
        binding.btnPlayFastForward.setOnClickListener(this);
        binding.btnOpenPley.setOnClickListener(this);
        binding.btnPlayFastRewind.setOnClickListener(this);
        binding.btnPlayDownload.setOnClickListener(this);
    }

    /**
     * Documents with sourceType 2 are requested by their sourceId and all others by their
     * audioObjectId; the URL comes back through onDownloadFileUrl.
     */
    private void getAudioFile(int type) {
        // type 1手动下载，2文件另存为
        if (getDocumentOpusBean().getSourceType() == 2) {
            presenter.getDownloadFileUrl(mContext, type, getDocumentOpusBean().getFileID(), getDocumentOpusBean().getSourceId());
        } else {
            presenter.getDownloadFileUrl(mContext, type, getDocumentOpusBean().getFileID(), getDocumentOpusBean().getAudioObjectId());
        }
        ToastUtils.showToast(mContext, getString(R.string.start_download));
    }

    private void initSeekbar() {
        binding.cskSeekbar.setProgressChange(new BaseCustomBar.ProgressChange() {
            @Override
            public void onProgressChange(float progress) {

                if (mSimpleExoPlayerUtils == null) return;
                long duration = mSimpleExoPlayerUtils.getDuration();
                // progress is a fraction of the bar, so with a duration of 200000 ms a value of
                // 0.25 gives 50000 ms, shown as FormatSec(50).
                long songPosition = (long) (progress * duration);
                String time = DateUtils.FormatSec((int) (songPosition / 1000));
                binding.tvPlayTime.setText(time);

                // Dragging to 0 restarts from the beginning, an exact match with the duration is
                // treated as reaching the end, and any other position clears the finished flag so
                // that play resumes from there instead of reloading.
                if (progress == 0) {
                    mSimpleExoPlayerUtils.seekPlayer(0);//设置从0开始播放
                } else if (duration == songPosition) { //播放完毕
                    mSimpleExoPlayerUtils.seekPlayer(songPosition);
                    stopPlay();
                } else {
                    isPlayFinish = false;
                    mSimpleExoPlayerUtils.seekPlayer(songPosition);
                }
            }

            @Override
            public void onDragStart() {
                // Both drag hooks are forwarded to the player so it can hold back its own progress
                // updates while the user drags.
                mSimpleExoPlayerUtils.onStartTrackingTouch();
            }

            @Override
            public void onDragEnd() {
                mSimpleExoPlayerUtils.onStopTrackingTouch();
            }
        });
    }

    /**
     * Marks playback as finished, pauses the player if it still exists and shows the stopped-state
     * icon on the play button.
     */
    private void stopPlay() {
        isPlay = false;
        isPlayFinish = true;
        if (mSimpleExoPlayerUtils != null) {
            mSimpleExoPlayerUtils.onPause();
        }
        binding.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_pause);
    }

    @Override
    public AudioPlayModel onCreateModel() {
        return new AudioPlayModelImpl();
    }

    @Override
    public AudioPlayPresenter onCreatePresenter() {
        return new AudioPlayPresenter();
    }

    @Override
    public AudioPlayView onCreateView() {
        return AudioPlayActivity.this;
    }

    @Override
    public void onError(String errorInfo) {
        LoadingUtils.dismissLoading();
        // Codes 4211 and 4204 are treated as the audio having been deleted: controls are disabled
        // and the screen closes after 100 ms so the toast can appear first.
        if (getString(R.string.code_4211).equals(errorInfo)
                || getString(R.string.code_4204).equals(errorInfo)) {
            mDownloadAudio = 0;
            ToastUtils.show(mContext, getString(R.string.audio_delete));
            showAudioBtn(1);
            binding.rltRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        } else if (getString(R.string.code_4203).equals(errorInfo)) {
            ToastUtils.show(mContext, errorInfo);
            showAudioBtn(1);
            // For code 4203, a DOCUMENT_OPERATION message with value 99 is also sent through
            // MessageManager before the screen closes.
            MessageManager.getInstance().sendMessage(BaseConstans.DOCUMENT_OPERATION, 99);
            binding.rltRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        } else {
            ToastUtils.show(mContext, errorInfo);
        }
    }

    @Override
    public void onDocumentInfo(DocumentBean documentBean) {
        LoadingUtils.dismissLoading();
        // Server data replaces the title set in initOnCreate, using the same date-parsing rule.
        if (documentBean != null) {
            String name = documentBean.getName();
            if (!StringUtils.isEmpty(documentBean.getMeetingFileType())
                    && documentBean.getMeetingFileType().equals("audio")) {
                binding.tvTitleName.setText(name);
            } else {
                if (name.contains(".") && documentBean.getSourceType() != 2) {
                    Date date;
                    date = DateUtils.YmdHmsToDate(name.substring(0, name.indexOf(".")));

                    if (date != null) {
                        String time = DateUtils.dateToString(date, "yyyy/MM/dd/HH:mm");
                        binding.tvTitleName.setText(mContext.getResources().getString(R.string.meeting_voice) + time);
                    } else {
                        binding.tvTitleName.setText(name);
                    }
                } else {
                    binding.tvTitleName.setText(name);
                }
            }

            // An fsStatus of 2 or 3 is handled like a deleted file: a toast is shown and the
            // screen closes after 100 ms.
            if (documentBean.getFsStatus() == 2 || documentBean.getFsStatus() == 3) {
                ToastUtils.show(mContext, getString(R.string.audio_delete));
                binding.rltRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        }

    }

    @Override
    public void onRealmClick(int state, int count, String title, DBDocumentCompileBean bean) {
        // State 0 creates the Realm record for this document and then falls back to the download
        // folder; any other state apart from 3 is ignored.
        if (state == 0) {
            RealmManage.getInstance(mContext).addDocumentCompileData(getDocumentOpusBean());
            checkLoacl();
        } else if (state == 3) {
            if (bean == null || StringUtils.isEmpty(bean.getAudioPath())) {
                checkLoacl();
            } else {
                mAudioFile = new File(bean.getAudioPath());
                // A stored path whose file no longer exists leaves the controls disabled, and
                // unlike state 0 the download folder is not checked.
                if (mAudioFile != null && mAudioFile.exists()) {
                    setPlayPath(bean.getAudioPath());
                    showAudioBtn(2);
                } else {
                    showAudioBtn(1);
                }
            }
        }
    }

    /**
     * Image lookups are not used by this screen.
     */
    @Override
    public void onRealmImgClick(int state, String objectId, DBDocumentCompileImageBean imageBean) {

    }

    private void setPlayPath(String mPath) {
        this.mFilePath = mPath;
        if (mSimpleExoPlayerUtils != null) {
            // Loads the file and rewinds it to 0 so that a newly chosen source always starts from
            // the beginning with the time label reset.
            mSimpleExoPlayerUtils.onPlayer(mPath, isPlayFinish);
            mSimpleExoPlayerUtils.seekPlayer(0);
            String time = DateUtils.FormatSec(0);
            binding.tvPlayTime.setText(time);
        }
    }

    //检查是否有离线文件
    private void checkLoacl() {
        // Looks for a file in the shared download folder under the name
        // DocumentFileActivity.getName builds from the document name and meeting file type; if the
        // folder or file is missing, the controls stay disabled.
        String path = UploadDownloadUtils.getDownloadPath();
        File dir = new File(path);
        if (dir.exists()) {
            String name = DocumentFileActivity.getName(mContext, getDocumentOpusBean().getName(), getDocumentOpusBean().getMeetingFileType());
            File file = new File(dir, name);
            if (file.exists()) {
                setPlayPath(file.getAbsolutePath());
                showAudioBtn(2);
                return;
            }
        }
        showAudioBtn(1);
    }

    @Override
    public void onDownloadFileUrl(int type, String fileID, String url) {
        // type and fileID are not used here; the download is saved under the same generated name
        // that checkLoacl and the save-as button look for.
        String name = DocumentFileActivity.getName(mContext, getDocumentOpusBean().getName(), getDocumentOpusBean().getMeetingFileType());
        UploadDownloadUtils.getInstance().setDownloadDocumentListener(this);
        UploadDownloadUtils.getInstance().downloadFile(mContext, url, name);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the player is torn down through onBack; every other key returns
        // false without going to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }

        return false;
    }

    /**
     * 点击返回键
     */
    private void onBack() {
        // After onBackPressed, the shared player is released and detached from this screen, and
        // the field is nulled so onDestroy skips the same teardown.
        onBackPressed();
        if (mSimpleExoPlayerUtils != null) {
            mSimpleExoPlayerUtils.closeNotification();
            mSimpleExoPlayerUtils.setActivity(null);
            mSimpleExoPlayerUtils.setDocumentBean(null);
            mSimpleExoPlayerUtils.onDestroy();
            mSimpleExoPlayerUtils = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any download still running through UploadDownloadUtils before the screen goes
        // away.
        UploadDownloadUtils.getInstance().onDestroy();
        isPlay = false;
        isPlayFinish = false;

        try {
            // Blocks the current thread for one second before the player is released.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (mSimpleExoPlayerUtils != null) {
            mSimpleExoPlayerUtils.closeNotification();
            mSimpleExoPlayerUtils.setActivity(null);
            mSimpleExoPlayerUtils.setDocumentBean(null);
            mSimpleExoPlayerUtils.onDestroy();
            mSimpleExoPlayerUtils = null;
        }

        stopService(mIntentOne);
        unregisterReceiver(mNotificationReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBack();
                break;
            case R.id.btn_open_pley:
                // State 0 starts a download, state 1 (download in progress) does nothing, and
                // state 2 toggles playback.
                if (mDownloadAudio == 0) {
                    if (!NetWorkUtils.checkNetState(mContext)) {
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.code_0000));
                        return;
                    }

                    // Network types 0 and 1 download straight away; any other type first shows a
                    // confirmation dialog whose message has "$num" replaced by the formatted file
                    // size, and the download only starts when the user confirms.
                    if (NetWorkUtils.getNetType(mContext) == 0
                            || NetWorkUtils.getNetType(mContext) == 1) {

                        mDownloadAudio = 1;
                        binding.btnOpenPley.setBackgroundResource(R.mipmap.ic_download_click);
                        binding.cpvProgressView.setVisibility(View.VISIBLE);
                        getAudioFile(1);
                    } else {

                        String num = FileUtil.formatFileSize(getDocumentOpusBean().getSize());

                        String messageID = getString(R.string.currently_mobile_network).replace("$num", num);
                        MessageDialogUtils.showLayout(mContext, getString(R.string.traffic_Network_usage_alerts),
                                messageID, getString(R.string.cancel), getString(R.string.confirm_download), 1, new MessageDialogUtils.OnMessageDialogListener() {
                                    @Override
                                    public void onMessageDialogClick() {
                                        mDownloadAudio = 1;
                                        binding.btnOpenPley.setBackgroundResource(R.mipmap.ic_download_click);
                                        binding.cpvProgressView.setVisibility(View.VISIBLE);
                                        getAudioFile(1);
                                    }
                                });
                    }
                } else if (mDownloadAudio == 2) {
                    // While not finished, a tap pauses if playing, or otherwise asks
                    // openNotification and resumes only when its callback reports true.
                    if (!this.isPlayFinish) {


                        if (this.isPlay) {
                            isPlay = false;
                            mSimpleExoPlayerUtils.onPause();
                            binding.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_pause);


                        } else {

                            openNotification(new RootFragmentActivity.OpenNotificationListener() {
                                @Override
                                public void openNotificationClick(boolean open) {
                                    if (open) {
                                        isPlay = true;
                                        mSimpleExoPlayerUtils.onPlay();
                                        binding.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_open_play);
                                    }
                                }
                            });
                        }
                    } else {

                        // After the end has been reached, the file is reloaded from mFilePath and
                        // played, and the finished flag is cleared.
                        openNotification(new RootFragmentActivity.OpenNotificationListener() {
                            @Override
                            public void openNotificationClick(boolean open) {
                                if (open) {
                                    binding.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_open_play);
                                    mSimpleExoPlayerUtils.onPlayer(mFilePath, isPlayFinish);
                                    isPlay = true;
                                    isPlayFinish = false;
                                }
                            }
                        });

                    }
                }
                break;

            case R.id.btn_play_fast_forward://快进
                // Seek and speed buttons have no effect until the audio is available locally
                // (state 2).
                if (mDownloadAudio == 0 || mDownloadAudio == 1)
                    return;

                mSimpleExoPlayerUtils.onFastForwardClick();
                break;

            case R.id.btn_play_fast_rewind://快退
                if (mDownloadAudio == 0 || mDownloadAudio == 1)
                    return;

                // Clearing the finished flag lets the next play tap resume from the rewound
                // position instead of reloading from the start.
                if (isPlayFinish)
                    isPlayFinish = false;

                mSimpleExoPlayerUtils.onRetreatQuicklyClick();
                break;

            case R.id.btn_play_multiple: //点击倍速
                if (mDownloadAudio == 0 || mDownloadAudio == 1)
                    return;

                String multiple = binding.btnPlayMultiple.getText().toString().trim();

                // The button text carries a one-character prefix before the speed, so "X1.5"
                // becomes "1.5"; the loop then picks the next entry in mSpeed, wrapping from "0.5"
                // back to "1".
                multiple = multiple.substring(1, multiple.length());

                String multipleSize = "";
                for (int i = 0; i < mSpeed.length; i++) {

                    if (mSpeed[i].equals(multiple)) {
                        if (i + 1 < mSpeed.length) {
                            multipleSize = mSpeed[i + 1];

                        } else {
                            multipleSize = mSpeed[0];
                        }
                    }
                }

                binding.btnPlayMultiple.setText("X" + multipleSize);
                mSimpleExoPlayerUtils.onTimesSpeedClick(Float.valueOf(multipleSize));

                break;
            case R.id.btn_play_download: {
                if (mDownloadAudio == 0 || mDownloadAudio == 1) {
                    return;
                }

                // Save-as is refused while UploadDownloadUtils reports a download still in
                // progress.
                if (!UploadDownloadUtils.isStopDoownload) {
                    ToastUtils.show(mContext, getString(R.string.audio_downloading));
                } else {
                    String name = DocumentFileActivity.getName(mContext, getDocumentOpusBean().getName(), getDocumentOpusBean().getMeetingFileType());
                    File copyFile = new File(UploadDownloadUtils.getDownloadPath(), name);
                    // If the file is not yet in the download folder, it is fetched with type 2;
                    // otherwise the existing file is handed to DocumentCopyDialogFragment.
                    if (!copyFile.exists()) {
                        getAudioFile(2);
                    } else {
                        if (copyFile.exists()) {
                            DocumentCopyDialogFragment dialog = new DocumentCopyDialogFragment.Builder()
                                    .setFilePath(copyFile.getAbsolutePath())
                                    .setFileName(name)
                                    .build();
                            dialog.show(getSupportFragmentManager(), DocumentCopyDialogFragment.class.getSimpleName());
                        }
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onSimpleExoDurationClick(long duration) {
        // Total length is shown after a slash, formatted as HH:mm:ss.
        String time = DateUtils.longToString(duration, "HH:mm:ss");
        binding.tvTotalTime.setText("/" + time);
    }

    @Override
    public void onSimpleExoCurrentClick(long current) {
        String progress = DateUtils.FormatSec((int) (current / 1000));
        binding.tvPlayTime.setText(progress);

        // The seek bar fraction is current divided by duration to 15 decimals, so 30000 ms of
        // 120000 ms gives 0.25.
        float progressFloat = new BigDecimal(current).divide(new BigDecimal(mSimpleExoPlayerUtils.getDuration() + ""), 15, BigDecimal.ROUND_HALF_UP).floatValue();

        binding.cskSeekbar.setProgress(progressFloat);
        // Reaching exactly the duration ends playback the same way as dragging to the end of the
        // bar.
        if (mSimpleExoPlayerUtils.getDuration() == current) {
            isPlayFinish = true;
            stopPlay();
        }
    }

    @Override
    public void onSimpleExoPlayerEnd() {
        stopPlay();
    }

    /**
     * Called with the player's new state; a play request after the end reloads the file, and any
     * other play request resumes where it stopped.
     */
    @Override
    public void onPlayState(boolean isPlay) {
        this.isPlay = isPlay;
        if (this.isPlay) {

            binding.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_open_play);
            if (isPlayFinish) {
                mSimpleExoPlayerUtils.onPlayer(mFilePath, isPlayFinish);
                isPlayFinish = false;
            } else {
                mSimpleExoPlayerUtils.onPlay();
            }

        } else {
            binding.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_pause);
        }
    }

    @Override
    public void onSimpleExoPlayerError(String s) {
        ToastUtils.show(mContext, getString(R.string.audio_erro));
    }

    @Override
    public void onDownloadDocumentProgress(int progress, long haveSize) {
        binding.cpvProgressView.setVisibility(View.VISIBLE);
        // Converts the percentage to the view's 0..1 scale, so 40 becomes 0.4.
        binding.cpvProgressView.setPercent(progress / 100f);
    }

    @Override
    public void onDownloadDocumentFinish(File file) {
        mDownloadAudio = 2;
        // Enables the controls and sets state 2 before the player is loaded from the start.
        showAudioBtn(2);
        mFilePath = file.getAbsolutePath();
        ToastUtils.showToast(mContext, getString(R.string.download_success));
        mAudioFile = new File(mFilePath);
        LogUtils.d(mContext.getClass().getSimpleName(), "onFileDownload", "下载成功");
        if (mSimpleExoPlayerUtils != null) {
            mSimpleExoPlayerUtils.onPlayer(mFilePath, isPlayFinish);
            mSimpleExoPlayerUtils.seekPlayer(0);
            String time = DateUtils.FormatSec(0);
            binding.tvPlayTime.setText(time);
        }
        // Saves the local path in Realm so the next visit finds it through
        // queryDocumentCompileAudioPath and skips the download.
        RealmManage.getInstance(mContext).updateDocumentCompileAudioPath(getDocumentOpusBean().getFileID(), mFilePath);
    }

    @Override
    public void onDownloadDocumentloadFail(String error) {
        // Resetting to 0 lets the next play tap start the download again.
        mDownloadAudio = 0;
        showAudioBtn(1);
        ToastUtils.show(mContext, getString(R.string.download_failer));
        LogUtils.d(mContext.getClass().getSimpleName(), "onFileDownload", "下载失败");
    }

    /**
     * Type 1 disables the seek bar and greys out every control; any other value enables them and
     * forces the download state to 2.
     */
    private void showAudioBtn(int type) {
        binding.cpvProgressView.setVisibility(View.GONE);
        if (type == 1) {
            binding.cskSeekbar.setNoTouch(true);
            binding.btnOpenPley.setBackgroundResource(R.drawable.ic_audio);
            binding.btnPlayDownload.setBackgroundResource(R.mipmap.ic_play_file_audio_no);
            binding.btnPlayFastForward.setBackgroundResource(R.mipmap.ic_audio_fast_forward_no);
            binding.btnPlayFastRewind.setBackgroundResource(R.mipmap.ic_audio_fast_rewind_no);
            binding.btnPlayMultiple.setBackgroundResource(R.mipmap.ic_audio_muitiple_no);
            binding.btnPlayMultiple.setTextColor(getResources().getColor(R.color.color_8093B6));
        } else {
            this.mDownloadAudio = 2;
            binding.cskSeekbar.setNoTouch(false);
            binding.btnOpenPley.setBackgroundResource(R.drawable.ic_audio_pause);
            binding.btnPlayDownload.setBackgroundResource(R.drawable.ic_audio_file_download_click);
            binding.btnPlayFastForward.setBackgroundResource(R.mipmap.ic_audio_fast_forward_click);
            binding.btnPlayFastRewind.setBackgroundResource(R.mipmap.ic_audio_fast_rewind_click);
            binding.btnPlayMultiple.setBackgroundResource(R.drawable.ic_audio_play_multiple);
            binding.btnPlayMultiple.setTextColor(getResources().getColor(R.color.color_0F83FE));
        }

    }

    @Override
    protected int getLayoutId() {
        // Layout id passed to the base class; initOnCreate inflates the same screen through view
        // binding.
        return R.layout.activity_audio_play;
    }

    @Override
    protected int getStatusBarColor() {
        // Colour used for the status bar behind this screen.
        return R.color.color_F4F8FF;
    }
}
