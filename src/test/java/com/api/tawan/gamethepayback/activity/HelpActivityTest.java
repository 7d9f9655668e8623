/*
 * Checks the help screen's four pages: each shows the image and text at the same index of the two
 * arrays below, and the back and next buttons change their icons on the first and last page.
 * Clicking through the pages and the back key are both checked, and leaving is checked by the next
 * started activity being HomeActivity and the screen finishing.
 */
package com.api.tawan.gamethepayback.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.tawan.gamethepayback.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    private final int[] images = {R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4};
    private final int[] texts = {R.string.help1, R.string.help2, R.string.help3, R.string.help4};

    private HelpActivity launch() {
        return Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    /**
     * Identifies a shown drawable by the resource id Robolectric recorded when it was created.
     */
    private int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private void assertPage(HelpActivity help, int page) {
        assertEquals(images[page], shown(help.findViewById(R.id.image_help)));
        assertEquals(help.getString(texts[page]), ((TextView) help.findViewById(R.id.textView_help)).getText().toString());
        // On page 0 the back button shows the home icon, and on page 3 the next button does, since
        // there they leave the screen.
        assertEquals(page == 0 ? R.drawable.ic_home : R.drawable.ic_left, shown(help.findViewById(R.id.btn_back)));
        assertEquals(page == 3 ? R.drawable.ic_home : R.drawable.ic_right, shown(help.findViewById(R.id.btn_next)));
    }

    private void assertBackHome(HelpActivity help) {
        assertEquals(HomeActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
    }

    @Test
    public void nextAndBackStepThroughFourPages() {
        HelpActivity help = launch();
        ImageButton next = help.findViewById(R.id.btn_next), back = help.findViewById(R.id.btn_back);
        assertPage(help, 0);
        for (int page = 1; page < 4; page++) {
            next.performClick();
            assertPage(help, page);
        }
        back.performClick();
        assertPage(help, 2);
        // Next from page 2 reaches page 3, and nothing has been started yet.
        next.performClick();
        assertNull(shadowOf(help).getNextStartedActivity());
        assertFalse(help.isFinishing());

        // Next on the last page goes home.
        next.performClick();
        assertBackHome(help);
    }

    @Test
    public void backOnTheFirstPageAndTheBackKeyReturnHome() {
        HelpActivity first = launch();
        first.findViewById(R.id.btn_back).performClick();
        assertBackHome(first);

        HelpActivity any = launch();
        any.findViewById(R.id.btn_next).performClick();
        // The back key leaves from any page, here page 1.
        any.onBackPressed();
        assertBackHome(any);
    }
}
