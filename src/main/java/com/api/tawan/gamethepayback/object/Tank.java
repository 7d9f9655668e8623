/*
 * Models a heavy enemy that moves along x by dx times its speed. Its die and attack motions last a
 * fixed time on the wall clock rather than one play of a clip. setMotion records when those
 * motions end, and update holds still until then, afterwards marking the tank dead or returning it
 * to idle. It draws with a red hit tint and a health bar.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class Tank extends GameObject implements AnimationManager.AnimationListener {
    private AnimationManager animation;
    private int speed = 3;
    private boolean die = false;
    private int face = 1;
    public long startTime = 0, dieTime = 0, attackTime = 0;

    public Tank(Context context, int x, int y) {
        this.context = context;
        this.x = x;
        this.y = y;
        this.animation = new AnimationManager(context, "idle", "tank walk", 60);
        // The attack motion reuses the walk frames.
        this.animation.addMotion("attack", "tank walk", 0);
        this.animation.addMotion("die", "tank dead", 30);

        this.animation.setAnimationListener(this);
        this.atk = 100;
        this.maxHp = 1000;
        this.hp = maxHp;
        coin = 20;
    }

    public Tank(Context context, int x, int y, int atk, int maxHp) {
        this.context = context;
        this.x = x;
        this.y = y;
        this.animation = new AnimationManager(context, "idle", "tank walk", 60);
        this.animation.addMotion("attack", "tank walk", 0);
        this.animation.addMotion("die", "tank dead", 30);

        this.animation.setAnimationListener(this);
        this.atk = atk;
        this.maxHp = maxHp;
        this.hp = maxHp;
        coin = 20;
    }

    public void update() {
        if (die) {
            return;
        }

        if (animation.getMotionName().equals("die")) {
            // While dying or attacking, the tank does not move, but its animation keeps running
            // until the deadline.
            if (System.currentTimeMillis() >= dieTime) {
                die = true;
                return;
            }
            animation.update();
            return;
        }
        else if (animation.getMotionName().equals("attack")) {
            if (System.currentTimeMillis() >= attackTime) {
                // Switching back to idle returns before animation.update, so that frame is not
                // advanced.
                setMotion("idle");
                return;
            }
            animation.update();
            return;
        }
        x += dx * speed;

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
        if (!die && !animation.getMotionName().equals("die")) {
            // die and attack motions last a fixed two seconds
            if (name.equals("die")) {
                dieTime = System.currentTimeMillis() + 2000;
            }
            // Repeated attack requests while already attacking do not push the deadline back; die
            // needs no such check because the guard above refuses changes once dying.
            if (name.equals("attack") && !animation.getMotionName().equals(name)) {
                attackTime = System.currentTimeMillis() + 2000;
            }
            animation.setMotion(name);
        }
    }

    public int getLetX() {
        // Half the width from x toward the side given by face: the left edge when face is 1, the
        // right edge when face is -1.
        return x - face * width/2;
    }

    public int getLetY() {
        // 28 pixels below the top of the frame.
        return y - height + 28;
    }
}
