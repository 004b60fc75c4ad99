/*
 * Callback receiving a clicked child view and its position.
 */
package com.dorrovik.win2018.utils;

import android.view.View;

public interface OnChildClickListener {
    void onChildClick(View view, int position);
}
