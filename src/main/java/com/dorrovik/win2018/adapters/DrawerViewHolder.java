/*
 * Looks up a drawer row's title and icon views once, so DrawerAdapter can set both on each bind
 * without another search.
 */
package com.dorrovik.win2018.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.win2018.R;

public final class DrawerViewHolder extends RecyclerView.ViewHolder {
    TextView name;
    ImageView icon;

    public DrawerViewHolder(View view) {
        super(view);
        this.name = (TextView) view.findViewById(R.id.tvDrawerName);
        this.icon = (ImageView) view.findViewById(R.id.ivDrawerIcon);
    }
}
