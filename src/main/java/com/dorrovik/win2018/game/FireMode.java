/*
 * Constants for an enemy's firing mode. STRAIGHT and ANGLED are aliases of TWIN and SPREAD, so
 * either name selects the same value.
 */
package com.dorrovik.win2018.game;

/**
 * How an enemy fires. Enemy handles TWIN and SPREAD; the spawner names its two kinds by their
 * flight: one flying straight down fires twin shots, one flying at an angle fires a spread.
 */
public final class FireMode {
    public static final int TWIN = 0;
    public static final int SPREAD = 1;
    public static final int STRAIGHT = TWIN;
    public static final int ANGLED = SPREAD;
}
