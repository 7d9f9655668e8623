/*
 * Models a levelled fighter with three skills driven by fixed timings: durations and cooldowns are
 * constants, counted down inside update rather than taken from a skill manager. Each update
 * chooses the motion and ticks the second-based cooldowns. It then derives immortal and
 * canBeTargeted from the skill end times, moves x, and applies toFloor and the animation. The
 * parallel arrays mean different things: skillLifespan holds absolute end times, skillCoolDown
 * whole seconds left, and skillTimer the time of the last tick.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class PlayerModel extends GameObject implements AnimationManager.AnimationListener {
    private AnimationManager animationManager;
    private int speed = 8;
    private boolean die;
    private int face = 1;
    private int level = 1;
    private int exp = 0;

    /**
     * Whole seconds left before each skill can be cast again.
     */
    private int[] skillCoolDown = new int[3];
    /**
     * Time of the cast or of the last one-second tick, whichever is later.
     */
    private long[] skillTimer = new long[3];
    /**
     * Absolute end time of each skill's effect in milliseconds; index 1 is never set, and zero
     * means no effect.
     */
    private long[] skillLifespan = new long[3];


    public PlayerModel(Context context, AnimationManager animationManager, int x, int y) {
        this.context = context;
        this.x = x;
        this.y = y;
        floor =  y;
        maxHp = 1000;
        hp = maxHp;
        this.animationManager = animationManager;
        this.animationManager.setAnimationListener(this);
        atk = 30;
        immortal = false;
    }

    public void update() {
        if (die) {
            return;
        }

        long systemTime = System.currentTimeMillis();
        if (animationManager.getMotionName().equals("attack")) {
            if (animationManager.isPlayedOnce()) {
                animationManager.setMotion("idle");
            }
        }
        else if (animationManager.getMotionName().equals("hit")) {
            if (animationManager.isPlayedOnce()) {
                animationManager.setMotion("idle");
            }
        }
        else if (animationManager.getMotionName().equals("die")) {
            if (animationManager.isPlayedOnce()) {
                die = true;
                return;
            }
        }
        else {
            // cooldowns count down once per second
            for (int i = 0; i < skillCoolDown.length; i++) {
                if (skillCoolDown[i] > 0) {
                    // The reference time jumps to now rather than by 1000, so a 2.5 second gap
                    // between updates still removes only one second. Ticks run only in this
                    // branch, so cooldowns pause while attack, hit or die clips play.
                    if (systemTime - skillTimer[i] >= 1000) {
                        skillCoolDown[i]--;
                        skillTimer[i] = systemTime;
                    }
                }
            }

            // Skill index 2 keeps the player immortal and index 0 keeps it untargetable until
            // their end times pass.
            if (skillLifespan[2] - systemTime > 0) {
                immortal = true;
            }
            else {
                immortal = false;
            }

            if (skillLifespan[0] - systemTime > 0) {
                canBeTargeted = false;
            }
            else {
                canBeTargeted = true;
            }


            // The attack3 motion from skill2 holds until the clip has played and onFloor is true.
            if (animationManager.getMotionName().equals("attack3")) {
                if (animationManager.isPlayedOnce()) {
                    if (onFloor()) {
                        animationManager.setMotion("idle");
                    }
                }
            }
            else {
                // An active skill 0 forces attack2 whatever dx is.
                if (dx == 0 && skillLifespan[0] - systemTime <= 0) {
                    animationManager.setMotion("idle");
                }
                else {
                    if (skillLifespan[0] - systemTime > 0) {
                        animationManager.setMotion("attack2");
                    }
                    else {
                        animationManager.setMotion("walk");

                    }
                }
            }

            if (dx > 0) {
                face = -1;
            }
            else if (dx < 0) {
                face = 1;
            }

            // The skill 0 dash moves twice the speed, 16 pixels, in the facing direction
            // regardless of dx.
            if (skillLifespan[0] - systemTime > 0) {
                x += -face * speed * 2;
            }
            else {
                x += dx * speed;
            }
        }

        toFloor();

        animationManager.update();
    }

    public void draw(GameCamera gameCamera) {
        Paint paint = null;
        // When immortal, the sprite is drawn as a black silhouette; otherwise a hit still within
        // timeHit tints it red at alpha 200.
        if (immortal) {
            paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.SRC_ATOP));
        }
        else {
            if (timeHit > System.currentTimeMillis()) {
                paint = new Paint();
                paint.setAlpha(200);
                paint.setColorFilter(new LightingColorFilter(0xFFFF0000, 0));
            }
        }

        // Offsets from onChangeMotion put x at the sprite's centre and y at its bottom.
        gameCamera.draw(animationManager.getImage(face), x + offsetX, y + offsetY, paint);
    }

    public AnimationManager getAnimation() {
        return animationManager;
    }

    @Override
    public void setFace(int face) {
        this.face = face;
    }

    @Override
    public int getFace() {
        return this.face;
    }

    public void onChangeMotion(int width, int height) {
        this.width = width;
        this.height = height;
        offsetX = -width/2;
        offsetY = -height;
    }

    public boolean setMotion(String motionName) {
        // Blocked once dying, and during any attack motion unless switching to die; returns
        // whether the motion changed.
        if (!animationManager.getMotionName().equals("die") && (animationManager.getMotionName().indexOf("attack") == -1 || motionName.equals("die"))) {
            animationManager.setMotion(motionName);
            return true;
        }
        else {
            return false;
        }
    }

    public void onDamage(int damage) {
        super.onDamage(damage);
        // The hit reaction plays only when not immortal and not attacking; the superclass applies
        // the damage either way.
        if (!immortal && animationManager.getMotionName().indexOf("attack") == -1) {
            setMotion("hit");
        }
    }

    /**
     * 10 pixels left of x when face is 1, right when face is -1.
     */
    public int getLetX() {
        return x - face * 10;
    }

    public int getLetY() {
        // 60 pixels below the top of the current frame.
        return y - height + 60;
    }

    public boolean isDie() {return die;}

    public void addExp(int value) {
        if (level == 4) {
            return;
        }
        exp += value;
        // Needs more than 500 * level exp, and the surplus is dropped. Hp keeps its ratio: 300 of
        // 1000 at level 1 becomes 2000 * 300 / 1000 = 600 at level 2.
        if (exp > 500 * level) {
            level++;
            exp = 0;
            // keep the same hp ratio after max hp grows
            int oldMaxHp = maxHp;
            maxHp = 1000 * level;
            hp = maxHp * hp / oldMaxHp;
        }
    }

    public int getAtk() {
        // Base 30 plus 5 per level, doubled while immortal: level 4 while immortal gives (30 + 20)
        // * 2 = 100.
        return (atk + (level * 5)) * (immortal ? 2 : 1);
    }

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public void skill1() {
        if (canUseSkill(0)) {
            // Skill index 0, from level 2, lasts 3 seconds with a 10 second cooldown that starts
            // at once, so about 7 seconds remain when the effect ends.
            skillLifespan[0] = System.currentTimeMillis() + 3000;
            skillTimer[0] = System.currentTimeMillis();
            skillCoolDown[0] = 10;
        }
    }

    public void skill2() {
        if (canUseSkill(1)) {
            // Blocked while skill 0's end time is later than skillTimer[0], which the cooldown
            // ticks keep moving forward; both are zero before first use, which lets it pass.
            if (skillLifespan[0] > skillTimer[0]) {
                return;
            }
            setMotion("attack3");
            // The attack3 motion plays once, and dy is set to -15 for the jump that update waits
            // on.
            animationManager.repeat = false;
            this.dy = -15;
            skillTimer[1] = System.currentTimeMillis();
            skillCoolDown[1] = 8;
        }
    }

    public void skill3() {
        if (canUseSkill(2)) {
            // Lasts 6 seconds with a 20 second cooldown and needs level 4.
            skillLifespan[2] = System.currentTimeMillis() + 6000;
            skillTimer[2] = System.currentTimeMillis();
            skillCoolDown[2] = 20;
        }
    }

    public int getSkillCoolDown(int index) {
        // Whole seconds, not milliseconds.
        return skillCoolDown[index];
    }

    /**
     * Level gates are 2, 3 and 4 for indexes 0 to 2; other indexes are never usable.
     */
    public boolean canUseSkill(int id) {
        boolean canUse = false;
        if (id == 0) {
            if (skillCoolDown[id] <= 0 && level >= 2) {
                canUse = true;
            }
            else {
                canUse = false;
            }
        }
        else if (id == 1) {
            if (skillCoolDown[id] <= 0 && level >= 3) {
                canUse = true;
            }
            else {
                canUse = false;
            }
        }
        else if (id == 2) {
            if (skillCoolDown[id] <= 0 && level >= 4) {
                canUse = true;
            }
            else {
                canUse = false;
            }
        }
        return canUse;
    }
}
