/*
 * Robolectric tests of scanning on the Camera1 screen, on a 1080x1920-pixel screen (360x640 dp at
 * xxhdpi, three pixels per dp). Most tests reach the camera through openCamera, which goes from
 * the main button through initialisation against the BackendServer that setUp starts and tearDown
 * stops. They then feed NV21 frames drawn by qrFrame through the shadow camera's preview callback
 * until another screen starts. Assertions read the started intent, the sticky EventBus message the
 * camera leaves, and the backend's decode and request logs. State carries over between tests in
 * the static BaseS2iCameraActivity.processing and S2iClientManager.mClientInit fields and in open
 * dialogs.
 */
package com.selvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.graphics.YuvImage;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvara.TestSupport;
import com.selvara.camera2.S2iCamera2Activity;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.eventbus.message.DocResultMessage;
import com.selvara.mirocode.MiroCodeMainActivity;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.activity.ScanMode.ShootingMode1ScanMode;
import com.selvara.activity.ScanMode.ShootingMode7ScanMode;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.nanogrid.model.ShootingMode;
import com.selvara.okhttp.nanogrid.model.SoftwareShootingMode;
import com.selvara.view.CustomViewL;
import com.selvara.view.PermissionAccessDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import javax.imageio.ImageIO;

import backend.BackendServer;

