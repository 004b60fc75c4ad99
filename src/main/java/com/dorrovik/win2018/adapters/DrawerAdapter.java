/*
 * Fills the drawer list from two parallel arrays: titles, and icon drawable resource ids. Row taps
 * are passed through DrawerClickListener to the supplied OnChildClickListener. The row count is
 * titles.length, so icons must be at least as long.
 */
package com.dorrovik.win2018.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.OnChildClickListener;

public final class DrawerAdapter extends RecyclerView.Adapter<DrawerViewHolder> {
    private String[] titles;
    private int[] icons;
    /**
     * Package-private so that DrawerClickListener can read it at tap time.
     */
    OnChildClickListener listener;

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type. A holder made for position 3 can therefore only be
        // reused for position 3, and every row gets its own inflated view.
        return position;
    }

    @Override
    public final void onBindViewHolder(DrawerViewHolder drawerViewHolder, int position) {
        drawerViewHolder.name.setText(this.titles[position]);
        drawerViewHolder.icon.setImageResource(this.icons[position]);
    }

    @Override
    public final DrawerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drawer, viewGroup, false);
        DrawerViewHolder drawerViewHolder = new DrawerViewHolder(view);
        view.setOnClickListener(new DrawerClickListener(this, drawerViewHolder));
        return drawerViewHolder;
    }

    public DrawerAdapter(String[] titles, int[] icons, OnChildClickListener onChildClickListener) {
        this.titles = titles;
        this.icons = icons;
        this.listener = onChildClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.titles.length;
    }
}
