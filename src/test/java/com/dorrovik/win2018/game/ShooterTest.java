/*
 * Opens the shooter through its launcher entry, stops the view's own loop, and steps frames by
 * hand. Every position, hit and life count then follows from a set number of update and drawFrame
 * calls. The player and the enemies and enemyBullets worlds are private fields of the view, read
 * with ReflectionHelpers. enemyAt adds each enemy to the enemies world and links it to
 * enemyBullets, so its shots are stepped with everything else. Player.getScore is read from the
 * class, not from the player instance.
 */
package com.dorrovik.win2018.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The shooter, opened from its launcher entry and stepped frame by frame. */
@RunWith(RobolectricTestRunner.class)
public class ShooterTest {
    private GameActivity activity;
    private GameView view;
    private Player player;

    @Before
    public void openFromLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dorrovik.win2018");
        boolean listed = false;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
            listed |= GameActivity.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(listed);
        activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The GameView is the first child of the first child of android.R.id.content.
        view = (GameView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Stop the view's own loop thread; the test steps the frames.
        view.pause();
        player = ReflectionHelpers.getField(view, "player");
    }

    private void frames(int count) {
        // One step is update followed by drawFrame on a Canvas with no bitmap. The tests count
        // time in these steps, not in seconds.
        for (int i = 0; i < count; i++) {
            view.update();
            view.drawFrame(new Canvas());
        }
    }

    private void touch(int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private Enemy enemyAt(float x, float y) {
        Enemy enemy = new Enemy();
        enemy.setPosition(new Vector2(x, y));
        enemy.setBulletWorld(ReflectionHelpers.<World>getField(view, "enemyBullets"));
        ReflectionHelpers.<World>getField(view, "enemies").addEntity(enemy);
        return enemy;
    }

    @Test
    public void playerFollowsTheFinger() {
        touch(MotionEvent.ACTION_DOWN, 100, 300);
        frames(30);
        // The finger moves to (200,350). Because of the 150 px offset, the ship is expected near
        // (200, 350 - 150) = (200, 200), within 2 px after 60 steps.
        touch(MotionEvent.ACTION_MOVE, 200, 350);
        frames(60);
        // The ship settles 150 px above the finger.
        assertEquals(200, player.getPosition().x, 2);
        assertEquals(200, player.getPosition().y, 2);
    }

    @Test
    public void bulletThatHitsAnEnemyRemovesItAndScores() {
        Vector2 at = player.getPosition();
        // The enemy sits 200 px straight above the ship. Touching 150 px below the ship keeps the
        // ship in place, so its shots rise into the enemy. A removed enemy has a null world.
        Enemy enemy = enemyAt(at.x, at.y - 200);
        touch(MotionEvent.ACTION_DOWN, at.x, at.y + 150);
        frames(20);
        assertNull(enemy.getWorld());
        assertEquals(1, Player.getScore());
    }

    @Test
    public void enemyBulletsCostLivesAndTheLastEndsTheGameKeepingTheHighScore() {
        Vector2 at = player.getPosition();
        // The first is shot down; the second is out of the line of fire and its right-hand shots
        // fall on the player.
        enemyAt(at.x, at.y - 250);
        // The second enemy is 61 px to the left. After 40 steps one life is gone, leaving 4, and
        // 200 more steps use up the rest. The one point scored becomes highest_score in the SCORES
        // preferences.
        enemyAt(at.x - 61, at.y - 200);
        touch(MotionEvent.ACTION_DOWN, at.x, at.y + 150);
        frames(40);
        assertEquals(4, player.getLives());
        frames(200);
        assertFalse(player.isAlive());
        assertEquals(1, activity.getSharedPreferences("SCORES", Context.MODE_PRIVATE).getInt("highest_score", 0));
    }
}
