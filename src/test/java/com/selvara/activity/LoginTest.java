/*
 * Drives the login screens under Robolectric against a BackendServer. Each test builds activities,
 * fills in and clicks their views, then pumps the main looper until the next screen starts or a
 * dialog appears. Shared static state is reset around every test: setUp clears
 * S2iClientManager.mClientInit and puts the device online, and tearDown stops the server and
 * clears the cache again. awaitStarted and initialise are package-visible so SettingsTest can
 * reuse them to run a first client init and collect the screen it opens. Assertions read the
 * stored login back through GlobInfo and the server's request log.
 */
package com.selvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.S2i.s2i.R;
import com.selvara.TestSupport;
import com.selvara.main.S2iClientManager;
import com.selvara.main.SelvaRaModule;
import com.selvara.util.GlobInfo;
import com.selvara.util.NetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** Login with username and password, with phone and SMS code, its error paths, and forced login at start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Each test starts its own server, so the forced-login test can pass its own config. tearDown
     * stops it unconditionally, so every test must assign it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // mClientInit is static and survives between tests in one process; clearing it makes each
        // test a first run.
        S2iClientManager.mClientInit = null;
        TestSupport.online();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared again so a login cached here does not carry over into the next test class.
        S2iClientManager.mClientInit = null;
    }

    /** Runs the main looper, its clock following (the screens' timers), until the context starts a screen; returns it. */
    static Intent awaitStarted(ContextWrapper from) {
        // Each poll advances the looper clock by 50 ms, so delayed posts and timers in the screen
        // fire. peek leaves the intent queued for the get below.
        TestSupport.waitFor("next screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        // get removes the intent from the queue, so a later call on the same context waits for a
        // newer screen.
        return shadowOf(from).getNextStartedActivity();
    }

    /** First run's client init against the stand-in; returns the screen it opens next. */
    static Intent initialise() {
        // No intent is passed, as on a first run. setup() runs the activity through create, start
        // and resume.
        Robolectric.buildActivity(S2iInitializeActivity.class).setup();
        return awaitStarted(RuntimeEnvironment.getApplication());
    }

    /**
     * A null password leaves the password field untouched, as phone mode expects. Consent is
     * ticked before the login click.
     */
    private static void submit(S2iLoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.slide_login_et_name)).setText(name);
        if (password != null) {
            ((EditText) login.findViewById(R.id.slide_login_et_pwd)).setText(password);
        }
        ((CompoundButton) login.findViewById(R.id.cb_login_privacy_and_agreement)).setChecked(true);
        login.findViewById(R.id.slide_login_btn_login).performClick();
    }

    private static S2iLoginActivity loginScreen(boolean phone) {
        // Opens the screen with fromSetting set to true, then runs it through its lifecycle with
        // setup().
        S2iLoginActivity login = Robolectric.buildActivity(S2iLoginActivity.class, new Intent().putExtra("fromSetting", true)).setup().get();
        if (phone) {
            // One click on the mode toggle switches from username and password to phone number and
            // SMS code.
            login.findViewById(R.id.change_login_mode).performClick();
        }
        return login;
    }

    private static void enterCode(S2iLoginValidateActivity validate, String code) {
        // The validate screen has four one-digit fields, filled one character each in order:
        // "4821" puts 4, 8, 2 and 1. A code shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException.
        int[] fields = {R.id.validate_num_one, R.id.validate_num_two, R.id.validate_num_three, R.id.validate_num_four};
        for (int i = 0; i < 4; i++) {
            ((EditText) validate.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
    }

    /** Waits for a dialog of the app's AlertDialog kind (not the loading one); returns its message. */
    private static String dialogMessage() {
        // The loading dialog is of another kind, so waiting for an AlertDialog skips past it. The
        // text is read from the platform's android.R.id.message view.
        TestSupport.waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void passwordLoginFromTheHubStoresTheLoginAndRepeatsClientInit() throws Exception {
        server = TestSupport.startBackend();
        initialise();
        S2iSettingActivity hub = Robolectric.setupActivity(S2iSettingActivity.class);
        hub.findViewById(R.id.ll_login).performClick();
        // Robolectric only records started intents, so the test replays this intent into an
        // activity it builds itself.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(S2iLoginActivity.class.getName(), intent.getComponent().getClassName());

        S2iLoginActivity login = Robolectric.buildActivity(S2iLoginActivity.class, intent).setup().get();
        submit(login, "demo", "demo123");
        // Success shows as the screen finishing; waitFor re-checks this until it holds.
        TestSupport.waitFor("login", login::isFinishing);
        // The result code is what the calling hub receives.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, false));
        assertFalse(GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, "").isEmpty());
        assertEquals(9, GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0));
        assertEquals("1", GlobInfo.getConfigValue("userId", ""));
        // login_type 0 marks a password login; the SMS test expects 1.
        assertEquals(0, GlobInfo.getConfigValue("login_type", -1));
        // client init again, with the token: the stand-in answers an unknown token with 401
        assertEquals("POST 127.0.0.1/api/svc/clientinit -> 200", server.requests().get(server.requests().size() - 1));
        // The cached client init now carries a login record.
        assertNotNull(S2iClientManager.mClientInit.getLoginRecord());
    }

    @Test
    public void smsCodeLoginThroughTheValidateScreen() throws Exception {
        server = TestSupport.startBackend();
        S2iLoginActivity login = loginScreen(true);
        // Phone mode has no password: the click asks the server to send a code.
        submit(login, "13800138000", null);
        Intent next = awaitStarted(login);
        assertEquals(S2iLoginValidateActivity.class.getName(), next.getComponent().getClassName());
        // The number reaches the validate screen as the phoneNumber extra.
        assertEquals("13800138000", next.getStringExtra("phoneNumber"));

        S2iLoginValidateActivity validate = Robolectric.buildActivity(S2iLoginValidateActivity.class, next).setup().get();
        // lastSmsCode reads the code the backend recorded for this number, so the right code is
        // entered without a real SMS.
        enterCode(validate, server.lastSmsCode("13800138000"));
        TestSupport.waitFor("login", validate::isFinishing);
        assertEquals(1, GlobInfo.getConfigValue("login_type", -1));
        assertFalse(GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, "").isEmpty());
        assertNotNull(S2iClientManager.mClientInit.getLoginRecord());
    }

    @Test
    public void loginErrorsAreShownAndADormantPhoneIsReactivated() throws Exception {
        server = TestSupport.startBackend();
        // wrong password: 401 shown, nothing stored, password cleared; a dormant user's 422 is shown as it is
        S2iLoginActivity login = loginScreen(false);
        submit(login, "demo", "wrongpass1");
        // The expected text comes from NetUtil.getHttpStatusCodePromptInfo, so the test does not
        // hard-code the prompt.
        assertEquals(NetUtil.getHttpStatusCodePromptInfo(401), dialogMessage());
        // A default of "?" (and of true below) lets the assertion tell an empty stored value from
        // a missing key.
        assertEquals("", GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, "?"));
        assertFalse(GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, true));
        assertEquals("", ((EditText) login.findViewById(R.id.slide_login_et_pwd)).getText().toString());
        assertFalse(login.isFinishing());
        // After the reset, getLatestDialog is null until a new dialog shows, so dialogMessage
        // cannot return the previous message.
        ShadowDialog.reset();
        submit(login, "dormant", "dormant123");
        assertEquals(NetUtil.getHttpStatusCodePromptInfo(422), dialogMessage());

        // a dormant phone: re-activation is offered, then the code is sent
        ShadowDialog.reset();
        S2iLoginActivity phone = loginScreen(true);
        submit(phone, "13700137000", null);
        // A dormant phone number gets a confirmation dialog offering re-activation instead of a
        // code.
        assertEquals(phone.getString(R.string.s2i_account_activate_again), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Re-activation is detected by its toast. The login button is then clicked again to
        // request the code.
        TestSupport.waitFor("activation", () -> phone.getString(R.string.s2i_account_activate_succeeded).equals(ShadowToast.getTextOfLatestToast()));
        phone.findViewById(R.id.slide_login_btn_login).performClick();
        Intent next = awaitStarted(phone);
        assertEquals(S2iLoginValidateActivity.class.getName(), next.getComponent().getClassName());

        // a wrong code: the fields are emptied and the screen stays
        S2iLoginValidateActivity validate = Robolectric.buildActivity(S2iLoginValidateActivity.class, next).setup().get();
        // Picks whichever of "0000" and "1111" differs from the sent code, so the entry is always
        // wrong: if the server sent "0000", "1111" is entered.
        enterCode(validate, "0000".equals(server.lastSmsCode("13700137000")) ? "1111" : "0000");
        // An empty last field is the sign that the code was rejected.
        TestSupport.waitFor("fields emptied", () -> ((EditText) validate.findViewById(R.id.validate_num_four)).length() == 0);
        assertFalse(validate.isFinishing());
    }

    @Test
    public void forcedLoginOpensTheLoginScreenBeforeTheCamera() throws Exception {
        server = TestSupport.startBackend("{\"forceLogin\": true}");
        // startS2iCamera first starts the init screen rather than a camera; the test checks this,
        // then runs an init itself.
        SelvaRaModule.startS2iCamera(true);
        assertEquals(S2iInitializeActivity.class.getName(), awaitStarted(RuntimeEnvironment.getApplication()).getComponent().getClassName());
        // With forced login, the screen after init is the login screen instead of a camera.
        Intent next = initialise();
        assertEquals(S2iLoginActivity.class.getName(), next.getComponent().getClassName());

        S2iLoginActivity login = Robolectric.buildActivity(S2iLoginActivity.class, next).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.navigation_btn_back).getVisibility());
        submit(login, "demo", "demo123");
        String camera = awaitStarted(RuntimeEnvironment.getApplication()).getComponent().getClassName();
        // Either camera class may be chosen, so only the name's ending is checked; the name
        // doubles as the failure message.
        assertTrue(camera, camera.endsWith("CameraActivity") || camera.endsWith("Camera2Activity"));
    }
}
