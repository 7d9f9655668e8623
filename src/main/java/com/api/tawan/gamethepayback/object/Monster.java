/*
 * Models a levelled fighter with three timed skills whose durations, cooldowns and attack
 * multiplier come from SkillManager. Each update picks the animation motion from the current
 * motion and from which skill effects are active. It then moves x by dx or by the skill 0 dash,
 * applies toFloor and advances the animation. Skill state lives in three parallel arrays holding
 * start time, active duration and cooldown in milliseconds, read through getTimeSkilling and
 * getSkillCoolDown. The skill index 2 effect reaches draw and getAtk through the immortal flag
 * that update sets.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.api.tawan.gamethepayback.managers.SkillManager;
import com.api.tawan.gamethepayback.sprites.AnimationManager;

public class Monster extends GameObject implements AnimationManager.AnimationListener {
    private AnimationManager animation;
    private int speed = 8;
    private boolean die;
    private int face = 1;
    private int level = 1;
    private int exp = 0;

    /**
     * Cooldown in milliseconds per skill index, counted from the end of the active duration rather
     * than from the cast.
     */
    private int[] skillCoolDown = new int[3];

    /**
     * Active duration in milliseconds; index 1 is never assigned here, so skill 2 has no active
     * window and its cooldown runs from the cast.
     */
    private int[] skillLifespan = new int[3];
    /**
     * Start time of the last cast per skill; it is zero until first use, which makes every skill
     * count as ready and not active.
     */
    private long[] skillTimer = new long[3];

    public SkillManager skillManager;

    private long timer;

    public Monster(Context context, AnimationManager animation, int x, int y) {
        this.context = context;
        this.x = x;
        this.y = y;
        // The starting y is taken as the floor level.
        floor =  y;
        maxHp = 1000;
        hp = maxHp;
        this.animation = animation;
        this.animation.setAnimationListener(this);
        skillManager = new SkillManager(context, "Timo", 1);
        atk = 30;

        immortal = false;

        timer = System.currentTimeMillis();
    }

    public void update() {

        // Once the die clip has finished, nothing changes any more, not even the animation frame.
        if (die) {
            return;
        }

        long systemTime = System.currentTimeMillis();
        // One-shot clips return to idle once played; these motions are set straight on the
        // animation, bypassing setMotion's guard.
        if (animation.getMotionName().equals("attack")) {
            if (animation.isPlayedOnce()) {
                animation.setMotion("idle");
            }
        }
        else if (animation.getMotionName().equals("hit")) {
            if (animation.isPlayedOnce()) {
                animation.setMotion("idle");
            }
        }
        else if (animation.getMotionName().equals("die")) {
            if (animation.isPlayedOnce()) {
                // Returning here skips toFloor and the final animation update, so the last die
                // frame stays on screen.
                die = true;
                return;
            }
        }
        else {
            // Skill index 2 makes the monster immortal and index 0 hides it from targeting, each
            // for as long as its end time lies ahead of now.
            if (getTimeSkilling(2) - systemTime > 0) {
                immortal = true;
            }
            else {
                immortal = false;
            }

            if (getTimeSkilling(0) - systemTime > 0) {
                canBeTargeted = false;
            }
            else {
                canBeTargeted = true;
            }

            // The jump from skill2 keeps attack3 until the clip has played and onFloor reports
            // ground contact.
            if (animation.getMotionName().equals("attack3")) {
                if (animation.isPlayedOnce()) {
                    if (onFloor()) {
                        animation.setMotion("idle");
                    }
                }
            }
            else {
                // While skill 0 is active, the attack2 motion wins over idle and walk, even when
                // dx is zero.
                if (dx == 0 && getTimeSkilling(0) - systemTime <= 0) {
                    animation.setMotion("idle");
                }
                else {
                    if (getTimeSkilling(0) - systemTime > 0) {
                        animation.setMotion("attack2");
                    }
                    else {
                        animation.setMotion("walk");

                    }
                }
            }

            // A dx above zero gives face -1 and a dx below zero gives face 1; zero keeps the
            // previous face.
            if (dx > 0) {
                face = -1;
            }
            else if (dx < 0) {
                face = 1;
            }

            // During skill 0 the monster dashes at twice its speed in the direction it faces,
            // ignoring dx: with face 1 and speed 8, x drops by 16 each update.
            if (getTimeSkilling(0) - systemTime > 0) {
                x += -face * speed * 2;
            }
            else {
                x += dx * speed;
            }
        }

        toFloor();

        animation.update();
    }

    public void draw(GameCamera gameCamera) {
        Paint paint = null;
        // When immortal, the sprite is drawn as a solid black silhouette via SRC_ATOP. Otherwise,
        // while timeHit is still in the future, it is tinted red by keeping only its red channel,
        // at alpha 200.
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

        gameCamera.draw(animation.getImage(face), getDrawX(), getDrawY(), paint);
    }

    public AnimationManager getAnimation() {
        return animation;
    }

    @Override
    public void setFace(int face) {
        this.face = face;
    }

    @Override
    public int getFace() {
        return this.face;
    }

    /**
     * Called by the animation on a motion change; the offsets anchor the sprite with x at its
     * horizontal centre and y at its bottom edge.
     */
    public void onChangeMotion(int width, int height) {
        this.width = width;
        this.height = height;
        offsetX = -width/2;
        offsetY = -height;
    }

    public boolean setMotion(String motionName) {
        // Refuses any change once dying, and while any motion containing attack plays unless the
        // new motion is die; returns whether the change was applied.
        if (!animation.getMotionName().equals("die") && (animation.getMotionName().indexOf("attack") == -1 || motionName.equals("die"))) {
            animation.setMotion(motionName);
            return true;
        }
        else {
            return false;
        }
    }

    public void onDamage(int damage) {
        super.onDamage(damage);
        // Damage is always applied, but the hit reaction is skipped when immortal or during an
        // attack motion.
        if (!immortal && animation.getMotionName().indexOf("attack") == -1) {
            setMotion("hit");
        }
    }

    /**
     * 10 pixels left of x when face is 1 and 10 pixels right when face is -1.
     */
    public int getLetX() {
        return x - face * 10;
    }

    /**
     * 60 pixels below the top of the current frame, which is at y - height.
     */
    public int getLetY() {
        return y - height + 60;
    }

    public boolean isDie() {return die;}

    public void addExp(int value) {
        // Experience stops accruing at the level cap of 4.
        if (level == 4) {
            return;
        }
        exp += value;
        // Levelling needs strictly more than 500 times the level, and the surplus is discarded.
        // Example: at level 1 with hp 500 of 1000, gaining 30 on 480 exp gives 510, so level
        // becomes 2, exp 0, maxHp 2000 and hp 2000 * 500 / 1000 = 1000.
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
        // While immortal, attack scales by the skill 3 level and SkillManager.timoSk3Mp; selecting
        // skill 3 here changes skillManager's current skill as a side effect of reading attack.
        if (immortal) {
            skillManager.setSkillId(3);
            return (int)(atk * skillManager.getLevelSkill() * SkillManager.timoSk3Mp);
        }

        return atk;
    }

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    /**
     * Skill index 0 needs level 2; its duration grows and its cooldown shrinks with the skill
     * level read from SkillManager after selecting skill 1.
     */
    public void skill1() {
        if (canUseSkill(0)) {
            skillManager.setSkillId(1);
            skillTimer[0] = System.currentTimeMillis();
            skillLifespan[0] = (int) ((1f + skillManager.getLevelSkill() * SkillManager.timoSk1Dr) * 1000);
            skillCoolDown[0] = (int) ((15f - skillManager.getLevelSkill() * SkillManager.timoSk1Cd) * 1000);
        }
    }

    public void skill2() {
        if (canUseSkill(1)) {
            // Cannot be cast while skill 0 is still active.
            if (getTimeSkilling(0) > System.currentTimeMillis()) {
                return;
            }
            setMotion("attack3");
            // Turning repeat off makes attack3 play once, and dy is set to -15 for the jump that
            // update waits on through onFloor.
            animation.repeat = false;
            this.dy = -15;
            skillManager.setSkillId(2);

            skillTimer[1] = System.currentTimeMillis();
            skillCoolDown[1] = (int) ((15f - skillManager.getLevelSkill() * SkillManager.timoSk2Cd) * 1000);
        }
    }

    /**
     * Skill index 2 needs level 4; it sets the immortal window and a base 30 second cooldown
     * reduced per skill level.
     */
    public void skill3() {
        if (canUseSkill(2)) {
            skillManager.setSkillId(3);
            skillTimer[2] = System.currentTimeMillis();
            skillLifespan[2] = (int) ((5f + skillManager.getLevelSkill() * SkillManager.timoSk3Dr) * 1000);
            skillCoolDown[2] = (int) ((30f - skillManager.getLevelSkill() * SkillManager.timoSk3Cd) * 1000);
        }
    }

    /**
     * Milliseconds until the skill is ready again, zero or negative when ready: cast at time T
     * with a 3000 ms duration and a 12000 ms cooldown, it returns 10000 at T + 5000.
     */
    public long getSkillCoolDown(int id) {
        return skillTimer[id] + skillLifespan[id] + skillCoolDown[id] - System.currentTimeMillis();
    }

    /**
     * Only the configured cooldown length in milliseconds, not what remains.
     */
    public long getRealCoolDown(int id) {
        return skillCoolDown[id];
    }

    /**
     * Absolute time at which the skill's effect ends; update compares it with the current time.
     */
    public long getTimeSkilling(int id) {
        return skillLifespan[id] + skillTimer[id];
    }

    /**
     * Each skill index has a minimum level, 2, 3 and 4 for indexes 0 to 2, and any other index is
     * never usable.
     */
    public boolean canUseSkill(int id) {
        boolean canUse = false;
        if (id == 0) {
            if (getSkillCoolDown(id) <= 0 && level >= 2) {
                canUse = true;
            }
            else {
                canUse = false;
            }
        }
        else if (id == 1) {
            if (getSkillCoolDown(id) <= 0 && level >= 3) {
                canUse = true;
            }
            else {
                canUse = false;
            }
        }
        else if (id == 2) {
            if (getSkillCoolDown(id) <= 0 && level >= 4) {
                canUse = true;
            }
            else {
                canUse = false;
            }
        }
        return canUse;
    }
}
