/*
 * Checks SkillManager against the skill levels kept by DataBaseHelper: the icon and name of each
 * of the three skills, the upgrade cost and its cap, and the two description strings. Levels are
 * written through the `data` helper after a SkillManager exists, and the manager's answers change
 * with them. This shows it reads the stored level each time it is asked, not once when it is
 * built.
 */
package com.api.tawan.gamethepayback.managers;

import android.content.Context;

import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.utils.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SkillManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBaseHelper data = new DataBaseHelper(context);

    @Test
    public void eachSkillHasItsNameAndIcon() {
        int[] icons = {R.drawable.skill1_btn, R.drawable.skill2_btn, R.drawable.skill3_btn};
        int[] names = {R.string.skill_timo_1, R.string.skill_timo_2, R.string.skill_timo_3};
        for (int i = 0; i < 3; i++) {
            // Skill numbers start at 1, so the loop index 0..2 is shifted to pick skills 1..3, in
            // the same order as the two arrays.
            SkillManager skill = new SkillManager(context, "Timo", i + 1);
            assertEquals(icons[i], skill.getSkillDrawable());
            assertEquals(context.getString(names[i]), skill.getSkillName());
        }
        // An unknown monster name does not throw. It gives an empty name and two empty description
        // strings.
        SkillManager unknown = new SkillManager(context, "Nobody", 1);
        assertEquals("", unknown.getSkillName());
        assertArrayEquals(new String[]{"", ""}, unknown.getSkillDesc());
    }

    @Test
    public void costAndLevelFollowTheStoredLevel() {
        SkillManager skill = new SkillManager(context, "Timo", 3);
        // With no saved level the cost is 200, and after level 4 is saved it is 800. Both values
        // match 200 times the level, since an unsaved level reads as 1.
        assertEquals(200, skill.getCoinUpgrade());
        data.saveMonsterLevelSkill("Timo", 3, 4);
        assertEquals(4, skill.getLevelSkill());
        assertEquals(800, skill.getCoinUpgrade());
        assertTrue(skill.canUpgrade());
        // Level 10 is where upgrading stops.
        data.saveMonsterLevelSkill("Timo", 3, 10);
        assertFalse(skill.canUpgrade());
    }

    @Test
    public void descriptionsScaleWithTheLevel() {
        data.saveMonsterLevelSkill("Timo", 1, 4);
        SkillManager dash = new SkillManager(context, "Timo", 1);
        // getSkillDesc returns the text at the current level and at the next one. At level 4,
        // skill 1 fills in 80, 2 and 13, and at level 5 it fills in 100, 2.25 and 12.5.
        assertArrayEquals(new String[]{
                String.format(context.getString(R.string.upgrade_timo_skill1_desc), "80", "2", "13"),
                String.format(context.getString(R.string.upgrade_timo_skill1_desc), "100", "2.25", "12.5")},
                dash.getSkillDesc());
        // These two getters take the level as an argument instead of reading the stored one.
        assertEquals(String.format(context.getString(R.string.upgrade_timo_skill2_desc), "2.5", "17"),
                new SkillManager(context, "Timo", 2).getTimoSkill2Desc(4));
        assertEquals(String.format(context.getString(R.string.upgrade_timo_skill3_desc), "3", "6", "28"),
                new SkillManager(context, "Timo", 3).getTimoSkill3Desc(4));

        data.saveMonsterLevelSkill("Timo", 1, 10);
        // At the top level there is no next level, so the second string is empty.
        assertEquals("no level after 10", "", dash.getSkillDesc()[1]);
    }
}
