/*
 * Supplies the shared groundwork for the app's Robolectric tests: before each test startServer
 * starts StubServer, aims both APIConfig addresses at its URL and resets the app's static fields
 * through newProcess, and stopServer shuts the server after. The helpers build on one another: ask
 * sends one AppBaseReq with an Answer callback and spins await until the reply lands, registered
 * chains two asks, loggedIn adds a LoginActivity run through logIn, and homeWithRobot adds
 * boundRobot and homeListing. open, next and awaitNext drive activities through Robolectric's
 * queue of started intents, while soundPlayers and vibration expose what the shadows recorded.
 */
package com.renvonex.ralfael;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import com.renvonex.ralfael.activity.LoginActivity;
import com.renvonex.ralfael.activity.MainActivity;
import com.renvonex.ralfael.api.AppBaseReq;
import com.renvonex.ralfael.api.device.AddDeviceReq;
import com.renvonex.ralfael.api.user.RegisterNewReq;
import com.renvonex.ralfael.api.user.RegisterSmsCodeReq;
import com.renvonex.ralfael.config.APIConfig;
import com.renvonex.ralfael.model.CurrentUser;
import com.renvonex.ralfael.util.ActivityHistory;
import com.renvonex.ralfael.util.HttpUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Base of the tests that run the app's jobs: each test gets a fresh stand-in server with the app
 * pointed at it through its own setters, and the app's process-wide state as a new process has it.
 * Replies arrive on OkHttp's threads and are posted to the main looper, so tests wait with await.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        // Port 0 lets StubServer choose its port; the URL it returns is the only address the app
        // can reach it on, so both APIConfig addresses are set from it before any screen or
        // request reads them.
        String url = StubServer.start(0);
        APIConfig.setServerAddress(url);
        APIConfig.setServerWxAddress(url);
        newProcess();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The app's static state as a new process has it: Robolectric keeps static fields between tests. */
    public static void newProcess() throws ReflectiveOperationException {
        // These are static fields, so without this reset screens from the previous test would
        // still be held here.
        ActivityHistory.historys = null;
        MainActivity.mainActivity = null;
        // Both the user held by CurrentUser and the token the requests read are reset; a token
        // left over from an earlier test would otherwise be sent with this test's requests.
        CurrentUser.logOut();
        RalfaelApplication.setRalfaelToken(null);
        RalfaelApplication.PUSH_TAG = "";
        APIConfig.DEBUG_MODE = false;
        // ButterKnife ignores clicks until a runnable it posts to the clicked view has run; a test
        // that ended first would leave the next test's clicks ignored.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private, so reflection opens it; setBoolean with a null target works only
        // because the field is static.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /** Runs the main looper until done holds, or fails after ten seconds. */
    public static void await(String what, BooleanSupplier done) {
        // The deadline is in wall-clock time rather than looper time, because replies come from
        // network threads that idling the looper does not speed up.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs everything already posted to the main looper, including reply callbacks
            // the network threads have posted, before done is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The 10 ms sleep gives the network threads time to post; with the ten-second
                // deadline that is at most about a thousand passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than retrying.
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start, resume and visible, so its views exist
        // and any requests it sends on resume are already on their way when this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens, as Android would, the screen that from started last, which must be of the class given. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Taking the intent removes it from from's queue, so each started screen can be opened
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " was not started", intent);
        // Full class names are compared, so an activity with the same simple name in another
        // package still fails.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started intent itself is passed on, so any extras the app put on it reach the new
        // screen.
        return open(screen, intent);
    }

    /**
     * Setting the text runs the field's text watchers just as typing would, which the field checks
     * in loginFieldRules rely on.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        // performClick calls the click listener directly, with no touch events; StartApp.touch
        // covers the touch path.
        screen.findViewById(id).performClick();
    }

    /** Registers the phone through the app's own requests, with the code the server issued. */
    public static void registered(String phone, String password) {
        // The code request must come first, because StubServer.smsCode reads the code issued for
        // that phone, which RegisterNewReq then sends back.
        ask(new RegisterSmsCodeReq(phone));
        ask(new RegisterNewReq(password, 0, StubServer.smsCode(phone), phone));
    }

    /** A registered user who logged in on LoginActivity: tokens saved as the app saves them. */
    public static void loggedIn(String phone, String password) {
        registered(phone, password);
        // A fresh LoginActivity is opened for this; logIn returns only once that screen is
        // finishing.
        logIn(open(LoginActivity.class, new Intent()), phone, password);
    }

    /**
     * A logged-in user whose robot (made known by its maker, bound through AddDeviceReq) shows as
     * the first row of the home list on MainActivity, which is returned.
     */
    public static MainActivity homeWithRobot(String serial) throws JSONException {
        loggedIn("13800000001", "secret123");
        // The serial comes from the caller while the code and type are fixed, so the home row
        // reads RF1(serial).
        boundRobot(serial, "ABCDEF", "RF1");
        return homeListing();
    }

    /** Keeps the JSON of a successful reply. */
    public static class Answer extends HttpUtil.HttpCallBack {
        /**
         * Stays null until a reply reaches handleJsonResult; ask polls on exactly that.
         */
        public JSONObject json;

        public Answer(Context context) {
            super(context);
        }

        @Override
        public void handleJsonResult(JSONObject json) {
            // Only successful replies arrive here, so a refused request leaves json null and the
            // await in ask fails after ten seconds.
            this.json = json;
        }
    }

    /** A robot made known by its maker and bound to the logged-in user through AddDeviceReq; its deviceUid. */
    public static String boundRobot(String serial, String code, String type) throws JSONException {
        // The robot must exist on StubServer before AddDeviceReq asks to bind it; the uid is
        // returned as the server gave it.
        String uid = StubServer.addRobot(serial, code, type);
        // The token is read at call time, so a user must already be logged in, as loggedIn leaves
        // one.
        ask(new AddDeviceReq(RalfaelApplication.getRalfaelToken(), serial, code));
        return uid;
    }

    /** The content of the server's answer to the request, sent as the app sends it. */
    public static JSONObject ask(AppBaseReq req) {
        Context context = RuntimeEnvironment.getApplication();
        Answer answer = new Answer(context);
        // The application context is used because no screen takes part in the request.
        req.request(context, answer);
        // The request's class name labels the wait, so a timeout names the request that got no
        // answer.
        await(req.getClass().getSimpleName() + " answered", () -> answer.json != null);
        // Only the content object is returned; optJSONObject gives null rather than throwing when
        // the reply has none.
        return answer.json.optJSONObject("content");
    }

    /** Waits until the screen from has started another, then opens it as next does. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> screen) {
        // peek leaves the intent queued, so next can still take it and check its class.
        await(screen.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, screen);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the phone and password on the login screen, taps login and waits until the screen closes. */
    public static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.account_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        // isFinishing turns true only when LoginActivity calls finish; a refused login leaves the
        // screen open and this wait fails.
        await("login", login::isFinishing);
    }

    /** The home screen, opened as a start opens it, once its list shows the first robot's row. */
    public static MainActivity homeListing() {
        MainActivity main = open(MainActivity.class, new Intent());
        // The row exists only once the listing reply has been drawn, so its presence marks the
        // list as loaded.
        await("home list row", () -> main.findViewById(R.id.ralfael_item_layout) != null);
        return main;
    }

    /** The Mine tab of the home screen, as the user reaches it. */
    public static MainActivity mineTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.main_mine_layout);
        // nickname_tv appearing in the view tree is what marks the tab as shown.
        await("mine tab", () -> main.findViewById(R.id.nickname_tv) != null);
        return main;
    }

    /** The players the app creates from now on; raw/sound plays in them (Robolectric plays a resource only once told what it holds). */
    public static List<MediaPlayer> soundPlayers() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer needs media info for each data source; registering the raw
        // resource's URI with a duration of 3000 ms and no preparation delay lets the app's
        // players prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName()
                + "/" + R.raw.sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The listener collects every player created after this call and replaces any listener set
        // before it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /** The pattern the phone last vibrated in, or null. */
    public static long[] vibration() {
        // The pattern comes from the Vibrator shadow; it is null if nothing has vibrated with a
        // pattern yet.
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }
}
