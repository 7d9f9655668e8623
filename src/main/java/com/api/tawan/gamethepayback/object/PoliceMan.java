/*
 * Models a foot enemy that walks along x by dx times its speed and plays one-shot attack, hit and
 * die clips. Each update returns a finished one-shot clip to idle, or marks the officer dead after
 * the die clip. It moves the officer only when no such clip is running. Motions are requested from
 * outside through setMotion, which refuses changes once dying.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class PoliceMan extends GameObject implements AnimationManager.AnimationListener {
    private AnimationManager animation;
    private int speed = 3;
    private boolean die = false;
    private int face = 1;
    public long startTime = 0;


    public PoliceMan(Context context, int x, int y) {
        this.context = context;
        this.x = x;
        this.y = y;
        this.animation = new AnimationManager(context, "idle", "policeman idle", 15);
        this.animation.addMotion("attack", "policeman attack", 15);
        this.animation.addMotion("die", "policeman die", 15);
        this.animation.addMotion("hit", "policeman hit", 15);
        this.animation.addMotion("walk", "policeman walk", 15);

        this.animation.setAnimationListener(this);
        // Default stats are 10 attack, 50 hp and 1 coin; the other constructor takes attack and
        // max hp from the caller.
        this.atk = 10;
        this.maxHp = 50;
        this.hp = maxHp;
        coin = 1;
    }

    public PoliceMan(Context context, int x, int y, int atk, int maxHp) {
        this.context = context;
        this.x = x;
        this.y = y;
        this.animation = new AnimationManager(context, "idle", "policeman idle", 15);
        this.animation.addMotion("attack", "policeman attack", 15);
        this.animation.addMotion("die", "policeman die", 15);
        this.animation.addMotion("hit", "policeman hit", 15);
        this.animation.addMotion("walk", "policeman walk", 15);

        this.animation.setAnimationListener(this);
        this.atk = atk;
        this.maxHp = maxHp;
        this.hp = maxHp;
        coin = 1;
    }

    public void update() {
        // Dead officers freeze on their last frame.
        if (die) {
            return;
        }

        if (animation.getMotionName().equals("attack")) {
            if (animation.isPlayedOnce()) {
                animation.setMotion("idle");
            }
        }
        else if (animation.getMotionName().equals("die")) {
            if (animation.isPlayedOnce()) {
                die = true;
                // Returning skips the animation update, so the last die frame stays.
                return;
            }
        }
        else if (animation.getMotionName().equals("hit")) {
            if (animation.isPlayedOnce()) {
                animation.setMotion("idle");
            }
        }
        else {
            // Movement happens only in this branch, so the officer stands still while attacking or
            // being hit.
            if (dx == 0) {
                animation.setMotion("idle");
            }
            else {
                animation.setMotion("walk");
            }
            x += dx * speed;
        }

        // Facing is updated even during one-shot clips: dx above zero faces -1, below zero faces
        // 1, and zero keeps the current face.
        if (dx > 0) {
            face = -1;
        }
        else if (dx < 0) {
            face = 1;
        }

        animation.update();
    }

    public void draw(GameCamera gameCamera) {
        Paint paint = null;
        // A hit still within timeHit tints the sprite red at alpha 180.
        if (timeHit > System.currentTimeMillis()) {
            paint = new Paint();
            paint.setAlpha(180);
            paint.setColorFilter(new LightingColorFilter(0xFFFF0000, 0));
        }

        gameCamera.draw(animation.getImage(face), getDrawX(), getDrawY(), paint);
    }

    public AnimationManager getAnimation() {
        return animation;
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
    public void setFace(int face) {
        this.face = face;
    }

    public void setMotion(String name) {
        // Unlike Monster, this does not protect attack clips, so a new motion can cut one short.
        if (!die && !animation.getMotionName().equals("die")) {
            animation.setMotion(name);
        }
    }

    /**
     * 10 pixels left of x when face is 1, right when face is -1.
     */
    public int getLetX() {
        return x - face * 10;
    }

    public int getLetY() {
        // Half the frame height above y, the middle of the sprite.
        return y - height/2;
    }
}
