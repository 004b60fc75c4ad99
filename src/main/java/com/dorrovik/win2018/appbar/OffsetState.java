/*
 * Holds the int constants for the expanded, collapsed and in-between app bar states.
 */
package com.dorrovik.win2018.appbar;

public final class OffsetState {
  protected OffsetState() {}
  public static final int EXPANDED = 1;
  public static final int COLLAPSED = 2;
  public static final int IDLE = 3;
  private static final int[] VALUES = { EXPANDED, COLLAPSED, IDLE };
}