/**
 * The camera scan job on the Camera1 screen: main button -> initialisation against the backend stand-in ->
 * camera; preview frames come through Robolectric's camera, detection through the s2iopencv stand-in.
 * A phone-like screen (1080x1920) and a 1080p preview, so the focus box maps onto the frame as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraScanTest {
    /**
     * Code text used by most tests; each decode upload is logged with this text under "serial".
     */
    private static final String SERIAL = "0001000000420007";
    /**
     * Reassigned by tests that restart the backend, so tearDown stops whichever server is current.
     */
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the device state the scan flow runs under: camera, location and phone-state
     * permissions, an enabled GPS provider, a validated active network, and a battery level of 80
     * on a scale of 100.
     */
    @Before
    public void setUp() throws Exception {
        // a tip dialog an earlier test left open in this process would block every frame
        shadowOf(Looper.getMainLooper()).idle();
        GlobInfo.dismissDialog();
        backend = TestSupport.startBackend();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Sent as a sticky broadcast, so a receiver registered later for ACTION_BATTERY_CHANGED
        // still gets it straight away.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Five blank frames must leave the screen idle. A centred code the size of the focus box must
     * then give the success screen and exactly one upload, even though frames keep arriving while
     * the request runs.
     */
    @Test
    public void nanoCodeScanUploadsAndOpensSuccessScreen() {
        S2iCameraActivity camera = openCamera().get();
        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        // nothing in view: the scan hint stays up, no upload, no other screen
        byte[] empty = qrFrame(null, size.width, size.height, 0, 0, 0);
        for (int i = 0; i < 5; i++) {
            shadowOf(device).invokePreviewCallback(empty);
            // Waits for the static busy flag to drop, so that each blank frame is analysed rather
            // than skipped as a preview frame that arrives while another is in detection.
            TestSupport.waitFor("frame released", () -> !BaseS2iCameraActivity.processing);
        }
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tv_camera_scan_anim).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(backend.decodeLog().isEmpty());

        // a registered code filling the focus box
        int side = focusBoxInFrame(size);
        // Centres the code in the frame; for example, a 600-pixel side in a 1920x1080 frame starts
        // at left 660 and top 240.
        byte[] frame = qrFrame(SERIAL, size.width, size.height, side, (size.width - side) / 2, (size.height - side) / 2);
        Intent next = feedUntilStarted(device, frame);
        assertEquals(S2iDecodeSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The camera leaves the decode result as a sticky message for the success screen, and its
        // Base64 image must decode to a bitmap.
        DecodeBaseMessage message = EventBus.getDefault().getStickyEvent(DecodeBaseMessage.class);
        assertEquals(42L, message.getDecodersResponseModel().getNanogrid().getSerialNumber().longValue());
        assertNotNull(ImageUtil.stringToBitmap(message.getImageBase64String()));
        // frames shown while the request ran were not uploaded again
        assertEquals(1, backend.decodeLog().size());
        assertEquals(SERIAL, backend.decodeLog().get(0).get("serial"));
    }

    /**
     * The config installs ShadowYuvImage for this test only, so YuvImage.compressToJpeg writes a
     * real JPEG here.
     */
    @Test
    @Config(shadows = ShadowYuvImage.class)
    public void qrModeOpensWebViewForUrlAndBarcodeScreenForText() {
        ActivityController<S2iCameraActivity> controller = openCamera();
        S2iCameraActivity camera = controller.get();
        // the tab strip offers the modes of client init: Code, Document, QR code; two swipes left reach QR code
        View strip = camera.rootViewLayout;
        // Each swipe moves one tab; both the scan model and the strip's current item, index 2, are
        // checked.
        swipeLeft(strip);
        swipeLeft(strip);
        assertEquals(BaseScanMode.ScanModel.ENUM_SCAN_STATE_QRCODE, camera.currentScanMode.getScanModel());
        assertEquals(2, ((CustomViewL) camera.findViewById(R.id.mCustomView)).getCurrentItem());

        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        // the code sits in the frame's top-left part: Robolectric's BitmapFactory keeps only that part
        // when it subsamples (the app decodes at half size)
        Intent web = feedUntilStarted(device, qrFrame("https://tea.sample.example/", size.width, size.height, 300, 100, 100));
        assertEquals(S2iWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://tea.sample.example/", web.getStringExtra("webSiteUrl"));

        controller.pause().resume(); // back from the web view
        Intent text = feedUntilStarted(device, qrFrame("Batch 7, 12 boxes", size.width, size.height, 300, 100, 100));
        assertEquals(S2iBarcodeActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("Batch 7, 12 boxes", text.getStringExtra("qrContent"));
        assertTrue(backend.decodeLog().isEmpty()); // QR mode decodes on the phone
    }

    /**
     * A backend whose client init lists only shooting mode 7 makes the camera start in
     * ShootingMode7ScanMode. Its help opens the help screen with the extra "2", and a code scanned
     * in this mode still uploads.
     */
    @Test
    public void s2iQrModeScansAndOpensItsHelp() throws Exception {
        // The old server is stopped before its replacement starts, and the field is reassigned so
        // tearDown stops the new one.
        backend.stop();
        backend = TestSupport.startBackend("{\"shootingModes\": [{\"id\": 7, \"name\": \"S2i QR\"}],"
                + " \"softwareShootingMode\": [{\"id\": 1, \"shootingMode\": {\"id\": 7, \"name\": \"S2i QR\"}}]}");
        S2iCameraActivity camera = openCamera().get();
        assertTrue(camera.currentScanMode instanceof ShootingMode7ScanMode);
        SettingsTest.findHelp(camera.findViewById(R.id.v_camera_navigation)).performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(S2iHelpDetailActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("2", help.getStringExtra("help"));

        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        int side = focusBoxInFrame(size);
        Intent next = feedUntilStarted(device, qrFrame(SERIAL, size.width, size.height, side, (size.width - side) / 2, (size.height - side) / 2));
        assertEquals(S2iDecodeSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERIAL, backend.decodeLog().get(0).get("serial"));
    }

    /**
     * One swipe left reaches document mode. A code two thirds the side of the focus box (400 for a
     * 600 box) must open the document screen, whose sticky DocResultMessage carries the serial and
     * the brand owner name.
     */
    @Test
    public void documentModeOpensTheDocumentScreen() {
        S2iCameraActivity camera = openCamera().get();
        swipeLeft(camera.rootViewLayout);
        assertEquals(BaseScanMode.ScanModel.ENUM_SCAN_STATE_DOC, camera.currentScanMode.getScanModel());
        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        int side = focusBoxInFrame(size) * 2 / 3;
        Intent next = feedUntilStarted(device, qrFrame("0003000000050001", size.width, size.height, side, (size.width - side) / 2, (size.height - side) / 2));
        // The decode log is used as the failure message, so a wrong screen shows what was
        // uploaded.
        assertEquals(backend.decodeLog().toString(), S2iDocSuccessActivity.class.getName(), next.getComponent().getClassName());
        DocResultMessage message = EventBus.getDefault().getStickyEvent(DocResultMessage.class);
        assertEquals("0003000000050001", message.getGlobalSerialNumber());
        assertEquals("Sample Print Works", message.getBrandOwnerName());
    }

    /**
     * A dark frame must bring up the dark tip and a blurred code the blur tip, and neither may
     * cause an upload.
     */
    @Test
    public void darkAndBlurredFramesShowTheirOwnTips() {
        S2iCameraActivity camera = openCamera().get();
        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        TextView hint = camera.findViewById(R.id.tv_camera_hint);
        byte[] dark = qrFrame(null, size.width, size.height, 0, 0, 0);
        // Only the luma plane, the first width * height bytes, is set to 20, and chroma stays
        // neutral at 128: a dark grey frame with no code.
        Arrays.fill(dark, 0, size.width * size.height, (byte) 20);
        feedUntilHint(device, dark, hint, camera.getString(R.string.s2i_msg_help_dark_tip));

        int side = focusBoxInFrame(size);
        byte[] blurred = blur(qrFrame(SERIAL, size.width, size.height, side, (size.width - side) / 2, (size.height - side) / 2), size.width, size.height);
        feedUntilHint(device, blurred, hint, camera.getString(R.string.s2i_msg_help_blur_tip));
        assertTrue(backend.decodeLog().isEmpty());
    }

    /**
     * Feeds the frame and advances 100 ms on each try, until the hint is on screen with exactly
     * this text.
     */
    private void feedUntilHint(Camera device, byte[] frame, TextView hint, String tip) {
        TestSupport.waitFor("the tip " + tip, () -> {
            shadowOf(device).invokePreviewCallback(frame);
            idle(100);
            return hint.isShown() && tip.equals(hint.getText().toString());
        });
    }

    /** A frame seen out of focus: each luma pixel the mean of a 3 x 3 square around it. */
    private static byte[] blur(byte[] nv21, int width, int height) {
        // Two box passes, horizontal and then vertical, each take the mean of three neighbours and
        // together give the 3 x 3 mean. Border rows and columns keep their values, and so does the
        // chroma copied by clone.
        byte[] out = nv21.clone();
        for (int pass = 0; pass < 2; pass++) {
            // Each pass reads from a copy, so pixels already written in this pass do not feed into
            // their neighbours.
            byte[] in = out.clone();
            for (int y = 1; y < height - 1; y++) {
                for (int x = 1; x < width - 1; x++) {
                    int sum = 0;
                    for (int d = -1; d <= 1; d++) {
                        // Pass 0 reads the pixels to the left and right, pass 1 those above and
                        // below.
                        sum += in[pass == 0 ? y * width + x + d : (y + d) * width + x] & 0xff;
                    }
                    // Integer division truncates: across an edge of 15, 15, 235 the middle pixel
                    // becomes 265 / 3 = 88.
                    out[y * width + x] = (byte) (sum / 3);
                }
            }
        }
        return out;
    }

    /**
     * A normal client init gives three tabs (code, document and QR code) with the strip shown;
     * modes the app does not know, or no client init at all, leave the code mode alone.
     */
    @Test
    public void modeListComesFromClientInitWithCodeModeAsFallback() {
        S2iCameraActivity camera = openCamera().get();
        CustomViewL strip = camera.findViewById(R.id.mCustomView);
        assertEquals(Arrays.asList(camera.getString(R.string.s2i_scan_mode_code_scanning),
                camera.getString(R.string.s2i_scan_mode_code_s2i_doc), camera.getString(R.string.s2i_scan_mode_qr)), titles(strip));
        assertTrue(strip.isShown());

        // modes this app does not know: only the code mode, and no tab strip
        SoftwareShootingMode unknown = new SoftwareShootingMode();
        unknown.setShootingMode(new ShootingMode());
        unknown.getShootingMode().setId(4L);
        // The client init held in the static field is changed in place, and updateScanMode reads
        // it again.
        S2iClientManager.mClientInit.getSoftware().setSoftwareShootingMode(Arrays.asList(unknown));
        camera.updateScanMode();
        assertTrue(camera.currentScanMode instanceof ShootingMode1ScanMode);
        assertEquals(Arrays.asList(camera.getString(R.string.s2i_scan_mode_code_scanning)), titles(strip));
        assertFalse(strip.isShown());
        // no client init at all: the code mode as well
        S2iClientManager.mClientInit = null;
        camera.updateScanMode();
        assertTrue(camera.currentScanMode instanceof ShootingMode1ScanMode);
    }

    /**
     * The static busy flag and requestInProgress decide shouldSkipFrame. After that,
     * handleDetectResult with a detected code must upload only when no request is running.
     */
    @Test
    public void framesWaitWhileBusyAndOnlyOneUploadRuns() {
        S2iCameraActivity camera = openCamera().get();
        // Both flags are cleared first, because the static one may still be set from an earlier
        // frame or test.
        BaseS2iCameraActivity.processing = false;
        camera.requestInProgress = false;
        assertFalse(camera.shouldSkipFrame(1));
        BaseS2iCameraActivity.processing = true;
        assertTrue(camera.shouldSkipFrame(1));   // a preview frame waits for the one in detection
        assertFalse(camera.shouldSkipFrame(8));  // a still picture does not
        camera.requestInProgress = true;
        assertTrue(camera.shouldSkipFrame(8));   // nothing while an upload runs
        // an upload already running: a second detected code is not sent
        camera.handleDetectResult(qrPng("0003000000050001"), null, null, null, false, "", 24, true, null);
        // Half a second gives an upload time to show up, so its absence below means none was sent.
        idle(500);
        assertTrue(backend.decodeLog().stream().noneMatch(e -> "0003000000050001".equals(e.get("serial"))));
        camera.requestInProgress = false;
        camera.handleDetectResult(qrPng("0003000000050001"), null, null, null, false, "", 24, true, null);
        TestSupport.waitFor("the upload", () -> backend.decodeLog().stream().anyMatch(e -> "0003000000050001".equals(e.get("serial"))));
    }

    /**
     * After the backend is restarted, the scan must still reach the success screen. The request
     * log must show a decode request answered with 463.
     */
    @Test
    public void scanGoesOnAfterTheBackendAsksForClientInitAgain() throws Exception {
        S2iCameraActivity camera = openCamera().get();
        backend.stop();
        backend = TestSupport.startBackend(); // a fresh stand-in does not know this device: 463
        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        int side = focusBoxInFrame(size);
        Intent next = feedUntilStarted(device, qrFrame(SERIAL, size.width, size.height, side, (size.width - side) / 2, (size.height - side) / 2));
        assertEquals(S2iDecodeSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(backend.requests().toString(), backend.requests().stream().anyMatch(r -> r.endsWith("nanogriddecoders -> 463")));
    }

    @Test
    public void camera2ScreenWhoseCameraCannotOpenStillPauses() {
        // Robolectric has no Camera2 device, so opening it throws
        Intent start = LoginTest.initialise().setClass(app, S2iCamera2Activity.class);
        // LoginTest.initialise supplies the start intent, and only its target class is changed.
        ActivityController<S2iCamera2Activity> controller = Robolectric.buildActivity(S2iCamera2Activity.class, start).setup();
        TextureView view = controller.get().findViewById(R.id.textureview);
        // Called directly as the surface becoming available, which starts the camera open that
        // throws.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        Semaphore lock = ReflectionHelpers.getField(controller.get(), "cameraOpenCloseLock");
        assertEquals(1, lock.availablePermits()); // else the pause below waits for ever
        controller.pause();
    }

    /**
     * Builds a 400 x 400 QR image as a PNG data URL, the form passed to handleDetectResult.
     * qrFrame draws the code, 300 pixels wide at 50, 50, and its luma plane is copied into a grey
     * image.
     */
    private static String qrPng(String text) {
        byte[] nv21 = qrFrame(text, 400, 400, 300, 50, 50);
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_BYTE_GRAY);
        // Copies only the first 400 * 400 = 160000 bytes, which make up the luma plane.
        image.getRaster().setDataElements(0, 0, 400, 400, Arrays.copyOf(nv21, 400 * 400));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Checks that the screen follows the response: a product whose result is its web page opens
     * the web view at the code's URL, and an unknown code ends on the failure screen.
     */
    @Test
    public void resultScreenFollowsTheResponse() {
        ActivityController<S2iCameraActivity> controller = openCamera();
        Camera device = ReflectionHelpers.getField(controller.get().cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        int side = focusBoxInFrame(size);
        // Centring offsets shared by both codes below.
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        // a product whose result is its web page (decode web order 1, the code's data a URL)
        Intent web = feedUntilStarted(device, qrFrame("0001000000430007", size.width, size.height, side, left, top));
        assertEquals(S2iWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://tea.sample.example/promo", web.getStringExtra("webSiteUrl"));

        // a code the backend does not know: retried until the error limit (3), then the failure screen
        controller.pause().resume();
        Intent failure = feedUntilStarted(device, qrFrame("0009000000010001", size.width, size.height, side, left, top));
        assertEquals(backend.decodeLog().toString(), S2iDecodeFailureActivity.class.getName(), failure.getComponent().getClassName());
        assertEquals(3, backend.decodeLog().stream().filter(e -> "0009000000010001".equals(e.get("serial"))).count());
    }

    /**
     * With one mode switch and no frames for 31 seconds, the camera starts the power-saving
     * screen. Started activities are cleared first, so the one read comes from the idle period.
     */
    @Test
    public void idleCameraOpensPowerSaving() {
        S2iCameraActivity camera = openCamera().get();
        swipeLeft(camera.rootViewLayout);
        shadowOf(app).clearNextStartedActivities();
        idle(31_000);
        assertEquals(S2iPowerSavingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedCameraStopsTheFocusMaskTimerOfEachMode() {
        // Taken through pause, stop and destroy, then idled for 2.5 seconds: no handler of the
        // three scan modes may still hold its focus runnable.
        S2iCameraActivity camera = openCamera().pause().stop().destroy().get();
        idle(2_500);
        List<BaseScanMode> modes = ReflectionHelpers.getField(camera, "allScanModes");
        assertEquals(3, modes.size());
        for (BaseScanMode mode : modes) {
            Handler handler = ReflectionHelpers.getField(mode, "handler");
            assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(mode, "focusRunnable")));
        }
    }

    /**
     * With camera permission denied, the dialog's deny button opens the no-permission screen, and
     * a RESULT_OK coming back from it finishes the camera screen.
     */
    @Test
    public void refusedCameraPermissionOpensItsScreen() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        S2iCameraActivity camera = Robolectric.buildActivity(S2iCameraActivity.class).setup().get();
        // findFirst().get() throws if no PermissionAccessDialog was shown, which fails the test at
        // this point.
        Dialog ask = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PermissionAccessDialog).findFirst().get();
        ask.findViewById(R.id.tv_permission_access_deny).performClick();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(S2iNoCameraPermissionActivity.class.getName(), next.getComponent().getClassName());
        // granted there: that screen closes with OK, and the camera screen with it
        shadowOf(camera).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
    }

    /**
     * Reads each child of the strip as a TextView, in order, so the list follows the tabs from
     * left to right.
     */
    private static List<String> titles(CustomViewL strip) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * Drags from x 800 to 400 at mid height in three steps over 150 ms, then runs 600 ms of
     * main-looper time so the strip can settle on the next tab.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 600, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 400, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 400, y, 0));
        idle(600);
    }

    /** Robolectric has no YuvImage encoder: NV21 -> JPEG through ImageIO, as the platform's does. */
    @Implements(YuvImage.class)
    public static class ShadowYuvImage {
        @RealObject
        private YuvImage real;

        /**
         * Only luma is read, so the JPEG is grey: each pixel copies its luma into red, green and
         * blue, so 235 becomes 0xEBEBEB. Returns false if ImageIO cannot write.
         */
        @Implementation
        protected boolean compressToJpeg(android.graphics.Rect rect, int quality, OutputStream stream) {
            byte[] yuv = real.getYuvData();
            int w = real.getWidth();
            BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < rect.height(); y++) {
                for (int x = 0; x < rect.width(); x++) {
                    // The rect's offset is added, so a cropped rect reads from its own place in a
                    // full frame of width w.
                    int luma = yuv[(rect.top + y) * w + rect.left + x] & 0xff;
                    image.setRGB(x, y, luma << 16 | luma << 8 | luma);
                }
            }
            try {
                return ImageIO.write(image, "jpg", stream);
            } catch (IOException e) {
                return false;
            }
        }
    }

    /** Main button -> initialisation against the backend -> the Camera1 screen, its surface ready. */
    private ActivityController<S2iCameraActivity> openCamera() {
        // The main button starts the initialisation screen, which is created here from that
        // intent. waitFor then polls in 100 ms steps until the camera screen is started.
        MiroCodeMainActivity main = Robolectric.buildActivity(MiroCodeMainActivity.class).setup().get();
        main.findViewById(com.selvara.mirocode.R.id.ib_main_button).performClick();
        Intent init = shadowOf(app).getNextStartedActivity();
        assertEquals(S2iInitializeActivity.class.getName(), init.getComponent().getClassName());
        Robolectric.buildActivity(S2iInitializeActivity.class, init).setup();
        Intent[] next = new Intent[1];
        TestSupport.waitFor("camera screen", () -> {
            idle(100);
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        assertEquals(S2iCameraActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityController<S2iCameraActivity> controller = Robolectric.buildActivity(S2iCameraActivity.class, next[0]).setup();
        S2iCameraActivity camera = controller.get();
        // the surface comes up; the camera (Robolectric's) also offers a 1080p preview
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera.cameraView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        // Added before surfaceChanged is emitted, so the camera can set up its preview at
        // 1920x1080.
        shadowOf(device.getParameters()).addSupportedPreviewSize(1920, 1080);
        holder.emitSurfaceChanged(android.graphics.PixelFormat.RGBX_8888, 1080, 1920);
        idle(100);
        // one frame drawn: the focus view publishes the preview height
        View root = camera.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return controller;
    }

    /** Shows the frame to the camera (as a live preview does) until the app starts another screen. */
    private Intent feedUntilStarted(Camera device, byte[] frame) {
        // Checks for a started screen before each frame, so no frame is fed once one has started.
        // The one-element array lets the lambda pass the intent out.
        Intent[] next = new Intent[1];
        TestSupport.waitFor("a screen started from the camera", () -> {
            if ((next[0] = shadowOf(app).getNextStartedActivity()) == null) {
                shadowOf(device).invokePreviewCallback(frame);
                idle(100);
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Advances the main looper's clock, running each task due within that time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Side of the focus box in frame pixels: the preview's short side fills the screen's preview height. */
    private static int focusBoxInFrame(Camera.Size size) {
        // Multiplies before dividing, so integer arithmetic keeps precision; for example, a
        // 600-pixel box, a frame width of 1920 and a preview height of 1920 give 600.
        return Constants.getFocusBoxWidth() * size.width / GlobInfo.M_PREVIEWHEIGHT;
    }

    /** An NV21 frame: light paper with a QR code of the text, `side` pixels wide, at (left, top). */
    static byte[] qrFrame(String text, int width, int height, int side, int left, int top) {
        // Allocates width * height luma bytes followed by half that many interleaved chroma bytes;
        // 1920 x 1080 gives 2073600 + 1036800 = 3110400. Chroma 128 means no colour and luma 235
        // is light paper. Dark modules are later written as luma 15, and a null text returns blank
        // paper.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, width * height, (byte) 235);
        if (text == null) {
            return nv21;
        }
        try {
            // MARGIN 0 leaves out the quiet zone; the light paper around the code serves as one.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    java.util.Map.of(com.google.zxing.EncodeHintType.MARGIN, 0));
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        nv21[(top + y) * width + left + x] = 15;
                    }
                }
            }
        } catch (Exception e) {
            // An encoding failure fails the test with an AssertionError.
            throw new AssertionError(e);
        }
        return nv21;
    }
}
