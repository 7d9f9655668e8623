/*
 * Drives the game screen under Robolectric, reaching into GameActivity's private fields and its
 * private update step by reflection, so each test can place enemies, set timers and advance the
 * game one tick at a time on the test thread. A test starts a map through the "map" intent extra,
 * then reads lists such as buildings, policeMans and bullets, the player Monster and the MapData,
 * and checks the views the activity updates: the coin label and the end panel with its texts. A
 * DataBaseHelper on the same application sets saved state before a start and reads back what the
 * game saved, such as coins and the unlocked map count.
 */
package com.api.tawan.gamethepayback.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.api.tawan.gamethepayback.CanvasHolder;
import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.object.Building;
import com.api.tawan.gamethepayback.object.Bullet;
import com.api.tawan.gamethepayback.object.GameButton;
import com.api.tawan.gamethepayback.object.Monster;
import com.api.tawan.gamethepayback.object.PoliceCar;
import com.api.tawan.gamethepayback.object.PoliceMan;
import com.api.tawan.gamethepayback.utils.DataBaseHelper;
import com.api.tawan.gamethepayback.utils.MapData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game screen at 960x480, so view and game coordinates are the same. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h480dp-mdpi")
public class GameActivityTest {
    /**
     * Built on the same application as the activity, so skill levels or coins saved here before
     * start are what the game reads, and what the game saves can be read back.
     */
    private final DataBaseHelper data = new DataBaseHelper(RuntimeEnvironment.getApplication());
    private GameActivity game;

