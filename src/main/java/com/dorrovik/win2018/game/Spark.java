/*
 * Particle effects built on PointEffect. The private constructor adds each spark to the shared
 * static particleWorld, so the factories only set color, stroke width, lifetime and a random
 * direction and speed. onFinished removes the spark from its world.
 */
package com.dorrovik.win2018.game;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class Spark extends PointEffect {
    public static final World particleWorld = new World();
    private static final Queue<Spark> pool = new LinkedList<>();
    private static final List<Spark> instances = new ArrayList<>();

    public static Spark createSpark(Vector2 pos) {
        Spark spark = new Spark();
        // Speed (1 - lifetime) * 500 + 50 makes short-lived sparks fast: lifetime 0.2 gives a
        // speed of 450.
        spark.lifetime = Math.random();
        spark.color = Color.YELLOW;
        spark.strokeWidth = 5;
        spark.alive = true;
        spark.body.setPosition(pos);
        spark.body.setVelocity(Vector2.fromPolar((float)(Math.random() * Math.PI * 2), (float)((1 - spark.lifetime) * 500 + 50)));

        return spark;
    }

    public static Spark createSmoke(Vector2 pos) {
        Spark spark = new Spark();
        // Lifetime in [0, 5); a lifetime of 0.5 gives a speed of 0.5 * 100 + 50 = 100.
        spark.lifetime = Math.random() * 5;
        spark.color = Color.CYAN;
        spark.strokeWidth = 2;
        spark.alive = true;
        spark.body.setPosition(pos);
        spark.body.setVelocity(Vector2.fromPolar((float) (Math.random() * Math.PI * 2), (float) ((1 - spark.lifetime) * 100 + 50)));

        return spark;
    }

    @Override
    public final void onFinished()
    {
        super.onFinished();
        world.removeEntity(this);
    }

    private Spark() {
       this.alive = false;
       particleWorld.addEntity(this);
    }
}
