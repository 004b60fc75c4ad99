/*
 * Passes a tap on a drawer row to the adapter's listener, with the holder's position read when the
 * tap happens. The adapter's listener field is read on each click, so if it is replaced later, the
 * new listener takes effect.
 */
package com.dorrovik.win2018.adapters;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
    private final DrawerAdapter adapter;
    private final DrawerViewHolder holder;

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onChildClick(view, this.holder.getPosition());
    }

    DrawerClickListener(DrawerAdapter drawerAdapter, DrawerViewHolder drawerViewHolder) {
        this.adapter = drawerAdapter;
        this.holder = drawerViewHolder;
    }
}
