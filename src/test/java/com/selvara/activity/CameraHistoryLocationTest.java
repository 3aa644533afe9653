/*
 * Robolectric tests that start the app with client init and then work on the camera screen. They
 * feed the camera a picture of a QR code through sendDetectResult and check the results on
 * BackendServer and in the app. setUp starts the backend and marks the network validated before
 * any activity is built. openCamera must run before upload, because upload needs the camera it
 * returns. tearDown destroys the camera that openCamera stored. SharedGeocoder replaces Geocoder
 * lookups for every test in the class.
 */
package com.selvara.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvara.TestSupport;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.fragment.S2iHistoryActivity;
import com.selvara.main.S2iClientManager;
import com.selvara.s2idetect.SlaviDetectResult;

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
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** Scan history and background location, from the camera's decode upload (the frame path is the camera tests'). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraHistoryLocationTest.SharedGeocoder.class)
public class CameraHistoryLocationTest {
    /** Robolectric keeps a geocoder answer per Geocoder; the app makes a new one per lookup. */
    @Implements(Geocoder.class)
    public static class SharedGeocoder {
        /**
         * Static, so every Geocoder the app creates returns this same list. A test sets it before
         * the lookup; the empty default gives no address. tearDown does not reset it.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // maxResults is ignored, and the whole list is returned whatever count is asked for.
            return answer;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Assigned by openCamera and destroyed by tearDown, so each test must open a camera before it
     * ends.
     */
    private ActivityController<S2iCameraActivity> camera;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        TestSupport.online();
        // Granted up front so the camera screen and the location updates run without asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // A sticky broadcast, so any receiver that registers later for ACTION_BATTERY_CHANGED at
        // once gets level 80 of scale 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void tearDown() {
        camera.pause().stop().destroy(); // stops the location service, which S2iClientManager keeps otherwise
        server.stop();
    }

