/*
 * A callback pair reporting one selected tile index and two swapped indices.
 */
package com.dorrovik.win2018.draw.views;

public interface TileListener {
  void onTileSelected(int index);
  void onTileSwapped(int first, int second);
}
