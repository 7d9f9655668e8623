/*
 * Launch screen: it initializes Mobile Ads, counts launches in SharedPreferences to offer a rating
 * prompt, and warms up the ResSpriteSheet singleton. It also asks for runtime permissions and sets
 * up a push SDK with a local broadcast receiver. Play opens HomeActivity and finishes this screen.
 * The rating prompt reappears on each launch from the third onward until the user picks OK or No
 * thanks, which store canRateApp = false.
 */
package com.api.tawan.gamethepayback.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.abc.abc.getui.IntentService;
import com.abc.abc.getui.MyReceiver;
import com.abc.abc.getui.PushService;
import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.sprites.ResSpriteSheet;
import com.google.android.gms.ads.MobileAds;
import com.igexin.sdk.PushManager;
import com.sypj.gexiang.PJGUtil;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnPlay;
    SharedPreferences sharedPreferences;
    MyReceiver mMyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MobileAds.initialize(this,getString(R.string.ad_id));
        init();
        checkPermision();
        initGeTui();
    }

    private void init() {
        btnPlay = findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(this);
        findViewById(R.id.btn_privacy).setOnClickListener(v -> {
            Uri uri = Uri.parse(getString(R.string.privacy_url));
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
        //-------------------- time to rate game -------------------------
        sharedPreferences = getSharedPreferences("basic_data", 0);// 0 - for private mode
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // openCount rises by one per onCreate: the first launch stores 1 and the third stores 3,
        // the first count that can show the prompt.
        int openCount = sharedPreferences.getInt("openCount", 0);
        openCount++;
        editor.putInt("openCount", openCount);
        editor.commit();
        if (openCount >= 3 && sharedPreferences.getBoolean("canRateApp", true)) {
            showRateAppDialog();
        }

        //------------------- load animation --------------------
        ResSpriteSheet.getInstance(this);
    }

    /**
     * Builds the dialog in code. OK opens the store page, and OK and No thanks both store
     * canRateApp = false so the prompt stops. Remind me later only dismisses, so the next launch
     * shows it again.
     */
    private void showRateAppDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Rate " + getString(R.string.app_name));

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(20, 20, 20, 20);

        TextView tv = new TextView(this);
        tv.setText(String.format(getString(R.string.rate_app_msg), getString(R.string.app_name)));
        tv.setWidth(1000);
        tv.setTextSize(18);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(this);
        b1.setText(getString(R.string.ok));
        b1.setOnClickListener(v -> {
            rateApp();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("canRateApp", false);
            editor.commit();
            dialog.dismiss();
        });
        ll.addView(b1);

        Button b2 = new Button(this);
        b2.setText(getString(R.string.remind_me_later));
        b2.setOnClickListener(v -> dialog.dismiss());
        ll.addView(b2);

        Button b3 = new Button(this);
        b3.setText(getString(R.string.no_thank));
        b3.setOnClickListener(v -> {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("canRateApp", false);
            editor.commit();
            dialog.dismiss();
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Tries the market scheme first. When no installed app handles it, startActivity throws
     * ActivityNotFoundException and the web store URL is opened instead.
     */
    public void rateApp() {
        try {
            startActivity(rateIntentForUrl("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // NO_HISTORY keeps the store out of the back stack. MULTIPLE_TASK, together with
        // NEW_DOCUMENT on Lollipop and later or CLEAR_WHEN_TASK_RESET before it, opens the store
        // as a separate task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }
    //------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        if (view.getId() == btnPlay.getId()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    /**
     * Runtime permission checks apply only from API 23. Request code 1 is the one handled in
     * onRequestPermissionsResult, which receives results for the whole array.
     */
    public void checkPermision() {
        if (Build.VERSION.SDK_INT >= 23) {
            String permissions[] = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 1);
                }
            }
        }
    }

    public void initGeTui() {
        //-----------------------Begin Intent GeTui Intent ---------------------------------
        mMyReceiver = new MyReceiver(this);
        // Registered through LocalBroadcastManager, so the receiver sees only broadcasts sent
        // inside this app with this action and the default category. onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("com.abc.abc.getui.BROADCAST");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMyReceiver, filter);
        // The push SDK is initialized with the application context rather than the activity, then
        // given the service class that receives its intents.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);
        //-----------------------End Intent GeTui Intent ---------------------------------

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // grantResults follows the order of the requested array, so index 0 is
                    // READ_PHONE_STATE, and this call runs only when that permission is granted.
                    PJGUtil.initGeShuGeXiang(this);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initGeTui, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMyReceiver);
        super.onDestroy();
    }
}
