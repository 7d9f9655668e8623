/*
 * Runs a side-scrolling wave shooter on a SurfaceView. A background thread repeatedly calls
 * update() and then draw() while holding the surface holder's lock, aiming for one frame every 33
 * ms. Touch events on the UI thread steer the player and queue fireballs. update() moves the
 * player, resolves bullet hits, runs each enemy type's timed chase-and-shoot logic, and pays out
 * experience, healing and coins for kills; it spawns the next wave from MapData once every enemy
 * list is empty. newGame() builds the map, player, buttons, camera and lists that update() and
 * draw() read, while endGame() and restartGame() switch gameStatus so the loop and touch handler
 * go idle until newGame() sets it back to play. Coins earned in a round are written through
 * DataBaseHelper when it ends, plus a bonus on a win.
 */
package com.api.tawan.gamethepayback.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.managers.BulletManager;
import com.api.tawan.gamethepayback.managers.ExplosionManager;
import com.api.tawan.gamethepayback.managers.MonsterManager;
import com.api.tawan.gamethepayback.managers.MyAdmobManager;
import com.api.tawan.gamethepayback.managers.SkillManager;
import com.api.tawan.gamethepayback.object.Background;
import com.api.tawan.gamethepayback.object.Building;
import com.api.tawan.gamethepayback.object.Bullet;
import com.api.tawan.gamethepayback.object.Explosion;
import com.api.tawan.gamethepayback.object.GameButton;
import com.api.tawan.gamethepayback.object.GameCamera;
import com.api.tawan.gamethepayback.object.Helicopter;
import com.api.tawan.gamethepayback.object.Monster;
import com.api.tawan.gamethepayback.object.PoliceCar;
import com.api.tawan.gamethepayback.object.PoliceMan;
import com.api.tawan.gamethepayback.object.Props;
import com.api.tawan.gamethepayback.object.Tank;
import com.api.tawan.gamethepayback.utils.DataBaseHelper;
import com.api.tawan.gamethepayback.utils.DataConstant;
import com.api.tawan.gamethepayback.utils.GameLogic;
import com.api.tawan.gamethepayback.utils.MapData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as its own SurfaceHolder callback, so the game thread's life follows the surface: creation
 * starts it and destruction joins it. The activity is also the Runnable that thread executes.
 */
public class GameActivity extends AppCompatActivity implements SurfaceHolder.Callback, Runnable {
    /**
     * Virtual resolution that all game and HUD coordinates use; run() scales the canvas and
     * onSurfaceTouchEvent() divides touch points so both map onto these units whatever the view's
     * real pixel size.
     */
    private static final int WIDTH = DataConstant.screenWidth;
    private static final int HEIGHT = DataConstant.screenHeight;
    /**
     * Replaced in each newGame(); draw() hands it the current canvas and focuses it on the
     * player's position, and the touch handler adds its offset to turn screen taps into map
     * coordinates.
     */
    private static GameCamera gameCamera;
    private InterstitialAd interstitialAd;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MapData mapData;
    private Thread gameThread = null;
    /**
     * Sets how many frames are averaged before the FPS log line; the loop's pacing comes from the
     * fixed 33 ms target in run().
     */
    private final int FPS = 30;
    /**
     * Gates the game: update() does nothing unless this equals GAME_STATUS_PLAY, and touches are
     * ignored once it equals GAME_STATUS_END. Its empty starting value lets touches through but
     * keeps update() idle.
     */
    private String gameStatus = "";
    private String GAME_STATUS_PLAY = "play", GAME_STATUS_BEGIN = "begin", GAME_STATUS_END = "end";
    /**
     * Written by the UI thread in startThread() and stopThread() and read by the game loop on each
     * pass, so volatile makes a stop request visible to the loop.
     */
    private volatile boolean running;
    private Monster player;
    /**
     * Fireballs in bullets can hit enemies and buildings, while enemyBullets only test the player;
     * the touch handler adds to bullets under the holder lock that the game thread holds while
     * iterating.
     */
    private ArrayList<Bullet> bullets, enemyBullets;
    private ArrayList<Building> buildings;
    private ArrayList<Props> propsArrayList; //props
    private ArrayList<PoliceMan> policeMans;
    private ArrayList<PoliceCar> policeCars;
    private ArrayList<Helicopter> helicopters;
    private ArrayList<Tank> tanks;
    private ArrayList<Explosion> explosions;
    private Background background;
    /**
     * Touch positions for the current event, converted to virtual units and indexed by pointer
     * index; reallocated on every touch event.
     */
    private int[] touchX, touchY;
    private DecimalFormat decimalFormat;

    private GameButton btnLeft, btnRight, btnBuilding, btnSkill1, btnSkill2, btnSkill3;
    private TextView textViewCoinCount;

    /**
     * Sound ids returned by soundPool.load in createGame() and passed to play() for explosions,
     * officer deaths and the player's death.
     */
    private int spExplosion1, spManScream, spTimoCry;

    private long timeStamp;
    /**
     * Time of the last unconfirmed back press; a second press within 2000 ms of it ends the round.
     */
    private long backpressTime = 0;

    private boolean restarting = false;
    /**
     * Wall-clock time before which update() skips the wave check; set one second ahead after a
     * check that found enemies left, five seconds ahead after a wave spawned or the game was won.
     */
    private long checkWaveTimeStamp = 0;
    /**
     * Set when the last wave is cleared and read by endGame() to choose the win text, the map
     * unlock and the coin bonus; newGame() clears it.
     */
    private boolean win_status = false;

    /**
     * Allows up to 10 simultaneous streams on the music stream; released in onDestroy().
     */
    private SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    private Random rand = new Random();

    /**
     * createEnemy() stamps the car and helicopter values with System.nanoTime(), and update()
     * moves each forward once 1000 ms and 6000 ms have passed respectively.
     */
    private long policeCarStartTime, helicopterStartTime, tankStartTime;
    /**
     * buildingMax is replaced by the map's building count in newGame(); buildingKill is recounted
     * every frame from buildings whose hp is exactly 0.
     */
    private int buildingMax = 5, buildingKill;

