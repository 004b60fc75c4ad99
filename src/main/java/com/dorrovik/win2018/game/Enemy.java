/*
 * A hostile triangle entity that fires bullets on a timer and leaves its world once it is off
 * screen. Each update adds the time step, in milliseconds, to fireTimer. When fireTimer passes
 * fireInterval, the mode picks a pattern, and each bullet, obtained from Bullet's pool, goes into
 * bulletWorld and zeroes the timer. The base update then moves the body before the bounds check
 * runs.
 */
package com.dorrovik.win2018.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class Enemy extends Entity {
    private Paint paint;
    private Vector2 topVertex;
    private Vector2 leftVertex;
    private Vector2 rightVertex;
    /**
     * Held only while draw runs, so drawLine can reach it.
     */
    private Canvas canvas;

    /**
     * Starts at 10000 ms, above the 600 ms interval, so the first update fires at once.
     */
    private double fireTimer;
    private double fireInterval;

    private World bulletWorld;
    private int mode;

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setFireInterval(double fireInterval) {
        this.fireInterval = fireInterval;
    }

    public Enemy() {
        this.fireInterval = 60 * 10;
        this.fireTimer = 10000;
        this.mode = FireMode.TWIN;
        this.alive = true;
        this.paint = new Paint();
        this.topVertex = new Vector2(0, 50);
        this.leftVertex = new Vector2(-50, -50);
        this.rightVertex = new Vector2(50, -50);
        this.bounds = new BoxShape(this).setSize(100, 100);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        this.canvas = canvas;
        paint.setColor(Color.YELLOW);
        drawLine(topVertex, leftVertex);
        drawLine(leftVertex, rightVertex);
        drawLine(rightVertex, topVertex);
        this.canvas = null;
    }

    private void drawLine(Vector2 from, Vector2 to) {
        // Vertices are offsets from the body position.
        canvas.drawLine(from.x + body.getX(), from.y + body.getY(), to.x + body.getX(), to.y + body.getY(), this.paint);
    }

    @Override
    public final void update() {
        // The 1/60 s step adds about 16.7 ms per update, so a 600 ms interval fires every 36
        // updates.
        fireTimer += body.getTimeStep() * 1000.0;

        if (fireTimer > fireInterval) {
            switch (mode) {
                case FireMode.TWIN:
                    // Two bullets at 800 units per second, launched 60 units to each side of the
                    // enemy.
                    Vector2 leftVelocity = Vector2.fromPolar(1.6336281f, 800);
                    Vector2 rightVelocity = Vector2.fromPolar(1.5079645f, 800);
                    fireBullet(rightVelocity, body.getPosition().plus(new Vector2(60, 0)));
                    fireBullet(leftVelocity, body.getPosition().plus(new Vector2(-60, 0)));
                    break;
                case FireMode.SPREAD:
                    // Eight bullets at 400 units per second, 0.6731984 radians apart, each also
                    // carrying the enemy's own velocity.
                    for (int i = 0; i < 8; ++i) {
                        float angle = i * 0.6731984f - 5.7168145f;
                        Vector2 v = Vector2.fromPolar(angle, 400);
                        v = v.plus(body.getVelocity());
                        fireBullet(v, body.getPosition());
                    }
                    break;
                // Other modes fire nothing, and fireTimer keeps growing.
                default:
                    break;
            }
        }

        super.update();

        if (GameView.isOutOfBounds(body.getPosition())) {
            despawn();
        }
    }

    public final void explode() {
        for (int i = 0; i < 50; ++i) {
            Spark.createSpark(body.getPosition());
        }
    }

    private void fireBullet(Vector2 velocity, Vector2 position) {
        Bullet bullet = Bullet.obtain();
        bullet.setColor(Color.RED);
        bullet.activate(position);
        bullet.setVelocity(velocity);
        bulletWorld.addEntity(bullet);
        fireTimer = 0;
    }

    public final void setBulletWorld(World bulletWorld) {
        this.bulletWorld = bulletWorld;
    }

    public final void despawn() {
        if (world != null) {
            world.removeEntity(this);
        }
    }
}
