package com.dorrovik.win2018.appbar;

import android.support.design.widget.AppBarLayout;

/**
 * Callback fraction is |offset| divided by appBarLayout.getTotalScrollRange(), and it is reported only
 * when it changes.
 */
abstract public class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

  private int state = OffsetState.IDLE;
  private float lastFraction = 0f;

  /**
   *
   * @param offset 位移 为0，展开  为-totalScrollRange，收缩（固定大小）
   */
  @Override
  public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    // Offset 0 means EXPANDED, |offset| at or past getTotalScrollRange() means COLLAPSED, anything between means
    // IDLE.
    if (offset == 0) {
      state = OffsetState.EXPANDED;
    } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
      state = OffsetState.COLLAPSED;
    } else {
      state = OffsetState.IDLE;
    }

    // The float cast avoids integer division: offset -150 with a scroll range of 300 gives 0.5, not 0.
    float fraction = Math.abs(offset / (float) appBarLayout.getTotalScrollRange());
    // lastFraction starts at 0, so a first call with offset 0 fires no callback.
    if (fraction != lastFraction) {
      lastFraction = fraction;
      onOffsetFraction(lastFraction);
    }
  }

  public abstract void onOffsetFraction(float fraction);
}
