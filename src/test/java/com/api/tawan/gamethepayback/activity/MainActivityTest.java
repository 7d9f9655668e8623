/*
 * Checks the title screen the launcher starts: its play and privacy buttons, a rate dialog that
 * shows from the third launch and remembers the answer, the permission request and what follows a
 * grant, the push service start and its broadcast receiver, and that each sprite sheet key is cut
 * into the expected count of frames. Each test begins with both permissions granted, unless it
 * denies them, and with a fresh LocalBroadcastManager. Launch counts carry across launches within
 * one test, which the rate tests rely on.
 */
package com.api.tawan.gamethepayback.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.abc.abc.getui.PushService;
import com.api.tawan.gamethepayback.R;
import com.api.tawan.gamethepayback.sprites.ResSpriteSheet;
import com.api.tawan.gamethepayback.sprites.SpriteSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        // Granted, so that only the permission tests see a request. LocalBroadcastManager's
        // instance outlives a test: each test starts with a new one.
        shadowOf(app).grantPermissions(permissions);
        // The static mInstance field is cleared by reflection, so getInstance builds a new manager
        // with no receiver left from an earlier test.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private MainActivity launch() {
        // The launcher intent is passed so the activity starts as it would from the device's
        // launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherStartsTheTitleScreen() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        Activity activity = launch();
        Button play = activity.findViewById(R.id.btn_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertTrue(play.isShown());
        assertTrue(activity.findViewById(R.id.btn_privacy).isShown());
    }

    @Test
    public void playOpensHomeAndFinishes() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyOpensThePrivacyPage() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_privacy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The privacy page opens as a VIEW intent on the URL held in resources.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacy_url)), intent.getData());
    }

    private Dialog rateDialogOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing and titled "Rate " plus the app name;
        // any other dialog or a closed one gives null.
        return dialog != null && dialog.isShowing()
                && ("Rate " + activity.getString(R.string.app_name)).equals(shadowOf(dialog).getTitle())
                ? dialog : null;
    }

    private void press(Dialog dialog, int textId) {
        // The first child of the dialog's content view is taken as the row holding the buttons; a
        // button is found by its label, and a missing label fails the test.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        String text = dialog.getContext().getString(textId);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void rateDialogFromTheThirdLaunchUntilAnswered() {
        // The first two launches show no dialog; the third shows it.
        launch();
        launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        MainActivity third = launch();
        Dialog dialog = rateDialogOf(third);
        assertNotNull(dialog);
        // Remind me later closes the dialog and starts nothing, so the fourth launch asks again.
        press(dialog, R.string.remind_me_later);
        assertTrue(!dialog.isShowing());
        assertNull(shadowOf(third).getNextStartedActivity());

        MainActivity fourth = launch();
        dialog = rateDialogOf(fourth);
        assertNotNull("Remind me later asks again", dialog);
        press(dialog, R.string.ok);
        Intent store = shadowOf(fourth).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());

        // Clears the shown dialogs, so the next check sees only those from the next launch.
        ShadowDialog.reset();
        launch();
        assertTrue("OK is not asked again", ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void rateDialogNoThanksAndTheWebStorePage() {
        launch();
        launch();
        MainActivity third = launch();
        // No thanks stops the dialog from then on.
        press(rateDialogOf(third), R.string.no_thank);
        ShadowDialog.reset();
        launch();
        assertTrue("No thanks is for good", ShadowDialog.getShownDialogs().isEmpty());

        // With no store app, OK opens the store's web page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // A browser is registered for the web intent only, so that intent resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        MainActivity activity = launch();
        activity.rateApp();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void permissionsAreRequestedAndAGrantStartsTheSdk() {
        // Both permissions are denied before launch, so the activity asks for them with request
        // code 1.
        shadowOf(app).denyPermissions(permissions);
        MainActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);

        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial logs nothing under PJGUtil; a full grant logs one line there, which the test
        // takes as the start that follows.
        assertTrue(ShadowLog.getLogsForTag("PJGUtil").isEmpty());

        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ShadowLog.getLogsForTag("PJGUtil").size());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        // Both were granted in setUp, so no request is made.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void pushIsStartedAndItsReceiverRegistered() {
        // Built without the launcher intent; setup alone starts the push service.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(PushService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.abc.abc.getui.BROADCAST"));
        // The broadcast is delivered through the main looper, so it is idled before the receiver's
        // log lines are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("MyReceiver").size());

        // A finished title screen no longer receives.
        controller.pause().stop().destroy();
        // After destroy the receiver is unregistered, so the count stays 1.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.abc.abc.getui.BROADCAST"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("MyReceiver").size());
    }

    @Test
    public void everySpriteSheetIsCutIntoItsFrames() {
        launch();
        // The activity is launched first, then the shared ResSpriteSheet instance is read.
        ResSpriteSheet sheets = ResSpriteSheet.getInstance(app);
        String[] keys = {"timo idle", "timo attack", "timo attack2", "timo attack3", "timo die", "timo hit",
                "timo walk", "policeman idle", "policeman walk", "policeman hit", "policeman attack",
                "policeman die", "policecar walk", "helicopter idle", "helicopter attack", "helicopter dead",
                "tank walk", "tank dead", "building1", "building2", "tree1", "tree2", "timo fireball",
                "explosion1"};
        // frames[i] is the count of frames expected for keys[i]; the two arrays line up by index.
        int[] frames = {12, 15, 9, 7, 15, 6, 12, 15, 12, 6, 6, 9, 2, 3, 3, 3, 4, 4, 4, 4, 1, 1, 6, 8};
        for (int i = 0; i < keys.length; i++) {
            SpriteSheet sheet = sheets.getSpriteSheet(keys[i]);
            assertEquals(keys[i], frames[i], sheet.getFrames().length);
            Bitmap first = sheet.getImage(0), last = sheet.getImage(frames[i] - 1);
            assertTrue(keys[i], first.getWidth() > 0 && first.getHeight() > 0);
            // Frames of one sheet share a width, checked on the first and last.
            assertEquals(keys[i], first.getWidth(), last.getWidth());
            // The last frame holds the shape too: no frame is cut from an empty part of the sheet.
            assertTrue(keys[i], last.getPixel(last.getWidth() / 2, last.getHeight() / 2) != 0);
        }
    }
}
