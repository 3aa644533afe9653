/*
 * Exercises the settings hub, the language screen and the camera's dialogs under Robolectric. Each
 * test starts a BackendServer whose JSON argument changes what the client init returns, then runs
 * LoginTest.initialise so the hub and camera see that answer. Hub rows are shown or hidden from
 * the cached init, so a test that needs another answer stops the server, starts one with new JSON
 * and initialises again. The language test stores a choice, follows the restart to the splash
 * screen and reads the language back in later screens. tearDown stops any server and clears the
 * cached init; the language test starts its server only partway, hence the null check.
 */
package com.selvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.selvara.TestSupport;
import com.selvara.camera2.S2iCamera2Activity;
import com.selvara.main.S2iClientManager;
import com.selvara.main.SelvaRaModule;
import com.selvara.mirocode.MiroCodeSplashScreenActivity;
import com.selvara.util.GlobInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import backend.BackendServer;

/** The settings hub (rows as the client init sets them, logout), the language choice, and the camera's help and update dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A newer version (9.9.9, code 999999) plus the update badge, spliced into several backend
     * configs. The tests check its description and url.
     */
    private static final String NEWER = "\"updateBadge\": true, \"softwareVersions\": [{\"version\": \"9.9.9\", \"versionCode\": 999999,"
            + " \"description\": \"Faster scans\", \"url\": \"https://update.sample.example/\"}]";
    /**
     * Null until a test starts one; the language test does so only near its end.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        S2iClientManager.mClientInit = null;
        TestSupport.online();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        S2iClientManager.mClientInit = null;
    }

    private static void assertVisibility(S2iSettingActivity hub, int visibility, int... rows) {
        for (int id : rows) {
            // Each failure names the view by its resource entry name.
            assertEquals(hub.getResources().getResourceEntryName(id), visibility, hub.findViewById(id).getVisibility());
        }
    }

    /** Clicks a row past the hub's one-second click throttle (wall clock); returns the screen it starts. */
    private static String open(S2iSettingActivity hub, int id) throws InterruptedException {
        // Sleeps 1.1 s of real time, past the one-second throttle. The throttle reads the wall
        // clock, which the paused looper does not advance.
        Thread.sleep(1100);
        hub.findViewById(id).performClick();
        // get takes the intent off the queue, so the next open reads only its own screen.
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    /** First run: client init, then the camera it opens. */
    private static BaseS2iCameraActivity openCamera() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera permission and a battery at 80 of 100 are set up before the camera starts. A
        // sticky broadcast still reaches a receiver registered later.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The init picks the camera class; the matching class is then built from its intent.
        Intent camera = LoginTest.initialise();
        BaseS2iCameraActivity activity = camera.getComponent().getClassName().equals(S2iCamera2Activity.class.getName())
                ? Robolectric.buildActivity(S2iCamera2Activity.class, camera).setup().get()
                : Robolectric.buildActivity(S2iCameraActivity.class, camera).setup().get();
        // Runs posted work so that dialogs the camera posts are showing before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search for the first view whose background was created from the help drawable;
     * returns null if there is none. The loop stops at the first child subtree that finds it, and
     * a view that is not a ViewGroup has no children to search.
     */
    static View findHelp(View view) {
        if (view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.s2i_settings_help_white) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findHelp(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    @Test
    public void hubRowsFollowTheClientInitAndOpenTheirScreens() throws Exception {
        server = TestSupport.startBackend();
        LoginTest.initialise();
        S2iSettingActivity hub = Robolectric.setupActivity(S2iSettingActivity.class);
        assertVisibility(hub, View.VISIBLE, R.id.ll_login, R.id.tv_account_and_safety, R.id.language, R.id.ContactUs,
                R.id.openLicenses, R.id.tv_setting_permission, R.id.ll_questionnaire, R.id.history);
        // no newer version, no modules or filing number, logged out, external build (no privacy row)
        assertVisibility(hub, View.GONE, R.id.clear, R.id.tv_recommended_modules, R.id.tv_setting_filings, R.id.tv_feedback_list, R.id.c_MZSM);
        assertEquals(hub.getString(R.string.s2i_settings_user_login), ((TextView) hub.findViewById(R.id.tv_user_state)).getText().toString());

        // Each open sleeps first, so every one of these calls takes over a second.
        assertEquals(S2iLanguageActivity.class.getName(), open(hub, R.id.language));
        assertEquals(S2iContactActivity.class.getName(), open(hub, R.id.ContactUs));
        assertEquals(S2iAccountSafetyActivity.class.getName(), open(hub, R.id.tv_account_and_safety));
        assertEquals(S2iOpenSourceLicensesActivity.class.getName(), open(hub, R.id.openLicenses));
        // The opened screens are built separately because Robolectric only records the start.
        RecyclerView licences = Robolectric.setupActivity(S2iOpenSourceLicensesActivity.class).findViewById(R.id.rv_open_source_licenses);
        assertTrue(licences.getAdapter().getItemCount() > 5);
        assertEquals(S2iPermissionSettingActivity.class.getName(), open(hub, R.id.tv_setting_permission));
        RecyclerView permissions = Robolectric.setupActivity(S2iPermissionSettingActivity.class).findViewById(R.id.rv_permission_setting);
        assertEquals(3, permissions.getAdapter().getItemCount());

        // no login and languages; a newer version, modules and a filing number
        server.stop();
        server = TestSupport.startBackend("{\"login\": false, \"multiLanguage\": false, " + NEWER + ","
                + " \"supportDeviceUrl\": \"https://modules.sample.example/list\", \"recordNumber\": \"A-123\"}");
        LoginTest.initialise();
        hub = Robolectric.setupActivity(S2iSettingActivity.class);
        assertVisibility(hub, View.GONE, R.id.ll_login, R.id.tv_account_and_safety, R.id.language);
        assertVisibility(hub, View.VISIBLE, R.id.clear, R.id.tv_recommended_modules, R.id.tv_setting_filings);
        // The filing row ends with the recordNumber from the config.
        assertTrue(((TextView) hub.findViewById(R.id.tv_setting_filings)).getText().toString().endsWith("A-123"));
        // With a newer version, the clear row opens the web view with the version's url as
        // webSiteUrl.
        hub.findViewById(R.id.clear).performClick();
        Intent update = shadowOf(hub).getNextStartedActivity();
        assertEquals(S2iWebViewActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getStringExtra("webSiteUrl").startsWith("https://update.sample.example/"));
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndRepeatsClientInit() throws Exception {
        server = TestSupport.startBackend("{\"showDeleteUser\": true}");
        LoginTest.initialise();
        // a stored login whose token the stand-in does not know: a client init sending it would get 401
        GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, true);
        GlobInfo.setConfigValue(GlobInfo.USER_TOKEN, "stale-token");
        GlobInfo.setConfigValue(GlobInfo.USER_ROlE, 9);
        GlobInfo.setConfigValue("userId", "1");
        // The hub reads the stored login, so its state row offers logout.
        S2iSettingActivity hub = Robolectric.setupActivity(S2iSettingActivity.class);
        TextView state = hub.findViewById(R.id.tv_user_state);
        assertEquals(hub.getString(R.string.s2i_log_out), state.getText().toString());
        // account and safety -> cancel account: the page gets color, id and token as plain parameters
        S2iAccountSafetyActivity safety = Robolectric.setupActivity(S2iAccountSafetyActivity.class);
        safety.findViewById(R.id.tv_cancel_account).performClick();
        // The intent started by the account-safety screen is replayed to build the web activity;
        // its WebView's last loaded URL holds the parameters.
        WebView page = Robolectric.buildActivity(S2iCancelAccountWebActivity.class, shadowOf(safety).getNextStartedActivity()).setup().get().findViewById(R.id.wv_web);
        Uri address = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // getQueryParameterNames keeps the order in which the names appear in the URL, which the
        // expected string relies on.
        assertEquals("[color, id, token, username]", address.getQueryParameterNames().toString());
        // id and token are the stored userId and token, passed through unchanged.
        assertEquals("1 stale-token", address.getQueryParameter("id") + " " + address.getQueryParameter("token"));

        // Request count before logout, so the index used below points at the first request the
        // logout causes.
        int requests = server.requests().size();
        // a confirmation closed with back is asked again on the next tap
        hub.findViewById(R.id.ll_login).performClick();
        // Back closes the dialog without confirming; idle lets the dismissal run.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        hub.findViewById(R.id.ll_login).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The OK button dismisses the dialog at once; the client init follows asynchronously.
        confirm.findViewById(R.id.grain_tip_btn_ok).performClick();
        assertFalse(confirm.isShowing());
        TestSupport.waitFor("client init", () -> hub.getString(R.string.s2i_settings_user_login).equals(state.getText().toString()));
        // The repeated init is answered 200, where a request carrying the stale token would have
        // drawn 401.
        assertEquals("POST 127.0.0.1/api/svc/clientinit -> 200", server.requests().get(requests));
        assertFalse(GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN, true));
        // The "?" default tells an empty stored value from a missing key.
        assertEquals("", GlobInfo.getConfigValue(GlobInfo.USER_TOKEN, "?"));
        assertEquals("", GlobInfo.getConfigValue("userId", "?"));
    }

    @Test
    public void languageChoiceIsStoredAndAppliedAfterTheRestart() throws Exception {
        S2iLanguageActivity language = Robolectric.setupActivity(S2iLanguageActivity.class);
        RadioGroup choices = language.findViewById(R.id.rb_language);
        // English is checked first, Robolectric's default device language.
        assertEquals(R.id.rb_language_en, choices.getCheckedRadioButtonId());
        // Checking a button stores the choice and starts the restart at once, with no confirm
        // step.
        choices.check(R.id.rb_language_de);
        assertEquals(GlobInfo.SDK_LANGUAGE_DE, GlobInfo.getConfigValue(GlobInfo.SDK_LANGUAGE, ""));
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MiroCodeSplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK makes the restart recreate the task's screens with the new language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        MiroCodeSplashScreenActivity splash = Robolectric.buildActivity(MiroCodeSplashScreenActivity.class, restart).setup().get();
        // The splash applies the stored choice: German resolves to Locale.GERMANY.
        assertEquals(Locale.GERMANY, splash.getResources().getConfiguration().getLocales().get(0));
        // The language row and the user-state row joined; "Deutsch Anmelden" means German while
        // logged out.
        assertEquals("Deutsch Anmelden", rowTexts(Robolectric.setupActivity(S2iSettingActivity.class)));
        // the login screen links the German names of the two documents
        CharSequence consent = ((TextView) Robolectric.setupActivity(S2iLoginActivity.class).findViewById(R.id.cb_login_privacy_and_agreement)).getText();
        ClickableSpan[] links = ((Spanned) consent).getSpans(0, consent.length(), ClickableSpan.class);
        // The first link span in the consent text covers the privacy document's German name.
        assertEquals("Datenschutzerklärung", consent.subSequence(((Spanned) consent).getSpanStart(links[0]), ((Spanned) consent).getSpanEnd(links[0])).toString());

        language = Robolectric.setupActivity(S2iLanguageActivity.class);
        choices = language.findViewById(R.id.rb_language);
        // The stored choice survives: the new language screen checks German.
        assertEquals(R.id.rb_language_de, choices.getCheckedRadioButtonId());
        // No splash is built this time, yet the next hub is already in Chinese.
        choices.check(R.id.rb_language_zh);
        assertEquals("中文 登录", rowTexts(Robolectric.setupActivity(S2iSettingActivity.class)));
        // A server is needed only for the camera's init.
        server = TestSupport.startBackend();
        assertEquals("请将码保持在框内", ((TextView) openCamera().findViewById(R.id.tv_camera_scan_anim)).getText().toString());

        // back to the device's language (English)
        SelvaRaModule.setSDKLanguage(SelvaRaModule.Language.S2I_LANGUAGE_NO_SET);
        assertEquals("English Log in", rowTexts(Robolectric.setupActivity(S2iSettingActivity.class)));
    }

    /**
     * Language row and user-state row, joined by one space.
     */
    private static String rowTexts(S2iSettingActivity hub) {
        return ((TextView) hub.findViewById(R.id.language_view)).getText() + " " + ((TextView) hub.findViewById(R.id.tv_user_state)).getText();
    }

    @Test
    public void cameraHelpButtonOpensTheModesHelpPage() throws Exception {
        server = TestSupport.startBackend("{\"shootingModes\": [{\"id\": 2, \"name\": \"S2i QR\"}],"
                + " \"softwareShootingMode\": [{\"id\": 1, \"shootingMode\": {\"id\": 2, \"name\": \"S2i QR\"}}]}");
        BaseS2iCameraActivity camera = openCamera();
        // the help button's slot depends on the entry (module or app): find it by its image
        findHelp(camera.findViewById(R.id.v_camera_navigation)).performClick();
        Intent intent = shadowOf(camera).getNextStartedActivity();
        assertEquals(S2iHelpDetailActivity.class.getName(), intent.getComponent().getClassName());

        S2iHelpDetailActivity page = Robolectric.buildActivity(S2iHelpDetailActivity.class, intent).setup().get();
        assertEquals(page.getString(R.string.s2i_help_lupe_info), ((TextView) page.findViewById(R.id.navigation_title_default)).getText().toString());
        assertNull(page.findViewById(R.id.vs_scan_mode_help));
    }

    @Test
    public void cameraShowsTheUpdateDialogOptionalOrForced() throws Exception {
        // forceUpdate false: an optional update.
        server = TestSupport.startBackend("{" + NEWER + ", \"forceUpdate\": false}");
        BaseS2iCameraActivity camera = openCamera();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster scans", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Optional update: the dialog is cancelable and its negative button is visible. The
        // positive button opens the update site and closes the dialog.
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent site = shadowOf(camera).getNextStartedActivity();
        assertEquals(S2iWebViewActivity.class.getName(), site.getComponent().getClassName());
        assertTrue(site.getStringExtra("webSiteUrl").startsWith("https://update.sample.example/"));
        assertFalse(dialog.isShowing());

        server.stop();
        // Reset so that getLatestDialog below returns the new camera's dialog and not the old one.
        ShadowDialog.reset();
        server = TestSupport.startBackend("{" + NEWER + ", \"forceUpdate\": true}");
        camera = openCamera();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(S2iWebViewActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        // A forced update stays shown after the positive click, unlike the optional one.
        assertTrue(dialog.isShowing());
    }
}
