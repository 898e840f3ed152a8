/*
 * Wraps the insert toolbar layout, a LinearLayout root holding an image view, in typed fields. It
 * is used on its own through inflate, or on a view found elsewhere through bind, as
 * LayoutCompileToolbarBinding does for its toolbar_insert child. bind makes one id lookup and
 * reuses the root as the toolbarInsert field.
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

public final class LayoutCompileToolbarInsertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivInsertImg;

    /**
     * This is the same object as rootView, taken from the root by a cast rather than found by id.
     */
    @NonNull
    public final LinearLayout toolbarInsert;

    private LayoutCompileToolbarInsertBinding(@NonNull LinearLayout rootView,
                                              @NonNull ImageView ivInsertImg, @NonNull LinearLayout toolbarInsert) {
        this.rootView = rootView;
        this.ivInsertImg = ivInsertImg;
        this.toolbarInsert = toolbarInsert;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCompileToolbarInsertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCompileToolbarInsertBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without the root being attached. A non-null parent is
        // needed when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_compile_toolbar_insert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCompileToolbarInsertBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // If iv_insert_img is not found, id still holds R.id.iv_insert_img at the break, so the
        // message below names iv_insert_img.
        missingId: {
            id = R.id.iv_insert_img;
            ImageView ivInsertImg = rootView.findViewById(id);
            if (ivInsertImg == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here. That includes a
            // view handed in by a parent binding, so an included view at that id must also be a
            // LinearLayout.
            LinearLayout toolbarInsert = (LinearLayout) rootView;

            return new LayoutCompileToolbarInsertBinding((LinearLayout) rootView, ivInsertImg,
                    toolbarInsert);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
