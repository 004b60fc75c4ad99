/*
 * The player's ship: a green triangle that eases toward a target point, fires upward while
 * weaponLevel is positive and dies when its lives run out. Each live update adds the time step, in
 * milliseconds, to fireTimer and sets velocity from the gap to the target. It then fires at most
 * one bullet into bulletScene and steps the body. Score is static, so it is shared across
 * instances and cleared only by resetScore.
 */
package com.dorrovik.win2018.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class Player extends Entity {
    private Paint paint;
    private Vector2 topVertex;
    private Vector2 leftVertex;
    private Vector2 rightVertex;
    private Canvas canvas;
    private Vector2 target;

    private double fireTimer;
    private World bulletScene;
    private int lives;
    private int weaponLevel;
    private static int score = 0;

    public Player() {
        this.target = new Vector2(0, 0);
        // High start, so the first update with a weapon fires immediately.
        this.fireTimer = 10000;
        this.weaponLevel = 0;
        this.paint = new Paint();
        this.alive = true;
        // Offsets from the position; negative y is up on an Android canvas, so the apex points up.
        this.topVertex = new Vector2(0, -50);
        this.leftVertex = new Vector2(-50, 50);
        this.rightVertex = new Vector2(50, 50);
        this.bounds = new BoxShape(this).setSize(50, 50);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (alive) {
            super.draw(canvas);
            this.canvas = canvas;
            this.paint.setColor(Color.GREEN);
            drawLine(topVertex, leftVertex);
            drawLine(leftVertex, rightVertex);
            drawLine(rightVertex, topVertex);
            this.canvas = null;
        }
    }

    private void drawLine(Vector2 from, Vector2 to) {
        this.canvas.drawLine(from.x + body.getX(), from.y + body.getY(), to.x + body.getX(), to.y + body.getY(), paint);
    }

    public final void setTarget(Vector2 target) {
        this.target = target;
    }

    @Override
    public final void update() {
        if (alive) {
            this.fireTimer += this.body.getTimeStep() * 1000.0;
            Vector2 position = this.body.getPosition();
            Vector2 dist = new Vector2(this.target.x - position.x, this.target.y - position.y);
            if (dist.isLongerThan(2)) {
                float speed = 10;
                // Velocity is ten times the gap, so each 1/60 s step closes a sixth of it: 60
                // units away gives 600 units/s and a 10-unit move.
                Vector2 vel = dist.scale(speed);
                // Capped at 1000: a gap of (300, 400) gives (3000, 4000), length 5000 and factor
                // 0.2, resulting in (600, 800).
                if (vel.isLongerThan(1000)) {
                    double factor = 1000 / Math.sqrt(vel.lengthSquared());
                    vel = new Vector2(vel.x * factor, factor * vel.y);
                }

                this.body.setVelocity(vel);
            } else {
                body.setVelocity(Vector2.ZERO);
            }
            if (weaponLevel > 0) {
                // Any level above zero fires the same single bullet, at most once every 600 ms.
                if (fireTimer > 600) {
                    Bullet bullet = Bullet.obtain();
                    bullet.setColor(Color.YELLOW);
                    bullet.activate(body.getPosition());
                    bullet.setVelocity(new Vector2(0, -1400));
                    bulletScene.addEntity(bullet);
                    fireTimer = 0;
                }
            }
            super.update();
        }
    }

    public final void setBulletScene(World bulletScene) {
        this.bulletScene = bulletScene;
    }

    public final void takeHit() {
        GameFragment.vibrate(200);
        --lives;
        // At zero lives, 250 smoke sparks appear and alive turns false, which stops draw and
        // update.
        if (lives <= 0) {
            for (int i = 0; i < 250; ++i) {
                Spark.createSmoke(body.getPosition());
            }
            alive = false;
        }
    }

    public final void setWeaponLevel(int weaponLevel) {
        this.weaponLevel = weaponLevel;
    }

    public static void addScore() {
        score++;
    }

    public static void resetScore() {
        score = 0;
    }

    public static int getScore() {
        return score;
    }

    public final int getLives() {
        return lives;
    }

    public final void revive() {
        alive = true;
        lives = 5;
    }


}
