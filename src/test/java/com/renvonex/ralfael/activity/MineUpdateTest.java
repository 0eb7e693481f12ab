/*
 * Exercises the update flow against StubServer. After a login, the main screen asks for the
 * version, and the numbers set on the stub decide the outcome: VersionActivity, a forced-update
 * dialog that cannot be cancelled, or nothing. Downloads run in an UpdateService built by
 * Robolectric. The run helper waits for the service to stop itself, and progress collects the
 * percentages it broadcast. The install intent is checked down to reading the APK back through the
 * FileProvider. Before every test, setup fills the APK with seeded random bytes, points shared
 * storage at one folder, registers free space for ImageUtil.root and logs in.
 */
package com.renvonex.ralfael.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.renvonex.ralfael.AppTest;
import com.renvonex.ralfael.R;
import com.renvonex.ralfael.service.UpdateService;
import com.renvonex.ralfael.util.ImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import server.StubServer;

/**
 * A logged-in start checks the server's version (installed: versionCode 1). A
 * newer versionCode is offered on VersionActivity, a newer updateVersion forces the update; the
 * update downloads the APK the server names and hands it to the installer.
 */
public class MineUpdateTest extends AppTest {

    /** An APK of a real one's order of size: the progress steps one percent per chunk read. */
    private final byte[] apk = new byte[1_000_000];
    /**
     * The application whose recorded broadcasts and started activities the assertions read after a
     * service run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void user() {
        // A fixed seed gives the same bytes on every run, so a content mismatch points at the
        // download rather than at the data.
        new Random(7).nextBytes(apk);
        // The phone's shared storage, where the APK goes, with its public folders inside it as on
        // a phone. One folder for all tests: FileProvider keeps the root it first read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A fixed path under target instead of a per-test temporary folder, because the provider
        // keeps the first root it read.
        Path storage = Paths.get("target", "mine-phone-storage").toAbsolutePath();
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // Registers block counts for ImageUtil.root so that a StatFs query on that path reports
        // available space.
        ShadowStatFs.registerStats(ImageUtil.root, 100_000, 50_000, 50_000);
        loggedIn("13800000071", "secret123");
    }

    /**
     * The home screen after the server's version answer has come and been acted on: the screen
     * keeps the answer's APK address first, then acts on it in the same step.
     */
    private static MainActivity home() throws ReflectiveOperationException {
        MainActivity main = open(MainActivity.class, new Intent());
        // apkUrl is private, and reading it by reflection is how the test tells that the version
        // answer has been handled.
        Field apkUrl = MainActivity.class.getDeclaredField("apkUrl");
        apkUrl.setAccessible(true);
        await("version answered", () -> {
            try {
                // Because the screen stores the address and acts on it in the same step, a
                // non-null value means the offer screen or dialog already exists.
                return apkUrl.get(main) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return main;
    }

    /** Runs the service as Android would for the intent, and waits until it has stopped. */
    private UpdateService run(Intent intent) {
        // Flags 0 and start id 1; the failure test later reuses the same intent with ids 2 and 3
        // on fresh service instances.
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
        // The download runs off the calling thread, so the helper waits for stopSelf instead of
        // returning as soon as startCommand does.
        await("download ended", () -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    private List<Integer> progress() {
        List<Integer> seen = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts with this action carry progress. A missing extra would appear in the
            // list as -1 instead of being skipped.
            if ("com.renvonex.action.DOWNLOAD_UPDATE_ACTION".equals(sent.getAction())) {
                seen.add(sent.getIntExtra("DownloadProgress", -1));
            }
        }
        return seen;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // versionCode 2 against the installed 1, with updateVersion 0, yields an optional offer
        // rather than a forced update.
        StubServer.setAppVersion(2, 0, "2.0", "修复了一些问题", apk);
        MainActivity main = home();
        VersionActivity offer = next(main, VersionActivity.class);
        assertEquals("修复了一些问题", ((TextView) offer.findViewById(R.id.updatelog_tv)).getText().toString());
        click(offer, R.id.update_btn);
        assertTrue(offer.isFinishing());
        Intent start = shadowOf(offer).getNextStartedService();
        // The file name in this address is the name the download is saved under, and the name
        // checked after the run.
        assertEquals(StubServer.url() + "/app/download/ralfael-2.apk", start.getStringExtra("Apk_Download_Url"));

        run(start);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ralfael-2.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        List<Integer> seen = progress();
        // Exactly 100 progress values with the last one at 100, so no percent was skipped or sent
        // twice over the 1,000,000 bytes.
        assertEquals(100, seen.size());
        assertEquals(100, (int) seen.get(99));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.renvonex.ralfael.fileprovider", install.getData().getAuthority());
        // Without the read grant, the installer could not open the content URI the provider hands
        // out.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The installer reads the APK through the provider.
        assertArrayEquals(apk, app.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    @Test
    public void anIgnoredVersionIsNotOfferedAgainAClosedOneIs() throws Exception {
        StubServer.setAppVersion(2, 0, "2.0", "2.0", apk);
        // The cancel button ignores this version.
        VersionActivity offer = next(home(), VersionActivity.class);
        click(offer, R.id.cancel_btn);
        assertTrue(offer.isFinishing());
        // Ignoring starts no download service.
        assertNull(shadowOf(offer).getNextStartedService());
        // A fresh home screen starts nothing, so the ignored version is remembered across screens.
        assertNull(shadowOf(home()).getNextStartedActivity());

        // A higher versionCode is offered again even though an older one was ignored.
        StubServer.setAppVersion(3, 0, "3.0", "3.0", apk);
        offer = next(home(), VersionActivity.class);
        click(offer, R.id.ivClose);
        assertTrue(offer.isFinishing());
        // Closing with the close icon is not remembered: the next start offers version 3 again.
        next(home(), VersionActivity.class);
    }

    @Test
    public void aForcedUpdateShowsItsProgressAndStoppingItStopsTheApp() throws Exception {
        // updateVersion 2 is above the installed 1, which turns the update into a forced one.
        StubServer.setAppVersion(2, 2, "2.0", "必须更新", apk);
        MainActivity main = home();
        // The forced case starts no screen; its dialog appears over the main screen instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals("必须更新", ((TextView) forced.findViewById(R.id.tvContent)).getText().toString());
        forced.findViewById(R.id.btnUpdate).performClick();

        // Here the service intent comes from the main screen's dialog, not from VersionActivity.
        run(shadowOf(main).getNextStartedService());
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) download.findViewById(R.id.progress_tv)).getText().toString());
        // Stopping the download stops the app.
        download.findViewById(R.id.dialog_download_cancel_tv).performClick();
        assertEquals("下载已停止,退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedOrImpossibleDownloadInstallsNothing() throws Exception {
        // The server names an APK it doesn't have.
        StubServer.setAppVersion(2, 0, "2.0", "2.0", null);
        VersionActivity offer = next(home(), VersionActivity.class);
        click(offer, R.id.update_btn);
        Intent start = shadowOf(offer).getNextStartedService();
        run(start);
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        // A failed download never reaches the installer.
        assertNull(shadowOf(app).getNextStartedActivity());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // These checks happen when the service starts, so there is no wait for it to stop.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 2);
        assertEquals("无网络，请检查网络状态", ShadowToast.getTextOfLatestToast());
        // The network is restored so the next start gets past the network check and fails on
        // storage instead.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 3);
        assertEquals("SD卡不可用", ShadowToast.getTextOfLatestToast());
        // None of the three failed attempts broadcast any progress.
        assertTrue(progress().isEmpty());
    }
}
