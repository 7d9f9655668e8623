/*
 * Checks how SpriteSheet cuts a grid image into equal frames, and how AnimationManager steps
 * frames, wraps them, stops one-shot motions, reports size changes and scales or mirrors images.
 * Each tick sleeps 5 ms before updating so that elapsed time, not just the call count, moves the
 * frames. Sheets such as "timo hit" and "building1" are loaded through the context by name.
 */
package com.api.tawan.gamethepayback.sprites;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SpriteSheet's cutting and AnimationManager's frame timing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSheetIsCutRowByRow() {
        // 5 frames, 3 a row: 2 rows of 10x20 frames, each frame its own colour.
        Bitmap image = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        // Six cells are coloured but only five frames are cut, so the last cell of the second row
        // is never read.
        for (int i = 0; i < 6; i++)
            for (int x = 0; x < 10; x++)
                for (int y = 0; y < 20; y++) image.setPixel((i % 3) * 10 + x, (i / 3) * 20 + y, Color.rgb(i * 40, 0, 0));
        // A 30 × 40 image in three columns and two rows gives frames of 30 / 3 = 10 by 40 / 2 = 20
        // px. The last argument is the frame delay.
        SpriteSheet sheet = new SpriteSheet(image, 5, 3, 15);
        assertEquals(5, sheet.getFrames().length);
        assertEquals(15, sheet.getDelay());
        for (int i = 0; i < 5; i++) {
            assertEquals(10, sheet.getWidth(i));
            assertEquals(20, sheet.getHeight(i));
            // The centre pixel of each frame has its cell's colour, so frame 3 comes from the
            // first cell of the second row.
            assertEquals(Color.rgb(i * 40, 0, 0), sheet.getImage(i).getPixel(5, 10));
        }
        assertEquals("no delay given: a still sheet", 0, new SpriteSheet(image, 5, 3).getDelay());
    }

    private void tick(AnimationManager animation, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(5);
            animation.update();
        }
    }

    @Test
    public void framesAdvanceOneAtATimeAndWrap() throws Exception {
        // With the last argument at 1, each tick moves exactly one frame. After 5 ticks it is on
        // frame 5, the sheet's last, so one more tick wraps to 0.
        AnimationManager animation = new AnimationManager(context, "hit", "timo hit", 1);
        tick(animation, 5);
        assertEquals(5, animation.getCurrentFrame());
        assertTrue(animation.isPlayedOnce());
        tick(animation, 1);
        assertEquals(0, animation.getCurrentFrame());

        // Setting the motion already playing neither restarts it nor clears isPlayedOnce.
        animation.setMotion("hit");
        assertEquals("the same motion goes on", 0, animation.getCurrentFrame());
        assertTrue(animation.isPlayedOnce());

        // With 0 as the last argument the frame never moves.
        AnimationManager still = new AnimationManager(context, "idle", "building1", 0);
        tick(still, 3);
        assertEquals(0, still.getCurrentFrame());
    }

    @Test
    public void aOneShotMotionStopsOnItsLastFrame() throws Exception {
        AnimationManager animation = new AnimationManager(context, "idle", "timo idle", 1);
        animation.addMotion("slam", "timo attack3", 1);
        int[] size = new int[2];
        // The listener is handed the new width and height when the motion changes.
        animation.setAnimationListener((width, height) -> { size[0] = width; size[1] = height; });
        animation.setMotion("slam");
        // repeat is set after setMotion, because setMotion starts the new motion with isPlayedOnce
        // cleared.
        animation.repeat = false;
        assertFalse(animation.isPlayedOnce());
        // Ten ticks are more than this sheet needs. The frame stops on its last one, 6, instead of
        // wrapping.
        tick(animation, 10);
        assertEquals(6, animation.getCurrentFrame());
        assertTrue(animation.isPlayedOnce());
        assertEquals(animation.width, size[0]);
        assertEquals(animation.getImage().getHeight(), size[1]);
    }

    @Test
    public void imagesScaleAndMirror() {
        AnimationManager car = new AnimationManager(context, "walk", "policecar walk", 100);
        Bitmap frame = car.getImage();
        // Scaling to a target width keeps the aspect ratio, so half the width also gives half the
        // height.
        Bitmap small = car.getImage(frame.getWidth() / 2f);
        assertEquals(frame.getWidth() / 2, small.getWidth());
        assertEquals(frame.getHeight() / 2, small.getHeight());

        // A frame whose left half is red and whose right half is clear makes any mirroring
        // visible.
        Bitmap half = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < frame.getWidth() / 2; x++)
            for (int y = 0; y < frame.getHeight(); y++) half.setPixel(x, y, Color.RED);
        car.getSpriteSheet().setFrames(new Bitmap[]{half, half});
        assertEquals(Color.RED, car.getImage(1).getPixel(1, 1));
        // -1 flips the frame left to right. Pixel 1 becomes clear and the red shows at width - 2.
        Bitmap mirrored = car.getImage(-1);
        assertEquals(0, mirrored.getPixel(1, 1));
        assertEquals(Color.RED, mirrored.getPixel(frame.getWidth() - 2, 1));
    }
}
