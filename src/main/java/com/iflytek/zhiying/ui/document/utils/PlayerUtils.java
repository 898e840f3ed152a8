/*
 * Drives OpusPlayer playback for a playback screen. Commands such as play, pause/resume, seek,
 * 15-second skips, speed and stop go straight to the player. Progress and completion come back as
 * broadcasts on a receiver registered at construction and are passed on to one OnPlayListener.
 * lastTouch records each user seek, and isPause records what the user last did, so that skips know
 * whether to reread the player's position. The receiver stays registered until unRegister is
 * called on the same context.
 */
package com.iflytek.zhiying.ui.document.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.iflytek.vflynote.opuslib.OpusEvent;
import com.iflytek.vflynote.opuslib.OpusPlayer;
import com.iflytek.vflynote.opuslib.Utils;
import com.iflytek.zhiying.utils.DateUtils;
import com.iflytek.zhiying.utils.LogUtils;

import java.math.BigDecimal;

public class PlayerUtils {
    private static final String TAG = PlayerUtils.class.getSimpleName();
    /**
     * Every public method except getDuration and getPosition returns early while this is null.
     */
    private OpusPlayer opusPlayer = null;
    private OpusReceiver mOpusReceiver;
    /**
     * Time in milliseconds of the last user seek or skip. Progress broadcasts within 1000 ms after
     * it are ignored, so the UI keeps the position the user chose.
     */
    private long lastTouch = 0;
    /**
     * 0 after onPlay(true), which pauses; 1 after onPlay(false), which resumes; 2 after a skip
     * made from 0; 3 after seekOpusFile. Skips reread the player in 0, 1 and 3, but build on
     * mCurrentPosition in 2.
     */
    private int isPause = 0;
    /**
     * Milliseconds; it is divided by 1000 to build the time text.
     */
    private long mCurrentPosition = 0;//从0开始，到getDutation()值
    private Context mContext;

    private OnPlayListener mOnPlayListener;
    public interface OnPlayListener{
        /*播放相关UI的更新
            playState:0:播放完成,1:播放中，2：首次播放更新view
            position：当前播放进度
            percent: 当前播放进度百分比
            text:进度条右侧时间*/
        void onPlayUpdate(int playState, long position, float percent, String text);
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    public static int mScale;
    public PlayerUtils(Context context){
        this.mContext = context;
        init();
    }

