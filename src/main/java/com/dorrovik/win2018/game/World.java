/*
 * An entity container with deferred removal. removeEntity queues the entity and clears its world
 * link, so drawAll and updateAll skip it at once. The entity leaves the list only at the end of
 * the next updateAll, so entities can remove themselves or others mid-iteration. collideWith tests
 * every live entity here against every live one in another world, checking alive state but not
 * ownership.
 */
package com.dorrovik.win2018.game;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public final class World {
    private ArrayList<Entity> entities = new ArrayList<>();
    private Queue<Entity> pendingRemovals = new LinkedList<>();

    private boolean isOwnedBy(Entity entity)
    {
        return entity.getWorld() == this;
    }

    public final void drawAll(Canvas canvas) {
        for(Entity entity : entities) {
            if(isOwnedBy(entity)) {
                entity.draw(canvas);
            }
        }
    }

    public final void updateAll() {
        for(Entity entity : entities) {
            if(isOwnedBy(entity)){
                entity.update();
            }
        }

        while(pendingRemovals.size() > 0) {
            // Removing after the loop keeps the list unchanged while it is being iterated.
            entities.remove(pendingRemovals.poll());
        }
    }

    public final void lateUpdateAll() {
        for(Entity entity : entities) {
            // Unlike updateAll and drawAll, this runs for every listed entity, owned or not.
            entity.lateUpdate();
        }
    }

    public final void addEntity(Entity entity) {
        // Adding twice keeps a single entry; setWorld removes the entity from any previous world.
        if(entity.getWorld() != this) {
            entities.add(entity);
        }

        entity.setWorld(this);
    }

    public final void removeEntity(Entity entity) {
        pendingRemovals.add(entity);

        if(entity.getWorld() == this) {
            entity.removeFromWorld();
        }
    }

    public final void clear() {
        for(Entity entity : entities) {
            removeEntity(entity);
        }
    }

    public final void collideWith(World world, CollisionListener listener) {
        for(Entity entity1 : entities) {
            if(!entity1.isAlive()) {
                continue;
            }

            for(Entity entity2 : world.entities) {
                if(!entity2.isAlive()) {
                    continue;
                }

                if(entity1.collidesWith(entity2)) {
                    listener.onCollision(entity1, entity2);
                }
            }
        }
    }
}
