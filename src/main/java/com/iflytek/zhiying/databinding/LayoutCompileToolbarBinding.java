/*
 * Wraps the editing toolbar layout, whose root is a LinearLayout, in typed fields for its image
 * buttons and a NoScrollViewPager. It also builds child bindings for three sub-layouts that sit in
 * the tree under their own ids. Either inflate overload builds the tree and passes it to bind.
 * bind finds each view in field order and hands each sub-layout's view to that sub-layout's own
 * bind method. It builds this binding only after every lookup and child bind has succeeded.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.NoScrollViewPager;

public final class LayoutCompileToolbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCompileAdvance;

    @NonNull
    public final ImageView ivCompileRetreat;

    @NonNull
    public final ImageView ivInsertMore;

    @NonNull
    public final ImageView ivKeyboard;

    @NonNull
    public final ImageView ivList;

    @NonNull
    public final ImageView ivText;

    @NonNull
    public final LinearLayout lltToolbar;

    @NonNull
    public final NoScrollViewPager nsvpLayout;

    /**
     * This is a child binding over the view with id toolbar_insert, so that sub-layout's views are
     * reached through it rather than through this class.
     */
    @NonNull
    public final LayoutCompileToolbarInsertBinding toolbarInsert;

    @NonNull
    public final LayoutCompileToolbarListBinding toolbarList;

    @NonNull
    public final LayoutCompileToolbarTextBinding toolbarText;

    private LayoutCompileToolbarBinding(@NonNull LinearLayout rootView,
                                        @NonNull ImageView ivCompileAdvance, @NonNull ImageView ivCompileRetreat,
                                        @NonNull ImageView ivInsertMore, @NonNull ImageView ivKeyboard, @NonNull ImageView ivList,
                                        @NonNull ImageView ivText, @NonNull LinearLayout lltToolbar,
                                        @NonNull NoScrollViewPager nsvpLayout,
                                        @NonNull LayoutCompileToolbarInsertBinding toolbarInsert,
                                        @NonNull LayoutCompileToolbarListBinding toolbarList,
                                        @NonNull LayoutCompileToolbarTextBinding toolbarText) {
        this.rootView = rootView;
        this.ivCompileAdvance = ivCompileAdvance;
        this.ivCompileRetreat = ivCompileRetreat;
        this.ivInsertMore = ivInsertMore;
        this.ivKeyboard = ivKeyboard;
        this.ivList = ivList;
        this.ivText = ivText;
        this.lltToolbar = lltToolbar;
        this.nsvpLayout = nsvpLayout;
        this.toolbarInsert = toolbarInsert;
        this.toolbarList = toolbarList;
        this.toolbarText = toolbarText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCompileToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCompileToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params and the root stays unattached until the check below.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_compile_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCompileToolbarBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // A null lookup breaks out with id holding that lookup's id. Lookups after the missing one
        // never run, so only the first missing view is reported.
        missingId: {
            id = R.id.iv_compile_advance;
            ImageView ivCompileAdvance = rootView.findViewById(id);
            if (ivCompileAdvance == null) {
                break missingId;
            }

            id = R.id.iv_compile_retreat;
            ImageView ivCompileRetreat = rootView.findViewById(id);
            if (ivCompileRetreat == null) {
                break missingId;
            }

            id = R.id.iv_insert_more;
            ImageView ivInsertMore = rootView.findViewById(id);
            if (ivInsertMore == null) {
                break missingId;
            }

            id = R.id.iv_keyboard;
            ImageView ivKeyboard = rootView.findViewById(id);
            if (ivKeyboard == null) {
                break missingId;
            }

            id = R.id.iv_list;
            ImageView ivList = rootView.findViewById(id);
            if (ivList == null) {
                break missingId;
            }

            id = R.id.iv_text;
            ImageView ivText = rootView.findViewById(id);
            if (ivText == null) {
                break missingId;
            }

            // lltToolbar is the root itself. A root that is not a LinearLayout throws
            // ClassCastException here, once the six image lookups have succeeded.
            LinearLayout lltToolbar = (LinearLayout) rootView;

            id = R.id.nsvp_layout;
            NoScrollViewPager nsvpLayout = rootView.findViewById(id);
            if (nsvpLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_insert;
            // The sub-layout root is fetched as a plain View because the child binding's bind
            // decides the types it needs.
            View toolbarInsert = rootView.findViewById(id);
            if (toolbarInsert == null) {
                break missingId;
            }
            // LayoutCompileToolbarInsertBinding.bind casts this view to LinearLayout and looks up
            // iv_insert_img inside it. A failure there throws straight out of this method with
            // that layout's own message, not the one below.
            LayoutCompileToolbarInsertBinding binding_toolbarInsert = LayoutCompileToolbarInsertBinding.bind(toolbarInsert);

            id = R.id.toolbar_list;
            View toolbarList = rootView.findViewById(id);
            if (toolbarList == null) {
                break missingId;
            }
            // Any exception from the child bind leaves this method at once, before toolbar_text is
            // looked up.
            LayoutCompileToolbarListBinding binding_toolbarList = LayoutCompileToolbarListBinding.bind(toolbarList);

            id = R.id.toolbar_text;
            View toolbarText = rootView.findViewById(id);
            if (toolbarText == null) {
                break missingId;
            }
            LayoutCompileToolbarTextBinding binding_toolbarText = LayoutCompileToolbarTextBinding.bind(toolbarText);

            // The root is passed both as rootView and as lltToolbar, so those two fields refer to
            // the same object.
            return new LayoutCompileToolbarBinding((LinearLayout) rootView, ivCompileAdvance,
                    ivCompileRetreat, ivInsertMore, ivKeyboard, ivList, ivText, lltToolbar, nsvpLayout,
                    binding_toolbarInsert, binding_toolbarList, binding_toolbarText);
        }
        // For example, if iv_keyboard is missing, id holds R.id.iv_keyboard at the break, the
        // message names iv_keyboard, and nsvp_layout and the three sub-layouts are never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
