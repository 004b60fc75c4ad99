/*
 * Stand-in for Facebook Audience Network's MediaViewListener (not served by Maven Central): the
 * eight playback and full-screen events of a native ad's video; a(float) is the volume change.
 * The stand-in's ads carry no video, so none is reported.
 */
package com.facebook.ads;

public interface MediaViewListener {
    void a();

    void a(float volume);

    void b();

    void c();

    void d();

    void e();

    void f();

    void g();
}
