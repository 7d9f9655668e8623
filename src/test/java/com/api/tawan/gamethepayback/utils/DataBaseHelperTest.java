/*
 * Tests the values DataBaseHelper persists: the user's coin total, one level per monster skill,
 * and how many maps are unlocked. A second helper on the same context reads the same values, so
 * the data outlives the helper instance.
 */
package com.api.tawan.gamethepayback.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private final DataBaseHelper data = new DataBaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void coinsNeverGoBelowZero() {
        assertEquals(0, data.loadUserCoin());
        // addUserCoin returns the new total.
        assertEquals(250, data.addUserCoin(250));
        assertTrue(data.reduceUserCoin(250));
        assertEquals(0, data.loadUserCoin());
        // A reduction larger than the balance returns false and changes nothing.
        assertFalse(data.reduceUserCoin(1));
        assertEquals(0, data.loadUserCoin());
        // Another helper reads what this one saved.
        data.addUserCoin(30);
        assertEquals(30, new DataBaseHelper(RuntimeEnvironment.getApplication()).loadUserCoin());
    }

    @Test
    public void skillLevelsStartAtOneAndAreKeptPerSkill() {
        // An unsaved skill level reads as 1, and saving one skill leaves the others at 1.
        assertEquals(1, data.loadMonsterLevelSkill("Timo", 2));
        data.saveMonsterLevelSkill("Timo", 2, 7);
        assertEquals(7, data.loadMonsterLevelSkill("Timo", 2));
        assertEquals(1, data.loadMonsterLevelSkill("Timo", 3));
    }

    @Test
    public void winningAMapUnlocksTheNextOnlyOnce() {
        assertEquals(1, data.loadUnlockMapCount());
        // Winning map 2 raises the count to 4 and returns true. Winning map 0 would not raise it,
        // so the call returns false and the count stays 4.
        assertTrue(data.updateUnlockMapCount(2));
        assertEquals(4, data.loadUnlockMapCount());
        assertFalse("an older map unlocks nothing", data.updateUnlockMapCount(0));
        assertEquals(4, data.loadUnlockMapCount());
    }
}
