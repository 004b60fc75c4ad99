/*
 * Stand-in for Facebook Audience Network's Ad (not served by Maven Central): what every ad of the
 * stand-in network is. Listeners are told which ad an event is about.
 */
package com.facebook.ads;

public interface Ad {
}
