/*
 * Checks the first-run init screen under Robolectric. The screen sends a client init to a
 * BackendServer; on success it stores the answer and opens one of two camera activities. setUp
 * clears the cached S2iClientManager.mClientInit, starts a fresh server and goes online before
 * each test, and tearDown stops the server. The private helpers pump the main looper in 20 ms
 * steps until the screen starts its next activity, then remove that intent from the application's
 * queue. The second test points the stored WEB_URL at a missing path to make init fail, then
 * restores it, and finally changes the reported phone model so the server answers with a conflict.
 */
package com.selvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.selvara.TestSupport;
import com.selvara.camera2.S2iCamera2Activity;
import com.selvara.main.S2iClientManager;
import com.selvara.mirocode.MiroCodeMainActivity;
import com.selvara.util.GlobInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class S2iInitializeActivityTest {

    /**
     * Either camera class may be started, so the checks accept both.
     */
    private static final List<String> CAMERAS = Arrays.asList(S2iCameraActivity.class.getName(),
            S2iCamera2Activity.class.getName());

    private BackendServer server;
    /**
     * Started activities are read from the application's shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        S2iClientManager.mClientInit = null; // a first run: nothing cached by an earlier test in this process
        server = TestSupport.startBackend();
        TestSupport.online();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scanButtonInitialisesTheClientThenOpensTheCamera() {
        // On a first run, the scan button on the main screen must go through init.
        MiroCodeMainActivity main = Robolectric.setupActivity(MiroCodeMainActivity.class);
        main.findViewById(R.id.ib_main_button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(S2iInitializeActivity.class.getName(), next.getComponent().getClassName());

        S2iInitializeActivity init = Robolectric.buildActivity(S2iInitializeActivity.class, next).setup().get();
        Intent camera = awaitStartedActivity();
        // The class name doubles as the failure message.
        assertTrue(camera.getComponent().getClassName(), CAMERAS.contains(camera.getComponent().getClassName()));
        assertTrue(init.isFinishing());
        // The init leaves three traces: the isInit flag, the server's device record for the
        // install's UDID, and the stored firstJson answer containing that UDID.
        assertTrue(GlobInfo.getConfigValue("isInit", false));
        String udid = GlobInfo.getUUID(app, false);
        assertNotNull(server.uniqueDevice(udid));
        assertEquals(udid, S2iClientManager.mClientInit.getUniqueDevice().getUdid());
        assertTrue(GlobInfo.getConfigValue("firstJson", "").contains(udid));

        // initialised: the scan button now opens the camera directly
        main.findViewById(R.id.ib_main_button).performClick();
        // Compared by component: once initialised, the second click starts the same camera class
        // without an init screen.
        assertEquals(camera.getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void failureShowsRetryStateTapRetriesAndUdidConflictRetriesOnce() {
        // Overriding WEB_URL sends the init to a path the server does not serve.
        GlobInfo.setConfigValue("WEB_URL", server.baseUrl() + "/nowhere"); // the server answers 404
        S2iInitializeActivity init = Robolectric.buildActivity(S2iInitializeActivity.class).setup().get();
        View failIcon = init.findViewById(R.id.iv_init_fail);
        // The fail icon becomes visible once the failed answer has been handled on the looper.
        runUntil("fail state", () -> failIcon.getVisibility() == View.VISIBLE);
        assertEquals(init.getString(R.string.s2i_initialize_fail), ((TextView) init.findViewById(R.id.tv_init_hint)).getText().toString());
        assertEquals(init.getString(R.string.s2i_net_connect_error), ShadowToast.getTextOfLatestToast());
        // peek rather than get: nothing was started, and the queue is left untouched.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The URL is restored first, so the retry started by the tap on the parent layout can
        // succeed.
        GlobInfo.setConfigValue("WEB_URL", server.baseUrl());
        init.findViewById(R.id.cl_init_parent).performClick();
        // The icon is hidden right on the tap, before the retry's answer arrives.
        assertEquals(View.GONE, failIcon.getVisibility());
        assertTrue(CAMERAS.contains(awaitStartedActivity().getComponent().getClassName()));
        String udid = GlobInfo.getUUID(app, false);

        // the same install id on another phone model is a conflict (467): one retry with a new id
        ShadowBuild.setModel("Other phone");
        // A new init with the changed model; the server sees the stored id on another model.
        Robolectric.buildActivity(S2iInitializeActivity.class).setup();
        assertTrue(CAMERAS.contains(awaitStartedActivity().getComponent().getClassName()));
        assertEquals(Arrays.asList("404", "200", "467", "200"), server.requests().stream().filter(r -> r.contains("/clientinit"))
                .map(r -> r.substring(r.lastIndexOf(' ') + 1)).collect(Collectors.toList()));
        String newUdid = GlobInfo.getUUID(app, false);
        assertNotEquals(udid, newUdid);
        // The new id's device record carries the changed model as its type.
        assertEquals("Other phone", ((Map<?, ?>) server.uniqueDevice(newUdid).get("device")).get("type"));
    }

    /** Lets the screen's answer handling and closing progress run; returns the activity it starts. */
    private Intent awaitStartedActivity() {
        // peek polls without consuming; get then takes the intent, so the next wait needs a new
        // one.
        runUntil("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper, its clock following real time (the screen's timers), until the condition holds. */
    private static void runUntil(String what, BooleanSupplier condition) {
        TestSupport.waitFor(what, () -> {
            // 20 ms of looper time per poll lets the screen's delayed steps run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }
}
