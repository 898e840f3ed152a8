/*
 * Wraps the audio playback panel layout, whose root is a LinearLayout, in typed fields for its
 * buttons, progress and seek widgets, image, containers and time labels. Either inflate overload
 * builds the tree and passes it to bind. bind looks up thirteen children by id in field order and
 * takes lltAudio from the root itself rather than by id. The first missing child stops the process
 * and is reported by resource name. The finished binding holds fourteen public final view fields
 * plus the root.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CircleProgressView;
import com.iflytek.zhiying.widget.CustomColorSeekBar;

public final class LayoutComileAudioPlayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOpenPley;

    @NonNull
    public final Button btnPlayDownload;

    @NonNull
    public final Button btnPlayFastForward;

    @NonNull
    public final Button btnPlayFastRewind;

    @NonNull
    public final Button btnPlayMultiple;

    @NonNull
    public final CircleProgressView cpvProgressView;

    @NonNull
    public final CustomColorSeekBar cskSeekbar;

    @NonNull
    public final ImageView ivShow;

    /**
     * This is the same object as rootView, because bind obtains it by casting the root and not
     * through an id lookup.
     */
    @NonNull
    public final LinearLayout lltAudio;

    @NonNull
    public final RelativeLayout rltAudio;

    @NonNull
    public final RelativeLayout rltOpenPley;

    @NonNull
    public final TextView tvFileName;

    @NonNull
    public final TextView tvPlayTime;

    @NonNull
    public final TextView tvTotalTime;

    private LayoutComileAudioPlayBinding(@NonNull LinearLayout rootView,
                                         @NonNull Button btnOpenPley, @NonNull Button btnPlayDownload,
                                         @NonNull Button btnPlayFastForward, @NonNull Button btnPlayFastRewind,
                                         @NonNull Button btnPlayMultiple, @NonNull CircleProgressView cpvProgressView,
                                         @NonNull CustomColorSeekBar cskSeekbar, @NonNull ImageView ivShow,
                                         @NonNull LinearLayout lltAudio, @NonNull RelativeLayout rltAudio,
                                         @NonNull RelativeLayout rltOpenPley, @NonNull TextView tvFileName,
                                         @NonNull TextView tvPlayTime, @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        this.btnOpenPley = btnOpenPley;
        this.btnPlayDownload = btnPlayDownload;
        this.btnPlayFastForward = btnPlayFastForward;
        this.btnPlayFastRewind = btnPlayFastRewind;
        this.btnPlayMultiple = btnPlayMultiple;
        this.cpvProgressView = cpvProgressView;
        this.cskSeekbar = cskSeekbar;
        this.ivShow = ivShow;
        this.lltAudio = lltAudio;
        this.rltAudio = rltAudio;
        this.rltOpenPley = rltOpenPley;
        this.tvFileName = tvFileName;
        this.tvPlayTime = tvPlayTime;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutComileAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutComileAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while the root stays unattached until the check below.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_comile_audio_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComileAudioPlayBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Each lookup sets id before it runs, so a null result breaks out with the failing id
        // ready for the message below. Only the first missing view in field order is reported.
        missingId: {
            id = R.id.btn_open_pley;
            Button btnOpenPley = rootView.findViewById(id);
            if (btnOpenPley == null) {
                break missingId;
            }

            id = R.id.btn_play_download;
            Button btnPlayDownload = rootView.findViewById(id);
            if (btnPlayDownload == null) {
                break missingId;
            }

            id = R.id.btn_play_fast_forward;
            Button btnPlayFastForward = rootView.findViewById(id);
            if (btnPlayFastForward == null) {
                break missingId;
            }

            id = R.id.btn_play_fast_rewind;
            Button btnPlayFastRewind = rootView.findViewById(id);
            if (btnPlayFastRewind == null) {
                break missingId;
            }

            id = R.id.btn_play_multiple;
            Button btnPlayMultiple = rootView.findViewById(id);
            if (btnPlayMultiple == null) {
                break missingId;
            }

            id = R.id.cpv_progress_view;
            // The custom widget types must match the view found at each id. A mismatch throws
            // ClassCastException at the assignment instead of returning null.
            CircleProgressView cpvProgressView = rootView.findViewById(id);
            if (cpvProgressView == null) {
                break missingId;
            }

            id = R.id.csk_seekbar;
            CustomColorSeekBar cskSeekbar = rootView.findViewById(id);
            if (cskSeekbar == null) {
                break missingId;
            }

            id = R.id.iv_show;
            ImageView ivShow = rootView.findViewById(id);
            if (ivShow == null) {
                break missingId;
            }

            // The root is cast partway through the lookups. A missing view among the first eight
            // is reported as a missing id. If those eight are all present and the root is not a
            // LinearLayout, ClassCastException is thrown here before rlt_audio is checked.
            LinearLayout lltAudio = (LinearLayout) rootView;

            id = R.id.rlt_audio;
            RelativeLayout rltAudio = rootView.findViewById(id);
            if (rltAudio == null) {
                break missingId;
            }

            id = R.id.rlt_open_pley;
            RelativeLayout rltOpenPley = rootView.findViewById(id);
            if (rltOpenPley == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = rootView.findViewById(id);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_play_time;
            TextView tvPlayTime = rootView.findViewById(id);
            if (tvPlayTime == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = rootView.findViewById(id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter and also passed as lltAudio, so
            // both constructor arguments refer to one object.
            return new LayoutComileAudioPlayBinding((LinearLayout) rootView, btnOpenPley,
                    btnPlayDownload, btnPlayFastForward, btnPlayFastRewind, btnPlayMultiple,
                    cpvProgressView, cskSeekbar, ivShow, lltAudio, rltAudio, rltOpenPley, tvFileName,
                    tvPlayTime, tvTotalTime);
        }
        // For example, if csk_seekbar is absent, the six lookups before it succeed, id holds
        // R.id.csk_seekbar, and the message names csk_seekbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
