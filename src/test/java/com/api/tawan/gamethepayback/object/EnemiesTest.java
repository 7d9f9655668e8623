/*
 * Exercises the shared GameObject rules through the concrete enemies and a building. It covers hp
 * kept between zero and max, the gravity step, walking speed, which motions may replace others,
 * and the timed or falling deaths. Some checks set package-visible timer fields directly so a test
 * need not wait real seconds. Others sleep between updates so motions that run on elapsed time can
 * reach their end.
 */
package com.api.tawan.gamethepayback.object;

import android.content.Context;
import android.graphics.Rect;

import com.api.tawan.gamethepayback.managers.BuildingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of GameObject and of each enemy and building. */
@RunWith(RobolectricTestRunner.class)
public class EnemiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Plays the current motion through, a frame each call. */
    private static void playThrough(Runnable update) throws InterruptedException {
        // Twenty updates 20 ms apart give about 400 ms of wall-clock time. That is enough for the
        // attack and die motions here to finish.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            update.run();
        }
    }

    @Test
    public void damageAndHealStayWithinZeroAndMax() {
        // The last argument, 50, is the maximum hp: healing at full hp leaves it at 50.
        PoliceMan policeMan = new PoliceMan(context, 0, 355, 10, 50);
        policeMan.heal(10);
        assertEquals(50, policeMan.getHp());
        // 50 - 30 + 5 = 25, so hp is only clamped at the ends.
        policeMan.damage(30);
        policeMan.heal(5);
        assertEquals(25, policeMan.getHp());
        // Damage larger than the hp left stops at 0 instead of going negative.
        policeMan.damage(100);
        assertEquals(0, policeMan.getHp());
        policeMan.heal(10);
        assertEquals("the dead are not healed", 0, policeMan.getHp());
    }

    @Test
    public void gravityPullsDownToTheFloor() {
        Helicopter helicopter = new Helicopter(context, 0, 100, 360);
        // Each call falls one pixel further than the last, so three calls move 1 + 2 + 3 = 6 px,
        // from 100 to 106.
        helicopter.toFloor();
        helicopter.toFloor();
        helicopter.toFloor();
        assertEquals("falls 1, 2, 3 px", 106, helicopter.getY());
        // A y below the floor passed to the constructor (360) is pulled back up to the floor
        // exactly.
        helicopter.setY(400);
        helicopter.toFloor();
        assertEquals(360, helicopter.getY());
        assertTrue(helicopter.onFloor());
    }

    @Test
    public void policemenWalkAttackAndDie() throws Exception {
        PoliceMan policeMan = new PoliceMan(context, 100, 355);
        // A dx of 1 moves a policeman 3 px per update and switches it to the walk motion.
        policeMan.setDx(1);
        policeMan.update();
        assertEquals(103, policeMan.getX());
        assertEquals("walk", policeMan.getAnimation().getMotionName());

        // While attacking it does not move, even with dx still set.
        policeMan.setMotion("attack");
        policeMan.update();
        assertEquals("stands while attacking", 103, policeMan.getX());
        playThrough(policeMan::update);
        assertTrue(!policeMan.getAnimation().getMotionName().equals("attack"));

        // Once dying, later motion changes are refused.
        policeMan.setMotion("die");
        policeMan.setMotion("idle");
        assertEquals("die", policeMan.getAnimation().getMotionName());
        playThrough(policeMan::update);
        assertTrue(policeMan.isDie());
    }

    @Test
    public void policeCarsDriveToTheirPlaceThenSpawnAndBreakAtOneHit() {
        PoliceCar car = new PoliceCar(context, 0, 355, 0, 150);
        car.setDestination(100);
        // The first step is only bounded (6 to 9 px), not fixed, so the exact step size is left
        // open.
        car.update();
        assertTrue(car.getX() >= 6 && car.getX() <= 9);
        car.damage(50);
        assertEquals("driving, it takes the damage", 100, car.getHp());
        // Twenty updates are enough to reach the destination, and the car stops exactly on x = 100
        // without passing it.
        for (int i = 0; i < 20; i++) car.update();
        assertEquals(100, car.getX());
        assertTrue(car.isSpawn());
        car.damage(1);
        assertEquals("parked, one hit breaks it", 0, car.getHp());
    }

    @Test
    public void helicoptersFallBeforeTheyAreDead() {
        // With these arguments a dx of 1 moves a helicopter 6 px per update.
        Helicopter helicopter = new Helicopter(context, 0, 200, 360, 30, 200);
        helicopter.setDx(1);
        helicopter.update();
        assertEquals(6, helicopter.getX());
        // Setting die starts a fall first. isDie stays false while the helicopter is still above
        // the floor.
        helicopter.setMotion("die");
        helicopter.update();
        assertFalse(helicopter.isDie());
        assertTrue(helicopter.getY() > 200);
        // The loop ends as soon as it is dead, with 40 updates as the upper bound for the fall.
        for (int i = 0; i < 40 && !helicopter.isDie(); i++) helicopter.update();
        assertTrue(helicopter.isDie());
        assertTrue(helicopter.onFloor());
    }

    @Test
    public void tanksAttackAndDieForTwoSeconds() {
        // Tanks move 3 px per update, here to the left: 100 - 3 = 97.
        Tank tank = new Tank(context, 100, 355, 100, 1000);
        tank.setDx(-1);
        tank.update();
        assertEquals(97, tank.getX());
        tank.setMotion("attack");
        // Attacking sets attackTime about two seconds ahead. The 1900 ms margin allows for time
        // spent between the call and the check.
        assertTrue(tank.attackTime >= System.currentTimeMillis() + 1900);
        tank.update();
        assertEquals("attack", tank.getAnimation().getMotionName());
        // Zeroing the timer stands for the two seconds having passed, and the next update returns
        // to idle.
        tank.attackTime = 0;
        tank.update();
        assertEquals("idle", tank.getAnimation().getMotionName());

        tank.setMotion("die");
        tank.update();
        assertFalse(tank.isDie());
        // dieTime works the same way: the tank is dead only after its timer has run out.
        tank.dieTime = 0;
        tank.update();
        assertTrue(tank.isDie());
    }

    @Test
    public void buildingsShowTheirDamageAndShrink() {
        // The 350 passed here is where the building's bottom edge stays while it shrinks.
        Building building = BuildingManager.create(context, "building1", 500, 350, 100);
        int height = building.getHeight();
        // Each row pairs an hp with its damage frame and its height in quarters. For example, hp
        // 65 drops to frame 1 and three quarters of the height, while 66 still shows frame 0 at
        // full height.
        int[] hps = {100, 66, 65, 33, 32, 1, 0};
        int[] frames = {0, 0, 1, 1, 2, 2, 3};
        int[] quarters = {4, 4, 3, 3, 2, 2, 1};
        for (int i = 0; i < hps.length; i++) {
            building.setHp(hps[i]);
            building.update();
            assertEquals("hp " + hps[i], frames[i], building.getAnimation().getCurrentFrame());
            Rect box = building.getRectangle();
            assertEquals("hp " + hps[i], 350, box.bottom);
            // Integer arithmetic, so the expected height is height * 3 / 4 rounded down, for
            // instance.
            assertEquals("hp " + hps[i], height * quarters[i] / 4, box.height());
        }
    }
}