    /** First run: client init against the stand-in opens the camera, as the app starts it. */
    private S2iCameraActivity openCamera() {
        // setup() creates, starts and resumes the init screen. That screen itself starts the
        // camera once client init returns, so the test only watches for the intent it starts.
        Robolectric.buildActivity(S2iInitializeActivity.class).setup();
        Intent[] next = new Intent[1];
        // Each poll first advances the main looper clock by 200 ms. The started intent is stored
        // in next[0] because a lambda cannot assign a local variable.
        TestSupport.waitFor("camera", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the progress animation
            return (next[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        assertEquals(S2iCameraActivity.class.getName(), next[0].getComponent().getClassName());
        // The camera is built from the intent the init screen started, so the extras the init
        // screen put there reach it as they would in the app.
        camera = Robolectric.buildActivity(S2iCameraActivity.class, next[0]).setup();
        return camera.get();
    }

    /** The camera's upload of a picture holding a QR code of this text; returns the result screen it opens. */
    private Intent upload(BaseS2iCameraActivity camera, String text) throws Exception {
        String base64 = Base64.getEncoder().encodeToString(qrPng(text));
        // The same base64 PNG is passed twice: once wrapped in a data URI and once bare as the
        // last argument. The detect result is a new, empty SlaviDetectResult with score 1.
        camera.sendDetectResult("data:image/png;base64," + base64, new SlaviDetectResult(), 1f, null, null, "", true, base64);
        Intent[] result = new Intent[1];
        // The decode request runs asynchronously, so the main looper is idled until the camera has
        // started the result activity.
        TestSupport.waitFor("result screen", () -> (result[0] = shadowOf(camera).getNextStartedActivity()) != null);
        return result[0];
    }

    /** A PNG picture of a QR code holding this text. */
    static byte[] qrPng(String text) throws Exception {
        // A 300 by 300 module matrix, drawn pixel by pixel. Set bits become black (0xff000000) and
        // clear bits white; in a TYPE_BYTE_GRAY image these store as 0 and 255.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) image.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    @Test
    public void successfulDecodeIsSavedListedReopenedAndDeleted() throws Exception {
        BaseS2iCameraActivity camera = openCamera();
        // A successful decode opens S2iDecodeSuccessActivity and saves one history record, which
        // the list below must show.
        assertEquals(S2iDecodeSuccessActivity.class.getName(), upload(camera, "0001000000420007").getComponent().getClassName());

        S2iHistoryActivity history = Robolectric.buildActivity(S2iHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_history);
        // The history list fills asynchronously, so the item count is polled instead of read once.
        TestSupport.waitFor("history list", () -> list.getAdapter().getItemCount() == 1);
        // Nothing lays out the list on its own here. Measuring and laying it out at 1080 by 1920
        // makes the RecyclerView create the view holder for position 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sample Tea Co.", ((TextView) row.findViewById(R.id.tv_history_brand_owner)).getText().toString());
        assertEquals(history.getString(R.string.s2i_icon_history_pass), ((TextView) row.findViewById(R.id.tv_history_decode_result)).getText().toString());

        // Request count taken before reopening. It must be unchanged after the result screen is
        // built, which proves the record is shown from storage without a request.
        int requests = server.requests().size();
        row.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(S2iDecodeSuccessActivity.class.getName(), open.getComponent().getClassName());
        // The extra marks the result screen as opened from history. The stored decode message
        // travels as a sticky EventBus event, read back here.
        assertEquals(S2iDecodeBaseActivity.ResultViewState.VIEW_STATE_FROM_HISTORY, open.getSerializableExtra(S2iDecodeBaseActivity.EXTRA_VIEW_STATE));
        DecodeBaseMessage stored = EventBus.getDefault().getStickyEvent(DecodeBaseMessage.class);
        assertEquals("Green tea 250 g", stored.getDecodersResponseModel().getNanogrid().getNanogridProduct().getName());
        assertEquals(1, stored.getDecodersResponseModel().getDecodeRecord().getDecodeCount());
        Robolectric.buildActivity(S2iDecodeSuccessActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.requests().size()); // no network

        // a long press (held, then released) offers the delete and opens nothing
        long down = SystemClock.uptimeMillis();
        // The touch is held for the long-press timeout plus 200 ms of looper time before
        // ACTION_UP. The long click therefore fires, and the release opens no record.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(history).getNextStartedActivity());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the dialog's list is the delete entry. Both assertions follow without idling
        // the looper, so they expect the row and the HistoryRepository record to be gone as soon
        // as the click returns.
        menu.getListView().performItemClick(menu.getListView().getChildAt(0), 0, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new app.history.HistoryRepository().getAllHistory().size());
    }

    @Test
    public void cameraLocationReachesTheDecodeRequest() throws Exception {
        // Only the admin area and the locality are set. The end of the test expects them in the
        // decode request as province and city.
        Address munich = new Address(Locale.ENGLISH);
        munich.setAdminArea("Bavaria");
        munich.setLocality("Munich");
        SharedGeocoder.answer = Collections.singletonList(munich);
        // The camera's intent is kept so the same camera can be rebuilt after this one is
        // destroyed.
        Intent start = openCamera().getIntent();
        // location runs while a camera exists (S2iClientManager may keep one from an earlier client init or test):
        // leaving the camera stops it, coming back starts it anew
        camera.pause().stop().destroy();
        // After the destroy, S2iClientManager reports no location. Any location seen below must
        // therefore come from the new camera's service.
        assertNull(S2iClientManager.getInstance().getS2iLocation());
        camera = Robolectric.buildActivity(S2iCameraActivity.class, start).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands this GPS fix, stamped with the current time, to the listeners
        // registered with the LocationManager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The city appears only after the geocoder answer is applied. Waiting for it, and not just
        // for a non-null location, makes sure the address is complete before the upload.
        TestSupport.waitFor("address", () -> S2iClientManager.getInstance().getS2iLocation() != null
                && "Munich".equals(S2iClientManager.getInstance().getS2iLocation().getCity()));

        upload(camera.get(), "0001000000420007");
        // Index 0 is this upload, because setUp started a new server for each test.
        assertEquals("Bavaria", server.decodeLog().get(0).get("province"));
        assertEquals("Munich", server.decodeLog().get(0).get("city"));
        DecodeBaseMessage answer = EventBus.getDefault().getStickyEvent(DecodeBaseMessage.class);
        // The coordinates of the simulated fix come back in the sticky decode message, compared
        // within 1e-6.
        assertEquals(48.137, answer.getDecodersResponseModel().getLatitude(), 1e-6);
        assertEquals(11.575, answer.getDecodersResponseModel().getLongitude(), 1e-6);
    }
}
