/*
 * Opens the 2048 screen through the app's launcher intent, takes its GameView and that view's
 * Game, then sets tiles directly and plays with synthetic horizontal swipes. Each test starts from
 * openFromLauncher, which asserts that PlayGameActivity is a launcher entry and then calls open.
 * The save test calls open again after destroying the first screen. board and values both index
 * tiles as [x][y]. values lists the board column by column, so two strings are equal only when
 * every cell matches.
 */
package com.dorrovik.win2018.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dorrovik.win2018.InterstitialAds;
import com.dorrovik.win2018.R;
import com.dorrovik.win2018.activitys.PlayGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

/** 2048, opened from its launcher entry and played with swipes. */
@RunWith(RobolectricTestRunner.class)
public class Game2048Test {
    /**
     * The package name must be the app's own, or the launcher query finds no entries.
     */
    private final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dorrovik.win2018");
    private ActivityController<PlayGameActivity> screen;
    private GameView view;
    private Game game;

    @Before
    public void openFromLauncher() {
        boolean listed = false;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
            // The |= keeps listed true once any entry matches, whatever the order of entries.
            listed |= PlayGameActivity.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(listed);
        open();
    }

    private void open() {
        screen = Robolectric.buildActivity(PlayGameActivity.class, launch).setup();
        InterstitialAds.close();
        // The GameView is the first child of llMainGamePlay; the offline test shows that container
        // left empty.
        view = (GameView) ((ViewGroup) screen.get().findViewById(R.id.llMainGamePlay)).getChildAt(0);
        game = view.game;
    }

    /** Sets the board: values[x][y], where x runs left to right and y top to bottom; 0 is empty. */
    private void board(int[][] values) {
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                // Each Tile is built with its own x and y, so its stored position agrees with the
                // cell it occupies.
                game.board.tiles[x][y] = values[x][y] == 0 ? null : new Tile(x, y, values[x][y]);
            }
        }
    }

    private static String values(Tile[][] tiles) {
        StringBuilder text = new StringBuilder();
        for (Tile[] column : tiles) {
            for (Tile tile : column) {
                text.append(tile == null ? 0 : tile.getValue()).append(' ');
            }
        }
        return text.toString();
    }

    private void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Starts at (150,200) and moves only horizontally by dx. A positive dx swipes right and a
     * negative dx swipes left.
     */
    private void swipe(float dx) {
        touch(MotionEvent.ACTION_DOWN, 150, 200);
        touch(MotionEvent.ACTION_MOVE, 150 + dx, 200);
        touch(MotionEvent.ACTION_UP, 150 + dx, 200);
    }

    @Test
    public void swipeMovesAndMergesTilesAndAddsToTheScore() {
        // Row 0 holds 2 at x0 and 2 at x2, and row 1 holds 4 at x0. A right swipe merges the twos
        // into 4 at x3 and slides the 4 to x3. One merge gives a score of 4. Two tiles plus one
        // spawned tile leave 16 - 3 = 13 empty cells.
        board(new int[][]{{2, 4, 0, 0}, {0, 0, 0, 0}, {2, 0, 0, 0}, {0, 0, 0, 0}});
        swipe(100);
        assertEquals(4, game.board.tiles[3][0].getValue());
        assertEquals(4, game.board.tiles[3][1].getValue());
        assertEquals(4, game.score);
        // the two and a new one
        assertEquals(13, Collections.frequency(Arrays.asList(values(game.board.tiles).split(" ")), "0"));
    }

    @Test
    public void gameIsSavedWhenTheScreenPausesAndRestoredWhenItIsCreatedAgain() {
        // Row 0 holds 2 and 2 at x0 and x1 and 8 at x3, and 16 sits at (2,2). Only the twos merge,
        // giving a score of 4.
        board(new int[][]{{2, 0, 0, 8}, {2, 0, 0, 0}, {0, 0, 16, 0}, {0, 0, 0, 0}});
        swipe(100);
        // Both the board and the undo board are captured before teardown, so the reopened screen
        // can be compared cell by cell.
        String tiles = values(game.board.tiles);
        String undo = values(game.board.savedTiles);
        // A full teardown runs pause, stop and destroy, and open then builds a new controller from
        // the same launcher intent.
        screen.pause().stop().destroy();

        open();
        assertEquals(tiles, values(game.board.tiles));
        assertEquals(undo, values(game.board.savedTiles));
        assertEquals(4, game.score);
    }

    @Test
    public void reaching2048OffersToContinueAndAFullBoardWithNoMoveEndsTheGame() {
        // Two 1024s in row 0 merge into 2048 on a right swipe.
        board(new int[][]{{1024, 0, 0, 0}, {1024, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        swipe(100);
        assertTrue(game.isWon());
        assertTrue(view.continueButtonEnabled);
        // One pixel right of continueStartX, at the vertical middle of continueStartY and
        // continueEndY, the tap falls inside the continue button.
        float tapX = view.continueStartX + 1;
        float tapY = (view.continueStartY + view.continueEndY) / 2f;
        touch(MotionEvent.ACTION_DOWN, tapX, tapY);
        touch(MotionEvent.ACTION_UP, tapX, tapY);
        assertTrue(game.isPlaying());

        // Neighbours alternate 8 and 16; swiping left fills the only gap with a 2 or a 4 beside two 8s.
        int[][] values = new int[4][4];
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                // Cells where x+y is even hold 8 and the others hold 16, so no two neighbours are
                // equal.
                values[x][y] = (x + y) % 2 == 0 ? 8 : 16;
            }
        }
        // Row 0 becomes 0, 8, 16, 8. After the left swipe it reads 8, 16, 8 with the gap at x3,
        // and each cell still differs from the one below it.
        values[0][0] = 0;
        values[3][0] = 8;
        values[1][0] = 8;
        values[2][0] = 16;
        board(values);
        swipe(-100);
        assertTrue(game.isLost());
    }

    @Test
    public void offlineTheScreenSaysSoAndOpensAndClosesWithNoGame() {
        // The activity opened by @Before is torn down first. Removing both the mobile and wifi
        // entries leaves the new screen with no network at all.
        screen.pause().stop().destroy();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        ActivityController<PlayGameActivity> offline = Robolectric.buildActivity(PlayGameActivity.class, launch).setup();
        assertEquals("Network Info.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(0, ((ViewGroup) offline.get().findViewById(R.id.llMainGamePlay)).getChildCount());
        offline.pause().stop().destroy();
    }
}
