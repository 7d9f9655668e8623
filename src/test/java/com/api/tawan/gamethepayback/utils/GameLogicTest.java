/*
 * Pins down three geometry helpers. Boxes collide only when their areas truly overlap. A step
 * toward a target is a unit vector. A distance is truncated to an int.
 */
package com.api.tawan.gamethepayback.utils;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameLogicTest {
    @Test
    public void collisionNeedsAnOverlap() {
        Rect box = new Rect(0, 0, 10, 10);
        // One pixel of overlap, from 9 to 10 on both axes, is enough.
        assertTrue(GameLogic.collision(box, new Rect(9, 9, 20, 20)));
        // Rect right edges are exclusive, so boxes that only share x = 10 do not collide.
        assertFalse("touching edges", GameLogic.collision(box, new Rect(10, 0, 20, 10)));
        assertFalse("an empty box hits nothing", GameLogic.collision(new Rect(0, 0, 0, 0), box));
    }

    @Test
    public void aStepTowardTheTargetHasLengthOne() {
        // A 3-4-5 triangle: each offset is divided by the distance 5, giving 0.6 and 0.8.
        assertArrayEquals(new double[]{0.6, 0.8}, GameLogic.getDxDyToTarget(0, 0, 3, 4), 1e-9);
        assertArrayEquals(new double[]{-0.6, -0.8}, GameLogic.getDxDyToTarget(3, 4, 0, 0), 1e-9);
        assertArrayEquals(new double[]{0, 1}, GameLogic.getDxDyToTarget(5, 5, 5, 50), 1e-9);
        // A zero distance gives no step instead of dividing by zero.
        assertArrayEquals("at the target, no step", new double[]{0, 0}, GameLogic.getDxDyToTarget(5, 5, 5, 5), 1e-9);
    }

    @Test
    public void distanceIsTruncated() {
        assertEquals(5, GameLogic.distanceOf(0, 0, 3, 4));
        // √2 ≈ 1.414, and truncation gives 1.
        assertEquals(1, GameLogic.distanceOf(0, 0, 1, 1));
    }
}
