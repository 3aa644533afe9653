/*
 * Robolectric tests that run DecodeRequest against a local backend from TestSupport and check the
 * nanogrid and datagrid answers, plus how a 200 page that isn't JSON is reported. Each test begins
 * with a fresh client init saved in setUp, because decodes read S2iClientManager.mClientInit, and
 * the backend is stopped after each test. Images are QR codes drawn from a text and sent as
 * base64. Callbacks store their result in an AtomicReference that the test polls with
 * TestSupport.waitFor, so answers may arrive on another thread.
 */
package com.selvara.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvara.TestSupport;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.base.HttpClientCallbackForAndroid;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DecodeRequestTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Clearing the init first means the wait below passes only once this test's init has been
        // saved, not on a value left over from an earlier test.
        S2iClientManager.mClientInit = null;
        server = TestSupport.startBackend();
        TestSupport.online();
        // the client init every decode rests on (device and software go into the request)
        new ClientInitNewRequest().doClientInit(new HttpClientCallback<ClientinitResponseModel>() {
            @Override
            public void onSuccess(ClientinitResponseModel data) {
                // The wait at the end of setUp expects this save to fill
                // S2iClientManager.mClientInit.
                new ClientInitSaver().saveClientInit(data);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }, false);
        TestSupport.waitFor("client init", () -> S2iClientManager.mClientInit != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nanogridDecodeOfRegisteredAndUnknownCodes() {
        // The backend knows this code, so the answer has result code 2 and a filled nanogrid whose
        // fields are checked below.
        DecodeRequest request = new DecodeRequest(qrImage("0001000000420007"), new SlaviDetectResult(), 1);
        NanogridDecodersResponseModel known = decode(request);
        assertEquals(2, known.getResultCode());
        assertEquals(Integer.valueOf(1), known.getNanogrid().getClientId());
        assertEquals(Integer.valueOf(42), known.getNanogrid().getSerialNumber());
        assertEquals(Integer.valueOf(7), known.getNanogrid().getProductId());
        assertEquals("Sample Tea Co.", known.getNanogrid().getBrandOwnerName());
        assertEquals("Green tea 250 g", known.getNanogrid().getNanogridProduct().getName());
        assertEquals(1, known.getDecodeRecord().getDecodeCount());
        // The backend logs each decode, and the udid it got must be the device UUID from GlobInfo,
        // which shows that the request carries it.
        assertEquals(GlobInfo.getUUID(S2iClientManager.ThisApplication, false), server.decodeLog().get(0).get("udid"));
        // the same code again: the record counts the earlier decode
        assertEquals(2, decode(new DecodeRequest(qrImage("0001000000420007"), null, 1)).getDecodeRecord().getDecodeCount());

        // This code differs from the registered one only in its middle digits, so it is unknown:
        // result code 0 and no nanogrid.
        NanogridDecodersResponseModel unknown = decode(new DecodeRequest(qrImage("0001000000990007"), null, 1));
        assertEquals(0, unknown.getResultCode());
        assertNull(unknown.getNanogrid());
    }

    @Test
    public void datagridDecodeCarriesCodeTypeAndAnswersTheDatagrid() {
        // The answer must report code type 3 and oversampling 2, which are the last two arguments
        // here.
        DecodeRequest request = new DecodeRequest(qrImage("0003000000050001"), null, 8, 0f, 0L, null, null, 1, 400, 3, 2);
        AtomicReference<Object[]> answer = new AtomicReference<>();
        request.decodeByDatagrid(request, callback(answer));
        TestSupport.waitFor("datagrid answer", () -> answer.get() != null);
        // The callback is handed back the same request object it was sent with, not a copy.
        assertSame(request, answer.get()[0]);
        DatagridDecoder decoder = (DatagridDecoder) answer.get()[1];
        assertEquals(2, decoder.getResultCode());
        assertEquals(3, decoder.getCodeType());
        assertEquals(Integer.valueOf(2), decoder.getOversampling());
        // The datagrid payload is compared as the UTF-8 bytes of the expected text.
        assertArrayEquals("Delivery note 5, 12 boxes".getBytes(StandardCharsets.UTF_8), decoder.getDatagrid().getData());
    }

    @Test
    public void aPageThatIsNotTheServicesJsonIsAFailure() throws Exception {
        // a 200 answer that isn't the service's JSON, such as a Wi-Fi sign-in page
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>Sign in to the Wi-Fi</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        // The page is bound to port 0, so the port the system picked is read back from getAddress,
        // and both the decode and the client init below go to it.
        GlobInfo.setConfigValue("WEB_URL", "http://127.0.0.1:" + page.getAddress().getPort());
        try {
            DecodeRequest request = new DecodeRequest(qrImage("0001000000420007"), null, 1);
            AtomicReference<Object[]> decoded = new AtomicReference<>();
            request.decodeByNanogrid(request, callback(decoded));
            TestSupport.waitFor("decode failure", () -> decoded.get() != null);
            // A failure is stored as {null, "code message"}, and code -1 marks a body that could
            // not be read. Passing the message to assertTrue shows the actual text if the check
            // fails.
            assertTrue((String) decoded.get()[1], decoded.get()[0] == null && ((String) decoded.get()[1]).startsWith("-1 "));

            AtomicReference<String> init = new AtomicReference<>();
            new ClientInitNewRequest().doClientInit(new HttpClientCallback<ClientinitResponseModel>() {
                @Override
                public void onSuccess(ClientinitResponseModel data) {
                    init.set("success");
                }

                @Override
                public void onFailure(int code, String message) {
                    init.set(String.valueOf(code));
                }
            }, false);
            TestSupport.waitFor("client init failure", () -> init.get() != null);
            // Client init must also report -1 for the same page rather than calling onSuccess.
            assertEquals("-1", init.get());
        } finally {
            // Stopping with a delay of 0 closes the page server at once, even if a check above
            // failed.
            page.stop(0);
        }
    }

    private static String qrImage(String text) {
        // Draws a 300 by 300 QR code of the text and encodes it as base64, which is the image form
        // DecodeRequest takes.
        return ImageUtil.bitmapToBase64(ImageUtil.createQrCode(text, 300, 300));
    }

    /** Sends the request and returns the answer; checks that the callback is handed the request back. */
    private static NanogridDecodersResponseModel decode(DecodeRequest request) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        request.decodeByNanogrid(request, callback(answer));
        TestSupport.waitFor("decode answer", () -> answer.get() != null);
        assertSame(request, answer.get()[0]);
        return (NanogridDecodersResponseModel) answer.get()[1];
    }

    /**
     * One callback shape is shared by every decode: success stores {request, data}.
     */
    private static HttpClientCallbackForAndroid<Object> callback(AtomicReference<Object[]> answer) {
        return new HttpClientCallbackForAndroid<Object>() {
            @Override
            public void onSuccess(Object request, Object data) {
                answer.set(new Object[]{request, data});
            }

            @Override
            public void onFailure(int code, String message) {
                // The request slot stays null, so tests can tell a failure from a success. Code
                // and message are joined by one space, which the "-1 " prefix check relies on.
                answer.set(new Object[]{null, code + " " + message});
            }
        };
    }
}
