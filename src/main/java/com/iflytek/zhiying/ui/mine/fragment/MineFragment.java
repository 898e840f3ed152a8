/*
 * Drives the user's profile ("mine") screen inside a presenter-based fragment. On creation it
 * fills the name, phone and avatar from stored preferences, then wires click, bounce-scroll and
 * message listeners. Cloud-space and user-info requests go out through the presenter when the
 * visibility hook runs or the scroll view bounces, and the results come back through the MineView
 * callbacks, which update both the views and the preferences. Tapping the storage row toggles a
 * hint that a timer-fed Handler hides again after 5000 ms. Other rows open other activities.
 */
package com.iflytek.zhiying.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.iflytek.zhiying.MyApplication;
import com.iflytek.zhiying.MyWebViewActivity;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.base.BaseFragment;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.databinding.FragMineBinding;
import com.iflytek.zhiying.message.MessageLooper;
import com.iflytek.zhiying.message.MessageManager;
import com.iflytek.zhiying.model.MineModel;
import com.iflytek.zhiying.model.impl.MineModelImpl;
import com.iflytek.zhiying.presenter.MinePresenter;
import com.iflytek.zhiying.ui.login.bean.BusinessLoginBean;
import com.iflytek.zhiying.ui.mine.acitvity.AboutActivity;
import com.iflytek.zhiying.ui.mine.acitvity.AccountSettingActivity;
import com.iflytek.zhiying.ui.mine.acitvity.MessageSettingActivity;
import com.iflytek.zhiying.ui.mine.acitvity.PersonalInfoActivity;
import com.iflytek.zhiying.ui.mine.acitvity.RecycleBinActivity;
import com.iflytek.zhiying.ui.mine.acitvity.cloudSpace.GetCloudSpaceActivity;
import com.iflytek.zhiying.ui.mine.bean.CloudInfoBean;
import com.iflytek.zhiying.ui.mine.bean.UpdateVersionBean;
import com.iflytek.zhiying.utils.AppUtils;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.FileUtil;
import com.iflytek.zhiying.utils.IFlyCollectorUtils;
import com.iflytek.zhiying.utils.ImageUtils;
import com.iflytek.zhiying.utils.StatusBarUtils;
import com.iflytek.zhiying.utils.StringUtils;
import com.iflytek.zhiying.utils.TimerUtil;
import com.iflytek.zhiying.utils.ToastUtils;
import com.iflytek.zhiying.view.MineView;
import com.iflytek.zhiying.widget.BounceScrollView;

import java.util.Date;

public class MineFragment extends BaseFragment<MineModel, MineView, MinePresenter> implements MineView {

    /**
     * Assigned in initOnCreateView. Every other method dereferences it, so it must be bound before
     * any of them runs.
     */
    private FragMineBinding binding;
    /**
     * True while tvCloudMsg is shown. The click toggle and the 10001 Handler message both reset
     * it, so the next tap knows whether to show or hide.
     */
    private boolean isAnimOut = false;
    /**
     * Fade-out and fade-in animations, both built once in initAnimation and reused on every
     * toggle.
     */
    private AlphaAnimation mAnimationOut;
    private AlphaAnimation mAnimationIn;

    @Override
    protected void initOnActivityCreate(Intent intent, Bundle savedInstanceState) {
        // Sizes the placeholder view to the real status bar height so the header content sits
        // below the system bar.
        binding.viewStatueBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(mActivity);
        binding.tvMineUserName.setText(MyApplication.mPreferenceProvider.getNickname());
        binding.tvMineUserPhone.setText(MyApplication.mPreferenceProvider.getPhone());
        // Falls back to the default avatar resource when the stored avatar cannot be shown.
        ImageUtils.getPic(MyApplication.mPreferenceProvider.getAvatar(), binding.civMineHeader,
                mActivity, R.mipmap.icon_default_avatar);
        registerMessageReceiver();
        initListener();
        initAnimation();

    }

    /**
     * 创建动画
     */
    private void initAnimation() {
        // Both fades last 200 ms. The fade-in decelerates and the fade-out accelerates.
        mAnimationIn = new AlphaAnimation(0.0f, 1.0f);
        mAnimationIn.setInterpolator(new DecelerateInterpolator());
        mAnimationIn.setDuration(200);

        mAnimationOut = new AlphaAnimation(1.0f, 0.0f);
        mAnimationOut.setInterpolator(new AccelerateInterpolator());
        mAnimationOut.setDuration(200);
    }

