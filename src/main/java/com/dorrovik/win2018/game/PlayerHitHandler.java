/*
 * Collision response for an enemy bullet hitting the player: it finishes the bullet, costs the
 * player a life and requests a red flash frame.
 */
package com.dorrovik.win2018.game;

import android.graphics.Color;

final class PlayerHitHandler implements CollisionListener {
    private GameView view;

    PlayerHitHandler(GameView view) {
        this.view = view;
    }

    @Override
    public final void onCollision(Entity entity1, Entity entity2) {
        Player player = (Player) entity2;
        Bullet bullet = (Bullet) entity1;
        bullet.finish();
        player.takeHit();
        view.flash = true;
        view.flashColor = Color.RED;
    }
}
