package com.renvonex.ralfael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvonex.ralfael.activity.GuideActivity;
import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.SplashActivity;
import com.renvonex.ralfael.api.user.LogoutReq;
import com.renvonex.ralfael.util.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * The start (README): the host's part of launching the app. Starts the stand-in server, points the
 * app at it, launches the launcher in the manifest's application as Android would, then acts as a
 * user: accepts the consent dialog, grants the permissions asked for, lets the delays run and
 * follows each screen the app opens, printing its class. The last screen is saved as a PNG under
 * target/. firstLaunch is a new install; returningUser has logged in before. As tests (the suite
 * runs them too) they check the screens and the consent dialog each start shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    /** What a start showed: each screen's simple name, and "consent" where the dialog was accepted. */
    private static final List<String> seen = new ArrayList<>();

    @Test
    public void firstLaunch() throws Exception {
        Activity last = follow(launch());
        assertEquals(Arrays.asList("SplashActivity", "consent", "GuideActivity", "MainActivity"), seen);
        screenshot(last, "start-first-launch.png");
    }

    /** The user installed the app, logged in and bound a robot; then starts the app again. */
    @Test
    public void returningUser() throws Exception {
        follow(launch());
        loggedIn("13800000001", "secret123");
        boundRobot("D12345678", "ABCDEF", "RF1");
        System.out.println("-- started again --");
        Activity last = follow(launch());
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), seen);
        assertEquals("RF1(D12345678)", ((TextView) last.findViewById(R.id.device_name)).getText().toString());
        screenshot(last, "start-returning-user.png");
    }

    /** A returning user whose session the server has ended is asked to log in over the home screen. */
    @Test
    public void endedSession() throws Exception {
        follow(launch());
        loggedIn("13800000002", "secret123");
        ask(new LogoutReq(RalfaelApplication.getRalfaelToken()));
        System.out.println("-- started again --");
        Activity last = follow(launch());
        // Each request the home screen sent with the old token is answered 11002 and asks again.
        assertEquals(Arrays.asList("SplashActivity", "MainActivity", "LoginActivity"), seen.subList(0, 3));
        assertEquals(LoginActivity.class, last.getClass());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginUtil.isLogin());
    }

    /** Starts the launcher in a new process, as a tap on the app's icon does. */
    private static Activity launch() throws ReflectiveOperationException {
        seen.clear();
        newProcess();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the last run started is no part of this one
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(open(SplashActivity.class, launcher));
    }

    /** Acts on what the screen shows, then opens the screens it starts, until it starts none. */
    private static Activity follow(Activity screen) throws InterruptedException {
        while (true) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvOk) != null) {
                dialog.findViewById(R.id.tvOk).performClick();
                seen.add("consent");
            }
            if (screen instanceof GuideActivity) {
                screen.findViewById(R.id.btnStart).performClick();
            }
            Intent intent = null;
            // Up to five seconds of the app's time, and of real time for the server's answers.
            for (int i = 0; i < 100 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                grantAsked(screen);
                intent = nextScreen(screen);
            }
            if (intent == null) {
                return screen;
            }
            // Robolectric hands back the latest start first; Android stacks them in the order started.
            List<Intent> started = new ArrayList<>();
            for (; intent != null; intent = nextScreen(screen)) {
                started.add(0, intent);
            }
            for (Intent each : started) {
                screen = show(open(classOf(each), each));
            }
        }
    }

    /** Grants what the screen asked for, as a user tapping "allow" would. */
    private static void grantAsked(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null && !granted(asked.requestedPermissions)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
        }
    }

    private static boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /** The next screen of this app the activity started; the system's own (permissions) aside. */
    private static Intent nextScreen(Activity screen) {
        Intent intent;
        do {
            intent = shadowOf(screen).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        seen.add(screen.getClass().getSimpleName());
        return screen;
    }

    private static void screenshot(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
