/*
 * Declares one no-argument callback, onComplete, for implementers to be notified when work ends.
 */
package com.dorrovik.win2018.draw.views;

public interface CompletionListener {
  void onComplete();
}
