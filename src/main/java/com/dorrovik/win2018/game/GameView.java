/*
 * A surface-backed game screen with its own loop thread, started by resume and stopped and joined
 * by pause. Each iteration, update steps the spawner and every world in scenes order, then
 * resolves player-bullet/enemy and enemy-bullet/player hits. drawFrame then paints the worlds in
 * that same order, plus the score, lives and game-over text. Touch input steers the player, starts
 * the spawner, sets the weapon level from the finger count and restarts the game after the last
 * life.
 */
package com.dorrovik.win2018.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public final class GameView extends SurfaceView implements Runnable {
    /**
     * Static so the static isOutOfBounds and size getters can read them without an instance;
     * setScreenSize replaces these defaults.
     */
    private static int screenWidth = 640;
    private static int screenHeight = 480;

    private Thread thread = null;
    /**
     * Written by pause and resume on the calling thread and read by the loop thread.
     */
    private volatile boolean running;
    private Canvas canvas;
    private SurfaceHolder holder;

    private ArrayList<World> scenes;
    private World enemies = new World();
    private World enemyBullets = new World();
    private World playerBullets = new World();
    private World playerWorld = new World();
    private World stars = new World();
    /**
     * The static world that Spark adds every spark to, so sparks from Enemy and Player appear
     * here.
     */
    private World particles = Spark.particleWorld;
    private Spawner spawner = new Spawner();
    private Player player;
    private Context context;
    private int highScore;
    /**
     * Set by the hit handlers; the next drawFrame shows flashColor in place of the worlds for one
     * frame, then clears it.
     */
    boolean flash = false;
    int flashColor = Color.BLACK;

    public GameView(Context context) {
        super(context);
        scenes = new ArrayList<>();
        running = true;
        holder = getHolder();
        this.context = context;
        SharedPreferences preferences = this.context.getSharedPreferences("SCORES", Context.MODE_PRIVATE);
        highScore = preferences.getInt("highest_score", 0);

        for (int i = 0; i < 100; ++i) {
            stars.addEntity(Raindrop.create(new Vector2(Math.random() * 1000, Math.random() * 1000)));
        }

        stars.lateUpdateAll();
        player = new Player();
        playerWorld.addEntity(player);

        scenes.add(stars);
        scenes.add(playerBullets);
        scenes.add(particles);
        scenes.add(enemies);
        scenes.add(playerWorld);
        scenes.add(enemyBullets);


        spawner.setSink(enemies);
        spawner.setBulletWorld(enemyBullets);

        reset();
    }

    /**
     * Half-open on each axis: with width 640, x = 639.9 is inside and x = 640 is out.
     */
    public static boolean isOutOfBounds(Vector2 pos) {
        return pos.x < 0 || pos.y < 0 || pos.x >= screenWidth || pos.y >= screenHeight;
    }

    private void reset() {
        // clear only queues removals, so these entities leave their lists at each world's next
        // updateAll.
        playerBullets.clear();
        enemies.clear();
        enemyBullets.clear();

        spawner.reset();
        player.setBulletScene(playerBullets);
        // Start at the horizontal center, three quarters down: (320, 360) on a 640 x 480 screen.
        // The target is set to the same point so the ship stays still.
        final Vector2 startPosition = new Vector2(screenWidth / 2.0f, screenHeight * 0.75f);
        player.setPosition(startPosition);
        player.setTarget(startPosition);
        Player.resetScore();
        player.revive();
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    private void drawHud(Canvas canvas) {
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        final int lives = player.getLives();

        // frame holding one box per remaining life
        canvas.drawRect(screenWidth - 65.0f, 45.0f, screenWidth - 15.0f, 295.0f, paint);

        paint.setColor(Color.RED);

        for (int i = 0; i < lives; ++i) {
            // Box i spans y from 50 + 50i to 90 + 50i, so with 5 lives the last box ends at 290,
            // inside the frame.
            canvas.drawRect(screenWidth - 60.0f, 50.0f + i * 50.0f, screenWidth - 60.0f + 40.0f, i * 50.0f + 50.0f + 40.0f, paint);
        }
    }

    /**
     * One frame of play: the spawner, every world, then the collisions.
     */
    final void update() {
        spawner.update();
        for (World scene : scenes) {
            scene.updateAll();
        }

        // Argument order matters: each handler casts the first entity to Bullet and the second to
        // Enemy or Player.
        playerBullets.collideWith(enemies, new EnemyHitHandler(this));

        enemyBullets.collideWith(playerWorld, new PlayerHitHandler(this));
    }

    final void drawFrame(Canvas canvas) {
        // During a flash, the worlds and game-over text are skipped, but the score and lives are
        // still drawn below.
        if (flash) {
            canvas.drawColor(flashColor);
            flash = false;
        } else {
            canvas.drawColor(Color.BLACK);
            for(World scene : scenes) {
                scene.drawAll(canvas);
            }
            if (!player.isAlive()) {
                final Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setTextSize(100);
                String text = "Game Over";
                Rect bounds = new Rect();
                paint.getTextBounds(text, 0, text.length(), bounds);
                canvas.drawText(text, (screenWidth - bounds.width()) / 2.0f, (screenHeight - bounds.height()) / 2.0f, paint);
                paint.setTextSize(50);
                text = "Your Score: " + String.valueOf(Player.getScore());
                paint.getTextBounds(text, 0, text.length(), bounds);
                canvas.drawText(text, (screenWidth - bounds.width()) / 2.0f, (screenHeight - bounds.height()) / 2.0f + 100.0f, paint);

                // Saved as soon as the score is beaten; apply writes to disk asynchronously, so
                // drawing is not blocked.
                if (Player.getScore() > highScore) {
                    highScore = Player.getScore();
                    SharedPreferences preferences = context.getSharedPreferences("SCORES", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("highest_score", highScore);
                    editor.apply();
                }

                text = "Highest Score: " + String.valueOf(highScore);
                paint.getTextBounds(text, 0, text.length(), bounds);
                canvas.drawText(text, (screenWidth - bounds.width()) / 2.0f, (screenHeight - bounds.height()) / 2.0f + 200.0f, paint);
            }
        }
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        canvas.drawText("Score: " + String.valueOf(Player.getScore()), 100, 50, paint);
        drawHud(canvas);
    }

    @Override
    public final void run() {
        while (running) {
            try {
                long tick = SystemClock.elapsedRealtime();
                update();

                if (holder.getSurface().isValid()) {
                    canvas = holder.lockCanvas();

                    if (canvas != null) {
                        drawFrame(canvas);
                        holder.unlockCanvasAndPost(canvas);
                    }
                }

                // Aims for about 17 ms per iteration: if update and draw took 5 ms, it sleeps 12;
                // at 17 ms or more, it does not sleep.
                long delay = 17L - (SystemClock.elapsedRealtime() - tick);
            if (delay > 0) {
                Thread.sleep(delay);
            }
        } catch (InterruptedException e)

        {
            // An interrupt is only printed; the loop keeps going while running stays true.
            e.printStackTrace();
        }
    }
}

public final void pause()
{
    running = false;
    try {
        thread.join();
    } catch (
    InterruptedException e)

    {
        e.printStackTrace();
    }
}

public final void resume ()
{
    running = true;
    // A new Thread each time, since a Java Thread cannot be started twice.
    thread = new Thread(this);
    for (World scene : scenes) {
        scene.lateUpdateAll();
    }
    thread.start();
}

@Override
public final boolean onTouchEvent (MotionEvent event){
    boolean result = true;
    player.setTarget(new Vector2((int) (event.getX()), (int) event.getY() - 150));

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
        spawner.start();
        // A press after the last life is lost restarts the game; otherwise the number of fingers
        // down sets the weapon level.
        if (player.getLives() <= 0) {
            reset();
        } else {
            player.setWeaponLevel(event.getPointerCount());
        }
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
        spawner.start();
        player.setWeaponLevel(event.getPointerCount());
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
        // The lifting pointer is still counted in an ACTION_UP event, so lifting the only finger
        // gives level 0.
        player.setWeaponLevel(event.getPointerCount() - 1);
    } else {
        result = false;
    }
    return result;
}

public static int getScreenWidth () {
        return screenWidth;
    }

public static int getScreenHeight () {
        return screenHeight;
    }
}
