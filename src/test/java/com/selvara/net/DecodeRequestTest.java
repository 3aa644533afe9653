package com.selvara.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DecodeRequestTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Cleared so the wait at the end of setUp sees only this run's client init, not a value
        // left by an earlier test.
        S2iClientManager.mClientInit = null;
        server = TestSupport.startBackend();
        TestSupport.online();
        // the client init every decode rests on (device and software go into the request)
        new ClientInitNewRequest().doClientInit(new HttpClientCallback<ClientinitResponseModel>() {
            @Override
            public void onSuccess(ClientinitResponseModel data) {
                new ClientInitSaver().saveClientInit(data);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }, false);
        // onFailure records nothing, so a failed client init shows up only as this wait never
        // seeing mClientInit set.
        TestSupport.waitFor("client init", () -> S2iClientManager.mClientInit != null);
    }

    @After
    public void tearDown() {
        // Each test gets a fresh server, so its decode log starts empty; the decode count of 1
        // below depends on that.
        server.stop();
    }

    @Test
    public void nanogridDecodeOfRegisteredAndUnknownCodes() {
        // The 16 digits read as client 0001, serial 00000042, product 0007, which the asserts on
        // the nanogrid check.
        DecodeRequest request = new DecodeRequest(qrImage("0001000000420007"), new SlaviDetectResult(), 1);
        NanogridDecodersResponseModel known = decode(request);
        // 2 is the success result; an unregistered code answers 0, as checked further down.
        assertEquals(2, known.getResultCode());
        assertEquals(Integer.valueOf(1), known.getNanogrid().getClientId());
        assertEquals(Integer.valueOf(42), known.getNanogrid().getSerialNumber());
        assertEquals(Integer.valueOf(7), known.getNanogrid().getProductId());
        assertEquals("Sample Tea Co.", known.getNanogrid().getBrandOwnerName());
        assertEquals("Green tea 250 g", known.getNanogrid().getNanogridProduct().getName());
        assertEquals(1, known.getDecodeRecord().getDecodeCount());
        assertEquals(GlobInfo.getUUID(S2iClientManager.ThisApplication, false), server.decodeLog().get(0).get("udid"));
        // the same code again: the record counts the earlier decode
        assertEquals(2, decode(new DecodeRequest(qrImage("0001000000420007"), null, 1)).getDecodeRecord().getDecodeCount());

        // Same client and product, but serial 99 is not registered: result 0 and no nanogrid.
        NanogridDecodersResponseModel unknown = decode(new DecodeRequest(qrImage("0001000000990007"), null, 1));
        assertEquals(0, unknown.getResultCode());
        assertNull(unknown.getNanogrid());
    }

    @Test
    public void datagridDecodeCarriesCodeTypeAndAnswersTheDatagrid() {
        // The server echoes codeType and oversampling from the request, so the 3 and 2 asserted
        // below come from these arguments.
        DecodeRequest request = new DecodeRequest(qrImage("0003000000050001"), null, 8, 0f, 0L, null, null, 1, 400, 3, 2);
        AtomicReference<Object[]> answer = new AtomicReference<>();
        request.decodeByDatagrid(request, callback(answer));
        TestSupport.waitFor("datagrid answer", () -> answer.get() != null);
        assertSame(request, answer.get()[0]);
        DatagridDecoder decoder = (DatagridDecoder) answer.get()[1];
        assertEquals(2, decoder.getResultCode());
        assertEquals(3, decoder.getCodeType());
        assertEquals(Integer.valueOf(2), decoder.getOversampling());
        assertArrayEquals("Delivery note 5, 12 boxes".getBytes(StandardCharsets.UTF_8), decoder.getDatagrid().getData());
    }

    private static String qrImage(String text) {
        return ImageUtil.bitmapToBase64(ImageUtil.createQrCode(text, 300, 300));
    }

    /** Sends the request and returns the answer; checks that the callback is handed the request back. */
    private static NanogridDecodersResponseModel decode(DecodeRequest request) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The request is also handed back to onSuccess; the assertSame below checks that it is the
        // same object.
        request.decodeByNanogrid(request, callback(answer));
        TestSupport.waitFor("decode answer", () -> answer.get() != null);
        assertSame(request, answer.get()[0]);
        return (NanogridDecodersResponseModel) answer.get()[1];
    }

    private static HttpClientCallbackForAndroid<Object> callback(AtomicReference<Object[]> answer) {
        return new HttpClientCallbackForAndroid<Object>() {
            @Override
            public void onSuccess(Object request, Object data) {
                answer.set(new Object[]{request, data});
            }

            @Override
            public void onFailure(int code, String message) {
                // A null request and a message string end the wait at once, and the test then
                // fails on assertSame or the cast.
                answer.set(new Object[]{null, code + " " + message});
            }
        };
    }
}
