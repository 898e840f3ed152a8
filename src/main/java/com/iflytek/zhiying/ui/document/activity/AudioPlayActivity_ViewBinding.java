/*
 * Wires an AudioPlayActivity to its layout. The constructor looks up each required view by
 * resource id and stores it in the activity's fields. It also attaches click listeners that all
 * forward to the activity's single onViewClicked handler, which must tell the buttons apart by the
 * view it is passed. The binding keeps its own references to the six clickable views so unbind can
 * later detach their listeners. unbind clears the activity's view fields and those listeners, and
 * a second call throws.
 */
package com.iflytek.zhiying.ui.document.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CustomColorSeekBar;

public class AudioPlayActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private AudioPlayActivity target;
    /**
     * Clickable views are kept here only so unbind can remove their listeners; the back button has
     * no activity field, so its entry here is its only reference.
     */
    private View viewPlayMultiple;
    private View viewPlayFastRewind;
    private View viewOpenPley;
    private View viewPlayFastForward;
    private View viewPlayDownload;
    private View viewBack;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * before this runs, or every required lookup fails.
     */
    public AudioPlayActivity_ViewBinding(AudioPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AudioPlayActivity_ViewBinding(final AudioPlayActivity target, View source) {
        this.target = target;
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.cskSeekbar = Utils.findRequiredViewAsType(source, R.id.csk_seekbar, "field 'cskSeekbar'", CustomColorSeekBar.class);
        target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
        // The description string goes into the error message if the id is missing; the view is
        // fetched untyped first so the same instance can fill the field and also receive the
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_play_multiple, "field 'tvPlayMultiple' and method 'onViewClicked'");
        target.tvPlayMultiple = Utils.castView(view, R.id.tv_play_multiple, "field 'tvPlayMultiple'", TextView.class);
        this.viewPlayMultiple = view;
        // Butter Knife's debouncing listener suppresses rapid repeated clicks before passing the
        // click on to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every button forwards the clicked view itself, so onViewClicked has to branch on
                // that view's id.
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_play_fast_rewind, "field 'ivPlayFastRewind' and method 'onViewClicked'");
        target.ivPlayFastRewind = Utils.castView(view2, R.id.iv_play_fast_rewind, "field 'ivPlayFastRewind'", ImageView.class);
        this.viewPlayFastRewind = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_open_pley, "field 'ivOpenPley' and method 'onViewClicked'");
        target.ivOpenPley = Utils.castView(view3, R.id.iv_open_pley, "field 'ivOpenPley'", ImageView.class);
        this.viewOpenPley = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_play_fast_forward, "field 'ivPlayFastForward' and method 'onViewClicked'");
        target.ivPlayFastForward = Utils.castView(view4, R.id.iv_play_fast_forward, "field 'ivPlayFastForward'", ImageView.class);
        this.viewPlayFastForward = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.iv_play_download, "field 'ivPlayDownload' and method 'onViewClicked'");
        target.ivPlayDownload = Utils.castView(view5, R.id.iv_play_download, "field 'ivPlayDownload'", ImageView.class);
        this.viewPlayDownload = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rltRoot = Utils.findRequiredViewAsType(source, R.id.rlt_root, "field 'rltRoot'", RelativeLayout.class);
        // The back button is bound only for its click, with no matching field on the activity.
        View view6 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.viewBack = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AudioPlayActivity target = this.target;
        // Stops a second unbind, which would otherwise hit the already-nulled view references
        // below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binding no longer holds the activity even if a later step throws.
        this.target = null;
        target.tvTitleName = null;
        target.cskSeekbar = null;
        target.tvPlayTime = null;
        target.tvTotalTime = null;
        target.tvPlayMultiple = null;
        target.ivPlayFastRewind = null;
        target.ivOpenPley = null;
        target.ivPlayFastForward = null;
        target.ivPlayDownload = null;
        target.rltRoot = null;
        // Removing each listener drops the view's hold on the anonymous listener that captured the
        // activity.
        this.viewPlayMultiple.setOnClickListener(null);
        this.viewPlayMultiple = null;
        this.viewPlayFastRewind.setOnClickListener(null);
        this.viewPlayFastRewind = null;
        this.viewOpenPley.setOnClickListener(null);
        this.viewOpenPley = null;
        this.viewPlayFastForward.setOnClickListener(null);
        this.viewPlayFastForward = null;
        this.viewPlayDownload.setOnClickListener(null);
        this.viewPlayDownload = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
