/*
 * Checks the home screen: the coin label and map buttons follow the saved coins and unlock count,
 * choosing a map and pressing start opens the game on it, a drawing thread paints the character on
 * the surface, skill icons open an upgrade popup paid in coins, and exit and help leave the
 * screen. A DataBaseHelper on the same application sets saved state before a launch and reads it
 * back after. The controller of the latest launch is kept so a test can drive later lifecycle
 * steps.
 */
package com.api.tawan.gamethepayback.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.tawan.gamethepayback.CanvasHolder;
import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.utils.DataBaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final DataBaseHelper data = new DataBaseHelper(RuntimeEnvironment.getApplication());
    /**
     * The five map buttons in order; a button is enabled when its map is unlocked.
     */
    private final int[] maps = {R.id.btn_map1, R.id.btn_map2, R.id.btn_map3, R.id.btn_map4, R.id.btn_map5};
    private ActivityController<HomeActivity> controller;

    private HomeActivity launch() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    /** The control that a player taps: the skill icon with this tag, or the button with this word. */
    private View control(View view, String tagOrWord) {
        // Depth-first search: an ImageView matches by its tag, a TextView, buttons included, by
        // its text; the first match in child order wins, and null means none below this view.
        if (view instanceof ImageView && tagOrWord.equals(view.getTag())
                || view instanceof TextView && tagOrWord.equals(((TextView) view).getText().toString()))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = control(((ViewGroup) view).getChildAt(i), tagOrWord);
            if (found != null) return found;
        }
        return null;
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCoinsAndUnlockedMaps() {
        HomeActivity first = launch();
        assertEquals("x0", ((TextView) first.findViewById(R.id.textView_userCoin)).getText().toString());
        // With nothing saved only map 1 is enabled.
        for (int i = 0; i < maps.length; i++)
            assertEquals(i < 1, first.findViewById(maps[i]).isEnabled());

        data.saveUserCoin(750);
        // After this call maps 1 to 3 are enabled and maps 4 and 5 stay disabled.
        data.updateUnlockMapCount(1);
        HomeActivity later = launch();
        assertEquals("x750", ((TextView) later.findViewById(R.id.textView_userCoin)).getText().toString());
        for (int i = 0; i < maps.length; i++)
            assertEquals("map " + (i + 1), i < 3, later.findViewById(maps[i]).isEnabled());
    }

    @Test
    public void aChosenMapIsStarted() {
        data.updateUnlockMapCount(1);
        HomeActivity home = launch();
        View start = home.findViewById(R.id.btn_start);
        assertFalse(start.isActivated());
        home.findViewById(R.id.btn_map1).performClick();
        // Choosing map 3 after map 1 moves the activated state from one to the other, and start
        // lights up once a map is chosen.
        home.findViewById(R.id.btn_map3).performClick();
        assertFalse(home.findViewById(R.id.btn_map1).isActivated());
        assertTrue(home.findViewById(R.id.btn_map3).isActivated());
        assertTrue(start.isActivated());

        start.performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The chosen map goes in the "map" extra as its number counted from 1.
        assertEquals(3, game.getIntExtra("map", 0));
        assertTrue(home.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCharacterIsDrawnWhileTheSurfaceLives() throws Exception {
        HomeActivity home = launch();
        // A CanvasHolder the size of the laid-out surface view replaces the real holder before
        // surfaceCreated starts the thread, so frames land in its bitmap.
        CanvasHolder holder = new CanvasHolder(home.surfaceView.getWidth(), home.surfaceView.getHeight());
        home.surfaceHolder = holder;
        home.surfaceCreated(holder);
        holder.awaitFrames(3);
        home.surfaceDestroyed(holder);
        int posted = holder.framesPosted;
        assertTrue(posted >= 3);
        Thread.sleep(100);
        // A count that grows during the 100 ms after surfaceDestroyed means the thread outlived
        // the surface.
        assertEquals("no frame after the surface is gone", posted, holder.framesPosted);

        Bitmap frame = holder.bitmap;
        // bg_character in the corner, timo idle in the middle.
        assertEquals(Color.rgb(0xB3, 0xE5, 0xFC), frame.getPixel(2, 2));
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
    }

    @Test
    public void skillUpgradesPayAndRaiseTheLevel() {
        // 500 coins with skill 2 at level 1: the first upgrade costs 200 and the next 400.
        data.saveUserCoin(500);
        HomeActivity home = launch();
        control(home.getWindow().getDecorView(), "2").performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(home.getString(R.string.skill_timo_2), text(popup, R.id.textView_skillName));
        assertEquals(R.drawable.skill2_btn, shadowOf(((ImageView) popup.findViewById(R.id.imageView_skill))
                .getDrawable()).getCreatedFromResId());
        assertEquals("Level 1", text(popup, R.id.textView_currLevel));
        assertEquals("Next: level 2", text(popup, R.id.textView_nextLevel));
        assertFalse(text(popup, R.id.textView_currSkillDesc).isEmpty());
        assertEquals("x200", text(popup, R.id.textView_coinUpgrade));
        assertEquals("x500", text(popup, R.id.textView_userCoin));

        popup.findViewById(R.id.button_upgrade).performClick();
        assertEquals(2, data.loadMonsterLevelSkill("Timo", 2));
        assertEquals("Level 2", text(popup, R.id.textView_currLevel));
        assertEquals("x400", text(popup, R.id.textView_coinUpgrade));
        // 500 - 200 = 300, shown both in the popup and on the home screen.
        assertEquals("x300", text(popup, R.id.textView_userCoin));
        assertEquals("x300", ((TextView) home.findViewById(R.id.textView_userCoin)).getText().toString());

        // 300 coins do not pay 400: nothing changes.
        popup.findViewById(R.id.button_upgrade).performClick();
        assertEquals(2, data.loadMonsterLevelSkill("Timo", 2));
        assertEquals(300, data.loadUserCoin());

        popup.findViewById(R.id.button_close).performClick();
        assertFalse(popup.isShowing());

        // Leaving Home keeps what the upgrade cost.
        controller.pause().stop();
        assertEquals(300, data.loadUserCoin());
    }

    @Test
    public void levelTenIsTheLast() {
        data.saveUserCoin(5000);
        // Skill 1 at level 10: the next level texts are empty and pressing upgrade takes no coins.
        data.saveMonsterLevelSkill("Timo", 1, 10);
        HomeActivity home = launch();
        control(home.getWindow().getDecorView(), "1").performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Level 10", text(popup, R.id.textView_currLevel));
        assertEquals("", text(popup, R.id.textView_nextLevel));
        assertEquals("", text(popup, R.id.textView_nextSkillDesc));
        popup.findViewById(R.id.button_upgrade).performClick();
        assertEquals(10, data.loadMonsterLevelSkill("Timo", 1));
        assertEquals(5000, data.loadUserCoin());
    }

    @After
    public void restoreSecurityManager() {
        // Runs after every test, so the security manager set by exitAsksFirst does not stay for
        // later tests.
        System.setSecurityManager(null);
    }

    @Test
    public void exitAsksFirst() {
        HomeActivity home = launch();
        home.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.button_cancel).performClick();
        assertFalse(popup.isShowing());
        assertFalse(home.isFinishing());

        control(home.getWindow().getDecorView(), "Exit").performClick();
        popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Exit ends the process: here that is caught rather than done.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes so the rest of the test runs; only exit is
            // refused.
            @Override public void checkPermission(Permission perm) { }
            // The message carries the exit status, so the test can check it was 0.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            popup.findViewById(R.id.button_exit).performClick();
            fail("Exit did not end the app");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpOpensTheHelpScreen() {
        HomeActivity home = launch();
        control(home.getWindow().getDecorView(), "Help").performClick();
        assertEquals(HelpActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // getNextStartedActivity removes the intent it returns, so a second call finds nothing:
        // Help was started once.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
