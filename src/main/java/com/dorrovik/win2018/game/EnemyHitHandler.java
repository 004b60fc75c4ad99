/*
 * Collision response for a player bullet hitting an enemy: it explodes and despawns the enemy,
 * adds one point, removes the bullet and requests a white flash frame.
 */
package com.dorrovik.win2018.game;

import android.graphics.Color;

final class EnemyHitHandler implements CollisionListener {
    private GameView view;

    EnemyHitHandler(GameView view) {
        this.view = view;
    }

    @Override
    public final void onCollision(Entity entity1, Entity entity2) {
        Enemy enemy = (Enemy) entity2;
        enemy.explode();
        enemy.despawn();
        Player.addScore();
        Bullet bullet = (Bullet) entity1;
        bullet.remove();
        view.flash = true;
        view.flashColor = Color.WHITE;
    }
}
