/*
 * Callback told which DismissImageView was dismissed by a touch or by its animation ending.
 */
package com.dorrovik.win2018.dismiss;

public interface DismissListener {
    void onDismiss(DismissImageView view);
}
