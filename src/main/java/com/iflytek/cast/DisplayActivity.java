package com.iflytek.cast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.iflytek.cast.bridge.ViewHelper;
import com.iflytek.cast.bridge.dialog.FullScreenDialog;
import com.iflytek.cast.bridge.event.ScreenFinish;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen receiver view that shows a cast engine delivered through EventBus. onCreate keeps
 * the screen on with a wake lock, subscribes for the sticky engine event and hands the engine to a
 * ViewHelper bound to the layout; engines posted later are handed over the same way. A
 * ScreenFinish event, a confirmed back-key dialog, or a stop more than one second after creation
 * closes it, and onDestroy releases the wake lock, the view helper, the subscription and every
 * receive engine.
 */
public class DisplayActivity extends Activity {

    private static final String SUBTAG = DisplayActivity.class.getSimpleName();
    private RelativeLayout mRelativeLayout;
    private ViewHelper mViewHelper;
    private IFVCastEngine castEngine;
    private PowerManager.WakeLock mWakeLock;
    private AudioManager mAudioManager;

    /**
     * Creation time, compared in onStop to tell an early stop from a later one.
     */
    private long mCreateTime;
    private long mStopTime;
    private BroadcastReceiver mHomeKeyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("iflytek_cast", "onCreate()");
        mCreateTime = System.currentTimeMillis();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "BJ_CAST");
        mWakeLock.acquire();
        // Registering before the ViewHelper exists matters: on the main thread EventBus delivers
        // the sticky engine at once, onScreenCast only stores it because mViewHelper is still
        // null, and addEngine below then attaches it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_display);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.parent);
        mViewHelper = new ViewHelper(this, mRelativeLayout);
        mViewHelper.addEngine(castEngine);
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN); // 请求音乐流的音频焦点


    }

    // 发送按键事件，退出屏保
    private void exitScreenSaver(){
       try {
           // Runs the shell input command in a separate process; a failure to start it is only
           // printed.
           Runtime.getRuntime().exec( "input keyevent 285");
       } catch (IOException e) {
           e.printStackTrace();
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onScreenCast(IFVCastEngine castEngine) {
        Log.d("iflytek_cast", "onScreenCast()");
        this.castEngine = castEngine;
        // Only once the view helper exists is the screen saver dismissed and the engine attached.
        if (mViewHelper != null) {
            exitScreenSaver();
            mViewHelper.addEngine(castEngine);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenFinish(ScreenFinish screenFinish) {
        Log.d("iflytek_cast", "onScreenFinish()");
        finish();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        if (key == KeyEvent.KEYCODE_BACK){
            // Back is consumed and asks for confirmation; only the confirm button finishes, and
            // cancel leaves the cast showing.
            startDialogActivity();
            return  true;
        }
        return super.onKeyDown(key, event);
    }

    private void startDialogActivity() {
     final    FullScreenDialog dialog = new FullScreenDialog(DisplayActivity.this,new FullScreenDialog.OnDialogShowListener() {
            @Override
            public void OnConfirmClick() {
                 finish();
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }



    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("iflytek_cast", "onStop()");
        mStopTime = System.currentTimeMillis();
        long interval = mStopTime - mCreateTime;
        // Example: a stop 600 ms after onCreate keeps the activity, while a stop at 1500 ms
        // finishes it, asks the socket to stop each transmitter and releases its engine.
        if (interval > 1000) {
            finish();
            IFLYReceiverScreenAPI.getInstance().stopAllCastReceive();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("iflytek_cast", "onDestroy()");
        // All receive engines are released here, so the next cast from any transmitter builds a
        // new engine.
        mWakeLock.release();
        mViewHelper.onDestroy();
        EventBus.getDefault().unregister(this);
        IFLYReceiverScreenAPI.getInstance().releaseAllCast();
    }
}
