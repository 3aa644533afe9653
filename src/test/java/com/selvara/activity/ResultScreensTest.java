/*
 * Runs the app's result screens end to end under Robolectric. Each test either feeds a generated
 * QR PNG of a serial through the camera activity's detection path, or hands a hand-built decode
 * response straight to the camera's routing. It then builds the activity the started intent names
 * and checks its views, lists, started intents and dialogs. Setup runs client init itself and
 * saves it before opening the camera, which runs its own init, so the backend has logged two init
 * requests before any test starts. The helpers share the camera controller, the backend and the
 * application shadow's queue of started intents, which each getNextStartedActivity call pops one
 * at a time.
 */
package com.selvara.activity;

import static com.selvara.adapterData.trace.TraceItemType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvara.TestSupport;
import com.selvara.adapterData.trace.TraceItemBaseData;
import com.selvara.adapterData.trace.TraceItemType;
import com.selvara.eventbus.message.DocResultMessage;
import com.selvara.eventbus.message.S2iScanHistoryMessage;
import com.selvara.main.S2iClientManager;
import com.selvara.mirocode.R;
import com.selvara.net.ClientInitNewRequest;
import com.selvara.net.ClientInitSaver;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.*;
import com.selvara.okhttp.nanogrid.model.decodeldBlockchain.LDBlockchain;
import com.selvara.s2idetect.SlaviDetectResult;
import com.selvara.s2iopencv.OpenCVDetectResult;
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
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import backend.BackendServer;