    /**
     * Fetches the player only if none is held yet, but registers a new receiver on every call.
     */
    public void init() {
        if (opusPlayer == null) {
            opusPlayer = OpusPlayer.getInstance();
        }
        mOpusReceiver = new OpusReceiver();
        mContext.registerReceiver(mOpusReceiver, new IntentFilter("top.oply.oplayer.action.ui_receiver"));

    }
    // 取消广播
    public void unRegister(){
        // Android throws if this receiver is not currently registered, so call it once per
        // registration.
        mContext.unregisterReceiver(mOpusReceiver);
    }
    public class OpusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and falls to the default branch.
            int event_type = intent.getIntExtra("EVENT_TYPE", 0);
            switch (event_type) {
                case 1001: // 播放完成
                    if (mOnPlayListener != null) {
                        // Completion reports position 0 with percent 1.
                        mOnPlayListener.onPlayUpdate(0,0, 1, "");
                    }
                    break;
                case 1011: // 播放进度
                    // Skips progress that may have been sent before a seek the user just made.
                    if (System.currentTimeMillis() - lastTouch < 1000) {
                        return;
                    }
                    long position = intent.getLongExtra("PLAY_PROGRESS_POSITION",0);
                    long duration = intent.getLongExtra("PLAY_DURATION", 0);
                    String text =  DateUtils.FormatSec((int) (position / 1000));
                    // Example: position 30000 and duration 120000 give percent 0.25 and time text
                    // for 30 s. A duration of 0 gives NaN or Infinity in float division.
                    float percent = (float) position / (float) duration;
                    if (mOnPlayListener != null) {
                        mOnPlayListener.onPlayUpdate(1,position, percent, text);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //拖动滚动条后，音频转换到指定的位置
    public void seekOpusFile(float progress) {
        // State 3 makes the next skip read the player's real position after this seek.
        isPause = 3;
        if (opusPlayer != null) {
            lastTouch = System.currentTimeMillis();
            opusPlayer.seekOpusFile(progress);
        }
    }

    //点击相关文本，音频转到指定的位置播放
    public void onAudioStartTime(String audioStartTime) {
        if (opusPlayer != null) {
            long duration = opusPlayer.getDuration();
            if (duration == 0) {
                return;
            }
            lastTouch = System.currentTimeMillis();
            // audioStartTime is in milliseconds. Example: "45000" over a duration of 180000 gives
            // 0.25, computed to 15 places with half-up rounding before conversion to float.
            float percent = new BigDecimal(audioStartTime)
                    .divide(new BigDecimal("" + duration), 15, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
            opusPlayer.seekOpusFile(percent);
            if (mOnPlayListener != null){
                // Integer.valueOf throws NumberFormatException on fractional text that BigDecimal
                // would accept.
                String text = DateUtils.FormatSec(Integer.valueOf(audioStartTime) / 1000);
                mOnPlayListener.onPlayUpdate(1,Long.valueOf(audioStartTime),percent,text);
            }
        }
    }

    //播放 filePath  文件
    public void onPlayer(String filePath){
        if (opusPlayer == null) {
            return;
        }
        opusPlayer.setEventSender(new OpusEvent(mContext));
        LogUtils.e(TAG, "onPlayer", "filePath = " + filePath);
        String type = Utils.getExtention(filePath);
        // Only files with the "opus" extension are played; others are logged and skipped.
        if (type.equals("opus")) {
            opusPlayer.play(filePath);
        } else {
            LogUtils.e(TAG, "onPlayer", "This demo only support opus file's playback.");
        }

        // State 2 with the total-time text is reported even when the file was not played.
        String text = DateUtils.FormatSec((int) (opusPlayer.getDuration() / 1000));
        if (mOnPlayListener != null) {
            mOnPlayListener.onPlayUpdate(2,0, 0, text);
        }
    }

    /**
     * 播放页面快进功能，快进15s
     */
    public void onFastForwardClick() {
        if (opusPlayer == null) {
            return;
        }
        if (opusPlayer.getDuration() == 0) {
            return;
        }
        // From 0, the state moves to 2 and the position is read once. In 2, the stored value is
        // kept, so repeated skips while paused add up, for example 10000, then 25000, then 40000.
        if (isPause == 0) {
            isPause = 2;
            mCurrentPosition = getPosition();
        } else if (isPause == 1 || isPause == 3) {
            mCurrentPosition = getPosition();
        }
        mCurrentPosition += 15000L;
        long dutation = opusPlayer.getDuration();
        // Example: position 110000 plus 15000 gives 125000, which is clamped to a duration of
        // 120000, so percent is 1.0.
        if (mCurrentPosition >= dutation) {
            mCurrentPosition = dutation;
        }
        lastTouch = System.currentTimeMillis();
        // The string-based BigDecimal division keeps precision for long millisecond values before
        // the single float conversion.
        BigDecimal result = new BigDecimal(""+mCurrentPosition)
                .divide(new BigDecimal("" + dutation), 15, BigDecimal.ROUND_HALF_UP);
        float percent = result.floatValue();
        Log.e("TAG", "--------"+mCurrentPosition+"------"+dutation+"------"+result+"----"+percent);
        opusPlayer.seekOpusFile(percent);

        if (mOnPlayListener != null) {
            String text = DateUtils.FormatSec((int) (mCurrentPosition / 1000));
            mOnPlayListener.onPlayUpdate(1,mCurrentPosition, percent, text);
        }
    }

    /**
     * 后退快捷功能，后退15s
     */
    public void onRetreatQuicklyClick() {
        if (opusPlayer == null) {
            return;
        }
        if (opusPlayer.getDuration() == 0) {
            return;
        }
        if (isPause == 0) {
            isPause = 2;
            mCurrentPosition = getPosition();
        } else if (isPause == 1 || isPause == 3) {
            mCurrentPosition = getPosition();
        }
        // Clamped at the start. Example: 40000 becomes 25000, while 9000 becomes 0 rather than
        // -6000.
        if (mCurrentPosition > 15000L) {
            mCurrentPosition -= 15000L;
        }else{
            mCurrentPosition = 0;
        }
        long dutation = opusPlayer.getDuration();
        lastTouch = System.currentTimeMillis();
        // The divisor is nonzero because of the duration check above.
        BigDecimal result = new BigDecimal(""+mCurrentPosition)
                .divide(new BigDecimal("" + dutation), 15, BigDecimal.ROUND_HALF_UP);
        float percent = result.floatValue();
        opusPlayer.seekOpusFile(percent);
        if (mOnPlayListener != null) {
            String text = DateUtils.FormatSec((int) (mCurrentPosition / 1000));
            mOnPlayListener.onPlayUpdate(1,mCurrentPosition, percent, text);
        }
    }

    //播放页面--暂停/播放按钮状态控制
    public void onPlay(boolean isPlay) {
        if (opusPlayer == null) {
            return;
        }
        if (opusPlayer.getDuration() == 0) {
            return;
        }
        // A true argument pauses and a false argument resumes, and isPause is set to match.
        if (isPlay) {
            isPause = 0;
            opusPlayer.pause();
        } else {
            isPause = 1;
            opusPlayer.resume();
        }
    }

    //播放页面--停止
    public void stopPlay(){
        if (opusPlayer == null) {
            return;
        }
        opusPlayer.stop();
    }

    //播放页面--播放速度设置功能
    public void onTimesSpeedClick(float speed) {
        if (opusPlayer == null) {
            return;
        }
        opusPlayer.onTimesSpeed(speed);
    }
    /**
     * Unlike the other methods, these two do not check opusPlayer for null.
     */
    public long getDuration() {
        return opusPlayer.getDuration();
    }

    public long getPosition() {
        return opusPlayer.getPosition();
    }
}
