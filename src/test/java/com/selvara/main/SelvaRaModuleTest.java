/*
 * Tests SelvaRaModule's entry points used without the app's screens. startS2iClient reports
 * through the registered S2iClientInitInterface. startS2iDecode returns a detect code at once and
 * reports the decode later through SelvaRaResultInterface. setUp registers callbacks that only
 * store their argument in two AtomicReferences, and each helper clears one, makes the call, then
 * waits until a callback has filled it; success and error are told apart by the stored object's
 * exact class. The decode test runs a client init first, and frame() renders a QR code into an
 * NV21 camera frame for it.
 */
package com.selvara.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvara.TestSupport;
import com.selvara.activity.ScanMode.S2iCloudScanMode.ENUM_DETECT_RESULT;
import com.selvara.callback.S2iClientInitBase;
import com.selvara.callback.S2iClientInitResult;
import com.selvara.callback.SelvaRaResult;
import com.selvara.callback.SelvaRaResultBase;
import com.selvara.util.GlobInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

/** The module's calls for other apps: client init and headless decode, reported through the caller's interfaces. */
@RunWith(RobolectricTestRunner.class)
public class SelvaRaModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * AtomicReference makes a value set by a callback visible to the polling test thread.
     */
    private final AtomicReference<S2iClientInitBase> initAnswer = new AtomicReference<>();
    private final AtomicReference<SelvaRaResultBase> decodeAnswer = new AtomicReference<>();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        S2iClientManager.mClientInit = null;
        server = TestSupport.startBackend();
        TestSupport.online();
        // Success and error land in the same reference; the test checks the class to see which
        // came.
        SelvaRaModule.setS2iClientInitInterface(new S2iClientInitInterface() {
            @Override
            public void onS2iClientInit(S2iClientInitResult result) {
                initAnswer.set(result);
            }

            @Override
            public void onS2iClientInitError(S2iClientInitBase base) {
                initAnswer.set(base);
            }
        });
        SelvaRaModule.setSelvaRaResultInterface(new SelvaRaResultInterface() {
            @Override
            public void onSelvaRaResult(SelvaRaResult result) {
                decodeAnswer.set(result);
            }

            @Override
            public void onSelvaRaError(SelvaRaResultBase base) {
                decodeAnswer.set(base);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clientInitReportsThroughTheInitInterface() {
        S2iClientInitBase answer = startClient();
        // The result is 1 on success and 0 in the error case below.
        assertEquals(1, answer.getResult());
        assertNotNull(((S2iClientInitResult) answer).getS2iParam());
        assertNotNull(server.uniqueDevice(GlobInfo.getUUID(app, false)));

        server.stop(); // nobody answers: the error callback
        answer = startClient();
        assertEquals(0, answer.getResult());
        // The error callback delivers the base class itself, not a subclass.
        assertEquals(S2iClientInitBase.class, answer.getClass());
    }

    @Test
    public void headlessDecodeOfRawFrames() {
        assertEquals(1, startClient().getResult());

        SelvaRaResultBase result = decode(frame("0001000000420007"));
        assertEquals(SelvaRaResult.class, result.getClass());
        assertEquals("0001000000420007", result.serialNumber);
        // nId is widened to long so it boxes to the same Long type as the logged id.
        assertEquals(server.decodeLog().get(0).get("id"), (long) result.nId);

        // a code the backend does not know: the error callback
        SelvaRaResultBase error = decode(frame("0001000000990007"));
        assertEquals(SelvaRaResultBase.class, error.getClass());
        // An error carries no serial number.
        assertNull(error.serialNumber);

        // no code in the frame: refused at once, nothing uploaded
        byte[] blank = new byte[640 * 480 * 3 / 2];
        Arrays.fill(blank, (byte) 200);
        assertEquals(ENUM_DETECT_RESULT.ENUM_DETECT_FAILURE.ordinal(), SelvaRaModule.startS2iDecode(blank, 640, 480, 0, false));
        // Two decode uploads, for the known and the unknown code; the blank frame added none.
        assertEquals(2, server.decodeLog().size());
    }

    private S2iClientInitBase startClient() {
        // Cleared first, so the wait cannot succeed on an earlier call's answer.
        initAnswer.set(null);
        SelvaRaModule.startS2iClient();
        TestSupport.waitFor("client init callback", () -> initAnswer.get() != null);
        return initAnswer.get();
    }

    private SelvaRaResultBase decode(byte[] nv21) {
        decodeAnswer.set(null);
        // Success here means the frame was taken for decoding; the callback follows later.
        assertEquals(ENUM_DETECT_RESULT.ENUM_DETECT_SUCCESS.ordinal(), SelvaRaModule.startS2iDecode(nv21, 640, 480, 0, false));
        TestSupport.waitFor("decode callback", () -> decodeAnswer.get() != null);
        return decodeAnswer.get();
    }

    /** A 640x480 NV21 preview frame with a QR code of the text in its middle, dark ink on light paper. */
    private static byte[] frame(String text) {
        // 640*480 = 307200 luma bytes followed by half as many interleaved chroma bytes (153600),
        // 460800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 leaves the chroma half neutral; the luma half is overwritten below.
        Arrays.fill(nv21, (byte) 128);
        try {
            // A 400x400 matrix with a quiet-zone margin of 2 modules.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                    Collections.singletonMap(EncodeHintType.MARGIN, 2));
            for (int y = 0; y < 480; y++) {
                for (int x = 0; x < 640; x++) {
                    // The offsets centre the code: (640-400)/2 = 120 and (480-400)/2 = 40, so code
                    // pixel (0,0) lands at frame pixel (120,40).
                    int cx = x - 120;
                    int cy = y - 40;
                    // Every pixel outside the code square is paper.
                    boolean ink = cx >= 0 && cy >= 0 && cx < 400 && cy < 400 && code.get(cx, cy);
                    // Only the luma plane, indexed y*640+x, is written: ink gets 16 and paper 235.
                    nv21[y * 640 + x] = (byte) (ink ? 16 : 235);
                }
            }
        } catch (Exception e) {
            // A failure to encode fails the test.
            throw new AssertionError(e);
        }
        return nv21;
    }
}
