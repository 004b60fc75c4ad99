/*
 * An activity that hosts GameFragment in its content view, adding the fragment only on a fresh
 * start.
 */
package com.dorrovik.win2018.game;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The shooter's screen: GameFragment is its whole content.
 */
public final class GameActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // android.R.id.content is the activity's root content container, so no layout file is
            // needed.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameFragment()).commit();
        }
    }
}
