/*
 * Robolectric tests for the debug settings screens. They cover choosing a custom server URL and
 * running client init against it, the scan settings' toggles and spinners with the keys they
 * store, picking a gallery picture for detection and decode, and uploading typed device
 * thresholds. Each test reaches its screen through clicks on S2iScanSettingActivity. Results are
 * checked in GlobInfo settings or in BackendServer's request log and stored data. setUp marks the
 * network validated and turns DebugMode on before any screen is built. Tests that need a backend
 * start it themselves, and tearDown stops it only when one was started.
 */
package com.selvara.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.selvara.TestSupport;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import backend.BackendServer;

/** The engineering screens, reached from the scan settings (S2iScanSettingActivity) as the app links them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the native graphics runtime is not served for Linux on Arm
public class EngineeringScreensTest {
    /** The gallery's media provider: one image row whose _data is the picked file. */
    public static class Gallery extends ContentProvider {
        /**
         * query returns this path for every URI, projection and selection, so each picked image
         * resolves to it. The gallery test expects it in the display screen's intent.
         */
        static final String PATH = "/storage/emulated/0/DCIM/code.png";

        @Override public boolean onCreate() { return true; }
        /**
         * A single _data column with one row is enough for the app to read the picked file's path.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{PATH});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        TestSupport.online();
        GlobInfo.setConfigValue("DebugMode", true); // as after ten taps on the settings' version row
    }

    @After
    public void tearDown() {
        // server stays null in the toggle test, which starts no backend.
        if (server != null) {
            server.stop();
        }
    }

    /** Scan settings with client init run through its refresh button. */
    private S2iScanSettingActivity scanSettingsAfterClientInit() {
        // The refresh button runs client init, which finishes asynchronously. waitFor polls for
        // the success toast that the screen shows when init is done.
        S2iScanSettingActivity scan = Robolectric.buildActivity(S2iScanSettingActivity.class).setup().get();
        scan.findViewById(R.id.nacigation_img_refrush).performClick();
        TestSupport.waitFor("client init", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        return scan;
    }

    @Test
    public void customServerUrlIsKeptAndClientInitRunsAgainstIt() throws Exception {
        // Port 0 lets the system choose a free port. WEB_URL is left unset here, because the test
        // sets it through the URL screen.
        server = BackendServer.start(0);
        String url = server.baseUrl();
        S2iScanSettingActivity scan = Robolectric.buildActivity(S2iScanSettingActivity.class).setup().get();
        scan.findViewById(R.id.llayout_url).performClick();
        // The URL screen is started for a result. Its intent is kept to build that screen and
        // later to deliver the result back to scan settings.
        ShadowActivity.IntentForResult open = shadowOf(scan).getNextStartedActivityForResult();
        S2iSettingServerUrlActivity urls = Robolectric.buildActivity(S2iSettingServerUrlActivity.class, open.intent).setup().get();
        RecyclerView list = urls.findViewById(R.id.urlistView);
        // Each pass opens a new add dialog with the refresh button, reads it as the latest dialog,
        // types a URL and confirms. The first URL, without a scheme, is refused; the second, the
        // server's base URL, is added.
        for (String typed : new String[]{"127.0.0.1/no-scheme", url}) {
            urls.findViewById(R.id.nacigation_img_refrush).performClick();
            Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.modify_et_url)).setText(typed);
            add.findViewById(R.id.modify_tip_btn_ok).performClick();
        }
        assertEquals(4, list.getAdapter().getItemCount()); // live, test, dev + the custom URL; the one without scheme refused
        // Layout at 1080 by 1920 creates the row holders, so position 3 can be clicked.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Position 3 is the custom URL, after the three built-in ones. Clicking it stores WEB_URL
        // and runs client init, and the screen finishes once init is done.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestSupport.waitFor("client init", urls::isFinishing);

        assertEquals(url, GlobInfo.getConfigValue("WEB_URL", ""));
        // The full request log is the failure message, so a miss lists every request that did
        // arrive.
        assertTrue(server.requests().toString(), server.requests().contains("POST 127.0.0.1/api/svc/clientinit -> 200"));
        // Client init registered this device on the server under the app's UUID.
        assertNotNull(server.uniqueDevice(GlobInfo.getUUID(app, false)));
        // The two activities were built separately, so the URL screen's RESULT_OK is delivered by
        // hand. Scan settings then shows the chosen URL once the looper has run.
        shadowOf(scan).receiveResult(open.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, ((TextView) scan.findViewById(R.id.tv_url)).getText().toString());
        // A new URL screen lists four rows again, so the custom URL was stored and not only held
        // by the first screen's adapter.
        urls = Robolectric.buildActivity(S2iSettingServerUrlActivity.class).setup().get();
        assertEquals(4, ((RecyclerView) urls.findViewById(R.id.urlistView)).getAdapter().getItemCount());
    }

    @Test
    public void scanSettingsStoreTheirTogglesAndChoices() {
        // ids and keys are parallel arrays: checking the toggle ids[i] stores true under the
        // setting keys[i].
        int[] ids = {R.id.autoSend, R.id.c_hand, R.id.c_native, R.id.tb_version, R.id.improveHistogramToogleButton, R.id.tb_print,
                R.id.tb_gps, R.id.tb_focuslength, R.id.tb_grain, R.id.tb_preview_detection_picture, R.id.tb_close_upload};
        String[] keys = {GlobInfo.STR_REG_ISAUTOSEND, "HandMode", "NativeSetting", GlobInfo.STR_REG_UPDATEVERSION,
                GlobInfo.STR_IMPROVE_HISTORGRAM, GlobInfo.STR_PRINT_MODULE, GlobInfo.STR_GPS_STAUTUS, "FocusLength",
                GlobInfo.STR_GRAIN_STAUTUS, GlobInfo.STR_PREVIEW_DETECTION_PICTIRE, "skipPreviewDetect"};
        S2iScanSettingActivity scan = Robolectric.buildActivity(S2iScanSettingActivity.class).setup().get();
        // NativeSetting is still off at this point.
        scan.findViewById(R.id.r_native).performClick();
        assertNull(shadowOf(scan).getNextStartedActivity()); // native settings only while NativeSetting is on
        for (int i = 0; i < ids.length; i++) {
            ((ToggleButton) scan.findViewById(ids[i])).setChecked(true);
            assertTrue(keys[i], GlobInfo.getConfigValue(keys[i], false));
        }
        ((Spinner) scan.findViewById(R.id.spinner_dpi)).setSelection(3);
        ((Spinner) scan.findViewById(R.id.sp_uvc_setting)).setSelection(5);
        // The spinner selections are stored only once the main looper has run. DPI index 3 stores
        // the text "600", and UVC index 5 stores the number 5.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("600", GlobInfo.getConfigValue(GlobInfo.DPI, ""));
        assertEquals(5, GlobInfo.getConfigValue("uvcCountDetectNum", 0));
        // The loop has turned NativeSetting on, so the same click now opens the native debug
        // settings.
        scan.findViewById(R.id.r_native).performClick();
        assertEquals(S2iScanDebugSettingActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        // This reset stores isInit as false and privacyAgreeFirst as true.
        scan.findViewById(R.id.tv_reset_first_flag).performClick();
        assertFalse(GlobInfo.getConfigValue("isInit", true));
        assertTrue(GlobInfo.getConfigValue("privacyAgreeFirst", false));

        // A new screen reads every stored value back, so all toggles show checked and the DPI
        // spinner shows position 3.
        S2iScanSettingActivity again = Robolectric.buildActivity(S2iScanSettingActivity.class).setup().get();
        for (int id : ids) {
            assertTrue(((ToggleButton) again.findViewById(id)).isChecked());
        }
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinner_dpi)).getSelectedItemPosition());
        ((ToggleButton) again.findViewById(R.id.c_Debug)).setChecked(false);
        // Unchecking c_Debug stores DebugMode as false and also finishes the screen.
        assertFalse(GlobInfo.getConfigValue("DebugMode", true));
        assertTrue(again.isFinishing());
    }

    @Test
    public void galleryPictureIsDetectedAndDecoded() throws Exception {
        // A backend on the default data. Client init then registers the device before the gallery
        // flow.
        server = TestSupport.startBackend();
        scanSettingsAfterClientInit();
        Robolectric.setupContentProvider(Gallery.class, "media");
        String[][] cases = {{"0001000000420007", S2iDecodeSuccessActivity.class.getName()},
                {"0009000000990009", S2iDecodeFailureActivity.class.getName()}}; // registered, unknown
        for (int n = 0; n < cases.length; n++) {
            // Each case gets its own content URI, and the supplier serves that case's PNG when the
            // app opens the URI.
            Uri uri = Uri.parse("content://media/external/images/media/" + n);
            byte[] png = CameraHistoryLocationTest.qrPng(cases[n][0]);
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
            // A new scan settings screen for each case keeps the previous case's started
            // activities out of this one.
            S2iScanSettingActivity scan = Robolectric.buildActivity(S2iScanSettingActivity.class).setup().get();
            scan.findViewById(R.id.rl_upload_local).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
            // Clears the pick intent from the started-activity queue, so the next
            // getNextStartedActivity returns the display screen.
            shadowOf(scan).clearNextStartedActivities();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            assertEquals("image/*", pick.intent.getType());
            // The picked URI comes back as the gallery result. The screen looks it up through
            // Gallery and starts S2iDisplayActivity with Gallery.PATH.
            shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
            Intent display = shadowOf(scan).getNextStartedActivity();
            assertEquals(Gallery.PATH, display.getStringExtra(S2iDisplayActivity.bmpPathKey));

            S2iDisplayActivity shown = Robolectric.buildActivity(S2iDisplayActivity.class, display).setup().get();
            // Detection finishes asynchronously, and the capture view becomes visible only then.
            // The capture button is pressed after that to send the decode.
            TestSupport.waitFor("detection", () -> shown.findViewById(R.id.captureView).getVisibility() == View.VISIBLE);
            shown.findViewById(R.id.capture_rlayout_pai).performClick();
            Intent[] result = new Intent[1];
            TestSupport.waitFor("result screen", () -> (result[0] = shadowOf(shown).getNextStartedActivity()) != null);
            // The serial is the assertion message, so a failure names its case.
            assertEquals(cases[n][0], cases[n][1], result[0].getComponent().getClassName());
            // decodeLog entry n belongs to case n, because each case uploads once and in order on
            // a new server.
            assertEquals(cases[n][0], server.decodeLog().get(n).get("serial"));
        }
        // a picked picture that can no longer be read closes the screen
        Intent display = new Intent(app, S2iDisplayActivity.class).setData(Uri.parse("file:///sdcard/DCIM/gone.png"))
                .putExtra(S2iCameraActivity.viewStateKey, S2iDisplayActivity.CameraViewState.CAMERAVIEWSTATE_FROMLOAD);
        // A file URI with nothing readable behind it, under the from-load view state, makes the
        // display screen finish during setup.
        assertTrue(Robolectric.buildActivity(S2iDisplayActivity.class, display).setup().get().isFinishing());
    }

    @Test
    public void deviceConfigUploadSendsTheTypedThresholds() throws Exception {
        // DeviceConfigUploadRequest posts to frameworklocal's webServiceUrl (port 18080), not WEB_URL
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
        // WEB_URL points client init at this same server, so both client init and the upload reach
        // one server on the default port.
        GlobInfo.setConfigValue("WEB_URL", server.baseUrl());
        S2iScanSettingActivity scan = scanSettingsAfterClientInit();
        scan.findViewById(R.id.tv_detect_setting).performClick();
        Intent open = shadowOf(scan).getNextStartedActivity();
        S2iDetectSettingActivity detect = Robolectric.buildActivity(S2iDetectSettingActivity.class, open).setup().get();
        assertEquals(View.GONE, detect.findViewById(R.id.device_config_upload).getVisibility()); // engineers only
        // With auto-login and a user name stored, the upload button can be clicked. The screen is
        // built again from the same intent so it reads them.
        GlobInfo.setConfigValue(GlobInfo.USER_AUTO_LOGIN, true);
        GlobInfo.setConfigValue(GlobInfo.USER_LOGIN_USER_NAME, "sample_user");
        detect = Robolectric.buildActivity(S2iDetectSettingActivity.class, open).setup().get();
        // an empty field is refused, on save as on upload
        ((EditText) detect.findViewById(R.id.et_dist)).setText("");
        // An empty distance field gets the same toast on save as on upload.
        detect.findViewById(R.id.device_config_save).performClick();
        assertEquals("请输入有效的数字", ShadowToast.getTextOfLatestToast());
        detect.findViewById(R.id.device_config_upload).performClick();
        assertEquals("请输入有效的数字", ShadowToast.getTextOfLatestToast());
        ((EditText) detect.findViewById(R.id.et_dist)).setText("321");
        ((EditText) detect.findViewById(R.id.et_sharpness)).setText("45"); // the reflection field
        ((EditText) detect.findViewById(R.id.et_loupe_max)).setText("7"); // min energy
        ((EditText) detect.findViewById(R.id.et_loupe_min)).setText("9"); // min SNR
        // The field comments give the mapping: et_dist to opencvMinSharpness, et_sharpness to
        // opencvMaxReflection, et_loupe_max to minIntensitive and et_loupe_min to minSNR.
        detect.findViewById(R.id.device_config_upload).performClick();
        // The upload is asynchronous, so the test polls for its success toast.
        TestSupport.waitFor("upload", () -> "uploadDeviceConfig success".equals(ShadowToast.getTextOfLatestToast()));

        // the device is on the stand-in's default config 1: the typed values go up as a new config (2)
        // named for the device type, config 1 stays
        assertEquals(321, server.deviceConfig(2L).get("opencvMinSharpness"));
        assertEquals(45, server.deviceConfig(2L).get("opencvMaxReflection"));
        assertEquals(7, server.deviceConfig(2L).get("minIntensitive"));
        // minSNR is read as a Number and compared as an int, so 9 matches whether the server
        // stored it as an integer or a decimal.
        assertEquals(9, ((Number) server.deviceConfig(2L).get("minSNR")).intValue());
        assertEquals(Constants.getDeviceType(), server.deviceConfig(2L).get("name"));
        // Config 1 keeps its 200, while the next assertion shows that the typed 321 also became
        // the device's local sharpness.
        assertEquals(200, server.deviceConfig(1L).get("opencvMinSharpness"));
        assertEquals(321, GlobInfo.getLocalOpenCvSharpness());
    }
}
