package com.selvara.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Looper;
import android.graphics.YuvImage;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.S2i.s2i.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvara.TestSupport;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.mirocode.MiroCodeMainActivity;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import com.selvara.activity.ScanMode.BaseScanMode;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraScanTest {
    private static final String SERIAL = "0001000000420007";
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void nanoCodeScanUploadsAndOpensSuccessScreen() {
        S2iCameraActivity camera = openCamera().get();
        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        System.out.println("preview " + size.width + "x" + size.height + " box " + Constants.getFocusBoxWidth()
                + " previewHeight " + GlobInfo.M_PREVIEWHEIGHT + " border " + Constants.getS2iPicBorder()
                + " pic " + Constants.getS2iPicWidth());
        int side = focusBoxInFrame(size);
        byte[] frame = qrFrame(SERIAL, size.width, size.height, side, (size.width - side) / 2, (size.height - side) / 2);
        Intent next = feedUntilStarted(device, frame);
        System.out.println("requests " + backend.requests() + " decodeLog " + backend.decodeLog());
        assertEquals(S2iDecodeSuccessActivity.class.getName(), next.getComponent().getClassName());
        DecodeBaseMessage message = EventBus.getDefault().getStickyEvent(DecodeBaseMessage.class);
        assertEquals(Long.valueOf(Long.parseLong(SERIAL.substring(4, 12))),
                Long.valueOf(message.getDecodersResponseModel().getNanogrid().getSerialNumber().longValue()));
    }

    @Test
    @Config(shadows = ShadowYuvImage.class)
    public void qrModeOpensWebViewForUrlAndBarcodeScreenForText() {
        ActivityController<S2iCameraActivity> controller = openCamera();
        S2iCameraActivity camera = controller.get();
        // the tab strip offers the modes of client init: Code, Document, QR code; two swipes left reach QR code
        View strip = camera.rootViewLayout;
        swipeLeft(strip);
        swipeLeft(strip);
        assertEquals(BaseScanMode.ScanModel.ENUM_SCAN_STATE_QRCODE, camera.currentScanMode.getScanModel());

        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        Intent web = feedUntilStarted(device, qrFrame("https://tea.sample.example/", size.width, size.height, 300, 100, 100));
        assertEquals(S2iWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://tea.sample.example/", web.getStringExtra("webSiteUrl"));

        controller.pause().resume(); // back from the web view
        Intent text = feedUntilStarted(device, qrFrame("Batch 7, 12 boxes", size.width, size.height, 300, 100, 100));
        assertEquals(S2iBarcodeActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("Batch 7, 12 boxes", text.getStringExtra("qrContent"));
        assertTrue(backend.decodeLog().isEmpty()); // QR mode decodes on the phone
    }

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

        @Implementation
        protected boolean compressToJpeg(android.graphics.Rect rect, int quality, OutputStream stream) {
            byte[] yuv = real.getYuvData();
            int w = real.getWidth();
            BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < rect.height(); y++) {
                for (int x = 0; x < rect.width(); x++) {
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
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(camera.cameraView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera device = ReflectionHelpers.getField(camera.cameraView, "camera");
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
        Intent[] next = new Intent[1];
        TestSupport.waitFor("a screen started from the camera", () -> {
            shadowOf(device).invokePreviewCallback(frame);
            idle(100);
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Side of the focus box in frame pixels: the preview's short side fills the screen's preview height. */
    private static int focusBoxInFrame(Camera.Size size) {
        return Constants.getFocusBoxWidth() * size.width / GlobInfo.M_PREVIEWHEIGHT;
    }

    /** An NV21 frame: light paper with a QR code of the text, `side` pixels wide, at (left, top). */
    static byte[] qrFrame(String text, int width, int height, int side, int left, int top) {
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Arrays.fill(nv21, 0, width * height, (byte) 235);
        try {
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
            throw new AssertionError(e);
        }
        return nv21;
    }
}
