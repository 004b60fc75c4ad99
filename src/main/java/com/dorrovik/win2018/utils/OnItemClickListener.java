/*
 * Callback receiving a clicked item's position; RecyclerItemTouchListener calls it on taps.
 */
package com.dorrovik.win2018.utils;

public interface OnItemClickListener {
    void onItemClick(int position);
}
