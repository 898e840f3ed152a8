/*
 * Plays one local audio file at a time through a single shared ExoPlayer, created lazily as a
 * process-wide singleton, and reports progress to one listener. Player callbacks drive the flow:
 * once playback starts, a main-thread poll reads the position about once a second, clamps it,
 * passes it to the listener and refreshes the media notification, and the poll stops whenever
 * playback stops. Seeks update mCurrentPosition at once but delay the real player seek by 500 ms,
 * cancelling any pending one. A seek bar should call onStartTrackingTouch before a drag and
 * onStopTrackingTouch after it, which mutes poll updates in between. onDestroy releases the player
 * and clears the singleton, so the next getInstance builds a new player.
 */
package com.iflytek.zhiying.ui.document.utils;

import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.ui.document.bean.DocumentBean;
import com.iflytek.zhiying.ui.document.service.MediaNotificationManager;
import com.iflytek.zhiying.ui.document.service.MediaSessionManager;
import com.iflytek.zhiying.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SimpleExoPlayerUtils {

    /**
     * Set by getInstance and cleared by onDestroy.
     */
    private static SimpleExoPlayerUtils mInstance;
    private SimpleExoPlayer mExoPlayer;
    private DocumentBean mDocumentBean;
    /**
     * Passed to the notification manager on every showPlay and showPause call.
     */
    private Class<? extends AppCompatActivity> mActivity;
    /**
     * Tracks the player's playWhenReady through onPlayWhenReadyChanged; onPlayer passes it back to
     * the player, so the auto-play choice carries over to the next file, and setPlayState uses it
     * to choose between play and pause.
     */
    private boolean mPlayWhenReady = false;
    private OnSimpleExoPlayerListener mOnSimpleExoPlayerListener;
    private long mDuration;
    /**
     * Last state reported by onPlaybackStateChanged; onPlayer reads it right after prepare() to
     * decide whether to seek and start playing.
     */
    private int mPlayState = SimpleExoPlayer.STATE_IDLE;
    /**
     * True while the seek bar is being dragged, so the poll does not overwrite the position the
     * user is choosing.
     */
    private boolean isTrackingTouch = false;
    /**
     * Position in milliseconds, shared by the poll, the seek methods and the 15 s skip buttons;
     * setCurrentPosition before onPlayer(String) makes playback resume there.
     */
    private long mCurrentPosition = 0;
    private Disposable mGetCurrentPositionDisposable;
    private Disposable seekDisposable;
    /**
     * Context from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context mContext;

    private SimpleExoPlayerUtils(Context context) {
        init(context);
    }

    public void setActivity(Class<? extends AppCompatActivity> activity) {
        mActivity = activity;
    }

    public void setDocumentBean(DocumentBean documentBean) {
        mDocumentBean = documentBean;
    }

    public void setCurrentPosition(long currentPosition) {
        mCurrentPosition = currentPosition;
    }

    public void setOnSimpleExoPlayerListener(OnSimpleExoPlayerListener onSimpleExoPlayerListener) {
        mOnSimpleExoPlayerListener = onSimpleExoPlayerListener;
    }

    /**
     * Double-checked locking, so the player is built only once; the context matters only on that
     * first call.
     */
    public static SimpleExoPlayerUtils getInstance(Context context) {
        //单例模式
        if (mInstance == null) {
            synchronized (SimpleExoPlayerUtils.class) {
                if (mInstance == null) {
                    mInstance = new SimpleExoPlayerUtils(context);
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
        mExoPlayer =
                new SimpleExoPlayer.Builder(context).setWakeMode(C.WAKE_MODE_LOCAL).setLooper(context.getMainLooper()).build();
        mExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    startGetPosition();
                } else {
                    stopGetPosition();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (mOnSimpleExoPlayerListener != null) {
                    LogUtils.e("TAG", "---onPlayerError---" + error.getLocalizedMessage());
                    mOnSimpleExoPlayerListener.onSimpleExoPlayerError(error.getLocalizedMessage());
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                mPlayState = state;
                // When READY, the cached duration is sent to the listener so the UI can size the
                // progress bar.
                if (state == Player.STATE_READY) {
                    if (mPlayWhenReady) {
                        mExoPlayer.play();
                    }
                    if (mOnSimpleExoPlayerListener != null) {
                        mDuration = getDuration();
                        mOnSimpleExoPlayerListener.onSimpleExoDurationClick(mDuration);
                    }
                } else if (Player.STATE_ENDED == state) {
                    if (mOnSimpleExoPlayerListener != null) {
                        mOnSimpleExoPlayerListener.onSimpleExoPlayerEnd();
                        mOnSimpleExoPlayerListener.onSimpleExoCurrentClick(mExoPlayer.getDuration());
                        MediaNotificationManager.getInstance().showPlay(mDocumentBean, isPlaying(), mActivity);
                    }
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                mPlayWhenReady = playWhenReady;
            }
        });
    }

    /**
     * The guard keeps a second poll from starting; delaySubscription plus repeat resubscribes
     * after each value, so reads come about one second apart. Clamp example: a read of 125000 with
     * a duration of 120000 reports 120000.
     */
    private void startGetPosition() {
        if (mGetCurrentPositionDisposable == null || mGetCurrentPositionDisposable.isDisposed()) {
            mGetCurrentPositionDisposable = Single.create(
                            (SingleOnSubscribe<Long>) emitter -> emitter.onSuccess(mExoPlayer.getCurrentPosition()))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .delaySubscription(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .repeat()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(position -> {
                        if (!isTrackingTouch) { //判断进度条是否正在被拖动
                            mCurrentPosition = position;
                            if (mCurrentPosition < 0) {
                                mCurrentPosition = 0;
                            } else if (mCurrentPosition > mExoPlayer.getDuration()) {
                                mCurrentPosition = mExoPlayer.getDuration();
                            }
                            if (mOnSimpleExoPlayerListener != null) {
                                mOnSimpleExoPlayerListener.onSimpleExoCurrentClick(mCurrentPosition);
                                MediaNotificationManager.getInstance()
                                        .showPlay(mDocumentBean, isPlaying(), mActivity);
                            }
                        }
                    }, throwable -> LogUtils.e("TAG", mContext.getResources().getString(R.string.audio_erro)));
        }

    }

    /**
     * Disposing lets startGetPosition's guard create a fresh poll on the next start.
     */
    private void stopGetPosition() {
        if (mGetCurrentPositionDisposable != null && !mGetCurrentPositionDisposable.isDisposed()) {
            mGetCurrentPositionDisposable.dispose();
        }
    }

    /**
     * 播放
     *
     * @param url 地址
     */
    public void onPlayer(String url, boolean isPlayFinish) {
        File file = new File(url);
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        //设置媒体源
        mExoPlayer.setMediaItem(mediaItem);
        //设置是否自动播放
        mExoPlayer.setPlayWhenReady(mPlayWhenReady);
        mExoPlayer.prepare();
        // Only when the state is BUFFERING and the caller says the previous playback finished does
        // it restart from 0 and update the media session.
        if (mPlayState == SimpleExoPlayer.STATE_BUFFERING && isPlayFinish) {
            mCurrentPosition = 0;
            mExoPlayer.seekTo(0);
            mExoPlayer.play();
            MediaSessionManager.getInstance().updateMetaData(mDocumentBean);
            MediaSessionManager.getInstance().updatePlaybackState();
        }
    }

    /**
     * 播放
     *
     * @param url 地址
     */
    public void onPlayer(String url) {
        File file = new File(url);
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        //设置媒体源
        mExoPlayer.setMediaItem(mediaItem);
        //设置是否自动播放
        mExoPlayer.setPlayWhenReady(mPlayWhenReady);
        mExoPlayer.prepare();
        // Unlike the other overload, this resumes at mCurrentPosition instead of 0.
        if (mPlayState == SimpleExoPlayer.STATE_BUFFERING) {
            //跳转
            mExoPlayer.seekTo(mCurrentPosition);
            mExoPlayer.play();
            MediaSessionManager.getInstance().updateMetaData(mDocumentBean);
            MediaSessionManager.getInstance().updatePlaybackState();
        }
    }

    /**
     * 播放
     */
    public void onPlay() {
        mExoPlayer.play();
        MediaSessionManager.getInstance().updateMetaData(mDocumentBean);
        MediaSessionManager.getInstance().updatePlaybackState();
        MediaNotificationManager.getInstance().showPlay(mDocumentBean, isPlaying(), mActivity);
    }

    /**
     * 暂停
     */
    public void onPause() {
        mExoPlayer.pause();
        MediaSessionManager.getInstance().updatePlaybackState();
        MediaNotificationManager.getInstance().showPause(mDocumentBean, mActivity);
    }

    /**
     * 停止
     */
    public void onStop() {
        mExoPlayer.stop();
        MediaSessionManager.getInstance().updatePlaybackState();
    }

    /**
     * 关闭播放通知栏
     */
    public void closeNotification() {
        if (mExoPlayer != null) {
            mExoPlayer.pause();
        }
        MediaSessionManager.getInstance().updatePlaybackState();
        MediaNotificationManager.getInstance().showPause(mDocumentBean, mActivity);
        MediaNotificationManager.getInstance().cancelAll();
        if (mOnSimpleExoPlayerListener != null) {
            mOnSimpleExoPlayerListener.onSimpleExoPlayerEnd();
        }
    }

    /**
     * 快退15s
     */
    public void onRetreatQuicklyClick() {
        // Example: at 10000 this gives -5000, which seekPlayer clamps to 0.
        mCurrentPosition -= 15000;
        seekPlayer(mCurrentPosition);
    }

    /**
     * 快进15s
     */
    public void onFastForwardClick() {
        // Example: at 115000 with a duration of 120000 this gives 130000, which seekPlayer clamps
        // to 120000.
        mCurrentPosition += 15000;
        seekPlayer(mCurrentPosition);
    }

    /**
     * 设置播放
     */
    public void setPlayState() {
        if (mOnSimpleExoPlayerListener != null) {
            if (!mPlayWhenReady) {
                mOnSimpleExoPlayerListener.onPlayState(true);
            } else {
                onPause();
                mOnSimpleExoPlayerListener.onPlayState(false);
            }
        }
    }

    /**
     * 跳转
     *
     * @param progress 时间（毫秒）
     */
    public void seekPlayer(long progress) {
        if (mExoPlayer != null) {
            // A duration of zero or less (negative when unknown) gives no range to clamp into, so
            // the seek is skipped.
            if (mExoPlayer.getDuration() <= 0) {
                return;
            }
            mCurrentPosition = Math.min(Math.max(0, progress), mExoPlayer.getDuration());
            // Second clamp keeps the value within int range.
            mCurrentPosition = Math.min(Math.max(Integer.MIN_VALUE, mCurrentPosition), Integer.MAX_VALUE);
            // Stops the poll so a tick cannot overwrite the new position before the delayed seek
            // runs.
            stopGetPosition();
            if (mOnSimpleExoPlayerListener != null) {
                mOnSimpleExoPlayerListener.onSimpleExoCurrentClick(mCurrentPosition);
                MediaNotificationManager.getInstance().showPlay(mDocumentBean, isPlaying(), mActivity);
            }
            // playerSeek ignores this raw value and seeks to mCurrentPosition, the clamped value
            // read when the delay fires.
            playerSeek(progress);
        }
    }

    /**
     * 设置播放跳转的进度
     *
     * @param progress 时间（毫秒）
     */
    private void playerSeek(long progress) {
        if (seekDisposable != null && !seekDisposable.isDisposed()) {
            seekDisposable.dispose();
        }
        seekDisposable = Single.create((SingleOnSubscribe<Long>) emitter -> emitter.onSuccess(progress))
                .delaySubscription(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    mExoPlayer.seekTo(mCurrentPosition);
                }, throwable -> LogUtils.e("TAG", mContext.getResources().getString(R.string.audio_scoll_erro)));
    }

    /**
     * Stops the poll before the drag starts; it is not restarted here.
     */
    public void onStartTrackingTouch() {
        stopGetPosition();
        isTrackingTouch = true;
    }

    public void onStopTrackingTouch() {
        isTrackingTouch = false; //解除拖动标记
    }

    /**
     * 设置播放倍率
     *
     * @param speed float
     */
    public void onTimesSpeedClick(float speed) {
        if (mExoPlayer != null) {
            // A pitch of 1 keeps the pitch unchanged while the speed changes.
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1);
            mExoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

    /**
     * Returns the cached value rather than asking the player, so while polling it can lag by up to
     * about a second.
     */
    public long getPosition() {
        return mCurrentPosition;
    }

    /**
     * ExoPlayer returns C.TIME_UNSET while the duration is unknown; 0 only after onDestroy.
     */
    public long getDuration() {
        if (mExoPlayer != null) {
            return mExoPlayer.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        return mExoPlayer != null && mExoPlayer.isPlaying();
    }

    /**
     * True only in IDLE, before the first prepare or after a stop.
     */
    public boolean isPreparing() {
        return mPlayState == SimpleExoPlayer.STATE_IDLE;
    }


    /**
     * 销毁
     */
    public void onDestroy() {
        if (mExoPlayer != null) {
            mExoPlayer.stop();
            mExoPlayer.release();
            mExoPlayer = null;
        }
        if (seekDisposable != null && !seekDisposable.isDisposed()) {
            seekDisposable.dispose();
        }
        isTrackingTouch = false;
        mInstance = null;
    }

    /**
     * Callbacks arrive on the main thread; positions and durations are in milliseconds.
     */
    public interface OnSimpleExoPlayerListener {
        void onSimpleExoPlayerError(String message);

        void onSimpleExoPlayerEnd();

        void onSimpleExoCurrentClick(long currentPosition);

        void onSimpleExoDurationClick(long duration);

        void onPlayState(boolean isPlay);
    }
}
