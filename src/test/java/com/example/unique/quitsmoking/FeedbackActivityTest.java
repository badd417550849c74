/*
 * Runs the feedback screen end to end against a small HTTP server. The server is started as a
 * separate JVM from a single-file Java source and appends each accepted feedback to a log file.
 * The app's HTTP traffic reaches it through http.proxyHost, set once, and http.proxyPort, set on
 * each send. Pointing the port at a free, unbound port makes a send fail. Each test builds the
 * activity, types text and presses the OK menu item. It then runs the main looper until a result
 * dialog replaces the progress dialog.
 */
package com.example.unique.quitsmoking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.lzy.okgo.OkGo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Runs the feedback server stand-in on loopback, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * Log the server appends to; it is deleted before start so the success test can compare the
     * whole file with one line.
     */
    private static final File RECORD = new File("target/feedback-test.log");
    private static Process server;
    private static int port;

    /**
     * Binds an ephemeral port and closes it at once, returning a port that is free at that moment;
     * another process could still take it before use.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        RECORD.delete();
        port = freePort();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/feedback-server/FeedbackServer.java", String.valueOf(port), RECORD.getPath())
                .inheritIO().start();
        // Polls every 200 ms, for up to 60 s, until a TCP connect succeeds. Each failed attempt
        // asserts that the deadline has not passed and the process is still alive, so a server
        // that exits fails the setup at once instead of waiting out the timeout.
        for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(200)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException notYet) {
                assertTrue("feedback server did not start", System.currentTimeMillis() < end && server.isAlive());
            }
        }
        // Only the host is fixed here; send sets the port, so one test can route to a port with no
        // listener.
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    private static FeedbackActivity send(int proxyPort, String text) {
        // System properties are JVM-wide, so the port set by the latest send stays in effect until
        // the next one.
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.<EditText>findViewById(R.id.edit).setText(text);
        shadowOf(activity).clickMenuItem(R.id.menu_ok);
        return activity;
    }

    /** Runs the main looper until a dialog other than the progress dialog shows; returns its texts. */
    private static String awaitAnswer(Dialog progress) throws Exception {
        // Up to 20 s in 50 ms steps; the answer arrives asynchronously and is only handled when
        // the main looper is idled.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            TestSupport.idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Identity comparison: any newer dialog counts as the answer, and the progress dialog
            // must be closed by then.
            if (latest != progress) {
                assertFalse(progress.isShowing());
                return TestSupport.texts(latest.getWindow().getDecorView());
            }
        }
        throw new AssertionError("no answer dialog");
    }

    @Test
    public void sendsFeedbackAndThanks() throws Exception {
        FeedbackActivity activity = send(port, "应用很好用，谢谢");
        assertEquals("意见反馈", activity.<Toolbar>findViewById(R.id.toolbar).getTitle());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(awaitAnswer(progress).contains("反馈成功"));
        assertEquals("", activity.<EditText>findViewById(R.id.edit).getText().toString());
        // The server writes the device_no field, a tab and the feedback; the device field is
        // expected as Build.DEVICE, "|" and Build.ID.
        assertEquals(Build.DEVICE + "|" + Build.ID + "\t应用很好用，谢谢\n",
                new String(Files.readAllBytes(RECORD.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void shortFeedbackIsNotSent() {
        send(port, "好用");
        assertEquals("请您提出宝贵的意见(不少于4个字)", ShadowToast.getTextOfLatestToast());
        // No dialog at all means the two-character text was turned away before any progress dialog
        // or request.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreachableServerShowsFailureAndKeepsText() throws Exception {
        // A pooled connection to the running server would be reused for the same host.
        OkGo.CLIENT.connectionPool().evictAll();
        // freePort() yields a port with no listener, so the proxied request is refused; the
        // activity should report failure and keep the typed text.
        FeedbackActivity activity = send(freePort(), "应用很好用，谢谢");
        assertTrue(awaitAnswer(ShadowDialog.getLatestDialog()).contains("反馈失败"));
        assertEquals("应用很好用，谢谢", activity.<EditText>findViewById(R.id.edit).getText().toString());
    }
}