    /**
     * Keeps the started activity in game, which every reflection helper below reads and writes; a
     * test that starts twice works on the latest activity.
     */
    private GameActivity start(int map) {
        game = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("map", map)).setup().get();
        return game;
    }

    /**
     * Reads a private field of the current game by name; the cast is unchecked, so a wrong
     * expected type only fails where the value is used.
     */
    @SuppressWarnings("unchecked")
    private <T> T get(String name) throws Exception {
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(game);
    }

    /**
     * Writes a private field, letting a test put the game into a state, such as a due wave check
     * or a coin count, that play would take long to reach.
     */
    private void set(String name, Object value) throws Exception {
        Field field = GameActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(game, value);
    }

    /**
     * Runs one game tick on the test thread through the private update method; anything it throws
     * arrives wrapped in an InvocationTargetException.
     */
    private void update() throws Exception {
        Method update = GameActivity.class.getDeclaredMethod("update");
        update.setAccessible(true);
        update.invoke(game);
    }

    /** Enemies as the test places them, and no new wave until the test asks for one. */
    private void enemies(PoliceMan... policeMen) throws Exception {
        // The game's own list is cleared and refilled in place, so the activity keeps working on
        // the same list object it already holds.
        List<PoliceMan> list = get("policeMans");
        list.clear();
        // With the car, helicopter and tank lists emptied and the wave check time pushed to
        // Long.MAX_VALUE, only the given policemen remain; a call with no arguments leaves the
        // field empty.
        for (PoliceMan policeMan : policeMen) list.add(policeMan);
        ((List<?>) get("policeCars")).clear();
        ((List<?>) get("helicopters")).clear();
        ((List<?>) get("tanks")).clear();
        set("checkWaveTimeStamp", Long.MAX_VALUE);
    }

    /**
     * Sends a single-pointer event straight to the activity's surface touch handler and requires
     * it to report the event handled; the fixed screen size makes these view coordinates game
     * coordinates too.
     */
    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        assertTrue(game.onSurfaceTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0)));
    }

    /**
     * Presses the middle of a button: for one at x 20 and width 100 the press lands at x 70.
     */
    private void tap(GameButton button) {
        touch(MotionEvent.ACTION_DOWN, button.x + button.width / 2, button.y + button.height / 2);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewGameBuildsTheMap() throws Exception {
        // Each of the three maps gets a fresh activity, and only the first wave's spawn is
        // checked.
        for (int map = 1; map <= 3; map++) {
            start(map);
            MapData mapData = get("mapData");
            // Maps are numbered from 1 in the intent and from 0 in MapData, so map 3 reports index
            // 2.
            assertEquals(map - 1, mapData.getMapIndex());
            assertEquals(mapData.buildingDatas.size(), ((List<?>) get("buildings")).size());
            assertEquals(mapData.propsDatas.size(), ((List<?>) get("propsArrayList")).size());
            assertTrue(mapData.buildingDatas.size() > 0 && mapData.propsDatas.size() > 0);
            Monster player = get("player");
            // The player starts at the middle of the map's width.
            assertEquals(mapData.width / 2, player.getX());
            assertEquals(0, mapData.wavePointer);
            // wave[0] is the count of policemen the first wave brings and wave[1] the count of
            // cars, matched against the lists filled at start.
            int[] wave = mapData.getWaveData().get(0);
            assertEquals(wave[0], ((List<?>) get("policeMans")).size());
            assertEquals(wave[1], ((List<?>) get("policeCars")).size());
            assertEquals("x0", text(R.id.textView_coinCount));
            assertEquals(View.GONE, game.findViewById(R.id.layout_showEnd).getVisibility());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theThreadDrawsTheWorldAroundThePlayer() throws Exception {
        start(1);
        // An empty field with no wave to come, so only the map and the player are in the frames
        // checked.
        enemies();
        CanvasHolder holder = new CanvasHolder(960, 480);
        set("surfaceHolder", holder);
        // surfaceCreated starts the drawing thread, which locks the holder's canvas, draws and
        // posts; awaitFrames lets a couple of frames pass.
        game.surfaceCreated(holder);
        holder.awaitFrames(2);
        Monster player = get("player");
        // The player is moved far along the map between frames; the pixel checks below still find
        // it at the screen's middle, so the view follows it.
        player.setX(1500);
        holder.awaitFrames(2);
        game.surfaceDestroyed(holder);
        // Taken right after surfaceDestroyed returns; if the count still grows during the 100 ms
        // wait, the thread outlived the surface.
        int posted = holder.framesPosted;
        Thread.sleep(100);
        assertEquals("no frame after the surface is gone", posted, holder.framesPosted);

        Bitmap frame = holder.bitmap;
        // The camera keeps the player (timo idle) in the middle, above the ground.
        assertEquals(Color.rgb(0x2E, 0x7D, 0x32), frame.getPixel(480, 300));
        assertEquals(Color.rgb(0x2E, 0x7C, 0x22), frame.getPixel(480, 470));
        // The full HP bar, the left arrow button, and the wave text in white.
        assertEquals(Color.GREEN, frame.getPixel(840, 30));
        assertEquals(Color.rgb(0x37, 0x47, 0x4F), frame.getPixel(50, 395));
        // Any white pixel in the band where the wave text sits is enough, since exact glyph
        // positions depend on the font.
        boolean waveText = false;
        for (int x = 400; x < 560 && !waveText; x++)
            for (int y = 15; y < 45 && !waveText; y++) waveText = frame.getPixel(x, y) == Color.WHITE;
        assertTrue(waveText);
    }

    @Test
    public void touchesMoveAimAndToggle() throws Exception {
        start(1);
        Monster player = get("player");
        GameButton left = get("btnLeft"), right = get("btnRight"), building = get("btnBuilding");
        // A press on the right button sets dx to 1 and holds that button.
        tap(right);
        assertEquals(1, player.getDx());
        assertTrue(right.isHold());
        // Sliding onto the left button while still down turns the player and releases the right
        // button, with no new down event.
        touch(MotionEvent.ACTION_MOVE, left.x + 10, left.y + 10);
        assertEquals(-1, player.getDx());
        assertTrue(left.isHold() && !right.isHold());
        // Lifting the finger stops the player and releases the left button.
        touch(MotionEvent.ACTION_UP, left.x + 10, left.y + 10);
        assertEquals(0, player.getDx());
        assertFalse(left.isHold());

        // The building button starts held, and a tap toggles it off rather than holding it.
        assertTrue(building.isHold());
        tap(building);
        assertFalse(building.isHold());

        // A tap on the sky to the player's left: the player turns and throws a fireball there,
        // once the frame that holds the holder's lock is done.
        List<Bullet> bullets = get("bullets");
        Thread tapper = new Thread(() -> touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The test takes the holder's monitor first, so the tap thread, which needs that lock to
        // add the fireball, must wait; after 300 ms the list must still be empty.
        synchronized ((Object) get("surfaceHolder")) {
            tapper.start();
            tapper.join(300);
            assertTrue("no fireball joins mid-frame", bullets.isEmpty());
        }
        // Leaving the synchronized block lets the tap finish, and join waits for it.
        tapper.join();
        assertEquals(1, bullets.size());
        assertEquals(1, player.getFace());
        assertEquals("attack", player.getAnimation().getMotionName());
        // The fireball heads up and left toward (100, 100), so both of its speeds are negative.
        assertTrue(bullets.get(0).getDx() < 0 && bullets.get(0).getDy() < 0);
    }

    @Test
    public void skillsOpenWithPlayerLevelsAndUseTheBoughtLevels() throws Exception {
        // Skill 1 of Timo is saved at level 3 before start, so the player built for this game uses
        // that bought level.
        data.saveMonsterLevelSkill("Timo", 1, 3);
        start(1);
        Monster player = get("player");
        GameButton dash = get("btnSkill1"), slam = get("btnSkill2");
        // At player level 1 the dash is locked: the tap does nothing and the cooldown stays 0.
        tap(dash);
        assertEquals("locked at level 1", 0, player.getRealCoolDown(0));

        // 501 exp lifts the player to level 2, which opens the first skill.
        player.addExp(501);
        assertEquals(2, player.getLevel());
        long before = System.currentTimeMillis();
        tap(dash);
        // Level 3 bought at home: 1.75 s of dash, 13.5 s of cooldown.
        assertEquals(13500, player.getRealCoolDown(0));
        // getTimeSkilling holds the moment the dash ends; it must be 1750 ms after the tap, with
        // 100 ms allowed for the test's own work.
        long left = player.getTimeSkilling(0) - before;
        assertTrue(left >= 1750 && left < 1850);
        assertFalse(player.canUseSkill(0));
        // One tick makes the first skill button show held while the dash runs and switches the
        // player to the attack2 motion.
        update();
        assertTrue(((GameButton) get("btnSkill1")).isHold());
        assertEquals("attack2", player.getAnimation().getMotionName());

        // The second skill stays locked at player level 2.
        tap(slam);
        assertEquals("locked at level 2", 0, player.getRealCoolDown(1));
    }

    @Test
    public void policemenWalkInAndShootWithinRange() throws Exception {
        start(1);
        Monster player = get("player");
        // The near policeman stands 200 to the player's right and the far one 600 to the left.
        PoliceMan near = new PoliceMan(game, player.getX() + 200, 355, 10, 50);
        PoliceMan far = new PoliceMan(game, player.getX() - 600, 355, 10, 50);
        enemies(near, far);
        // In one tick the near policeman, within range, attacks and fires one bullet, while the
        // far one walks toward the player with dx 1.
        update();
        assertEquals("attack", near.getAnimation().getMotionName());
        assertEquals(1, ((List<?>) get("enemyBullets")).size());
        assertEquals(1, far.getDx());

        // A fireball on a policeman hurts it and ends in an explosion.
        List<Bullet> bullets = get("bullets");
        // A still fireball placed on the policeman's body hits it on the next tick.
        bullets.add(new Bullet(game, 5, near.getX(), near.getY() - 20, 0, 0, 30));
        update();
        // The fireball made with 30 as its last argument takes the policeman from 50 to 20.
        assertEquals(20, near.getHp());
        assertTrue(bullets.isEmpty());
        assertFalse(((List<?>) get("explosions")).isEmpty());

        // An enemy bullet that reaches the player hurts it.
        int hp = player.getHp();
        // Ticks, up to 40 times, until the near policeman's bullet reaches the player, then checks
        // that the one hit took 10.
        for (int i = 0; i < 40 && player.getHp() == hp; i++) update();
        assertEquals(hp - 10, player.getHp());

        // One that lands on the floor away from the player only explodes there.
        enemies();
        List<Bullet> enemyBullets = get("enemyBullets");
        enemyBullets.clear();
        MapData mapData = get("mapData");
        // A still bullet on floors[2], 300 to the player's right, is removed on the next tick
        // without touching the player's hp.
        enemyBullets.add(new Bullet(game, 5, player.getX() + 300, mapData.floors[2], 0, 0, 10));
        update();
        assertTrue(enemyBullets.isEmpty());
        assertEquals(hp - 10, player.getHp());
    }

    @Test
    public void killsPayExpCoinsAndHeal() throws Exception {
        start(1);
        Monster player = get("player");
        PoliceMan dead = new PoliceMan(game, 100, 355, 10, 50);
        dead.setDie(true);
        enemies(dead);
        PoliceCar wreck = new PoliceCar(game, 200, 355, 0, 150);
        wreck.setHp(0);
        List<PoliceCar> cars = get("policeCars");
        cars.add(wreck);
        // Hp is set to 500 so the heal shows: 500 plus 80% of 150, that is 120, gives 620.
        player.setHp(500);
        List<Building> buildings = get("buildings");
        // A building with 0 hp counts as destroyed on the next tick.
        buildings.get(0).setHp(0);

        update();
        // 1 + 3 + 20 coins; 50 + 150 + 150 exp; the wreck heals 80% of its 150 hp.
        assertEquals("x24", text(R.id.textView_coinCount));
        assertEquals(350, player.getExp());
        assertEquals(620, player.getHp());
        assertTrue(((List<?>) get("policeMans")).isEmpty() && cars.isEmpty());
        // A second tick must not pay for the same building again, so the label stays x24.
        update();
        assertEquals("a building pays once", "x24", text(R.id.textView_coinCount));
    }

    @Test
    public void aParkedPoliceCarDropsTwoPolicemen() throws Exception {
        start(1);
        enemies();
        PoliceCar car = new PoliceCar(game, 500, 355, 0, 150);
        // The destination equals the car's x, so the car is parked where it stands.
        car.setDestination(500);
        List<PoliceCar> cars = get("policeCars");
        cars.add(car);
        // Two ticks pass before the two policemen appear; after that isSpawn is false and a third
        // tick adds none.
        update();
        update();
        assertEquals(2, ((List<?>) get("policeMans")).size());
        assertFalse(car.isSpawn());
        update();
        assertEquals(2, ((List<?>) get("policeMans")).size());
    }

    @Test
    public void fiveClearedWavesWinTheMap() throws Exception {
        // 40 coins saved beforehand; the win adds this run's 7 and a 100 bonus, 40 + 7 + 100 =
        // 147.
        data.saveUserCoin(40);
        start(1);
        MapData mapData = get("mapData");
        for (int wave = 1; wave <= 5; wave++) {
            assertEquals(wave - 1, mapData.wavePointer);
            // Each pass empties the field, sets this run's coins to 7 and makes the wave check
            // due, so one tick clears the wave.
            enemies();
            set("coinCount", 7);
            set("checkWaveTimeStamp", 0L);
            update();
        }
        assertEquals(View.VISIBLE, game.findViewById(R.id.layout_showEnd).getVisibility());
        assertEquals(game.getString(R.string.you_won), text(R.id.textView_showEnd));
        assertEquals("x7 + 100", text(R.id.textView_endCoin));
        assertEquals(147, data.loadUserCoin());
        // Winning map 1 raises the saved unlock count to 2.
        assertEquals(2, data.loadUnlockMapCount());
        // After the fifth wave the pointer stays at 4, the last wave's index.
        assertEquals(4, mapData.wavePointer);
    }

    @Test
    public void theNextWaveComesWhenNoEnemyIsLeft() throws Exception {
        start(2);
        enemies();
        set("checkWaveTimeStamp", 0L);
        // With no enemy left and the check due, one tick moves wavePointer from 0 to 1 and spawns
        // that wave; wave[2] counts its helicopters.
        update();
        MapData mapData = get("mapData");
        assertEquals(1, mapData.wavePointer);
        int[] wave = mapData.getWaveData().get(1);
        assertEquals(wave[1], ((List<?>) get("policeCars")).size());
        assertEquals(wave[2], ((List<?>) get("helicopters")).size());
    }

    @Test
    public void deathEndsTheGameAndReplayOrHomeFollow() throws Exception {
        start(1);
        enemies();
        set("coinCount", 9);
        Monster player = get("player");
        player.setHp(0);
        // Hp 0 does not end the game within one tick; the loop ticks up to 200 times, 20 ms apart,
        // until the end panel shows.
        for (int i = 0; i < 200 && game.findViewById(R.id.layout_showEnd).getVisibility() != View.VISIBLE; i++) {
            update();
            Thread.sleep(20);
        }
        assertTrue(player.isDie());
        assertEquals(game.getString(R.string.game_over), text(R.id.textView_showEnd));
        // A loss still saves the run's 9 coins but unlocks no map.
        assertEquals(9, data.loadUserCoin());
        assertEquals(1, data.loadUnlockMapCount());

        // Replay hides the panel, builds a new player, sets gameStatus back to play and resets the
        // coin label.
        game.findViewById(R.id.button_replay).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.layout_showEnd).getVisibility());
        assertNotEquals(player, get("player"));
        assertEquals("play", get("gameStatus"));
        assertEquals("x0", text(R.id.textView_coinCount));

        // endGame brings the panel back so Home can be pressed; Home starts HomeActivity and
        // finishes the game.
        game.endGame();
        game.findViewById(R.id.button_home).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheGame() throws Exception {
        start(1);
        // The first back press only shows a confirmation toast; the second, within two seconds,
        // ends the game as a loss.
        game.onBackPressed();
        assertEquals(game.getString(R.string.confirm_back), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, game.findViewById(R.id.layout_showEnd).getVisibility());
        game.onBackPressed();
        assertEquals(View.VISIBLE, game.findViewById(R.id.layout_showEnd).getVisibility());
        assertEquals(game.getString(R.string.game_over), text(R.id.textView_showEnd));
    }

    @Test
    public void aMapWithNoLayoutGoesBackHome() {
        // Map 4 has no map data: the activity shows an error toast, starts Home and finishes.
        start(4);
        assertEquals(game.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
