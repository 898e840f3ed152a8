/*
 * Wraps the toolbar item layout for text colour or background, a RelativeLayout with two
 * CustomCicleView children, in typed fields. Either inflate overload builds the tree and passes it
 * to bind. bind finds each child by id in a fixed order, fails on the first one that is missing,
 * and only then builds the binding.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;
import com.iflytek.zhiying.widget.CustomCicleView;

public final class ItemTextColorOrBackgroundToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomCicleView cvBg;

    @NonNull
    public final CustomCicleView cvColor;

    private ItemTextColorOrBackgroundToolbarBinding(@NonNull RelativeLayout rootView,
                                                    @NonNull CustomCicleView cvBg, @NonNull CustomCicleView cvColor) {
        this.rootView = rootView;
        this.cvBg = cvBg;
        this.cvColor = cvColor;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextColorOrBackgroundToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextColorOrBackgroundToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
        // The parent supplies layout params without the root being attached. When attachToParent
        // is true, the parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_text_color_or_background_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextColorOrBackgroundToolbarBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out with id naming the view that was missing. For example, if
        // cv_bg is found but cv_color is not, id holds R.id.cv_color at the break, and the message
        // below names cv_color.
        missingId: {
            id = R.id.cv_bg;
            // findViewById is generic, so a view at this id that is not a CustomCicleView throws
            // ClassCastException here instead of returning null.
            CustomCicleView cvBg = rootView.findViewById(id);
            if (cvBg == null) {
                break missingId;
            }

            id = R.id.cv_color;
            CustomCicleView cvColor = rootView.findViewById(id);
            if (cvColor == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. Any other root throws ClassCastException once
            // both children have been found.
            return new ItemTextColorOrBackgroundToolbarBinding((RelativeLayout) rootView, cvBg,
                    cvColor);
        }
        // getResourceName turns the numeric id into its resource name, so the error message shows
        // a readable id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