    private void initListener() {
        binding.tvCloudSpace.setOnClickListener(this::onViewClicked);
        binding.rltHeader.setOnClickListener(this::onViewClicked);
        binding.tvAccountSetting.setOnClickListener(this::onViewClicked);
        binding.tvMessageSetting.setOnClickListener(this::onViewClicked);
        binding.tvProductUseGuidance.setOnClickListener(this::onViewClicked);
        binding.tvRecycleBin.setOnClickListener(this::onViewClicked);
        binding.tvFeedback.setOnClickListener(this::onViewClicked);
        binding.tvAbout.setOnClickListener(this::onViewClicked);
        binding.lltLayout.setOnClickListener(this::onViewClicked);
        // Pulling the scroll view past its edge repeats the same two refresh requests as
        // setUserVisibleHint.
        binding.bsvLayout.setBounceScrollViewListener(new BounceScrollView.BounceScrollViewListener() {
            @Override
            public void onBounceScroll() {
                presenter.cloudInfo(mActivity);
                presenter.queryUserInfo(mActivity);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an analytics event each time the fragment resumes.
        IFlyCollectorUtils.getInstance().addEvent("AD0000100003");
    }

    /**
     * 注册消息
     */
    private void registerMessageReceiver() {
        // Listens on the DOCUMENT_OPERATION channel. Only the "type" int in the message data picks
        // the action, and a missing key reads as 0, which matches no case and does nothing.
        MessageManager.getInstance().registerMessageReceiver(mActivity, BaseConstans.DOCUMENT_OPERATION, new MessageLooper.OnMessageListener() {
            @Override
            public void onMessage(Message message) {
                Bundle bundle = message.getData();
                if (bundle != null) {
                    int type = bundle.getInt("type");
                    switch (type) {
                        // Type 55 reloads avatar, name and phone from the preferences rather than
                        // from the message itself. It depends on those having been saved before
                        // the message is sent.
                        case 55:
                            ImageUtils.getPic(MyApplication.mPreferenceProvider.getAvatar(), binding.civMineHeader,
                                    mActivity, R.mipmap.icon_default_avatar);
                            binding.tvMineUserName.setText(MyApplication.mPreferenceProvider.getNickname());
                            binding.tvMineUserPhone.setText(MyApplication.mPreferenceProvider.getPhone());
                            break;
                        // Types 88, 77 and 99 share one action: re-request cloud usage so the
                        // storage bar and text refresh.
                        case 88:
                        case 77:
                        case 99:
                            //更新云空间数据
                            presenter.cloudInfo(mActivity);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void setUserVisibleHint() {
        // Both requests fire each time this hook runs. Their results arrive later in
        // onCloudInfoSuccess and onUserInfoSuccess.
        presenter.cloudInfo(mActivity);
        presenter.queryUserInfo(mActivity);
    }

    @Override
    protected void initOnCreateView(View view) {
        // Binds the already inflated layout. No new views are created here.
        binding = FragMineBinding.bind(view);
    }

    @Override
    public MineModel onCreateModel() {
        return new MineModelImpl();
    }

    @Override
    public MineView onCreateView() {
        // The fragment itself receives the presenter's callbacks.
        return this;
    }

    @Override
    public MinePresenter onCreatePresenter() {
        return new MinePresenter();
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.frag_mine;
    }

    @Override
    public void onError(String error) {
        // A null or empty error shows no toast.
        if (!StringUtils.isEmpty(error)) {
            ToastUtils.show(mActivity, error);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * builds the fragment. TimerUtil posts what=10001 to it when the 5000 ms auto-hide timer
     * fires.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10001) {
                isAnimOut = false;
                // Hides the hint, plays the fade-out, then clears the timer so it does not fire
                // again.
                binding.tvCloudMsg.setVisibility(View.GONE);
                binding.tvCloudMsg.startAnimation(mAnimationOut);
                TimerUtil.getInstance(mActivity).clearTimer();
            }
        }
    };

    public void onViewClicked(View view) {
        // Filled only by the two web-view entries. Every other case passes null.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.llt_layout:
                // The first tap shows the hint and schedules the auto-hide 5000 ms later. A second
                // tap before then hides it at once.
                if (!isAnimOut) {
                    isAnimOut = true;
                    binding.tvCloudMsg.setVisibility(View.VISIBLE);
                    binding.tvCloudMsg.startAnimation(mAnimationIn);
                    TimerUtil.getInstance(mActivity).startTimer(mHandler, 10001, 5000);
                } else {
                    isAnimOut = false;
                    binding.tvCloudMsg.setVisibility(View.GONE);
                    binding.tvCloudMsg.startAnimation(mAnimationOut);
                }
                break;
            case R.id.rlt_header:
                MyApplication.toActivity(mActivity, PersonalInfoActivity.class, null);
                break;
            case R.id.tv_cloud_space:
                MyApplication.toActivity(mActivity, GetCloudSpaceActivity.class, null);
                break;
            case R.id.tv_account_setting:
                MyApplication.toActivity(mActivity, AccountSettingActivity.class, null);
                break;
            case R.id.tv_message_setting:
                MyApplication.toActivity(mActivity, MessageSettingActivity.class, null);
                break;
            case R.id.tv_product_use_guidance:
                // The type value, 1 here and 2 for feedback, tells MyWebViewActivity which of the
                // two entries opened it.
                bundle.putInt("type", 1);
                MyApplication.toActivity(mActivity, MyWebViewActivity.class, bundle);
                break;
            case R.id.tv_recycle_bin:
                MyApplication.toActivity(mActivity, RecycleBinActivity.class, null);
                break;
            case R.id.tv_feedback:
                bundle.putInt("type", 2);
                MyApplication.toActivity(mActivity, MyWebViewActivity.class, bundle);
                break;
            case R.id.tv_about:
                MyApplication.toActivity(mActivity, AboutActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCloudInfoSuccess(CloudInfoBean bean) {
        // Concatenating with "" turns the numeric UID into the String the preference setter takes.
        MyApplication.mPreferenceProvider.setUid(bean.getDocUID() + "");
        MyApplication.mPreferenceProvider.setAvatarFid(bean.getAvatarFid());
        long cloudCapacity = bean.getCloudCapacity();
        long cloudUsedSize = bean.getCloudUsedSize();

        // Both sizes go through the same formatter with the same argument 4, so the used and total
        // parts read alike.
        String allSpace = FileUtil.FormetFileSize(cloudCapacity, 4);
        String usedSpace = FileUtil.FormetFileSize(cloudUsedSize, 4);

        String text = usedSpace + "/" + allSpace;
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(text);
        // Colors only the used-size prefix of "used/total". For example, if usedSpace is five
        // characters long, span [0,5) is colored and the slash and total keep the default color.
        span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.color_027AFF)), 0, usedSpace.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvCloudNum.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvCloudNum.setText(span);

        // Multiplying by 1.0 forces floating-point division. For example, 3 used of 2 capacity
        // gives 1.5, clamped to 1.0. A zero capacity with a positive usage gives Infinity, which
        // is also clamped.
        float v = (float) (1.0 * cloudUsedSize / cloudCapacity);
        if (v > 1) {
            binding.cskSeekbar.setProgress(1.0f);
        } else {
            binding.cskSeekbar.setProgress(v);
        }
        // Both flags are cleared first so that at most one is true afterwards. The full-limit
        // check comes first, so it wins over the near-limit one.
        MyApplication.mPreferenceProvider.setMemoryCapacityLimit15(false);
        MyApplication.mPreferenceProvider.setMemoryCapacityLimit(false);
        if (cloudUsedSize >= cloudCapacity) {
            MyApplication.mPreferenceProvider.setMemoryCapacityLimit(true);
        } else if (cloudUsedSize >= cloudCapacity - 512 * 1024 * 1024) {
            MyApplication.mPreferenceProvider.setMemoryCapacityLimit15(true);
        }

        long spaceSize = bean.getSpacesize();
        // A non-positive extra space size hides the extra-space line entirely.
        if (spaceSize > 0) {
            String formetSpaceSize = FileUtil.FormetFileSize(spaceSize, 4);
            Date expirationDate = DateUtils.strToDate(bean.getExpirationtime());
            // Builds a date pattern with the localized year, month and day words between the
            // fields. The pattern is then used to render the expiration time parsed by DateUtils.
            String time = DateUtils.dateToString(expirationDate, "yyyy" + mActivity.getResources().getString(R.string.year) +
                    "MM" + mActivity.getResources().getString(R.string.month) +
                    "dd" + mActivity.getResources().getString(R.string.day));
            // The sentence is joined from three localized fragments around the formatted size and
            // date.
            String cloudSpaceInfo = mActivity.getResources().getString(R.string.you_have) + formetSpaceSize +
                    mActivity.getResources().getString(R.string.cloud_space_will_be) + time +
                    mActivity.getResources().getString(R.string.expire);
            binding.tvMineUserCloudSpaceInfo.setText(cloudSpaceInfo);
            binding.tvMineUserCloudSpaceInfo.setVisibility(View.VISIBLE);
        } else {
            binding.tvMineUserCloudSpaceInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateVersion(UpdateVersionBean versionBean) {
        // A null or empty data list skips the loop. Otherwise each entry's package name is
        // compared with the value from AppUtils.getAppName.
        if (versionBean.getData() != null && versionBean.getData().size() > 0) {
            for (int i = 0; i < versionBean.getData().size(); i++) {
                if (AppUtils.getAppName(mActivity).equals(versionBean.getData().get(i).getPkgName())) {
                    versionBean.getData().get(i).getNewAppVer();
                    AppUtils.getVersionCode(mActivity);
                }
            }
        }
    }

    @Override
    public void onUserInfoSuccess(BusinessLoginBean.UserInfoBean userInfoBean) {
        // Writes the server's nickname and avatar to both the views and the preferences. Later
        // type-55 messages and the next onActivityCreated then show the same values.
        binding.tvMineUserName.setText(userInfoBean.getNickName());
        MyApplication.mPreferenceProvider.setNickname(userInfoBean.getNickName());
        ImageUtils.getPic(userInfoBean.getAvatar(), binding.civMineHeader, mActivity, R.mipmap.icon_default_avatar);
        MyApplication.mPreferenceProvider.setAvatar(userInfoBean.getAvatar());
    }
}
