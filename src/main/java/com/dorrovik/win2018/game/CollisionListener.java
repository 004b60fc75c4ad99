/*
 * Callback that World.collideWith invokes with each overlapping pair of live entities.
 */
package com.dorrovik.win2018.game;

public interface CollisionListener {
    void onCollision(Entity entity1, Entity entity2);
}
