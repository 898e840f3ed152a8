/*
 * Holder with no added state; adapter holders such as the text toolbar's extend it.
 */
package com.iflytek.zhiying.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
