/*
 * Hosts the game screen: when online it builds a GameView, routes D-pad keys to
 * gameView.game.move, and keeps the board and scores in default shared preferences across pauses
 * and recreation. Save and restore share one key scheme: "x y" for each tile value, "undo"
 * followed by the same for the undo board, and named keys for the scores, the undo flag and the
 * state, with 0 marking an empty cell. saveGameState runs on pause and on instance-state save, and
 * restoreGameState runs on every resume, including the first, as well as in onCreate when the
 * bundle carries hasState. Background music loops from an asset and is raised from zero to half
 * volume unless the "mute" preference is set. Three banners and an interstitial load only when
 * online.
 */
package com.dorrovik.win2018.activitys;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.g.GameView;
import com.dorrovik.win2018.g.Tile;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PlayGameActivity extends AppCompatActivity {
    private LinearLayout gameLayout;
    /**
     * Stays null when the screen was opened offline; every method here that touches the game
     * returns early or falls back to default handling in that case.
     */
    private GameView gameView;

    /**
     * Shared Preferences is a simple unencrypted data storage system for
     * storing key-value pairs
     */
    private SharedPreferences preferences;

    /**
     * Set false in onPause and true in onResume.
     */
    private boolean isActive = true;

    /**
     * Created here so that onPause and onDestroy always have a player to call, even if the asset
     * setup in onCreate throws.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private AdView firstAdView;
    private AdView secondAdView;
    private AdView thirdAdView;

    /**
     * Initializes the game
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game);

        ApiServiceProvider.getApiService();

        if (CommonUtils.isNetworkAvailable(this)) {
            try {
                final AdRequest adRequest = new AdRequest.Builder().build();
                final InterstitialAd interstitial = new InterstitialAd(this);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public final void onAdLoaded() {
                        // The interstitial is shown the moment it loads, over the game screen.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }

                    @Override
                    public final void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public final void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public final void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public final void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });

                interstitial.setAdUnitId(GoogleAdIds.interstitialId);
                if (!interstitial.getAdUnitId().equals("")) {
                    interstitial.loadAd(adRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /*First Adview*/
            firstAdView = new AdView(this);
            firstAdView.setAdSize(AdSize.BANNER);
            firstAdView.setAdUnitId(GoogleAdIds.bannerId);

            /*Second Adview*/
            secondAdView = new AdView(this);
            secondAdView.setAdSize(AdSize.BANNER);
            secondAdView.setAdUnitId(GoogleAdIds.bannerId);

            /*Third Adview*/
            thirdAdView = new AdView(this);
            thirdAdView.setAdSize(AdSize.BANNER);
            thirdAdView.setAdUnitId(GoogleAdIds.bannerId);


            // One request object is shared by all three banners.
            final AdRequest bannerRequest = new AdRequest.Builder().build();

            RelativeLayout relativeLayoutfirstAd = (RelativeLayout) findViewById(R.id.rel_impression_add1);
            relativeLayoutfirstAd.addView(firstAdView);

            RelativeLayout relativeLayoutsecondAd = (RelativeLayout) findViewById(R.id.rel_impression_add2);
            relativeLayoutsecondAd.addView(secondAdView);

            RelativeLayout relativeLayoutthirdAd = (RelativeLayout) findViewById(R.id.rel_impression_add3);
            relativeLayoutthirdAd.addView(thirdAdView);

            firstAdView.loadAd(bannerRequest);
            secondAdView.loadAd(bannerRequest);
            thirdAdView.loadAd(bannerRequest);
        }
        try {
            // The game view exists only when a network is available at creation; otherwise the
            // no-internet dialog shows and gameView stays null.
            if (CommonUtils.isNetworkAvailable(this)) {
                gameLayout = (LinearLayout) findViewById(R.id.llMainGamePlay);

                gameView = new GameView(this);

                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(this);

                // Copies the "save_state" preference flag into the view before any restore
                // happens.
                gameView.hasSaveState = settings.getBoolean("save_state", false);

                // hasState is written only by onSaveInstanceState, so this restore runs only when
                // the activity is being recreated.
                if (savedInstanceState != null && savedInstanceState.getBoolean("hasState")) {
                    restoreGameState();
                }

                gameLayout.addView(gameView);
            } else {
                CommonUtils.showNoInternetDialog(PlayGameActivity.this);
            }
        } catch (Exception e) {
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Get the preferences for mute
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Setup the MediaPlayer for background playback
        try {
            // The player starts at zero volume and is raised only after the mute preference is
            // checked, so a muted user never hears it.
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd("snd_bg.mp3");
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // The descriptor is closed once the data source is set, before prepare runs.
            afd.close();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setVolume(0.0f, 0.0f);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {
            // Do nothing. No background music.
        }

        // Start the background music if mute is not enabled
        if (!preferences.getBoolean("mute", false)) {
            mediaPlayer.setVolume(0.5f, 0.5f);
        }
    }

    /**
     * Sends key-down events (e.g., button presses) to the core game engine
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyHandled = true;
        if (gameView == null) {
            return super.onKeyDown(keyCode, event);
        }

        // Handle menu and direction key events
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                gameView.game.move(2);
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                gameView.game.move(0);
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                gameView.game.move(3);
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                gameView.game.move(1);
                break;

            default:
                // Any other key goes to default handling, and its result becomes the return value.
                keyHandled = super.onKeyDown(keyCode, event);
        }

        return keyHandled;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the instance state so that the current game state can be
        // reloaded when the activity is recreated.
        savedInstanceState.putBoolean("hasState", true);
        // Preferences are written before super saves the bundle, so hasState always points at data
        // that already exists.
        saveGameState();

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Sets isActive to false and mutes the music
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        // Muting on pause stops the looping track from being heard while the screen is hidden;
        // onResume restores the volume.
        mediaPlayer.setVolume(0.0f, 0.0f);

        saveGameState();
    }

    /**
     * Saves data about the game state, used when closing, pausing...
     */
    private void saveGameState() {
        // Offline no game view is made, so there is no game to save.
        if (gameView == null) {
            return;
        }

        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();

        Tile[][] field = gameView.game.board.tiles;
        Tile[][] undoField = gameView.game.board.savedTiles;

        edit.putInt("width", field.length);
        edit.putInt("height", field.length);

        // Keys are written as "x y" and "undo" plus the same text, so the cell at xx 2, yy 3 is
        // stored under "2 3" and "undo2 3", with 0 standing for an empty cell.
        for (int xx = 0; xx < field.length; xx++) {
            for (int yy = 0; yy < field[0].length; yy++) {
                if (field[xx][yy] != null) {
                    edit.putInt(xx + " " + yy, field[xx][yy].getValue());
                } else {
                    edit.putInt(xx + " " + yy, 0);
                }

                if (undoField[xx][yy] != null) {
                    edit.putInt("undo" + xx + " " + yy, undoField[xx][yy].getValue());
                } else {
                    edit.putInt("undo" + xx + " " + yy, 0);
                }
            }
        }

        // The best score is stored under "high score temp" next to the current and undo scores, so
        // that an undo can be restored after a restart.
        edit.putLong("score", gameView.game.score);
        edit.putLong("high score temp", gameView.game.bestScore);
        edit.putLong("undo score", gameView.game.previousScore);
        edit.putBoolean("can undo", gameView.game.canUndo);

        edit.putInt("game state", gameView.game.state);
        edit.putInt("undo game state", gameView.game.previousState);

        // commit writes synchronously, so the data is on disk before the pause or state save
        // continues.
        edit.commit();
    }

    /**
     * Sets isActive to true and turns on the music
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // isActive has just been set true, so the volume depends only on the mute preference.
        if (!preferences.getBoolean("mute", false) && isActive) {
            mediaPlayer.setVolume(0.5f, 0.5f);
        }
        // Restoring on every resume reloads the board written by the matching onPause.
        restoreGameState();
    }

    /**
     * Restores the game state
     */
    private void restoreGameState() {
        if (gameView == null) {
            return;
        }
        // Particles are cleared because they are not saved and would not match the reloaded board.
        gameView.game.particles.clear();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        for (int xx = 0; xx < gameView.game.board.tiles.length; xx++) {
            for (int yy = 0; yy < gameView.game.board.tiles[0].length; yy++) {
                // A default of -1 marks a key that was never written and leaves that tile
                // untouched; 0 empties the cell; a value such as 8 places a new Tile with value 8
                // at that spot.
                int value = settings.getInt(xx + " " + yy, -1);

                if (value > 0) {
                    gameView.game.board.tiles[xx][yy] = new Tile(xx, yy, value);
                } else if (value == 0) {
                    gameView.game.board.tiles[xx][yy] = null;
                }

                int undoValue = settings.getInt("undo" + xx + " " + yy, -1);

                if (undoValue > 0) {
                    gameView.game.board.savedTiles[xx][yy] = new Tile(xx, yy, undoValue);
                } else if (undoValue == 0) {
                    gameView.game.board.savedTiles[xx][yy] = null;
                }
            }
        }

        // Each default is the current in-memory value, so a missing key leaves that field
        // unchanged.
        gameView.game.score = settings.getLong("score", gameView.game.score);
        gameView.game.bestScore = settings.getLong("high score temp", gameView.game.bestScore);
        gameView.game.previousScore = settings.getLong("undo score", gameView.game.previousScore);
        gameView.game.canUndo = settings.getBoolean("can undo", gameView.game.canUndo);

        gameView.game.state = settings.getInt("game state", gameView.game.state);
        gameView.game.previousState = settings.getInt("undo game state", gameView.game.previousState);

    }

    @Override
    public void onBackPressed() {
        try {
            // Back only finishes this screen; any exception from finish is ignored.
            finish();
        } catch (Exception ignored) {

        }
    }

    /**
     * Releases the music player
     */
    @Override
    protected void onDestroy() {
        // The player is released here; it is not used after this point.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive sticky mode is reapplied each time focus returns, because dialogs or other
        // windows can bring the system bars back.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);    // keep nav bar hidden
        }
    }

}
