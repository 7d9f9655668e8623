/*
 * Models an enemy vehicle that drives along x to a destination given by setDestination, then stops
 * and flags itself as spawned. While driving it takes normal damage, but once stopped any damage
 * drops hp to zero. It draws with a red tint after a hit and a health bar from drawHp.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class PoliceCar extends GameObject implements AnimationManager.AnimationListener {
    private AnimationManager animation;
    private int speed = 6;
    private boolean die = false;
    private int face = 1;
    private boolean move = true;
    private boolean spawn = false;

    public PoliceCar(Context context, int x, int y) {
        this.context = context;
        this.x = x;
        this.y = y;
        // Speed is picked once per car, from 6 to 9 pixels per update.
        this.speed = 6 + (int) (Math.random() * 4);
        this.animation = new AnimationManager(context, "idle", "policecar walk", 100);

        this.animation.setAnimationListener(this);
        this.maxHp = 150;
        this.hp = maxHp;
        this.coin = 3;
    }

    public PoliceCar(Context context, int x, int y, int atk, int maxHp) {
        this.context = context;
        this.x = x;
        this.y = y;
        this.speed = 6 + (int) (Math.random() * 4);
        this.animation = new AnimationManager(context, "idle", "policecar walk", 100);
        this.animation.setAnimationListener(this);
        this.atk = atk;
        this.maxHp = maxHp;
        this.hp = maxHp;
        this.coin = 3;
    }

    public void update() {
        if (move) {
            // drive toward the destination until close enough, then snap to it
            int distance = this.x - this.dx;
            if (Math.abs(distance) > speed && distance != 0) {
                if (distance < 0) {
                    x += speed;
                    face = -1;
                }
                else {
                    x -= speed;
                    face = 1;
                }
            }
            else {
                x = dx;
                // Arrival sets spawn, which callers read with isSpawn and clear with setSpawn.
                move = false;
                spawn = true;
            }
        }

        animation.update();
    }

    public void draw(GameCamera gameCamera) {
        Paint paint = null;
        if (timeHit > System.currentTimeMillis()) {
            paint = new Paint();
            paint.setAlpha(180);
            paint.setColorFilter(new LightingColorFilter(0xFFFF0000, 0));
        }

        gameCamera.draw(animation.getImage(face), getDrawX(), getDrawY(), paint);

        drawHp(gameCamera);
    }

    public AnimationManager getAnimation() {
        return animation;
    }

    public void setDestination(int position) {
        dx = position;
        // Resets move so a stopped car can be sent somewhere else.
        this.move = true;
    }

    public void setSpawn(boolean b) {
        this.spawn = b;
    }

    public boolean isSpawn() {
        return this.spawn;
    }

    public void setDie(boolean die) {
        this.die = die;
    }

    public boolean isDie() {
        return die;
    }

    @Override
    public void onChangeMotion(int width, int height) {
        this.width = width;
        this.height = height;
        offsetX = -width/2;
        offsetY = -height;
    }

    @Override
    public void damage(int atk) {
        super.damage(atk);

        // After the car has stopped, one hit destroys it.
        if (!move) {
            hp = 0;
        }
    }
}
