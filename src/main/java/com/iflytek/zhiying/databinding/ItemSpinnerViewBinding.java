/*
 * Wraps the spinner item layout, a RelativeLayout with two text views, in typed fields so callers
 * need no findViewById calls of their own. Either inflate overload builds the view tree and hands
 * it to bind. bind can also be called alone on a view that is already inflated. It looks up each
 * child by id, stops at the first one that is missing, and builds the binding only when both are
 * found.
 */
package com.iflytek.zhiying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iflytek.zhiying.R;

public final class ItemSpinnerViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final TextView tvCountryName;

    private ItemSpinnerViewBinding(@NonNull RelativeLayout rootView,
                                   @NonNull TextView tvCountryCode, @NonNull TextView tvCountryName) {
        this.rootView = rootView;
        this.tvCountryCode = tvCountryCode;
        this.tvCountryName = tvCountryName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSpinnerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params from the parent
        // without attaching it. Attaching happens below only on request, so attachToParent true
        // needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.item_spinner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSpinnerViewBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Lookups run in field order. A miss leaves the block early with id still holding the
        // failed lookup, so only the first missing view is reported. For example, with
        // tv_country_code present and tv_country_name absent, the message names tv_country_name.
        missingId: {
            id = R.id.tv_country_code;
            TextView tvCountryCode = rootView.findViewById(id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.tv_country_name;
            TextView tvCountryName = rootView.findViewById(id);
            if (tvCountryName == null) {
                break missingId;
            }

            // The layout root must be a RelativeLayout. Any other root type throws
            // ClassCastException here, after both lookups have already succeeded.
            return new ItemSpinnerViewBinding((RelativeLayout) rootView, tvCountryCode,
                    tvCountryName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