/**
 * Each result screen as the camera opens it: a printed code (a QR image of a registry serial) goes through
 * the camera's handleDetectResult, the backend stand-in decodes it, and the camera's routing posts the sticky
 * messages and starts the screen, which is then built from that intent.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started fresh for each test; its request log and decode log are what the waits poll to know
     * a network round trip has finished.
     */
    private BackendServer server;
    /**
     * Kept, not just the activity, so scan can pause and resume the camera before each feed.
     */
    private ActivityController<S2iCameraActivity> cameraShown;
    private S2iCameraActivity camera;

    @Before
    public void openCamera() throws Exception {
        // Sticky messages from an earlier test would otherwise be read by screens built here,
        // since result screens pick up the sticky messages the routing posts.
        EventBus.getDefault().removeAllStickyEvents();
        server = TestSupport.startBackend();
        // Granted before the camera is built, so its start-up checks find camera, fine location
        // and phone-state permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        TestSupport.online();
        // Sticky broadcast, so any receiver registered for battery changes gets this value at
        // once: level 80 of scale 100, that is 80 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        AtomicReference<ClientinitResponseModel> init = new AtomicReference<>(); // the initialise screen's request
        // Only success stores a result; on failure the reference stays null and the wait below
        // fails by its own timeout.
        new ClientInitNewRequest().doClientInit(new HttpClientCallback<ClientinitResponseModel>() {
            public void onSuccess(ClientinitResponseModel data) { init.set(data); }
            public void onFailure(int code, String message) { }
        }, false);
        TestSupport.waitFor("client init", () -> init.get() != null);
        // Saved before the camera is built so the camera starts with a stored client init.
        new ClientInitSaver().saveClientInit(init.get());
        // setup takes the camera through create, start and resume and makes it visible.
        cameraShown = Robolectric.buildActivity(S2iCameraActivity.class).setup();
        camera = cameraShown.get();
        // the camera runs its own client init on start
        TestSupport.waitFor("the camera's client init", () -> server.requests().stream().filter(r -> r.contains("/clientinit -> 200")).count() == 2);
        // Drops intents the camera started during setup, so the first intent a test pops is the
        // one its scan or routing caused.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stop() {
        // Stops the backend so the next test's startBackend begins with empty logs.
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
        // The contract and face tests point the JVM's http and https proxies at this test's
        // backend port; clearing them keeps later tests from using a port that is now closed.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void successListsTheProductAndOpensDetailsAndRedPacket() throws Exception {
        // Code type 0 sends this product serial down the product path; the same serials with type
        // 8 reach the document screens in the document test.
        S2iDecodeSuccessActivity success = open(scan("0001000000440007", 0));
        String texts = texts(success.findViewById(R.id.rv_dec_trace));
        assertTrue(texts, texts.contains(success.getString(R.string.s2i_first_scan_tip_android)));
        assertTrue(texts, texts.contains("Genuine Sample Tea product."));
        assertTrue(texts, texts.contains("0001000000440007") && texts.contains("Batch 2026-12 / packed in Hangzhou"));

        // The more button starts the web view screen; web checks that component and returns the
        // URL it loaded.
        success.findViewById(R.id.btn_dec_trace_more).performClick();
        assertEquals("http://tea.sample.example/green500", web(shadowOf(success).getNextStartedActivity()));

        // The red packet row shows only when there is a lottery URL, as the field test checks; its
        // open button starts a web view whose URL carries the scanned serial as the code
        // parameter.
        assertEquals(View.VISIBLE, success.findViewById(R.id.ll_red_packet).getVisibility());
        success.findViewById(R.id.iv_red_packet_open).performClick();
        assertEquals("http://lottery.sample.example/draw?code=0001000000440007", web(shadowOf(success).getNextStartedActivity()));
    }

    @Test
    public void unregisteredCodeShowsTipsAndFeedbackTakesAPhoto() throws Exception {
        // Set on the in-memory client init before scanning, so the failure screen builds its
        // feedback link from this prefix.
        S2iClientManager.mClientInit.getSoftware().setFeedbackUrl("http://feedback.sample.example/form?decode=");
        Intent intent = scan("0009000000990001", 0);
        // scan feeds the same frame once per attempt until a screen opens, so three log entries
        // mean the third unknown decode was the one that opened the failure screen.
        assertEquals(3, server.decodeLog().size()); // maxDecodeErrorNum of the software record
        S2iDecodeFailureActivity failure = open(intent);
        // The failure page web view stays hidden because no failure link is enabled in this test.
        assertEquals(View.GONE, failure.findViewById(R.id.wv_fail_page).getVisibility());
        // Laid out first so the recycler binds its rows and findViewById can reach the tip row's
        // icon.
        RecyclerView tips = layout(failure.findViewById(R.id.rv_dec_trace));
        assertEquals(View.VISIBLE, tips.findViewById(R.id.iv_dec_right_icon).getVisibility());

        failure.findViewById(R.id.new_dec_result_btn_feedback).performClick();
        Intent feedbackIntent = shadowOf(failure).getNextStartedActivity();
        assertEquals(FeedbackWebActivity.class.getName(), feedbackIntent.getComponent().getClassName());
        FeedbackWebActivity feedback = Robolectric.buildActivity(FeedbackWebActivity.class, feedbackIntent).setup().get();
        WebView page = feedback.findViewById(R.id.wv_web);
        // The feedback URL is the prefix plus the id of the third decode record, index 2, the
        // failed decode that opened this screen.
        assertEquals("http://feedback.sample.example/form?decode=" + server.decodeLog().get(2).get("id"), shadowOf(page).getLastLoadedUrl());

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // Calls the page's chrome client file chooser directly, with a callback that stores
        // whatever URI array the screen answers with.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, chosen::set, null);
        Intent capture = shadowOf(feedback).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo URI goes through the app's file provider, whose authority is the package name
        // plus ".fileprovider".
        assertEquals(feedback.getPackageName() + ".fileprovider", photo.getAuthority());
        // The result comes back with null data, so the URI the chooser receives must be the one
        // the screen chose before starting the camera.
        shadowOf(feedback).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo, chosen.get()[0]);
    }

    @Test
    public void documentCodesShowDocumentCertificateAndFailureScreens() throws Exception {
        // Code type 8 routes document serials to document screens; the unknown serial scanned with
        // type 8 below opens S2iDocFailureActivity, not the product failure screen.
        S2iDocSuccessActivity document = open(scan("0003000000050001", 8));
        String texts = texts(document.findViewById(R.id.rv_dec_trace));
        assertTrue(texts, texts.contains("Delivery note 5, 12 boxes") && texts.contains("0003000000050001"));

        S2iGuomiSuccessActivity certificate = open(scan("0006000000010001", 8));
        texts = texts(certificate.findViewById(R.id.rv_dec_trace));
        assertTrue(texts, texts.contains("CERT-0006") && texts.contains("Sample CA") && texts.contains("Certificate 2026-0006"));

        S2iDocFailureActivity failure = open(scan("0009000000990001", 8));
        assertTrue(texts(failure.findViewById(R.id.rv_dec_trace)).contains(failure.getString(R.string.s2i_system_info)));
    }

    @Test
    public void contractFetchesItsDocumentAndShowsThePdf() throws Exception {
        // Plain http requests made through the JVM's default proxy settings now reach the local
        // backend, including the contract screen's request for its document.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        S2iContractDecActivity contract = open(scan("0002000000010003", 0));
        String texts = texts(contract.findViewById(R.id.rv_dec_trace));
        assertTrue(texts, texts.contains("contract-2026-0001.pdf") && texts.contains("Lease contract, two parties")
                && texts.contains("office@notary.sample.example"));

        contract.findViewById(R.id.btn_dec_trace_more).performClick();
        Intent view = shadowOf(contract).getNextStartedActivity();
        // The pdfLink extra carries the download URL of document 1, which the preview screen
        // fetches on create.
        assertEquals("http://doc.sample.example/api/documents/download/1", view.getStringExtra("pdfLink"));
        // the download is checked without running the main looper further: Robolectric has no PDF renderer
        // (pdfium) to draw the pages with
        S2iPDFPreviewActivity preview = Robolectric.buildActivity(S2iPDFPreviewActivity.class, view).create().get();
        // The preview screen writes the download to preview.pdf in its cache directory.
        File pdf = new File(preview.getCacheDir(), "preview.pdf");
        // Polls up to 200 times 25 ms, about 5 seconds, until the file ends with the PDF end
        // marker; ISO-8859-1 maps each byte to one char, so binary content reads without loss and
        // the check is byte-exact.
        for (int wait = 0; wait < 200 && !(pdf.exists() && new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).endsWith("%%EOF\n")); wait++) {
            Thread.sleep(25);
        }
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF") && text.contains("Lease contract, two parties"));
    }

    @Test
    public void identityAndNameCards() throws Exception {
        // rotated builds the screen, then recreates it, so the assertions check the list rebuilt
        // after a configuration change.
        S2iNewDecIdentityCardActivity identity = rotated(scan("0004000000010001", 0));
        String texts = texts(identity.findViewById(R.id.rv_dec_idcard));
        assertTrue(texts, texts.contains("Name: Li Lei\nStaff no.: 0042"));

        S2iNewNameCardActivity card = rotated(scan("0004000000020001", 0));
        RecyclerView rows = layout(card.findViewById(R.id.rv_name_card));
        // Four rows: row 1 holds a phone number that dials, row 3 a link that opens the web view.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("Li Si"));
        rows.getChildAt(1).findViewById(R.id.iv_card_button).performClick();
        Intent dial = shadowOf(card).getNextStartedActivity();
        // Action and data are joined into one string so a single assertion shows both on failure.
        assertEquals(Intent.ACTION_DIAL + " tel:13800138000", dial.getAction() + " " + dial.getDataString());
        rows.getChildAt(3).findViewById(R.id.iv_card_button).performClick();
        assertEquals("http://card.sample.example/lisi", web(shadowOf(card).getNextStartedActivity()));
    }

    @Test
    public void faceCheckTakesAPhotoAndReportsTheMissingFaceService() throws Exception {
        // the face service is not rebuilt: its https host is routed to the stand-in, which refuses the tunnel
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // Clicking the face image starts the recognition screen with the face token from the
        // decoded card.
        S2iFaceValidateActivity validate = rotated(scan("0004000000030001", 0));
        validate.findViewById(R.id.face_image_validate).performClick();
        Intent recognize = shadowOf(validate).getNextStartedActivity();
        assertEquals("face-0001", recognize.getStringExtra("faceToken"));
        S2iFaceRecognizationActivity camera = open(recognize);
        camera.findViewById(R.id.flip_camera).performClick();
        // A blank 64 by 48 bitmap compressed to JPEG at quality 90 serves as the captured frame.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // onData takes the JPEG bytes as if the camera had taken them and starts the face execute
        // screen.
        camera.onData(jpeg.toByteArray());
        // Remembered so the wait below can tell a new dialog from one already shown.
        Dialog before = ShadowDialog.getLatestDialog();
        // turned before its detection answers: the new screen checks the same photo
        S2iFaceExecuteActivity execute = Robolectric.buildActivity(S2iFaceExecuteActivity.class, shadowOf(camera).getNextStartedActivity()).create().recreate().get();
        // Waits for a dialog that differs from the earlier one and is showing, since the check
        // answers from a background request.
        TestSupport.waitFor("the face check's answer", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Robolectric's face detector finds no face in any frame: the screen says so
        Dialog answer = ShadowDialog.getLatestDialog();
        // The dialog's text is read from its window's decor view, the root of everything it shows.
        assertTrue(texts(answer.getWindow().getDecorView()).contains(execute.getString(R.string.s2i_face_unidentified_title)));

        // closed while the detection runs, or opened without a face token: no check, no answer
        camera.onData(jpeg.toByteArray());
        // Destroyed straight after create while its detection runs; if it still answered, the
        // later dialog check would see a newer dialog.
        Robolectric.buildActivity(S2iFaceExecuteActivity.class, shadowOf(camera).getNextStartedActivity()).create().destroy();
        // Removing the token from the same intent makes the next recognition screen pass no token
        // on.
        recognize.removeExtra("faceToken");
        S2iFaceRecognizationActivity noToken = open(recognize);
        noToken.onData(jpeg.toByteArray());
        // Without a token the execute screen finishes at once.
        assertTrue(open(shadowOf(noToken).getNextStartedActivity()).isFinishing());
        // Idles the main looper 40 times 25 ms, about a second, so a late answer from either
        // screen would have time to show.
        for (int wait = 0; wait < 40; wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The latest dialog is still the first answer: neither the destroyed screen nor the
        // tokenless one showed one.
        assertEquals(answer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void traceShowsItsHistoryRecordsAndBlockchain() throws Exception {
        S2iNewDecTraceAllActivity trace = open(scan("0005000000010001", 0));
        RecyclerView list = layout(trace.findViewById(R.id.rv_dec_trace));
        String texts = texts(list);
        assertTrue(texts, texts.contains("Hill farm, spring flowers") && texts.contains("Sold in its own region."));

        // The scan history button opens the local scan history built from this device's scans.
        list.findViewById(R.id.btn_dec_scan_history).performClick();
        S2iDecTraceScanHistoryActivity local = open(shadowOf(trace).getNextStartedActivity());
        RecyclerView scans = layout(local.findViewById(R.id.rv_trace_scan_history));
        assertTrue(texts(scans), texts(scans).contains("Ningbo"));

        list.findViewById(R.id.tv_dec_trace_history).performClick();
        S2iDecTraceRecordsActivity records = rotated(shadowOf(trace).getNextStartedActivity());
        RecyclerView steps = layout(records.findViewById(R.id.rv_trace_history));
        // The records list shows trace steps such as Packed but leaves out scan entries.
        assertTrue(texts(steps), texts(steps).contains("Packed") && !texts(steps).contains("Scanned"));
        // 23 steps: the first page ends at step 20, its load-more footer brings the rest, in order, and loading ends there
        String names = "Packed\n" + IntStream.rangeClosed(2, 23).mapToObj(step -> "Step " + step + "\n").collect(Collectors.joining());
        // Before the footer loads, the list ends just before "Step 21": Packed through Step 20, a
        // first page of 20 rows.
        assertEquals(names.substring(0, names.indexOf("Step 21")), statuses(steps));
        // Idling runs the footer's load, which appends steps 21 to 23 in order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(names, statuses(steps));
        // A second idle leaves the list unchanged, showing loading stopped after the last page and
        // added no duplicates.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(names, statuses(steps));
        steps.findViewById(R.id.v_chain_background).performClick();
        // Opened rotated, so the blockchain list is checked after it is rebuilt.
        S2iTraceBlockChainActivity chain = rotated(shadowOf(records).getNextStartedActivity());
        assertTrue(texts(layout(chain.findViewById(R.id.rv_trace_blocktrain))).contains("hash-"));

        // server mode: the decode records of a code, from /nanogriddecoders/record
        S2iScanHistoryMessage message = new S2iScanHistoryMessage();
        message.setSerialNumber("0005000000010001");
        // Sticky, so the screen built next can read the serial on create.
        EventBus.getDefault().postSticky(message);
        S2iDecTraceScanHistoryActivity remote = Robolectric.buildActivity(S2iDecTraceScanHistoryActivity.class,
                new Intent(app, S2iDecTraceScanHistoryActivity.class).putExtra("isNormal", true)).setup().get();
        RecyclerView decodes = remote.findViewById(R.id.rv_trace_scan_history);
        // Waits for the backend's decode records; the check that "Scan 2" is absent shows only one
        // record is listed.
        TestSupport.waitFor("the decode records", () -> texts(decodes).contains("Scan 1\n"));
        assertTrue(texts(decodes), texts(decodes).contains("Scan 1\n") && !texts(decodes).contains("Scan 2"));
    }

    @Test
    public void webOrdersOpenTheWebViewAndPlainQrTextItsOwnScreen() throws Exception {
        // These serials' web orders start the web view directly instead of a result screen, so
        // scan's intent goes straight to web.
        assertEquals("http://tea.sample.example/promo", web(scan("0001000000430007", 0)));
        assertEquals("http://tea.sample.example/giftbox", web(scan("0001000000450007", 0)));

        // the QR mode decodes on the phone and opens this screen with the text
        S2iBarcodeActivity text = open(new Intent(app, S2iBarcodeActivity.class).putExtra("qrContent", "Lot 7, best before 2027"));
        assertEquals("Lot 7, best before 2027", ((TextView) text.findViewById(R.id.tv_qrResult)).getText().toString());
        S2iBarcodeActivity link = open(new Intent(app, S2iBarcodeActivity.class).putExtra("qrContent", "http://qr.sample.example/a"));
        // Tapping text that is an http link opens it in the web view.
        link.findViewById(R.id.tv_qrResult).performClick();
        assertEquals("http://qr.sample.example/a", web(shadowOf(link).getNextStartedActivity()));
    }

    // ---- the rules the screens rest on, fed through the camera's routing (showNewSendResult) ----

    @Test
    public void routingFollowsWebOrderResultTypeCertificateAndFailureLink() throws Exception {
        // Result code 0 routes to the failure screen, and so does an empty response with no
        // nanogrid.
        assertEquals(S2iDecodeFailureActivity.class, routedScreen(response(0, 0, 3, null)).getClass());
        assertEquals(S2iDecodeFailureActivity.class, routedScreen(new NanogridDecodersResponseModel()).getClass());
        // a face-check product without data falls back to the success screen; a trace product without its trace
        // extension still opens (an empty) trace screen
        assertEquals(S2iDecodeSuccessActivity.class, routedScreen(response(2, 3, 3, null)).getClass());
        assertEquals(S2iNewDecTraceAllActivity.class, routedScreen(response(2, 5, 3, "TRACE-9")).getClass());
        // web order 1 opens the web view only for http data, web order 2 only for an http decode URL
        assertEquals(S2iDecodeSuccessActivity.class, routedScreen(response(2, 0, 1, "plain text")).getClass());
        NanogridDecodersResponseModel noUrl = response(2, 0, 2, null);
        // A URL without a scheme fails the http check, so web order 2 falls through to the success
        // screen.
        noUrl.getNanogrid().getNanogridProduct().setDecodeWebUrl("tea.sample.example/giftbox");
        assertEquals(S2iDecodeSuccessActivity.class, routedScreen(noUrl).getClass());
        // a certificate wins over the product's result type
        NanogridDecodersResponseModel certified = response(2, 1, 3, "Signed");
        GuoMiCertificate certificate = new GuoMiCertificate();
        certificate.setCertID("CERT-7");
        certified.setGuoMiCertificate(certificate);
        // The certificate screen opens even though result type 1 with data would otherwise pick
        // another screen.
        assertEquals(S2iGuomiSuccessActivity.class, routedScreen(certified).getClass());
        // The routing posts a sticky DocResultMessage carrying the certificate, which the
        // certificate screen reads.
        assertEquals("CERT-7", EventBus.getDefault().getStickyEvent(DocResultMessage.class).getGuoMiCertificate().getCertID());
        // the failure page link: the product's own when it has a product, else the software's
        S2iClientManager.mClientInit.getSoftware().setEnableFailedPageLink(true);
        S2iClientManager.mClientInit.getSoftware().setFailedPageLink("http://help.sample.example/failed");
        NanogridDecodersResponseModel ownLink = response(0, 0, 3, null);
        ownLink.getNanogrid().getNanogridProduct().setEnableFailedPageLink(true);
        ownLink.getNanogrid().getNanogridProduct().setFailedPageLink("http://tea.sample.example/failed");
        assertEquals("http://tea.sample.example/failed", failPage(routedScreen(ownLink)));
        // The product's link flag is off by default, so the page stays hidden although the
        // software link is enabled.
        assertEquals(null, failPage(routedScreen(response(0, 0, 3, null)))); // the product turns the link off
        assertEquals("http://help.sample.example/failed", failPage(routedScreen(new NanogridDecodersResponseModel())));
    }

    @Test
    public void successItemsFollowTheResponseFields() throws Exception {
        // A success with no data, count, chain or role info gives the image, one title and two
        // info rows.
        assertEquals(Arrays.asList(TYPE_IMAGE, TYPE_TRACE_TITLE, TYPE_TRACE_INFO, TYPE_TRACE_INFO), types(routedScreen(response(2, 0, 3, null))));

        NanogridDecodersResponseModel full = response(2, 0, 3, "Batch 9");
        full.getNanogrid().getNanogridProduct().setOpenUsageCount(true);
        DecodeRecord record = new DecodeRecord();
        record.setDecodeCount(3);
        full.setDecodeRecord(record);
        LDBlockchain chain = new LDBlockchain();
        chain.setDataHash("hash-9");
        full.setLdBlockchain(chain);
        full.setEpicSuccess(0);
        // Stored globally, so role 2 still holds for the last routing in this test and adds the
        // decode info rows there too.
        GlobInfo.setConfigValue(GlobInfo.USER_ROlE, 2);
        S2iDecodeSuccessActivity screen = routedScreen(full);
        assertEquals(Arrays.asList(TYPE_IMAGE, TYPE_SCAN_INFO, TYPE_BLOCKCHAIN, TYPE_SCAN_HISTORY,
                TYPE_TRACE_TITLE, TYPE_TRACE_DESCRIPTION, // texture check
                TYPE_TRACE_TITLE, TYPE_TRACE_INFO, TYPE_TRACE_INFO, // authentication
                TYPE_TRACE_TITLE, TYPE_TRACE_DESCRIPTION, // data in the code
                TYPE_TRACE_TITLE, TYPE_TRACE_INFO, TYPE_TRACE_INFO, TYPE_TRACE_INFO, TYPE_TRACE_INFO), types(screen)); // decode info (role)
        String texts = texts(screen.findViewById(R.id.rv_dec_trace));
        // The count string is formatted with the decode record's count of 3, so a wrong count
        // would not match.
        assertTrue(texts, texts.contains(screen.getString(R.string.s2i_result_query_count_sub_describe_android, 3))
                && texts.contains(screen.getString(R.string.s2i_epic_success)) && texts.contains("Batch 9"));
        // without a marketing URL there is no product button, without a lottery URL no red packet
        assertEquals(View.GONE, screen.findViewById(R.id.btn_dec_trace_more).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_red_packet).getVisibility());
        // the decode info follows the role alone, for a code that carries no data too
        assertEquals(Arrays.asList(TYPE_IMAGE, TYPE_TRACE_TITLE, TYPE_TRACE_INFO, TYPE_TRACE_INFO,
                TYPE_TRACE_TITLE, TYPE_TRACE_INFO, TYPE_TRACE_INFO, TYPE_TRACE_INFO), types(routedScreen(response(2, 0, 3, null))));
    }

    /**
     * Returns the loaded URL only while the page is visible, else null, so a hidden page and a
     * missing link compare the same.
     */
    private static String failPage(S2iDecodeFailureActivity failure) {
        WebView page = failure.findViewById(R.id.wv_fail_page);
        return page.getVisibility() == View.VISIBLE ? shadowOf(page).getLastLoadedUrl() : null;
    }

    /**
     * Builds the smallest response the routing reads: result code, the product's result type and
     * web order, and the nanogrid data; all else stays at the model defaults.
     */
    private static NanogridDecodersResponseModel response(int resultCode, int resultType, int webOrder, String data) {
        NanogridProduct product = new NanogridProduct();
        product.setDecodeResultType(resultType);
        product.setDecodeWebOrder(webOrder);
        Nanogrid nanogrid = new Nanogrid();
        nanogrid.setClientId(7);  // 0007 00000009 0001
        nanogrid.setSerialNumber(9);
        nanogrid.setProductId(1);
        nanogrid.setData(data);
        // Set to the current time so the timestamp is never null when screens format it.
        nanogrid.setTimestamp(new Timestamp(System.currentTimeMillis()));
        nanogrid.setNanogridProduct(product);
        NanogridDecodersResponseModel response = new NanogridDecodersResponseModel();
        // A fixed id, so the response looks like a stored decode record.
        response.setId(90);
        response.setResultCode(resultCode);
        response.setCreateTime(System.currentTimeMillis());
        response.setNanogrid(nanogrid);
        return response;
    }

    /** The screen the camera's routing opens for the response, built from the intent it started. */
    private <T extends Activity> T routedScreen(NanogridDecodersResponseModel response) throws Exception {
        // Calls the camera's routing directly, skipping detection and the network, then pops the
        // intent it started.
        camera.showNewSendResult(response);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Every screen the routing opens must be told it came from the capture flow.
        assertEquals(S2iDecodeBaseActivity.ResultViewState.VIEW_STATE_FROM_CAPTURE, next.getSerializableExtra(S2iDecodeBaseActivity.VIEW_STATE_KEY));
        return open(next);
    }

    /**
     * Reads the screen's trace items in list order, so the assertions check order as well as
     * content.
     */
    private static List<TraceItemType> types(S2iDecodeBaseActivity screen) {
        List<TraceItemType> types = new ArrayList<>();
        for (TraceItemBaseData item : screen.traceItems) {
            types.add(item.getItemType());
        }
        return types;
    }

    // ---- feeding: the camera's own path from a detected frame to the started result screen ----

    /** Shows the camera a QR image of the serial until it opens a screen (it retries unread or unknown codes). */
    private Intent scan(String serial, int codeType) throws Exception {
        // Pausing and resuming brings the camera back in front, as the test has built other
        // screens since the last scan.
        cameraShown.pause().resume(); // back in front of the camera
        String png = qrPng(serial);
        // Up to five attempts; each waits for one more decode log entry, then polls 40 times 25
        // ms, about a second, for a started intent before feeding the frame again.
        for (int attempt = 0; attempt < 5; attempt++) {
            // Taken before feeding, so the wait sees growth from this attempt only.
            int decodes = server.decodeLog().size();
            // The PNG goes in both as a base64 data URI and as the raw base64 last argument; the
            // empty detection results stand for a frame with nothing found locally.
            camera.handleDetectResult("data:image/png;base64," + png, new SlaviDetectResult(), null,
                    new OpenCVDetectResult(), false, null, codeType, true, png);
            TestSupport.waitFor("the decode of " + serial, () -> server.decodeLog().size() > decodes);
            for (int wait = 0; wait < 40; wait++) {
                Thread.sleep(25);
                // Idling runs work posted to the main thread, such as the routing's start of a
                // screen.
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
            }
        }
        // Five attempts with no started intent mean the camera never routed this serial.
        throw new AssertionError("no result screen for " + serial);
    }

    private static String qrPng(String text) throws Exception {
        // A 240 by 240 module matrix for the text.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // Pixel i maps to x = i % 240 and y = i / 240, for example i = 481 gives x 1, y 2; set
        // modules are black 0, others white 0xffffff.
        for (int i = 0; i < 240 * 240; i++) {
            image.setRGB(i % 240, i / 240, matrix.get(i % 240, i / 240) ? 0 : 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the caller gets the activity the intent
        // names; a wrong T fails with a ClassCastException where the result is assigned.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs the full lifecycle to resumed and visible, so views and lists are built
        // before checks.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds the screen the intent names, then turns the phone: the screen is made anew. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T rotated(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // recreate destroys the activity and builds a new one from the same intent, as a rotation
        // does.
        return Robolectric.buildActivity(cls, intent).setup().recreate().get();
    }

    /** Builds the web view screen the intent names and returns the URL it loaded. */
    private static String web(Intent intent) throws ClassNotFoundException {
        // Fails unless the intent names the web view screen, so a wrong route shows up here rather
        // than as a wrong URL.
        assertEquals(S2iWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return shadowOf((WebView) open(intent).findViewById(R.id.wv_web)).getLastLoadedUrl();
    }

    /**
     * Measures exactly 1080 wide and 8000 tall, tall enough that a long list lays out many rows as
     * children instead of only those a phone screen shows.
     */
    private static <V extends View> V layout(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
        return view;
    }

    /** The status of each row a trace records list shows, one per line. */
    private static String statuses(RecyclerView list) {
        // Multi-line regex that deletes each line not starting with "Packed" or "Step ", for
        // example "Packed\nFarm\nStep 2\n" becomes "Packed\nStep 2\n"; each line ends with a
        // newline because texts adds one.
        return texts(list).replaceAll("(?m)^(?!Packed|Step ).*\n", "");
    }

    /** Every visible text below the view, one per line (a list is laid out first). */
    private static String texts(View view) {
        // A recycler has no child rows until laid out, so it is laid out before being read.
        if (view instanceof RecyclerView) {
            layout(view);
        }
        // A view that is gone or invisible yields nothing, and its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        // The loop condition tests for a group, so plain views end the walk; children are read
        // depth first, in screen order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
