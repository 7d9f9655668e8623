/*
 * Drives a Timo monster through levelling, skill unlocks, its three skills and the rules for
 * switching motions. Exp raises the level up to 4. Each level grows the max hp while keeping the
 * share of hp left, and each level unlocks one more skill. Skill 3 uses the skill level stored in
 * DataBaseHelper, so that level is saved before the monster is created.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;

import com.api.tawan.gamethepayback.managers.MonsterManager;
import com.api.tawan.gamethepayback.utils.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MonsterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Monster timo() {
        return new MonsterManager().create(context, "timo", 1000, 360);
    }

    @Test
    public void expRaisesTheLevelUpToFourKeepingTheHpShare() {
        Monster timo = timo();
        // Half of the starting 1000 hp, to show the share is kept after levelling up.
        timo.setHp(500);
        timo.addExp(500);
        assertEquals("500 is not more than 500", 1, timo.getLevel());
        // Leaving level 1 takes more than 500 exp. The extra point raises the level, resets exp to
        // 0, and turns 500 of 1000 into 1000 of 2000.
        timo.addExp(1);
        assertEquals(2, timo.getLevel());
        assertEquals(0, timo.getExp());
        assertEquals(2000, timo.getMaxHp());
        assertEquals(1000, timo.getHp());
        timo.addExp(5000);
        timo.addExp(5000);
        timo.addExp(5000);
        // Level 4 is the highest, and exp stays at 0 there however much is added.
        assertEquals(4, timo.getLevel());
        assertEquals(0, timo.getExp());
    }

    @Test
    public void skillsUnlockAtLevelsTwoThreeAndFour() {
        Monster timo = timo();
        for (int level = 1; level <= 4; level++) {
            for (int skill = 0; skill < 3; skill++)
                assertEquals("level " + level + " skill " + skill, level >= skill + 2, timo.canUseSkill(skill));
            // 500 × level + 1 is just over the amount needed to leave the current level.
            timo.addExp(500 * level + 1);
        }
        assertFalse(timo.canUseSkill(3));
    }

    @Test
    public void theDashMovesFastAndCannotBeHit() {
        Monster timo = timo();
        // 501 exp reaches level 2, which unlocks the dash (skill index 0).
        timo.addExp(501);
        timo.setDx(1);
        timo.update();
        assertEquals("walks 8 px", 1008, timo.getX());
        // Walking right at 8 px leaves face at -1, and the dash below moves by that face value.
        assertEquals(-1, timo.getFace());
        timo.skill1();
        assertFalse(timo.canUseSkill(0));
        timo.update();
        // The dash doubles the walk step to 16 px. While it lasts, the hit box is empty, so
        // nothing can collide with it.
        assertEquals("dashes 16 px the way it faces", 1024, timo.getX());
        assertEquals("attack2", timo.getAnimation().getMotionName());
        assertTrue(timo.getRectangle().isEmpty());
        // The slam waits for the dash to end.
        timo.addExp(1001);
        timo.skill2();
        assertEquals(0, timo.getRealCoolDown(1));
    }

    @Test
    public void immortalTakesNoDamageAndHitsByItsLevel() {
        // Saved before the monster exists, so skill 3 sees skill level 4.
        new DataBaseHelper(context).saveMonsterLevelSkill("Timo", 3, 4);
        Monster timo = timo();
        timo.addExp(501);
        timo.addExp(1001);
        timo.addExp(1501);
        timo.skill3();
        timo.update();
        assertTrue(timo.isImmortal());
        timo.damage(300);
        // While immortal, damage leaves hp at the level-4 max of 4000 and does not switch to the
        // hit motion.
        assertEquals(4000, timo.getHp());
        assertEquals("idle", timo.getAnimation().getMotionName());
        // Attack power follows the stored skill level, here 30 at level 4.
        assertEquals(30, timo.getAtk());
    }

    @Test
    public void motionsGiveWayOnlyAsTheRulesSay() {
        Monster timo = timo();
        // A hit lowers hp and switches to the hit motion. setMotion returns whether the switch
        // happened.
        timo.damage(100);
        assertEquals(900, timo.getHp());
        assertEquals("hit", timo.getAnimation().getMotionName());
        // An attack may replace a hit, but a hit does not interrupt an attack and walk cannot
        // replace it.
        assertTrue(timo.setMotion("attack"));
        timo.damage(100);
        assertEquals("attacking, it is not stopped by a hit", "attack", timo.getAnimation().getMotionName());
        assertFalse(timo.setMotion("walk"));
        // Die replaces an attack, and nothing replaces die.
        assertTrue(timo.setMotion("die"));
        assertFalse(timo.setMotion("idle"));
        assertEquals("die", timo.getAnimation().getMotionName());
    }
}