    private int policeKillCount;
    /**
     * Coins earned in the current round; shown through updateUi(), saved and zeroed by endGame(),
     * and zeroed again by newGame().
     */
    private int coinCount = 0;
    /**
     * Outline and level-circle colors in drawInfoPlayer(), indexed by player level minus one, so
     * the level has to stay between 1 and 4.
     */
    String[] FrameColor = {"#D2691E", "#C0C0C0", "#DAA520", "#1E90FF"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init() registers the surface callback that starts the game thread, and createGame()
        // loads sounds and calls newGame(), so the round's objects exist once these calls return.
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, which is why this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_game);

        initAds();
        init();
        createGame();
    }

    /**
     * Loads the banner into the layout's AdView and preloads the interstitial that restartGame()
     * shows between rounds once it has finished loading.
     */
    private void initAds() {
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(MyAdmobManager.getAdRequest());

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        interstitialAd.loadAd(MyAdmobManager.getAdRequest());
    }

    private void init() {
        // Pattern "0" prints a whole number; used for the skill cooldown seconds drawn over the
        // buttons.
        decimalFormat = new DecimalFormat("0");

        textViewCoinCount = findViewById(R.id.textView_coinCount);

        surfaceView = findViewById(R.id.surfaceView);
        // Touches go to onSurfaceTouchEvent(), whose return value tells the view whether the event
        // was consumed.
        surfaceView.setOnTouchListener((v, event) -> onSurfaceTouchEvent(event));
        surfaceHolder = surfaceView.getHolder();
        // Lets this activity start and stop the game thread as the surface is created and
        // destroyed.
        surfaceHolder.addCallback(this);
        surfaceView.setFocusable(true);
    }

    private void createGame() {
        // Priority argument is 1 or 2; the returned ids are later passed to play() from update().
        spExplosion1 = soundPool.load(this, R.raw.explosion1, 1);
        spTimoCry = soundPool.load(this, R.raw.timo_cry, 2);
        spManScream = soundPool.load(this, R.raw.manscream1, 1);

        newGame();
    }

    /**
     * Sets running before starting a fresh thread so the new loop's first check passes; called
     * from surfaceCreated().
     */
    private void startThread() {
        timeStamp = System.currentTimeMillis();
        running = true;
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * Clears running, then join() blocks the caller until run() leaves its loop, so no frame is
     * drawn after the surface is gone.
     */
    private void stopThread() {
        try {
            running = false;
            gameThread.join();
            gameThread = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances one frame. run() calls it with the surface holder's monitor held, so fireballs
     * added from the touch thread wait until it returns. Steps run in order: player, fireballs,
     * enemy shots, officers, cars, helicopters, tanks, buildings, explosions, then the coin label
     * and the wave check.
     */
    private void update() {
        // Nothing moves unless a round is playing, which freezes the world during the end dialog
        // and restart.
        if (!gameStatus.equals(GAME_STATUS_PLAY)) return;
        long now = System.currentTimeMillis();

        // Snapshot so the coin label is refreshed only when something paid out this frame, since
        // updateUi() posts work to the UI thread.
        long coinBefore = coinCount;

        if (player.getHp() > 0) {
            player.update();

            // Each skill button is shown held whenever canUseSkill reports that skill unavailable.
            btnSkill1.setHold(!player.canUseSkill(0));
            btnSkill2.setHold(!player.canUseSkill(1));
            btnSkill3.setHold(!player.canUseSkill(2));

            // attack2 deals damage on every frame its motion lasts, to each police officer, car,
            // helicopter and tank whose rectangle overlaps the player's box, pushing it 50 units
            // away from the player.
            if (player.getAnimation().getMotionName().equals("attack2")) {
                int x = player.getX() + player.getOffsetX();
                int y = player.getY() + player.getOffsetY();
                // The box includes the player's drawing offset, so it covers the sprite where it
                // is drawn rather than its anchor point.
                Rect rectangle = new Rect(x, y, x + player.getWidth(), y + player.getHeight());

                SkillManager skillManager = new SkillManager(this, "Timo", 1);
                // Damage is atk times skill level times timoSk1Per percent; for example atk 40,
                // level 2 and 25 percent give 40 × 2 × 25 / 100 = 20.
                int dmg = (int) (player.getAtk() * skillManager.getLevelSkill() * SkillManager.timoSk1Per / 100f);

                for (PoliceMan policeMan : policeMans) {
                    if (GameLogic.collision(rectangle, policeMan.getRectangle())) {
                        // Enemies left of the player are pushed further left and the rest right;
                        // one at exactly the player's x is pushed right.
                        if (policeMan.getX() < player.getX())
                            policeMan.setX(policeMan.getX() - 50);
                        else
                            policeMan.setX(policeMan.getX() + 50);
                        policeMan.damage(dmg);
                    }
                }
                for (PoliceCar policeCar : policeCars) {
                    if (GameLogic.collision(rectangle, policeCar.getRectangle())) {
                        if (policeCar.getX() < player.getX())
                            policeCar.setX(policeCar.getX() - 50);
                        else
                            policeCar.setX(policeCar.getX() + 50);
                        policeCar.damage(dmg);
                    }
                }
                for (Helicopter helicopter : helicopters) {
                    if (GameLogic.collision(rectangle, helicopter.getRectangle())) {
                        if (helicopter.getX() < player.getX())
                            helicopter.setX(helicopter.getX() - 50);
                        else
                            helicopter.setX(helicopter.getX() + 50);
                        helicopter.damage(dmg);
                    }
                }
                for (Tank tank : tanks) {
                    if (GameLogic.collision(rectangle, tank.getRectangle())) {
                        if (tank.getX() < player.getX())
                            tank.setX(tank.getX() - 50);
                        else
                            tank.setX(tank.getX() + 50);
                        tank.damage(dmg);
                    }
                }
            }
            // attack3 fires once: it waits until the animation has played through and the player
            // is on the floor, deals its damage, then forces idle so the next frame no longer
            // matches attack3.
            if (player.getAnimation().getMotionName().equals("attack3")) {
                if (player.getAnimation().isPlayedOnce()) {
                    if (player.onFloor()) {
                        SkillManager skillManager = new SkillManager(this, "Timo", 2);
                        // Unlike skill 1, timoSk2Mp multiplies the damage directly instead of
                        // acting as a percentage.
                        int dmg = (int) (player.getAtk() * skillManager.getLevelSkill() * SkillManager.timoSk2Mp);

                        for (PoliceMan policeMan : policeMans) {
                            // Range is horizontal only: anything within 200 units of the player's
                            // x is hit whatever its height. These loops cover officers, cars,
                            // tanks and buildings, and buildings take damage without knockback.
                            if (Math.abs(player.getX() - policeMan.getX()) < 200) {
                                if (policeMan.getX() < player.getX())
                                    policeMan.setX(policeMan.getX() - 50);
                                else
                                    policeMan.setX(policeMan.getX() + 50);
                                policeMan.damage(dmg);
                            }
                        }
                        for (PoliceCar policeCar : policeCars) {
                            if (Math.abs(player.getX() - policeCar.getX()) < 200) {
                                if (policeCar.getX() < player.getX())
                                    policeCar.setX(policeCar.getX() - 50);
                                else
                                    policeCar.setX(policeCar.getX() + 50);
                                policeCar.damage(dmg);
                            }
                        }
                        for (Tank tank : tanks) {
                            if (Math.abs(player.getX() - tank.getX()) < 200) {
                                if (tank.getX() < player.getX())
                                    tank.setX(tank.getX() - 50);
                                else
                                    tank.setX(tank.getX() + 50);
                                tank.damage(dmg);
                            }
                        }
                        for (Building building : buildings) {
                            if (Math.abs(player.getX() - building.getX()) < 200) {
                                building.damage(dmg);
                            }
                        }


                        // Explosion at half the player's size marks the landing, tinted white.
                        Explosion explosion = ExplosionManager.create(this, "explosion1", player.getX(), player.getY(),
                                player.getWidth() / 2, player.getHeight() / 2);
                        explosion.color = "#ffffff";
                        explosions.add(explosion);
                        soundPool.play(spExplosion1, 1, 1, 0, 0, 1);

                        player.getAnimation().setMotion("idle");
                    }
                }
            }

        } else {
            // With hp at 0 the death sequence runs: the first frame switches to die and plays the
            // cry, later frames only animate, and once isDie() reports it finished the round ends
            // and the rest of this frame is skipped.
            if (player.isDie()) {
                endGame();
                return;
            } else if (!player.getAnimation().getMotionName().equals("die")) {
                soundPool.play(spTimoCry, 1, 1, 0, 0, 1);
                player.setMotion("die");
            }
            player.update();

        }

        //Game logic

        if (player.getX() < 0) {
            // Keeps the player within 0 to mapData.width inclusive; this clamp runs even while the
            // player is dying.
            player.setX(0);
        }
        if (player.getX() > mapData.width) {
            player.setX(mapData.width);
        }

        //if bullets out of map
        for (int i = 0; i < bullets.size(); i++) {
            // Index loop with remove(i--) so removing the current bullet does not skip the one
            // shifted into its place; bullets that leave the map rectangle vanish without an
            // explosion.
            if (!GameLogic.collision(bullets.get(i).getRectangle(), mapData.getRectangle()))
                bullets.remove(i--);
            else {
                boolean out = false;
                // Buildings are targets only while the building button is not held; newGame()
                // starts it held, so fireballs pass through buildings until the player toggles it.
                if (!btnBuilding.isHold()) {
                    for (Building building : buildings) {
                        // One fireball damages every live target it overlaps this frame, not just
                        // the first one found.
                        if (building.isCanBeTargeted() && building.getHp() > 0)
                            if (GameLogic.collision(bullets.get(i).getRectangle(), building.getRectangle())) {
                                building.damage(bullets.get(i).getAtk());
                                out = true;
                            }
                    }
                }
                //Check damage

                for (PoliceCar policeCar : policeCars) {
                    if (policeCar.getHp() > 0)
                        if (GameLogic.collision(bullets.get(i).getRectangle(), policeCar.getRectangle())) {
                            policeCar.damage(bullets.get(i).getAtk());
                            out = true;
                        }
                }

                for (PoliceMan policeMan : policeMans) {
                    if (policeMan.getHp() > 0)
                        if (GameLogic.collision(bullets.get(i).getRectangle(), policeMan.getRectangle())) {
                            policeMan.damage(bullets.get(i).getAtk());
                            policeMan.setMotion("hit");
                            out = true;
                        }
                }

                for (Helicopter helicopter : helicopters) {
                    if (helicopter.getHp() > 0)
                        if (GameLogic.collision(bullets.get(i).getRectangle(), helicopter.getRectangle())) {
                            helicopter.damage(bullets.get(i).getAtk());
                            out = true;
                        }
                }
                for (Tank tank : tanks) {
                    if (tank.getHp() > 0)
                        if (GameLogic.collision(bullets.get(i).getRectangle(), tank.getRectangle())) {
                            tank.damage(bullets.get(i).getAtk());
                            out = true;
                        }
                }

                // A hit or reaching floors[2] detonates the bullet with an explosion of its own
                // size and tint; otherwise the bullet keeps moving.
                if (out || bullets.get(i).onFloor(mapData.floors[2])) {
                    Explosion explosion = ExplosionManager.create(this, "explosion1", bullets.get(i).getX(), bullets.get(i).getY(),
                            bullets.get(i).getWidth(), bullets.get(i).getHeight());
                    explosion.color = bullets.get(i).color;
                    explosions.add(explosion);
                    soundPool.play(spExplosion1, 1, 1, 0, 0, 1);
                    bullets.remove(i--);
                } else bullets.get(i).update();

            }
        }

        // Enemy shots test only the player. A floor impact explodes without dealing damage, and
        // these explosions are twice the bullet's size and play at 0.2 volume.
        for (int i = 0; i < enemyBullets.size(); i++) {
            if (!GameLogic.collision(enemyBullets.get(i).getRectangle(), mapData.getRectangle()))
                enemyBullets.remove(i--);
            else {
                boolean out = false;
                if (GameLogic.collision(player.getRectangle(), enemyBullets.get(i).getRectangle())) {
                    out = true;
                }

                if (out || enemyBullets.get(i).onFloor(mapData.floors[2])) {
                    if (out) player.damage(enemyBullets.get(i).getAtk());
                    Explosion explosion = ExplosionManager.create(this, "explosion1", enemyBullets.get(i).getX(), enemyBullets.get(i).getY(),
                            enemyBullets.get(i).getWidth() * 2, enemyBullets.get(i).getHeight() * 2);
                    explosions.add(explosion);
                    soundPool.play(spExplosion1, 0.2f, 0.2f, 0, 0, 1);
                    enemyBullets.remove(i--);
                } else enemyBullets.get(i).update();

            }
        }


        for (int i = 0; i < policeMans.size(); i++) {
            PoliceMan policeMan = policeMans.get(i);
            // Milliseconds since this officer's last decision, computed from its nanosecond
            // startTime.
            long elapsed = (System.nanoTime() - policeMan.startTime) / 1000000;

            // isDie() marks a finished death; only then are experience equal to max hp and the
            // officer's coins granted and the officer removed, so the reward comes once.
            if (policeMan.isDie()) {

                player.addExp(policeMan.getMaxHp());
                coinCount += policeMan.getCoin();
                policeMans.remove(i--);

            } else {
                // hp at or below 0 with the death not finished: the die motion and scream start on
                // the first such frame only, and later frames just animate.
                if (policeMan.getHp() <= 0) {
                    if (!policeMan.getAnimation().getMotionName().equals("die")) {
                        policeMan.setMotion("die");
                        soundPool.play(spManScream, 1, 1, 0, 0, 1);
                    }
                    policeMans.get(i).update();
                } else {
                    // An officer decides at most once per second. Within screen width of the
                    // player, one closer than 300 units stops, faces the player and fires one
                    // shot; farther away it walks toward the player's x. Beyond screen width it
                    // keeps its previous dx.
                    if (elapsed > 1000) {
                        int distance = GameLogic.distanceOf(policeMan.getX(), policeMan.getY(), player.getX(), player.getY());
                        if (distance < WIDTH) {
                            if (distance < 300) {
                                if (policeMan.getAnimation().getMotionName() != "attack") {
                                    policeMan.setDx(0);
                                    policeMan.setMotion("attack");
                                    if (policeMan.getX() > player.getX())
                                        policeMan.setFace(1);
                                    else if (policeMan.getLetX() < player.getX())
                                        policeMan.setFace(-1);

                                    //Shoot
                                    Bullet bullet = new BulletManager().create(this, 3, player.getLetX(), player.getLetY(), policeMan.getLetX(), policeMan.getLetY(), policeMan.getAtk());
                                    enemyBullets.add(bullet);


                                }
                            } else {
                                if (policeMan.getX() < player.getX()) {
                                    policeMan.setDx(1);
                                } else if (policeMan.getX() > player.getX()) {
                                    policeMan.setDx(-1);
                                } else policeMan.setDx(0);
                            }
                        }
                        // The timer restarts after every decision, whether or not the player was
                        // within range.
                        policeMan.startTime = System.nanoTime();
                    }

                    policeMans.get(i).update();
                }
            }
        } //End policeMans update

        if ((System.nanoTime() - policeCarStartTime) / 1000000 >= 1000)
            policeCarStartTime = System.nanoTime();

        for (int i = 0; i < policeCars.size(); i++) {

            // Cars are removed on the frame their hp reaches 0, with an explosion, healing the
            // player by 80 percent of the car's max hp (500 gives 400, the int cast truncating any
            // fraction), plus experience and coins.
            if (policeCars.get(i).getHp() <= 0) {
                explosions.add(ExplosionManager.create(this, "explosion1", policeCars.get(i).getX(), policeCars.get(i).getY(),
                        policeCars.get(i).getWidth(), policeCars.get(i).getHeight()));
                player.heal((int) (policeCars.get(i).getMaxHp() * 0.8));
                player.addExp(policeCars.get(i).getMaxHp());
                coinCount += policeCars.get(i).getCoin();
                policeCars.remove(i--);
            } else {
                // When a car raises its spawn flag, two officers appear at its x and 40 units to
                // the right on floors[1] with the map's officer stats; clearing the flag stops a
                // repeat on the next frame.
                if (policeCars.get(i).isSpawn()) {
                    PoliceMan policeMan = new PoliceMan(this, policeCars.get(i).getX(), mapData.floors[1],
                            mapData.getEnemyAtk()[0], mapData.getEnemyHps()[0]);
                    PoliceMan policeMan2 = new PoliceMan(this, policeCars.get(i).getX() + 40, mapData.floors[1],
                            mapData.getEnemyAtk()[0], mapData.getEnemyHps()[0]);
                    policeMans.add(policeMan);
                    policeMans.add(policeMan2);
                    policeCars.get(i).setSpawn(false);
                }
                policeCars.get(i).update();
            }


        }//->End Police Car;


        if ((System.nanoTime() - helicopterStartTime) / 1000000 >= 6000)
            helicopterStartTime = System.nanoTime();


        for (int i = 0; i < helicopters.size(); i++) {
            Helicopter helicopter = helicopters.get(i);
            // Helicopters time decisions with currentTimeMillis rather than nanoTime; they follow
            // the officers' once-per-second rule but fire from 500 units with bullet type 4.
            long elapsed = (System.currentTimeMillis() - helicopter.startTime);


            // Rewards match those for cars: explosion, a heal of 80 percent of max hp, experience
            // and coins, granted once on removal.
            if (helicopter.isDie()) {
                explosions.add(ExplosionManager.create(this, "explosion1", helicopter.getX(), helicopter.getY(),
                        helicopter.getWidth(), helicopter.getHeight()));
                soundPool.play(spExplosion1, 1, 1, 0, 0, 1);


                player.heal((int) (helicopter.getMaxHp() * 0.8));
                player.addExp(helicopter.getMaxHp());
                coinCount += helicopter.getCoin();
                helicopters.remove(i--);

            } else {
                if (helicopter.getHp() <= 0) {

                    // A helicopter with no hp left has die set on every frame until isDie()
                    // reports the death finished.
                    helicopter.setMotion("die");

                    helicopters.get(i).update();
                } else {

                    if (elapsed >= 1000) {
                        int distance = GameLogic.distanceOf(helicopter.getX(), helicopter.getY(), player.getX(), player.getY());
                        if (distance < WIDTH) {
                            if (distance < 500) {
                                if (helicopter.getAnimation().getMotionName() != "attack") {
                                    helicopter.setDx(0);
                                    helicopter.setMotion("attack");
                                    if (helicopter.getX() > player.getX())
                                        helicopter.setFace(1);
                                    else if (helicopter.getLetX() < player.getX())
                                        helicopter.setFace(-1);

                                    //Shoot
                                    Bullet bullet = new BulletManager().create(this, 4, player.getLetX(), player.getLetY(), helicopter.getLetX(), helicopter.getLetY(), helicopter.getAtk());
                                    enemyBullets.add(bullet);


                                }
                            } else {
                                if (helicopter.getX() < player.getX()) {
                                    helicopter.setDx(1);
                                } else if (helicopter.getX() > player.getX()) {
                                    helicopter.setDx(-1);
                                } else helicopter.setDx(0);
                            }
                        }
                        helicopter.startTime = System.currentTimeMillis();
                    }

                    helicopters.get(i).update();
                }
            }
        } //--> End Helicopter update

        for (int i = 0; i < tanks.size(); i++) {
            Tank tank = tanks.get(i);
            // Tanks follow the helicopter pattern with a 300-unit firing range and a red-tinted
            // type 8 shell.
            long elapsed = (System.currentTimeMillis() - tank.startTime);

            if (tank.isDie()) {
                explosions.add(ExplosionManager.create(this, "explosion1", tank.getX(), tank.getY(),
                        tank.getWidth(), tank.getHeight()));
                soundPool.play(spExplosion1, 1, 1, 0, 0, 1);

                player.heal((int) (tank.getMaxHp() * 0.8));
                player.addExp(tank.getMaxHp());
                coinCount += tank.getCoin();
                tanks.remove(i--);

            } else {
                if (tank.getHp() <= 0) {
                    tank.setMotion("die");

                    tanks.get(i).update();
                } else {
                    if (elapsed >= 1000) {
                        int distance = GameLogic.distanceOf(tank.getX(), tank.getY(), player.getX(), player.getY());
                        if (distance < WIDTH) {
                            if (distance < 300) {
                                if (tank.getAnimation().getMotionName() != "attack") {
                                    tank.setDx(0);
                                    tank.setMotion("attack");
                                    if (tank.getX() > player.getX())
                                        tank.setFace(1);
                                    else if (tank.getLetX() < player.getX())
                                        tank.setFace(-1);

                                    //Shoot
                                    Bullet bullet = new BulletManager().create(this, 8, player.getLetX(), player.getLetY(), tank.getLetX(), tank.getLetY(), tank.getAtk());
                                    bullet.color = "#992211";
                                    enemyBullets.add(bullet);


                                }
                            } else {
                                if (tank.getX() < player.getX()) {
                                    tank.setDx(1);
                                } else if (tank.getX() > player.getX()) {
                                    tank.setDx(-1);
                                } else tank.setDx(0);
                            }
                        }
                        tank.startTime = System.currentTimeMillis();
                    }

                    tanks.get(i).update();
                }

            }
        } //--> End tank update

        // Reset and recounted each frame, so buildingKill matches the number of buildings whose hp
        // is exactly 0 at this point.
        buildingKill = 0;
        for (int i = 0; i < buildings.size(); i++) {
            if (buildings.get(i).getHp() == 0) {
                buildingKill++;
                // isDieing marks buildings already paid out; the hp check matches on every frame,
                // but experience and coins are granted only the first time.
                if (!buildings.get(i).isDieing()) {
                    buildings.get(i).setDieing(true);
                    player.addExp(buildings.get(i).getMaxHp());
                    coinCount += buildings.get(i).getCoin();
                }
            }
            buildings.get(i).update();
        }

        // Explosions are removed after one full play of their animation.
        for (int i = 0; i < explosions.size(); i++) {
            if (explosions.get(i).getAnimation().isPlayedOnce()) {
                explosions.remove(i--);
            } else explosions.get(i).update();
        }

        if (coinCount != coinBefore)
            updateUi();

        // The wave check is throttled: checkWaveTimeStamp starts at 0 so the first playing frame
        // checks, and later checks come one second after one that found enemies or five seconds
        // after a spawn.
        if (checkWaveTimeStamp < now) {
            if (checkForCreateWave())
                checkWaveTimeStamp = now + 5000;
            else
                checkWaveTimeStamp = now + 1000;
        }

    }

    /**
     * Advances the wave only when all four enemy lists are empty. Past the last wave it records a
     * win and puts wavePointer back on the last index, so the HUD reads 3/3 rather than 4/3 for a
     * three-wave map. It returns true for both spawn and win so the caller waits five seconds.
     */
    private boolean checkForCreateWave() {
        if (policeMans.size() == 0 && policeCars.size() == 0 && helicopters.size() == 0 && tanks.size() == 0) {
            mapData.wavePointer++;
            if (mapData.wavePointer < mapData.getWaveData().size())
                createEnemy();
            else {
                win_status = true;
                mapData.wavePointer = mapData.getWaveData().size() - 1;
                endGame();
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the enemy lists with fresh ones for the wave at wavePointer; waveEnemy holds the
     * counts of officers, cars, helicopters and tanks in that order, and the map's hp and attack
     * arrays use the same indices.
     */
    private void createEnemy() {
        policeMans = new ArrayList<>();
        policeCars = new ArrayList<>();
        helicopters = new ArrayList<>();
        tanks = new ArrayList<>();

        helicopterStartTime = System.nanoTime();
        policeCarStartTime = System.nanoTime();

        int waveEnemy[] = mapData.getWaveData().get(mapData.wavePointer);
        int enemyHps[] = mapData.getEnemyHps();
        int enemyAtk[] = mapData.getEnemyAtk();
        //Create PoliceMan
        for (int i = 0; i < waveEnemy[0]; i++) {
            int p = rand.nextInt(2);
            // p picks a side: p = 0 spawns at 0 down to -190, p = 1 just past the right edge; for
            // example width 3000, p = 1 and a roll of 5 give 3400 − 50 = 3350.
            int spawnX = (mapData.width + 400) * p - rand.nextInt(20) * 10;
            PoliceMan policeMan = new PoliceMan(this, spawnX, mapData.floors[1], enemyAtk[0], enemyHps[0]);
            // Officers start walking into the map: one at x of 0 or less heads right with dx 1,
            // others head left.
            policeMan.setDx(policeMan.getX() > 0 ? -1 : 1);

            policeMans.add(policeMan);
        }

        for (int i = 0; i < waveEnemy[1]; i++) {
            int p = rand.nextInt(2);

            int spawnX = (mapData.width + 400) * p - rand.nextInt(20) * 10;
            PoliceCar policeCar = new PoliceCar(this, spawnX, mapData.floors[1], enemyAtk[1], enemyHps[1]);

            // Cars get a random destination inside the map width instead of a direction.
            policeCar.setDestination(rand.nextInt(mapData.width));

            policeCars.add(policeCar);
        }

        for (int i = 0; i < waveEnemy[2]; i++) {
            int p = rand.nextInt(2);

            int spawnX = (mapData.width + 400) * p - rand.nextInt(20) * 10;
            Helicopter helicopter = new Helicopter(this, spawnX, rand.nextInt(200) + 100, mapData.floors[2], enemyAtk[2], enemyHps[2]);
            helicopter.setDx(helicopter.getX() <= 0 ? 1 : -1);

            helicopters.add(helicopter);
        }

        for (int i = 0; i < waveEnemy[3]; i++) {
            int p = rand.nextInt(2);

            int spawnX = (mapData.width + 400) * p - rand.nextInt(20) * 10;
            Tank tank = new Tank(this, spawnX, mapData.floors[1], enemyAtk[3], enemyHps[3]);
            tank.setDx(tank.getX() <= 0 ? 1 : -1);

            tanks.add(tank);
        }


    }

    /**
     * Paints back to front so later items cover earlier ones: background, buildings, props, tanks,
     * cars, officers, player, helicopters, shots, explosions, then HUD and buttons. World objects
     * draw through gameCamera, while the HUD and buttons draw straight onto the canvas in virtual
     * units.
     */
    private void draw(final Canvas canvas) {
        gameCamera.setCanvas(canvas);
        gameCamera.setFocus(player.getX(), player.getY());

        background.draw(gameCamera, mapData);

        for (int i = 0; i < buildings.size(); i++) {
            buildings.get(i).draw(gameCamera);
        }

        for (int i = 0; i < propsArrayList.size(); i++) {
            propsArrayList.get(i).draw(gameCamera);
        }

        for (int i = 0; i < tanks.size(); i++) {
            tanks.get(i).draw(gameCamera);
        }

        for (int i = 0; i < policeCars.size(); i++) {
            policeCars.get(i).draw(gameCamera);
        }
        for (int i = 0; i < policeMans.size(); i++) {
            policeMans.get(i).draw(gameCamera);
        }

        if (player != null) {
            player.draw(gameCamera);
        }

        for (int i = 0; i < helicopters.size(); i++) {
            helicopters.get(i).draw(gameCamera);
        }
        for (int i = 0; i < enemyBullets.size(); i++) {
            enemyBullets.get(i).draw(gameCamera);
        }
        for (int i = 0; i < bullets.size(); i++) {
            bullets.get(i).draw(gameCamera);
        }
        for (int i = 0; i < explosions.size(); i++) {
            explosions.get(i).draw(gameCamera);
        }
        drawInfoPlayer(canvas);
        drawMission(canvas);

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);

        btnLeft.draw(canvas);
        btnRight.draw(canvas);

        //Building button
        btnBuilding.draw(canvas);

        //Skill buttons
        btnSkill1.draw(canvas);
        // The cooldown number appears only while it is positive and not above the skill's real
        // cooldown; milliseconds become whole seconds, so 2600 gives 2.6 and prints "3".
        if (player.getSkillCoolDown(0) > 0 && player.getSkillCoolDown(0) <= player.getRealCoolDown(0))
            canvas.drawText(decimalFormat.format(player.getSkillCoolDown(0) / 1000f),
                    btnSkill1.x + btnSkill1.width / 2, btnSkill1.y + btnSkill1.height / 2 + 10, paint);

        btnSkill2.draw(canvas);
        if (player.getSkillCoolDown(1) > 0 && player.getSkillCoolDown(1) <= player.getRealCoolDown(1))
            canvas.drawText(decimalFormat.format(player.getSkillCoolDown(1) / 1000f),
                    btnSkill2.x + btnSkill1.width / 2, btnSkill2.y + btnSkill2.height / 2 + 10, paint);

        btnSkill3.draw(canvas);
        if (player.getSkillCoolDown(2) > 0 && player.getSkillCoolDown(2) <= player.getRealCoolDown(2))
            canvas.drawText(decimalFormat.format(player.getSkillCoolDown(2) / 1000f),
                    btnSkill3.x + btnSkill1.width / 2, btnSkill3.y + btnSkill3.height / 2 + 10, paint);
    }

    /**
     * Health bar at the top right: a 200-unit track with a fill of hpStatus times 2 units, so 45
     * of 90 hp gives 50 percent and a 100-unit green fill. The fill is green from 50 percent,
     * orange from 30, red below that.
     */
    public void drawInfoPlayer(Canvas canvas) {
        int hpStatus = (int) (player.getHp() * 100f / player.getMaxHp());
        Paint paint = new Paint();

        paint.setColor(Color.GRAY);
        paint.setAlpha(70);
        // Translucent gray track from WIDTH − 220 to WIDTH − 20, between y 20 and 40.
        canvas.drawRect(WIDTH - 200 - 20, 20, WIDTH - 20, 40, paint);

        paint.reset();
        if (hpStatus >= 50)
            paint.setColor(Color.GREEN);
        else if (hpStatus >= 30)
            paint.setColor(Color.parseColor("#FD6A02"));
        else
            paint.setColor(Color.RED);

        canvas.drawRect(WIDTH - 200 - 20, 20, WIDTH - 200 - 20 + ((hpStatus * 200) / 100), 40, paint);

        paint.reset();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        // The outline color follows the player's level through FrameColor.
        paint.setColor(Color.parseColor(FrameColor[player.getLevel() - 1]));
        canvas.drawRect(WIDTH - 200 - 20, 20, WIDTH - 20, 40, paint);

        //Level Circle
        paint.reset();
        paint.setColor(Color.parseColor(FrameColor[player.getLevel() - 1]));
        // The level badge sits left of the bar, its center 20 units beyond the bar's left end, at
        // the bar's middle height of 30.
        canvas.drawCircle(WIDTH - 20 - 200 - 20, 30, 20, paint);

        paint.reset();
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        String levelString = player.getLevel() + "";
        // Shifting the baseline by half of descent plus ascent centers the digits vertically on y
        // 30.
        canvas.drawText(levelString, WIDTH - 20 - 200 - 20, 30 - (paint.descent() + paint.ascent()) / 2, paint);
    }

    public void drawMission(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);

        // wavePointer counts from zero, hence the + 1 in the displayed wave number.
        String s = getString(R.string.wave) + ": " + (mapData.wavePointer + 1) + "/" + mapData.getWaveData().size();
        canvas.drawText(s, WIDTH / 2, 40, paint);
    }

    public void endGame() {
        // Called from the game thread on death or the final wave and from a back press; gameStatus
        // changes only when the posted block runs on the UI thread, which also owns the views it
        // touches.
        if (gameStatus.equals(GAME_STATUS_END)) return;
        runOnUiThread(() -> {
            gameStatus = GAME_STATUS_END;

            // The win bonus is 100 per map number; map index 2 earns 300, and a loss earns 0.
            int coinBonus = win_status ? (mapData.getMapIndex() + 1) * 100 : 0;
            TextView textView_endCoin = findViewById(R.id.textView_endCoin);
            textView_endCoin.setText("x" + coinCount + " + " + coinBonus);

            DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
            // Round coins plus bonus are saved, then coinCount is zeroed so they are not carried
            // into the next round.
            dataBaseHelper.addUserCoin(coinCount + coinBonus);
            coinCount = 0;

            View endDialog = findViewById(R.id.layout_showEnd);
            endDialog.setVisibility(View.VISIBLE);
            TextView textViewShowEnd = findViewById(R.id.textView_showEnd);
            if (win_status) {
                // A win also updates the unlock count with this map's index.
                dataBaseHelper.updateUnlockMapCount(mapData.getMapIndex());
                textViewShowEnd.setText(getString(R.string.you_won));
            } else
                textViewShowEnd.setText(getString(R.string.game_over));

            // Listeners are reassigned each time the dialog opens; replay hides the dialog and
            // restarts, and home opens HomeActivity and closes this activity.
            findViewById(R.id.button_replay).setOnClickListener(v -> {
                endDialog.setVisibility(View.GONE);
                restartGame();
            });

            findViewById(R.id.button_home).setOnClickListener(v -> {
                endDialog.setVisibility(View.GONE);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            });
        });

    }

    public void restartGame() {
        // Setting end status freezes the round and blocks touches; the new round starts after the
        // interstitial closes, or at once if no ad has loaded.
        gameStatus = GAME_STATUS_END;
        restarting = true;

        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    newGame();
                }
            });
            interstitialAd.show();
        } else newGame();

    }

    public void newGame() {
        // Builds a full round (buttons, map data, lists, camera, player, buildings, props,
        // background, first wave) and only then sets status to play, so update() runs against a
        // complete round.
        coinCount = 0;
        //btn
        btnLeft = new GameButton(BitmapFactory.decodeResource(getResources(), R.drawable.btn_arrow_l),
                40, HEIGHT - 80 - 20, 80, 80);
        // All buttons are 80 by 80 with tops at HEIGHT − 100; the arrows sit at x 40 and 150, and
        // the right group starts at WIDTH − 450, − 340, − 230 and − 120.
        btnRight = new GameButton(BitmapFactory.decodeResource(getResources(), R.drawable.btn_arrow_r),
                150, HEIGHT - 80 - 20, 80, 80);
        btnBuilding = new GameButton(BitmapFactory.decodeResource(getResources(), R.drawable.btn_building),
                WIDTH - 40 - 320 - 80 - 10, HEIGHT - 80 - 20, 80, 80);
        btnBuilding.setHold(true);

        btnSkill1 = new GameButton(BitmapFactory.decodeResource(getResources(), R.drawable.skill1_btn),
                WIDTH - 40 - 240 - 60, HEIGHT - 80 - 20, 80, 80);
        btnSkill2 = new GameButton(BitmapFactory.decodeResource(getResources(), R.drawable.skill2_btn),
                WIDTH - 40 - 160 - 30, HEIGHT - 80 - 20, 80, 80);
        btnSkill3 = new GameButton(BitmapFactory.decodeResource(getResources(), R.drawable.skill3_btn),
                WIDTH - 40 - 80, HEIGHT - 80 - 20, 80, 80);

        // The intent extra "map" counts from 1 and defaults to 1, which is index 0.
        int mapIndex = getIntent().getIntExtra("map", 1) - 1;
        //Create Map Data
        try {
            // An out-of-range index shows an error toast and returns to HomeActivity without
            // setting play status; any exception while loading map data falls back to map 0.
            if (mapIndex < 0 || mapIndex >= MapData.mapNames.length) {
                Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                return;
            }
            mapData = new MapData(this, mapIndex);
        } catch (Exception e) {
            mapData = new MapData(this, 0);
        }

        // buildingMax becomes the number of building entries in the map data.
        buildingMax = mapData.buildingDatas.size();

        buildings = new ArrayList<>();
        propsArrayList = new ArrayList<>();
        bullets = new ArrayList<>();
        enemyBullets = new ArrayList<>();
        explosions = new ArrayList<>();
        gameCamera = new GameCamera();
        gameCamera.setMapRect(mapData.getRectangle());
        // The player starts in the middle of the map on floors[2].
        player = new MonsterManager().create(this, "timo", mapData.width / 2, mapData.floors[2]);
        buildings = mapData.createBuildings();
        propsArrayList = mapData.createProps();
        background = new Background(this, mapData.floors[0]);
        background.resetClound(mapData.getRectangle());

        //Create First Wave
        createEnemy();

        // Resets the coin label to x0 for the new round.
        updateUi();

        gameStatus = GAME_STATUS_PLAY;
        win_status = false;
        restarting = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopThread();
    }

    public boolean onSurfaceTouchEvent(MotionEvent event) {
        // Runs on the UI thread. Returning false while the round is over leaves the event
        // unconsumed; otherwise each pointer is converted to virtual units and only the pointer
        // that caused the event is acted on.
        if (gameStatus.equals(GAME_STATUS_END)) return false;

        final int action = (event.getAction() & MotionEvent.ACTION_MASK);
        // ACTION_POINTER_ID_MASK and its shift pull out the index of the finger that went down or
        // up.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        @SuppressWarnings("unused")
        int pointerId = event.getPointerId(pointerIndex);
        int size = event.getPointerCount();
        // Three or more fingers are consumed and ignored.
        if (size > 2)
            return true;

        touchX = new int[size];
        touchY = new int[size];
        for (int i = 0; i < size; i++) {
            // Divides by view pixels per virtual unit; for example a 2560-pixel-wide view at x 0
            // with WIDTH 1280 gives 2, so a touch at x 1000 becomes 500.
            touchX[i] = (int) (event.getX(i) / ((float) (surfaceView.getWidth() - surfaceView.getX()) / WIDTH));
            touchY[i] = (int) (event.getY(i) / ((float) (surfaceView.getHeight() - surfaceView.getY()) / HEIGHT));
        }

        int x = touchX[pointerIndex];
        int y = touchY[pointerIndex];
        // mx and my add the camera offset, turning screen units into map coordinates for aiming.
        int mx = touchX[pointerIndex] + gameCamera.getX();
        int my = touchY[pointerIndex] + gameCamera.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Buttons are checked in order, and only a touch that misses all of them fires a
                // shot.
                if (btnLeft.isClick(x, y)) {
                    player.setDx(-1);
                    btnLeft.setHold(true);
                    btnRight.setHold(false);
                } else if (btnRight.isClick(x, y)) {
                    player.setDx(1);
                    btnRight.setHold(true);
                    btnLeft.setHold(false);
                } else if (btnBuilding.isClick(x, y)) {
                    btnBuilding.toggle();
                } else if (btnSkill1.isClick(x, y)) {
                    player.skill1();
                } else if (btnSkill2.isClick(x, y)) {
                    player.skill2();
                } else if (btnSkill3.isClick(x, y)) {
                    player.skill3();
                } else {
                    // No new shot while already attacking or dying; setMotion's return decides
                    // whether the attack actually started.
                    if (!(player.getAnimation().getMotionName().equals("attack") ||
                            player.getAnimation().getMotionName().equals("die"))) {
                        if (player.setMotion("attack")) {
                            // The player faces the target's side: face 1 when the target is left
                            // of getLetX(), -1 when it is right, unchanged when level.
                            if (player.getLetX() > mx) {
                                player.setFace(1);
                            } else if (player.getLetX() < mx) {
                                player.setFace(-1);
                            }

                            // The fireball flies from the player's getLetX/getLetY point toward
                            // the touched map point, carrying the player's attack.
                            Bullet bullet = new BulletManager().create(this, "timo fireball", mx, my, player.getLetX(), player.getLetY(), player.getAtk());
                            if (player.isImmortal()) bullet.color = "#55FFFF";
                            // The game thread updates and draws bullets under the holder's lock.
                            synchronized (surfaceHolder) {
                                bullets.add(bullet);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Movement stops only if the lifted finger is over either arrow; lifting it
                // elsewhere keeps the player moving.
                if (btnLeft.isClick(x, y)) {
                    player.setDx(0);
                    btnLeft.setHold(false);
                } else if (btnRight.isClick(x, y)) {
                    player.setDx(0);
                    btnRight.setHold(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding onto an arrow sets that direction; sliding off one does not stop
                // movement.
                if (btnLeft.isClick(x, y)) {
                    player.setDx(-1);
                    btnLeft.setHold(true);
                    btnRight.setHold(false);
                } else if (btnRight.isClick(x, y)) {
                    player.setDx(1);
                    btnRight.setHold(true);
                    btnLeft.setHold(false);
                }
                break;
        }

        return true;
    }

    /**
     * The TextView may only be changed on the UI thread, so the update is posted there; called
     * from newGame() and from the game thread.
     */
    private void updateUi() {
        runOnUiThread(() -> textViewCoinCount.setText("x" + coinCount));
    }

    @Override
    public void run() {

        int frameCount = 0;
        long avgRenderTime = 0;
        Canvas canvas;
        while (running) {
            long renderStartTime = System.currentTimeMillis();

            canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready; update() still runs
                // then, and only drawing is skipped.
                canvas = surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {
                    update();
                    if (canvas != null) {
                        float scaleX = (float) surfaceView.getWidth() / WIDTH;
                        float scaleY = (float) surfaceView.getHeight() / HEIGHT;

                        // Scaling maps virtual units to view pixels, and restoreToCount undoes the
                        // scale before the canvas is posted.
                        int savedState = canvas.save();
                        canvas.scale(scaleX, scaleY);
                        draw(canvas);
                        canvas.restoreToCount(savedState);
                    }
                }

            } catch (Exception e) {
                // Any exception during a frame is printed and the loop goes on to the next frame.
                e.printStackTrace();
            } finally {
                // Only a canvas that was actually locked is posted back.
                if (canvas != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            long deltaTime = System.currentTimeMillis() - renderStartTime;
            Log.d("dover", "run: " + deltaTime);
            try {
                // Sleeps for the rest of the frame; if the frame took longer than 33 ms the
                // negative value makes sleep throw IllegalArgumentException, which the empty catch
                // absorbs, so the next frame starts at once.
                Thread.sleep(33 - deltaTime);
            } catch (Exception e) {
            }
            // Averages the full frame time, sleep included, over FPS frames and logs 1000 divided
            // by that average; 33 ms per frame logs 30.
            avgRenderTime += System.currentTimeMillis() - renderStartTime;
            frameCount++;
            if (frameCount == FPS) {
                avgRenderTime /= frameCount;
                Log.d("FPS", (float) (1000 / avgRenderTime) + "");
                frameCount = 0;
                avgRenderTime = 0;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms end the round through endGame(), which shows the end dialog
        // instead of leaving the activity; the first press only shows a hint.
        if (System.currentTimeMillis() - backpressTime < 2000) {
            endGame();
        } else {
            Toast.makeText(this, getString(R.string.confirm_back), Toast.LENGTH_SHORT).show();
            backpressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the loaded sounds before the activity is destroyed.
        soundPool.release();
        super.onDestroy();
    }
}
