package com.iflytek.zhiying.ui.document;

import static com.iflytek.zhiying.Driver.PHONE;
import static com.iflytek.zhiying.Driver.click;
import static com.iflytek.zhiying.Driver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.iflytek.zhiying.Driver;
import com.iflytek.zhiying.R;
import com.iflytek.zhiying.config.BaseConstans;
import com.iflytek.zhiying.ui.document.activity.AudioPlayActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentCompileActivity;
import com.iflytek.zhiying.ui.document.activity.DocumentFileActivity;
import com.iflytek.zhiying.ui.document.service.MediaService;
import com.iflytek.zhiying.ui.document.service.PlayStatusBarReceiver;
import com.iflytek.zhiying.ui.document.utils.SimpleExoPlayerUtils;
import com.iflytek.zhiying.utils.UploadDownloadUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A meeting recording opened from its folder: downloaded, handed to ExoPlayer, driven by the screen's controls and by
 * the buttons of the playback notification.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: UploadDownloadUtils.DOWNLOAD_PATH is a static final taken from the first test's data folder,
// which FileProvider (in SimpleExoPlayerUtils.onPlayer) would not find under a later test's
@Config(instrumentedPackages = "com.iflytek.zhiying.ui.document.AudioTest.player")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioTest {

    /**
     * Each test gets a fresh Driver, with its own fake server and signed-in phone.
     */
    @Rule
    public final Driver app = new Driver();

    @Before
    public void grantStorage() {
        // The download and the player's file need storage permission. Without it the screens would
        // ask for it instead of going on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseConstans.mStorePermissions);
    }

    /** A WAV recording of the seconds given: 8 kHz, 16-bit mono PCM, a quiet tone. */
    static byte[] wav(int seconds) {
        int samples = 8000 * seconds;
        // The buffer holds a 44-byte header plus 2 bytes per sample. For 40 s that is 320000
        // samples, or 640044 bytes.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // fmt chunk: 16 bytes long, format 1 (PCM), 1 channel, 8000 Hz. Byte rate is 8000 × 2 =
        // 16000, block align is 2, and each sample is 16 bits.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Stepping 1/8 radian per sample gives about 8000 / (2π × 8) ≈ 159 Hz. An amplitude of
            // 1000 out of 32767 keeps it quiet.
            b.putShort((short) (Math.sin(i / 8.0) * 1000));
        }
        return b.array();
    }

    static SimpleExoPlayer player() throws Exception {
        // The player is a private field of the singleton, so it is read by reflection. The test
        // then drives and watches the same instance the screens use.
        Field field = SimpleExoPlayerUtils.class.getDeclaredField("mExoPlayer");
        field.setAccessible(true);
        return (SimpleExoPlayer) field.get(SimpleExoPlayerUtils.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** The system starts the service the screen asked for. */
    static MediaService startService() {
        Application context = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(context).getNextStartedService();
        // This skips other services the app started. If no MediaService start is queued, the queue
        // runs out and this throws.
        while (!MediaService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(context).getNextStartedService();
        }
        return Robolectric.buildService(MediaService.class, intent).create().startCommand(0, 1).get();
    }

    /** The pending intent behind a button of the playback notification (its request code and extra). */
    static PendingIntent notificationButton(int requestCode, String extra) {
        // FLAG_NO_CREATE returns only an intent the service already made, matched by request code
        // and action. Extras play no part in that match, so the extra is checked on the next line.
        PendingIntent button = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), requestCode,
                new Intent(PlayStatusBarReceiver.ACTION_STATUS_BAR), PendingIntent.FLAG_NO_CREATE);
        assertEquals(extra, shadowOf(button).getSavedIntent().getStringExtra(PlayStatusBarReceiver.EXTRA));
        return button;
    }

    /** The play button's icon in the notification's layout, as the system shows it. */
    static int playIcon(Notification notification) {
        Application context = RuntimeEnvironment.getApplication();
        // Inflates the RemoteViews the way the system would, so the icon actually shown can be
        // read back.
        View shown = notification.contentView.apply(context, new FrameLayout(context));
        return shadowOf(((ImageView) shown.findViewById(R.id.iv_notification_play)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aMeetingRecordingIsDownloadedHandedToThePlayerAndDrivenFromTheNotification() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        byte[] recording = wav(40);
        app.server.deviceFile(PHONE, folder, "会议录音", "", "audio", recording);
        DocumentFileActivity list = DocumentsTest.openFolder(app, "周一例会");
        waitFor(() -> list.findViewById(R.id.rlt_extract_file_msg).getVisibility() == View.GONE
                && DocumentsTest.names(list.findViewById(R.id.rlv_layout)).contains("会议录音"));
        DocumentsTest.tap(list.findViewById(R.id.rlv_layout), "会议录音");
        AudioPlayActivity audio = Driver.follow(list, AudioPlayActivity.class);
        MediaService service = startService();

        // on a mobile network the download asks first
        click(audio, R.id.btn_open_pley);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        File downloaded = new File(UploadDownloadUtils.DOWNLOAD_PATH, "会议录音.opus");
        // The file exists while it is still being written, so the wait is for its full length.
        waitFor(() -> downloaded.exists() && downloaded.length() == recording.length);
        assertArrayEquals(recording, Files.readAllBytes(downloaded.toPath()));
        SimpleExoPlayer player = player();
        waitFor(() -> player.getCurrentMediaItem() != null);
        // The URI is percent-encoded, so the downloaded file's name is matched in that form.
        assertTrue(player.getCurrentMediaItem().playbackProperties.uri.toString().endsWith("%E4%BC%9A%E8%AE%AE%E5%BD%95%E9%9F%B3.opus"));
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        // 40 s of samples at 8 kHz gives a duration of 40000 ms.
        assertEquals(40000, player.getDuration());
        assertEquals("/00:00:40", ((TextView) audio.findViewById(R.id.tv_total_time)).getText().toString());

        // +15 s, and the speed from 1 to 1.5
        click(audio, R.id.btn_play_fast_forward);
        // The player is still paused at 0, so fast forward lands exactly on 15000.
        waitFor(() -> player.getCurrentPosition() == 15000);
        click(audio, R.id.btn_play_multiple);
        assertEquals("X1.5", ((TextView) audio.findViewById(R.id.btn_play_multiple)).getText().toString());
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);

        // play: the service shows the playback notification; its play/pause button, pressed while the recording
        // plays, pauses it, and the screen and the notification show it paused. (Robolectric's AudioTrack counts all the
        // PCM written to it as played, so the player reaches the end at its next render step, 10 ms on the looper's
        // clock, paused or not; the buttons are pressed before that clock moves.)
        click(audio, R.id.btn_open_pley);
        assertTrue(player.isPlaying());
        // While playing, the notification shows ic_notification_play. Paused, it shows
        // ic_notification_pause.
        assertEquals(R.drawable.ic_notification_play, playIcon(shadowOf(service).getLastForegroundNotification()));
        // Request code 2 is play/pause. Request code 3, further down, is close.
        notificationButton(2, PlayStatusBarReceiver.EXTRA_PLAY).send();
        // Delivers the broadcast to the receiver and runs what it posts.
        Driver.idle();
        assertFalse(player.getPlayWhenReady());
        assertEquals(R.drawable.ic_audio_pause, shadowOf(audio.findViewById(R.id.btn_open_pley).getBackground()).getCreatedFromResId());
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The paused state is read from what the notification manager now holds, the single
        // playback notification.
        assertEquals(R.drawable.ic_notification_pause, playIcon(shadowOf(notifications).getAllNotifications().get(0)));
        // paused, the player still takes the rest as played and ends; the button plays it again, the close button stops it
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        notificationButton(2, PlayStatusBarReceiver.EXTRA_PLAY).send();
        Driver.idle();
        assertTrue(player.getPlayWhenReady());
        notificationButton(3, PlayStatusBarReceiver.CLOSE_PLAY).send();
        Driver.idle();
        // Close stops play: playWhenReady is cleared.
        assertFalse(player.getPlayWhenReady());
    }

    @Test
    // a sandbox of its own too, for the same reason: sandboxes are told apart by what they instrument (not by their
    // shadows), so this names a package of its own, which no class is in
    @Config(shadows = Page.Recorder.class, instrumentedPackages = "com.iflytek.zhiying.ui.document.AudioTest.editor")
    public void aShorthandDocumentsRecordingPlaysInTheEditorsAudioBarAndTheTranscriptFollows() throws Exception {
        app.server.addUser(PHONE);
        String folder = app.server.deviceFolder(PHONE, "周一例会");
        byte[] recording = wav(40);
        String audioFid = app.server.deviceFile(PHONE, folder, "会议录音", "", "audio", recording);
        String minutes = app.server.deviceFile(PHONE, folder, "纪要", "shorthand", "transcribe", "要点".getBytes(StandardCharsets.UTF_8));
        // The link to the recording is what makes the editor show its audio bar.
        app.server.linkAudio(minutes, audioFid);
        DocumentCompileActivity editor = EditorTest.open(app, "周一例会", "纪要");
        MediaService service = startService();
        Page page = EditorTest.started(editor);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rlt_audio).getVisibility());

        // the bar's play button downloads the recording first (asking on a mobile network) and hands it to the player
        click(editor, R.id.btn_open_pley);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        File downloaded = new File(UploadDownloadUtils.DOWNLOAD_PATH, "会议录音.opus");
        waitFor(() -> downloaded.exists() && downloaded.length() == recording.length);
        SimpleExoPlayer player = player();
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals("/00:00:40", ((TextView) editor.findViewById(R.id.tv_total_time)).getText().toString());

        // ±15 s moves the player and the transcript's place
        click(editor, R.id.btn_play_fast_forward);
        waitFor(() -> player.getCurrentPosition() == 15000);
        // The page is told the new place in milliseconds, as a quoted string.
        assertEquals("\"15000\"", page.last("javascript:shorthand.playaudio("));
        click(editor, R.id.btn_play_fast_rewind);
        // Going back 15 s from 15000 lands exactly on 0.
        waitFor(() -> player.getCurrentPosition() == 0);
        assertEquals("\"0\"", page.last("javascript:shorthand.playaudio("));
        // a tap on a sentence in the transcript seeks to its time
        page.call("iflydocs-editor-audio-startTime", "21000");
        waitFor(() -> player.getCurrentPosition() == 21000);
        click(editor, R.id.btn_play_multiple);
        assertEquals("X1.5", ((TextView) editor.findViewById(R.id.btn_play_multiple)).getText().toString());
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0f);

        // played with its notification, to the end: the transcript follows to the end
        click(editor, R.id.btn_open_pley);
        assertTrue(shadowOf(service).getLastForegroundNotification() != null);
        waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        // The transcript's last place is the full duration, 40 × 1000 ms.
        assertEquals("\"40000\"", page.last("javascript:shorthand.playaudio("));
    }
}
