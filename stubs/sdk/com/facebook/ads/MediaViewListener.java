/*
 * Stand-in for Facebook Audience Network's MediaViewListener (not served by Maven Central): the
 * eight playback and full-screen events of a native ad's video. The stand-in's ads carry no video,
 * so none is reported.
 */
package com.facebook.ads;

public interface MediaViewListener {
    void onPlay(MediaView mediaView);

    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    void onComplete(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);
}
