package com.dorrovik.win2018.draw.adapter;

/**
 * For adapters whose items can be swapped in place. Indices are adapter positions.
 */
public interface Reorderable {

  /**
   * Changes the position of two items.
   * @param firstIndex  index of first item to swap
   * @param secondIndex index of second item to swap
   */
  void swapItems(int firstIndex, int secondIndex);

  /**
   * Checks if there should be some padding added to the scrollable area.
   * @return true for padding, false to fill completely
   */
  boolean hasPadding();

  /**
   * Get the number of columns in the grid view
   * @return number of columns
   */
  int getColumns();
}
