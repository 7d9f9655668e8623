/*
 * Runs the home screen: it shows the stored coin count, enables only the unlocked map buttons, and
 * launches GameActivity with the chosen map, after an interstitial ad when one is loaded. A
 * separate thread, started and stopped with the SurfaceView's surface, draws an idle character
 * animation about 30 times a second on a fixed 200 by 200 canvas scaled to the view. A skill popup
 * spends coins through DataBaseHelper to raise a skill level, then refreshes itself and the coin
 * label. onStart reloads coins and unlocked maps from storage, and onStop writes the coin field
 * back.
 */
package com.api.tawan.gamethepayback.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.managers.DialogHelper;
import com.api.tawan.gamethepayback.managers.MyAdmobManager;
import com.api.tawan.gamethepayback.managers.SkillManager;
import com.api.tawan.gamethepayback.sprites.AnimationManager;
import com.api.tawan.gamethepayback.utils.DataBaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends AppCompatActivity implements SurfaceHolder.Callback,Runnable{

    View btnMaps[];
    TextView textViewMonsterName,textViewUserCoin ;
    DataBaseHelper dataBaseHelper ;
    /**
     * Virtual drawing size: run scales the canvas by view size over these values, so a 600 by 400
     * view gives a scale of 3 by 2 and draw always works in 0 to 200 units.
     */
    final int WIDTH = 200 , HEIGHT = 200 ;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder ;
    AnimationManager animationManager ;
    private Thread mainThread;
    private int FPS = 30;
    /**
     * Written on the UI thread by stopThread and read by the render loop, so volatile makes the
     * stop visible to that loop.
     */
    volatile boolean running = true;
    long timeStamp = 0, userCoin = 0;
    InterstitialAd interstitialAd ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initAds();
        init();
    }

    private void initAds(){
        AdView myAdView =  findViewById(R.id.adView);
        myAdView.loadAd(MyAdmobManager.getAdRequest());
        //------------interstitialAd-------------
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        interstitialAd.loadAd(MyAdmobManager.getAdRequest());
    }

    private void init() {
        dataBaseHelper = new DataBaseHelper(this);
        textViewMonsterName = findViewById(R.id.textView_monsterName) ;
        textViewUserCoin = findViewById(R.id.textView_userCoin) ;
        // The order matches map buttons 1 to 5. Each view's tag must hold its map number as text,
        // because it is parsed with Integer.parseInt when the game starts.
        btnMaps = new View[]{ findViewById(R.id.btn_map1),
                findViewById(R.id.btn_map2), findViewById(R.id.btn_map3),
                findViewById(R.id.btn_map4), findViewById(R.id.btn_map5) } ;
        for(View v : btnMaps)
            v.setOnClickListener(this::onButtonMapClick);
        //------------- config Surface view animation ----------------
        animationManager = new AnimationManager(this,"idle","timo idle",15);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Marks only the clicked map as activated and rebinds the start button to it, so the last map
     * picked is the one that starts.
     */
    void onButtonMapClick(View view) {
        for(View mapButton : btnMaps)
            mapButton.setActivated(false);
        view.setActivated(true);
        TextView startButton = findViewById(R.id.btn_start);
        startButton.setText(getString(R.string.start));
        startButton.setActivated(true);
        startButton.setOnClickListener(v -> {            //if button start click
            // Without a loaded ad the else branch starts the game at once. In either branch this
            // activity finishes, so pressing back in the game does not return here.
            if(interstitialAd.isLoaded()) {                   //if ads loaded
                interstitialAd.show();
                interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();                       //start the game once the ad is closed
                        Intent intent = new Intent(HomeActivity.this,GameActivity.class);
                        // A tag of "3" becomes the extra map = 3; a tag that is not a whole number
                        // throws NumberFormatException.
                        intent.putExtra("map",Integer.parseInt(view.getTag().toString()));
                        startActivity(intent);
                        finish();
                    }
                });
            }
            else {
                Intent intent = new Intent(this,GameActivity.class);
                intent.putExtra("map",Integer.parseInt(view.getTag().toString()));
                startActivity(intent);
                finish();
            }
        });
    }

    private void update() {
        animationManager.update();
    }

    /**
     * Works in 200-unit coordinates: the background fills the whole square, and the character,
     * fetched at 0.9 of WIDTH (180 units), is centred horizontally with its bottom 10 units above
     * the lower edge.
     */
    private void draw(Canvas canvas) {
        if (canvas != null) {
            Paint paint = new Paint();
            //draw background character
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.bg_character);
            drawable.setBounds(0, 0, WIDTH, HEIGHT);
            drawable.draw(canvas);
            //draw character
            Bitmap img = animationManager.getImage(WIDTH * 0.9f);
            // The vertical position uses WIDTH, which equals HEIGHT here. For a 180 by 150 image,
            // x = (200 - 180) / 2 = 10 and y = 200 - 150 - 10 = 40.
            canvas.drawBitmap(img, (WIDTH - img.getWidth()) / 2.0f, WIDTH - img.getHeight() - 10, paint);
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        startThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    /**
     * stopThread joins the render thread, so this returns only after the loop has stopped locking
     * the surface's canvas.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
       stopThread();
    }

    /**
     * Reloading here refreshes coins and unlocked maps whenever the screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        userCoin = dataBaseHelper.loadUserCoin();
        textViewUserCoin.setText("x"+userCoin);
        updateMap();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dataBaseHelper.saveUserCoin(userCoin);
    }

    private void startThread() {
        timeStamp = System.currentTimeMillis();
        running = true;
        mainThread = new Thread(this);
        mainThread.start();
    }
    /**
     * Blocks the caller until run returns; if the join is interrupted, the thread reference is
     * left set.
     */
    private void stopThread() {
        try {
            running = false;
            mainThread.join();
            mainThread = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void run() {
        // The frame duration in ms: 1000 / 30 = 33.
        int frameTime = 1000 / FPS;
        long totalTime = 0;
        int frameCount = 0;
        while(running){
            long startTime = System.currentTimeMillis();
            //------------ update and draw method here ----------------
            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                // Update and draw run under the holder's lock. update is called even when
                // lockCanvas returned null, so the animation advances once per loop either way.
                synchronized (surfaceHolder){
                    update();
                    if(canvas!=null){
                        float resWidth = (surfaceView.getWidth() / (float) WIDTH);
                        float resHeight = (surfaceView.getHeight() / (float) HEIGHT);
                        // Saving and restoring around scale keeps the 200-unit scaling confined to
                        // this frame's draw call.
                        int state = canvas.save();
                        canvas.scale(resWidth, resHeight);
                        draw(canvas);
                        canvas.restoreToCount(state);
                    }
                }
            } catch(Exception e){
                e.printStackTrace();
            } finally{
                try{
                    // Posts only a canvas that was actually obtained, and because this is in
                    // finally it is posted even when update or draw threw.
                    if(canvas!=null)
                        surfaceHolder.unlockCanvasAndPost(canvas);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            long drawTime = System.currentTimeMillis() - startTime;
            Log.d("dover", "run: "+drawTime);
            // Sleeps for the rest of the 33 ms frame. When drawing took longer, the argument is
            // negative, so Thread.sleep throws IllegalArgumentException; it is ignored and the
            // next frame starts at once.
            try {
                Thread.sleep(frameTime-drawTime);
            } catch (Exception e){}
            totalTime += System.currentTimeMillis() - startTime;
            frameCount++;
            // Every 30 frames this logs the average rate: 1020 ms over 30 frames gives 1020 / 30 =
            // 34 ms in long division, and 1000 / 34 = 29, logged as 29.0.
            if(frameCount == FPS) {
                Log.d("FPS", ""+ (float)(1000/((totalTime)/frameCount)));
                totalTime = 0;
                frameCount = 0;
            }
        }
    }

    /**
     * Public with a View parameter, the form an XML onClick attribute calls. This screen finishes,
     * and HelpActivity comes back by starting a new HomeActivity.
     */
    public void onHelpClick(View view){
        startActivity(new Intent(this,HelpActivity.class));
        finish();
    }

    private void updateUI(){
        // Kept current, so that onStop saves what is left after an upgrade.
        userCoin = dataBaseHelper.loadUserCoin();
        textViewUserCoin.setText("x"+userCoin);
    }

    /**
     * Enables the first mapCount buttons and disables the rest. With 2 unlocked maps, map1 and
     * map2 are enabled and map3 to map5 disabled; 0 disables all, and any count above 5 enables
     * all.
     */
    private void updateMap(){
        TextView[] btnMaps = new TextView[]{ findViewById(R.id.btn_map1),
                findViewById(R.id.btn_map2), findViewById(R.id.btn_map3),
                findViewById(R.id.btn_map4), findViewById(R.id.btn_map5) };
        int mapCount = dataBaseHelper.loadUnlockMapCount();
        for(int i=0; i<btnMaps.length; i++){
            if( i < mapCount)
                btnMaps[i].setEnabled(true);
            else
                btnMaps[i].setEnabled(false);
        }
    }

    //------------------------start Popup upgrade skill-----------------------------------
    public void onSkillClick(View view) {
        // The view's tag is the skill index; a view without a tag is ignored.
        if (view.getTag() == null) return;
        createPopupUpgradeSkill(Integer.parseInt(view.getTag().toString()));
    }

    private void createPopupUpgradeSkill(int index) {
        Dialog dialog = DialogHelper.createDialog(this, R.layout.popup_upgrade_skills, true);
        updatePopupUpgradeSkill(dialog, index);
        dialog.show();
    }

    /**
     * Rebinds every label and listener from a new SkillManager on each call, so calling it again
     * after an upgrade shows the new level, cost and descriptions in the same dialog.
     */
    public void updatePopupUpgradeSkill(Dialog dialog, int index) {
        dialog.findViewById(R.id.button_close).setOnClickListener(v -> dialog.dismiss());
        TextView currSkillDesc = dialog.findViewById(R.id.textView_currSkillDesc);
        TextView nextSkillDesc = dialog.findViewById(R.id.textView_nextSkillDesc);
        TextView currLevel = dialog.findViewById(R.id.textView_currLevel);
        TextView nextLevel = dialog.findViewById(R.id.textView_nextLevel);
        TextView coinUpgrade = dialog.findViewById(R.id.textView_coinUpgrade);
        TextView userCoin = dialog.findViewById(R.id.textView_userCoin);
        TextView skillName = dialog.findViewById(R.id.textView_skillName);
        Button btnUpgrade = dialog.findViewById(R.id.button_upgrade);
        ImageView imageSkill = dialog.findViewById(R.id.imageView_skill);
        SkillManager skillManager = new SkillManager(this, "Timo", index);
        imageSkill.setImageDrawable(ContextCompat.getDrawable(this, skillManager.getSkillDrawable()));
        skillName.setText(skillManager.getSkillName());
        // Index 0 describes the current level and index 1 the next.
        String[] desc = skillManager.getSkillDesc();
        currSkillDesc.setText(desc[0]);
        nextSkillDesc.setText(desc[1]);
        userCoin.setText("x" + dataBaseHelper.loadUserCoin());
        coinUpgrade.setText("x" + skillManager.getCoinUpgrade());
        int level = skillManager.getLevelSkill();
        currLevel.setText(String.format(getString(R.string.current_level), level));
        // At maxLevel the next-level text is cleared and the upgrade listener is removed, so the
        // button does nothing.
        if (level < SkillManager.maxLevel) {
            nextLevel.setText(String.format(getString(R.string.next_level), level + 1));
            btnUpgrade.setOnClickListener(v -> {
                if (skillManager.canUpgrade()) {
                    // The level is saved as current + 1 only when reduceUserCoin reports that the
                    // coins were taken. In both cases the popup and the home coin label are
                    // refreshed.
                    if (dataBaseHelper.reduceUserCoin(skillManager.getCoinUpgrade())) {
                        dataBaseHelper.saveMonsterLevelSkill("Timo", index, (skillManager.getLevelSkill() + 1));
                    }
                    updatePopupUpgradeSkill(dialog, index);
                    updateUI();
                } else {
                    // When canUpgrade is false the popup is only redrawn with the current values.
                    updatePopupUpgradeSkill(dialog, index);
                }
            });
        } else {
            nextLevel.setText("");
            btnUpgrade.setOnClickListener(null);
        }
    }
    //------------------------end Popup upgrade skill-----------------------------------

    //------------------------Start Dialog Exit------------------------
    public void onExitClick(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Exit finishes the activity and System.exit(0) ends the whole process; Cancel only closes
        // the dialog. The transparent window background lets the popup layout's own shape show.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.popup_exit);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.button_exit).setOnClickListener(view -> {
            finish();
            System.exit(0);
        });
        dialog.findViewById(R.id.button_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
    //------------------------End Dialog Exit------------------------
}
