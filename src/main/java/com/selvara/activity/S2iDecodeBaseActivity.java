/*
 * Collects a decode result, turns it into a list of trace items and shows each item through its
 * own adapter, chained in order inside quickAdapterHelper. The fields decodeResponse, imageBase64
 * and detectResult are filled by getDecodeData. Builders that read the response return null when
 * their data is missing, while buildImageItem falls back to a bundled badge, so subclasses add
 * only real results in initHook. Server paths are joined to webBaseUrl from initState. Beside the
 * list, the screen plays the product's voice for the result. In debug mode it also shows decode
 * figures and the uploaded frame, and saves one debug record.
 */
package com.selvara.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.S2i.s2i.R;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selvara.adapterData.trace.TraceItemBaseData;
import com.selvara.adapterData.trace.TraceItemBlockChainData;
import com.selvara.adapterData.trace.TraceItemDescriptionData;
import com.selvara.adapterData.trace.TraceItemHistoryData;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.adapterData.trace.TraceItemInfoData;
import com.selvara.adapterData.trace.TraceItemScanData;
import com.selvara.adapterData.trace.TraceItemTitleData;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.okhttp.nanogrid.model.DecodeRecord;
import com.selvara.okhttp.nanogrid.model.GuoMiCertificate;
import com.selvara.okhttp.nanogrid.model.Nanogrid;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.NanogridProduct;
import com.selvara.okhttp.nanogrid.model.UploadFileContentModel;
import com.selvara.okhttp.nanogrid.model.decodeldBlockchain.LDBlockchain;
import com.selvara.util.Constants;
import com.selvara.util.FileUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.LanguageUtil;
import com.selvara.util.NumberUtil;
import com.selvara.util.RLog;
import com.selvara.util.ToastUtil;

import app.trace.decode.DecodeFailureAdapter;
import app.trace.decode.DecodeImageInfoAdapter;
import app.trace.decode.TraceBlockChainAdapter;
import app.trace.decode.TraceDescriptionAdapter;
import app.trace.decode.TraceHistoryAdapter;
import app.trace.decode.TraceIdentifyAdapter;
import app.trace.decode.TraceImageAdapter;
import app.trace.decode.TraceInfoAdapter;
import app.trace.decode.TraceScanAdapter;
import app.trace.decode.TraceSecurityAdapter;
import app.trace.decode.TraceTitleAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the decode result screens. The result arrives as a sticky DecodeBaseMessage (subclasses
 * may subscribe to other sticky messages too); onCreate then runs initState, initHook (which fills
 * traceItems), builds quickAdapterHelper with one adapter per item by item type, and finally
 * setupLayout, which sets the content view and calls initViews for the shared debug views.
 */
public abstract class S2iDecodeBaseActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Tag for the log written when the voice cannot be played.
     */
    private static final String TAG = "S2iDecodeBaseActivity";

    /**
     * Both names are used by the callers for the same intent extra.
     */
    public static final String EXTRA_VIEW_STATE = "view_state";
    public static final String VIEW_STATE_KEY = EXTRA_VIEW_STATE;

    /**
     * Where the result screen was opened from: a fresh capture plays the voice and may upload the
     * debug record, a history entry does neither.
     */
    public enum ResultViewState {
        VIEW_STATE_FROM_CAPTURE,
        VIEW_STATE_FROM_HISTORY
    }

    /**
     * Kept when the intent has no view_state extra, or one of another type.
     */
    protected ResultViewState viewState = ResultViewState.VIEW_STATE_FROM_CAPTURE;

    /**
     * Read once by buildAdapters; items added later get no adapter unless passed to addAdapter.
     */
    protected final ArrayList<TraceItemBaseData> traceItems = new ArrayList<>();
    /**
     * Null until buildAdapters, which always leaves it set, with an empty TraceInfoAdapter when no
     * item produced an adapter.
     */
    protected QuickAdapterHelper quickAdapterHelper = null;

    /**
     * Null when no sticky DecodeBaseMessage has arrived; builders that read it then return null or
     * fall back.
     */
    protected NanogridDecodersResponseModel decodeResponse;
    protected String imageBase64;
    protected String detectResult;
    /**
     * Base of the server paths in the response (images, voices, archive pictures).
     */
    protected String webBaseUrl;

    /**
     * Not looked up here: a subclass assigns it, and setupLayout attaches the click listener only
     * when it is set.
     */
    protected ImageView voiceButton;
    protected TextView scoreView;
    protected ImageView viewPicView;
    protected GestureImageView uploadImageView;
    protected TextView detectResultView;
    protected Group debugGroup;
    protected Button closeUploadButton;

    /**
     * Set only by buildDebugInfo; stays null until then and is passed unchanged as the saved debug
     * info.
     */
    private String debugText;
    /**
     * Limits uploadDebugInfo to one saved record per activity instance.
     */
    private boolean debugUploaded = false;
    /**
     * Empty until handleVoice finds a voice path; playVoice does nothing while it is empty.
     */
    private String voiceUrl;
    /**
     * At most one player exists at a time: playVoice releases the old one before making another,
     * and onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sticky result messages are delivered during register, before the items are built.
        EventBus.getDefault().register(this);
        // Initialised before buildAdapters, so the adapters created there find it ready.
        Fresco.initialize(this);

        initState();
        // initHook comes after register and initState because subclasses build their items there
        // from decodeResponse and webBaseUrl. buildAdapters then needs the finished traceItems.
        initHook();
        buildAdapters();
        setupLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A finished result must not reach the next result screen, which may be opened without a
        // new DecodeBaseMessage (the document screens).
        if (isFinishing()) {
            // Skipped when the activity is only being recreated, e.g. after rotation, so the new
            // instance receives the same result again on register.
            DecodeBaseMessage message = EventBus.getDefault().getStickyEvent(DecodeBaseMessage.class);
            if (message != null) {
                EventBus.getDefault().removeStickyEvent(message);
            }
        }
        // Releasing stops any voice still playing and frees the player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Runs on the main thread. Each delivery overwrites all three fields; a null message leaves
     * them as they were.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDecodeData(DecodeBaseMessage message) {
        if (message == null) {
            return;
        }
        decodeResponse = message.getDecodersResponseModel();
        imageBase64 = message.getImageBase64String();
        detectResult = message.getDetectResult();
    }

    protected void initState() {
        // getSerializableExtra gives null for a missing extra, which fails the instanceof test.
        Object state = getIntent().getSerializableExtra(EXTRA_VIEW_STATE);
        if (state instanceof ResultViewState) {
            viewState = (ResultViewState) state;
        }
        // A stored WEB_URL setting wins; otherwise the service URL is the default.
        webBaseUrl = GlobInfo.getConfigValue("WEB_URL", GlobInfo.getWebServiceUrl(this));
    }

    /**
     * Subclasses add their items to traceItems here, in display order.
     */
    protected void initHook() {
    }

    /**
     * Called by subclasses after setContentView (and after voiceButton is found).
     */
    protected void setupLayout() {
        setCustomTitle(getString(R.string.s2i_result_title));
        enableBackBtn();
        // initViews sets scoreView, so a subclass that has already called it does not get its
        // debug views looked up and styled twice.
        if (scoreView == null) {
            initViews();
        }
        if (voiceButton != null) {
            voiceButton.setOnClickListener(this);
        }
    }

    /**
     * Finds the debug views shared by the result layouts; they are shown only in debug mode.
     */
    protected void initViews() {
        // The layout must contain all six ids, because closeUploadButton and viewPicView are used
        // right away.
        debugGroup = findViewById(R.id.group_dec_debug_info);
        uploadImageView = findViewById(R.id.upload_image);
        detectResultView = findViewById(R.id.detect_result);
        closeUploadButton = findViewById(R.id.close_upload_image);
        viewPicView = findViewById(R.id.iv_view_pic);
        scoreView = findViewById(R.id.new_dec_tv_score);

        closeUploadButton.setBackgroundColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        closeUploadButton.setOnClickListener(this);
        viewPicView.setOnClickListener(this);
        // In debug mode the debug text is built and shown now, from whatever decodeResponse holds
        // at this point.
        if (GlobInfo.isDebug()) {
            viewPicView.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
            showDebugText();
        } else {
            viewPicView.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The voice button is matched by reference, the other views by id.
        if (v == voiceButton) {
            playVoice();
        } else if (v.getId() == R.id.iv_view_pic) {
            // The frame is shown first; the record is then saved at most once, under the
            // conditions in uploadDebugInfo.
            showDebugImage();
            uploadDebugInfo();
        } else if (v.getId() == R.id.close_upload_image) {
            debugGroup.setVisibility(View.GONE);
            // Clears the zoom and pan left on the gesture view, so the next opening starts
            // unscaled.
            uploadImageView.getController().resetState();
        }
    }

    /**
     * One adapter per item, in order; the first becomes the helper's main adapter.
     */
    protected void buildAdapters() {
        // Example: items image, title, info give the helper TraceImageAdapter as main adapter,
        // with TraceTitleAdapter and TraceInfoAdapter after it, in the same order on screen.
        for (TraceItemBaseData item : traceItems) {
            BaseQuickAdapter adapter = null;
            switch (item.getItemType()) {
                case TYPE_IMAGE:
                    adapter = new TraceImageAdapter();
                    break;
                case TYPE_SCAN_INFO:
                    adapter = new TraceScanAdapter();
                    break;
                case TYPE_BLOCKCHAIN:
                    adapter = new TraceBlockChainAdapter();
                    // The lambda captures this loop's item, so each blockchain row opens its own
                    // data.
                    adapter.addOnItemChildClickListener(R.id.v_chain_background, (baseQuickAdapter, view, i) -> {
                        // Posted sticky so the next screen can read the full item; only the title
                        // goes into the intent, as block_data.
                        EventBus.getDefault().postSticky(item);
                        startActivity(new Intent(this, S2iTraceBlockChainActivity.class)
                                .putExtra("block_data", ((TraceItemBlockChainData) item).getTitle()));
                    });
                    break;
                case TYPE_SCAN_HISTORY:
                    adapter = new TraceHistoryAdapter();
                    break;
                case TYPE_FLEE_IDENTIFY:
                    adapter = new TraceIdentifyAdapter();
                    break;
                case TYPE_TRACE_TITLE:
                    adapter = new TraceTitleAdapter();
                    break;
                case TYPE_TRACE_INFO:
                    adapter = new TraceInfoAdapter();
                    break;
                case TYPE_TRACE_DESCRIPTION:
                    adapter = new TraceDescriptionAdapter(false);
                    break;
                case TYPE_SECURITY:
                    adapter = new TraceSecurityAdapter();
                    break;
                case TYPE_FAILURE:
                    adapter = new DecodeFailureAdapter();
                    break;
                case TYPE_REVIEW_DECODE_IMAGE_BUTTON:
                    adapter = new DecodeImageInfoAdapter();
                    break;
                // Item types not listed here get no adapter and are left off the screen.
                default:
                    break;
            }
            if (adapter == null) {
                continue;
            }
            // Each adapter holds exactly one item.
            adapter.submitList(Collections.singletonList(item));
            addAdapter(adapter);
        }
        // An empty list still needs an adapter for the RecyclerView.
        if (quickAdapterHelper == null) {
            quickAdapterHelper = new QuickAdapterHelper.Builder(new TraceInfoAdapter()).build();
        }
    }

    /**
     * The first adapter added becomes the main one, and later ones are appended after the last.
     * Subclasses may call it after buildAdapters to append more.
     */
    protected void addAdapter(BaseQuickAdapter adapter) {
        if (quickAdapterHelper == null) {
            quickAdapterHelper = new QuickAdapterHelper.Builder(adapter).build();
        } else {
            quickAdapterHelper.addAfterAdapter(adapter);
        }
    }

    protected NanogridProduct getProduct() {
        // Null when either the response or its nanogrid is missing; callers then act as if there
        // were no product settings.
        if (decodeResponse == null || decodeResponse.getNanogrid() == null) {
            return null;
        }
        return decodeResponse.getNanogrid().getNanogridProduct();
    }

    private boolean isChinese() {
        return LanguageUtil.isCurrentChinese();
    }

    /**
     * The product's opening image (Chinese or English) when it is to be shown, otherwise the
     * bundled verified badge.
     */
    protected TraceItemImageData buildImageItem() {
        NanogridProduct product = getProduct();
        String url = null;
        if (product != null && product.isShowSystemImage()) {
            // A Chinese locale picks the Chinese image path, any other locale the English one.
            String path = isChinese() ? product.getSystemSuccessImagePath() : product.getSystemSuccessEnImagePath();
            if (!TextUtils.isEmpty(path)) {
                // Plain concatenation: no separator is inserted between webBaseUrl and the path.
                url = webBaseUrl + path;
            }
        }
        // With no product, the flag off or an empty path, url stays null and the bundled badge is
        // used.
        return createImageItem(url, R.drawable.s2i_seg_verified);
    }

    /**
     * A network image when url is set, else the drawable as a "res://" URI.
     */
    protected TraceItemImageData createImageItem(String url, int drawableId) {
        TraceItemImageData item = new TraceItemImageData();
        // Only a network image sets showGoodsPic; the bundled drawable is addressed by its numeric
        // resource id.
        if (TextUtils.isEmpty(url)) {
            item.setImages(Collections.singletonList("res://" + getPackageName() + "/" + drawableId));
            item.setShowGoodsPic(false);
        } else {
            item.setImages(Collections.singletonList(url));
            item.setShowGoodsPic(true);
        }
        return item;
    }

    protected boolean isUsageCountOpen() {
        NanogridProduct product = getProduct();
        return product != null && product.isOpenUsageCount();
    }

    /**
     * Shown only when usage counting is on and the response has a decode record. A count start
     * date after the decode time shows the code as not yet activated.
     */
    protected TraceItemScanData buildScanItem() {
        NanogridProduct product = getProduct();
        // isUsageCountOpen already gives false when the product or response is missing, so
        // decodeResponse is non-null past this check.
        if (!isUsageCountOpen() || product == null || decodeResponse.getDecodeRecord() == null) {
            return null;
        }
        DecodeRecord record = decodeResponse.getDecodeRecord();
        int count = record.getDecodeCount();
        TraceItemScanData scanData = new TraceItemScanData();
        scanData.setIdentifyNum(count);
        // Example: a count start date of 5000 ms against a decode time of 3000 ms gives 2000 > 0,
        // so the code counts as not activated and its count shows 0. Equal times fall to the
        // normal branch.
        if (product.getDecodeCountDate() != null && product.getDecodeCountDate().getTime() - decodeResponse.getCreateTime() > 0) {
            scanData.setIdentifyNum(0);
            scanData.setIdentifyTitle(String.format("%s\n%s", getString(R.string.s2i_result_active_state),
                    getString(R.string.s2i_result_active_state_unactive)));
            scanData.setIdentifyHint(getString(R.string.s2i_result_active_date,
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(product.getDecodeCountDate())));
        } else {
            // A count of 1 gets the first-scan text; any other count, e.g. 3, is put into the
            // count string.
            if (count == 1) {
                scanData.setIdentifyTitle(getString(R.string.s2i_first_scan_tip_android));
            } else {
                scanData.setIdentifyTitle(getString(R.string.s2i_result_query_count_sub_describe_android, count));
            }
            // The server's decode message, when present, becomes the hint; otherwise no hint is
            // set.
            if (!TextUtils.isEmpty(record.getDecodeMessage())) {
                scanData.setIdentifyHint(record.getDecodeMessage());
            }
        }
        return scanData;
    }

    /**
     * This decode's blockchain record: white text on a light tint of the theme colour.
     */
    protected TraceItemBlockChainData buildDecodeBlockchainItem() {
        // Both a blockchain record and a non-empty data hash are needed; otherwise no row is
        // built.
        if (decodeResponse == null || decodeResponse.getLdBlockchain() == null
                || TextUtils.isEmpty(decodeResponse.getLdBlockchain().getDataHash())) {
            return null;
        }
        LDBlockchain blockchain = decodeResponse.getLdBlockchain();
        TraceItemBlockChainData item = new TraceItemBlockChainData();
        item.setBackgroundDrawableColor(Color.WHITE);
        item.setTextColor(Color.WHITE);
        item.setDrawableColor(Color.WHITE);
        item.setBackgroundColor(Color.parseColor(GlobInfo.getThemeColor(this)));
        // 25 of 255, so the theme-coloured background shows only as a faint tint.
        item.setAlpha(25);
        item.setDataHash(blockchain.getDataHash());
        item.setDataInfo(blockchain.getDataInfo());
        item.setCreateTime(blockchain.getCreateTime());
        item.setTxHash(blockchain.getTxHash());
        // This title is also sent as the block_data extra when the row is tapped.
        item.setTitle("解码区块链信息");
        return item;
    }

    /**
     * The product's latest blockchain record: theme-coloured text on white.
     */
    protected TraceItemBlockChainData buildProductBlockchainItem() {
        NanogridProduct product = getProduct();
        if (product == null || product.getLdBlockchains() == null || product.getLdBlockchains().isEmpty()) {
            return null;
        }
        List<LDBlockchain> blockchains = product.getLdBlockchains();
        // Only the last record of the list is used. If it lacks a hash, null is returned even when
        // earlier records have one.
        LDBlockchain last = blockchains.get(blockchains.size() - 1);
        if (last == null || TextUtils.isEmpty(last.getDataHash())) {
            return null;
        }
        int themeColor = Color.parseColor(GlobInfo.getThemeColor(this));
        TraceItemBlockChainData item = new TraceItemBlockChainData();
        item.setBackgroundDrawableColor(themeColor);
        item.setTextColor(themeColor);
        item.setDrawableColor(themeColor);
        item.setBackgroundColor(Color.WHITE);
        item.setAlpha(25);
        item.setDataHash(last.getDataHash());
        item.setDataInfo(last.getDataInfo());
        item.setCreateTime(last.getCreateTime());
        item.setTxHash(last.getTxHash());
        item.setTitle("产品区块链信息");
        return item;
    }

    /**
     * Time and place of this decode; like the blockchain row it needs the decode's blockchain
     * record.
     */
    protected TraceItemHistoryData buildHistoryItem() {
        // Only the presence of the blockchain record is checked; none of its fields are read here.
        if (decodeResponse == null || decodeResponse.getLdBlockchain() == null) {
            return null;
        }
        TraceItemHistoryData item = new TraceItemHistoryData();
        item.setShowRecords(false);
        // getCreateTime is treated as epoch milliseconds and shown in the device time zone.
        item.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(decodeResponse.getCreateTime())));
        // Province and city are joined with no separator; the row gets no location when both are
        // empty.
        String location = (TextUtils.isEmpty(decodeResponse.getProvince()) ? "" : decodeResponse.getProvince())
                + (TextUtils.isEmpty(decodeResponse.getCity()) ? "" : decodeResponse.getCity());
        if (!TextUtils.isEmpty(location.trim())) {
            item.setLocation(location);
        }
        item.setTimeTitle(getString(R.string.s2i_result_query_this_time));
        item.setLocationTitle(getString(R.string.s2i_result_query_this_local));
        return item;
    }

    /**
     * The system message of the product (success or failure text), falling back to the response's
     * own system info. Returns null when there is nothing to show.
     */
    protected ArrayList<TraceItemBaseData> getSystemInfoItems(boolean isSuccess) {
        String info = null;
        NanogridProduct product = getProduct();
        // The product's own text applies only when showSystemInfo is on. When it is off, or the
        // chosen text is empty, the response's system info for the same language is used.
        if (product != null && product.isShowSystemInfo()) {
            if (isSuccess) {
                info = isChinese() ? product.getSystemSuccessInfo() : product.getSystemSuccessEnInfo();
            } else {
                info = isChinese() ? product.getSystemFailureInfo() : product.getSystemFailureEnInfo();
            }
        }
        if (TextUtils.isEmpty(info) && decodeResponse != null) {
            info = isChinese() ? decodeResponse.getChSystemInfo() : decodeResponse.getEnSystemInfo();
        }
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        // Two items: a title and one description.
        ArrayList<TraceItemBaseData> items = new ArrayList<>();
        items.add(createTitleItem(getString(R.string.s2i_system_info), R.drawable.s2i_ic_decode_xt));
        TraceItemDescriptionData description = new TraceItemDescriptionData();
        description.setContent(info);
        items.add(description);
        return items;
    }

    /**
     * The texture (epic) check: its result text, and in debug mode its value.
     */
    protected ArrayList<TraceItemBaseData> getEpicInfoItems() {
        // A null epic result means no texture check ran, so the section is left out.
        if (decodeResponse == null || decodeResponse.getEpicSuccess() == null) {
            return null;
        }
        String info = isChinese() ? decodeResponse.getChEpicValidateInfo() : decodeResponse.getEnEpicValidateInfo();
        if (TextUtils.isEmpty(info)) {
            // Fallback by result: 0 means success, any other value failure.
            info = getString(decodeResponse.getEpicSuccess() == 0 ? R.string.s2i_epic_success : R.string.s2i_epic_failure);
        }
        ArrayList<TraceItemBaseData> items = new ArrayList<>();
        items.add(createTitleItem(getString(R.string.s2i_epic_info), R.drawable.s2i_ic_decode_wl));
        TraceItemDescriptionData description = new TraceItemDescriptionData();
        description.setContent(info);
        items.add(description);
        return items;
    }

    /**
     * Unique number, creation date and brand owner of the code; each row only when it has a value.
     */
    protected ArrayList<TraceItemBaseData> getAuthInfoItems() {
        if (decodeResponse == null || decodeResponse.getNanogrid() == null) {
            return null;
        }
        Nanogrid nanogrid = decodeResponse.getNanogrid();
        ArrayList<TraceItemBaseData> items = new ArrayList<>();
        items.add(createTitleItem(getString(R.string.s2i_auth_info), R.drawable.s2i_ic_decode_sq));
        // split(":")[0] keeps the label before the first colon, e.g. "Label:" becomes "Label"; a
        // label with no colon stays whole.
        addInfoItem(items, getString(R.string.s2i_result_secured_unique_num).split(":")[0],
                Constants.getGlobalSerialNumber(nanogrid.getClientId(), nanogrid.getSerialNumber(), nanogrid.getProductId()));
        // The date row is added only when a timestamp is set; empty serial or owner values are
        // dropped by addInfoItem.
        if (nanogrid.getTimestamp() != null) {
            addInfoItem(items, getString(R.string.s2i_result_secured_date).split(":")[0],
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(nanogrid.getTimestamp()));
        }
        addInfoItem(items, getString(R.string.s2i_copyright_organization).split(":")[0], nanogrid.getBrandOwnerName());
        markLastRow(items);
        return items;
    }

    /**
     * The data carried in the code.
     */
    protected ArrayList<TraceItemBaseData> getEncryptedInfoItems() {
        // Needs a nanogrid with non-empty data, which is then shown as it is.
        if (decodeResponse == null || decodeResponse.getNanogrid() == null
                || TextUtils.isEmpty(decodeResponse.getNanogrid().getData())) {
            return null;
        }
        ArrayList<TraceItemBaseData> items = new ArrayList<>();
        items.add(createTitleItem(getString(R.string.s2i_encrypted_info), R.drawable.s2i_ic_decode_jm));
        TraceItemDescriptionData description = new TraceItemDescriptionData();
        description.setContent(decodeResponse.getNanogrid().getData());
        items.add(description);
        return items;
    }

    protected ArrayList<TraceItemBaseData> getGuoMiCertificateItems() {
        if (decodeResponse == null || decodeResponse.getGuoMiCertificate() == null) {
            return null;
        }
        // Returns null when the response has no certificate, so getCertificateItems is called here
        // only with a non-null one.
        return getCertificateItems(decodeResponse.getGuoMiCertificate());
    }

    /**
     * The GuoMi certificate's fields, one row each when set.
     */
    protected ArrayList<TraceItemBaseData> getCertificateItems(GuoMiCertificate certificate) {
        // certificate must not be null. Each empty field is dropped, so a certificate with no
        // fields set yields the title alone.
        ArrayList<TraceItemBaseData> items = new ArrayList<>();
        items.add(createTitleItem(getString(R.string.s2i_certificate_info), R.drawable.s2i_ic_decode_sq));
        addInfoItem(items, getString(R.string.s2i_certificate_id), certificate.getCertID());
        addInfoItem(items, getString(R.string.s2i_certificate_version), certificate.getCertVersion());
        addInfoItem(items, getString(R.string.s2i_certificate_theme), certificate.getCertTheme());
        addInfoItem(items, getString(R.string.s2i_certificate_issuer), certificate.getCertIssuer());
        addInfoItem(items, getString(R.string.s2i_certificate_serial_number), certificate.getCertSerialNumber());
        addInfoItem(items, getString(R.string.s2i_certificate_start_time), certificate.getCertStartTime());
        addInfoItem(items, getString(R.string.s2i_certificate_end_time), certificate.getCertEndTime());
        addInfoItem(items, getString(R.string.s2i_certificate_algorithm), certificate.getAlgorithm());
        addInfoItem(items, getString(R.string.s2i_certificate_public_key_format), certificate.getPublicKeyFormat());
        addInfoItem(items, getString(R.string.s2i_certificate_public_key), certificate.getPublicKey());
        addInfoItem(items, getString(R.string.s2i_certificate_oid), certificate.getCertOID());
        addInfoItem(items, getString(R.string.s2i_certificate_source_data), certificate.getSourceData());
        addInfoItem(items, getString(R.string.s2i_certificate_encrypt_data), certificate.getEncryptData());
        markLastRow(items);
        return items;
    }

    /**
     * Decode details for the roles that may see them: decode id, quality, nano count, texture
     * value and place.
     */
    protected ArrayList<TraceItemBaseData> getRoleInfoItems() {
        // Only the response is checked. The first rows come from String.valueOf and NumberUtil, so
        // the section is built whenever a response exists.
        if (decodeResponse == null) {
            return null;
        }
        ArrayList<TraceItemBaseData> items = new ArrayList<>();
        items.add(createTitleItem(getString(R.string.s2i_decode_info), R.drawable.s2i_ic_decode_xx));
        addInfoItem(items, getString(R.string.s2i_decode_id), String.valueOf(decodeResponse.getId()));
        addInfoItem(items, getString(R.string.s2i_image_quality), NumberUtil.formatNumber(decodeResponse.getImageQuality(), "#0.00", true));
        addInfoItem(items, getString(R.string.s2i_nano_count), String.valueOf(decodeResponse.getNanoCount()));
        // The texture value row appears only when the texture check ran.
        if (decodeResponse.getEpicSuccess() != null) {
            addInfoItem(items, getString(R.string.s2i_epic_value), NumberUtil.formatNumber(decodeResponse.getEpicValue(), "#0.000", true));
        }
        addInfoItem(items, getString(R.string.s2i_decode_address), decodeResponse.getAddress());
        markLastRow(items);
        return items;
    }

    private TraceItemTitleData createTitleItem(String title, int drawableId) {
        TraceItemTitleData item = new TraceItemTitleData();
        item.setTitle(title);
        item.setDrawableId(drawableId);
        return item;
    }

    /**
     * Null or empty values are skipped, so sections show only filled rows.
     */
    private void addInfoItem(List<TraceItemBaseData> items, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TraceItemInfoData item = new TraceItemInfoData();
        item.setKey(key);
        item.setValue(value);
        items.add(item);
    }

    /**
     * The list must be non-empty, and every caller adds a title first. Example: title, A, B pads
     * B; a list holding only its title is left as is, since a title is not an info row.
     */
    private void markLastRow(List<TraceItemBaseData> items) {
        if (items.get(items.size() - 1) instanceof TraceItemInfoData) {
            ((TraceItemInfoData) items.get(items.size() - 1)).setAddBottomPadding(true);
        }
    }

    /**
     * Finds the product's voice for this result (success or failure, by language). When voices
     * are on, the voice button is shown, and a result fresh from the camera plays it at once.
     */
    protected void handleVoice(boolean isDecodeSuccess) {
        NanogridProduct product = getProduct();
        // Without a product, or with voices off, the button keeps its layout visibility and
        // voiceUrl stays empty.
        if (product == null || !product.isPlaySystemVoice()) {
            return;
        }
        String path;
        if (isDecodeSuccess) {
            path = isChinese() ? product.getSystemSuccessVoicePath() : product.getSystemSuccessEnVoicePath();
        } else {
            path = isChinese() ? product.getSystemFailureVoicePath() : product.getSystemFailureEnVoicePath();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        voiceUrl = webBaseUrl + path;
        if (voiceButton != null) {
            voiceButton.setVisibility(View.VISIBLE);
        }
        // A result opened from history does not play the voice at once, but the button still plays
        // it.
        if (viewState == ResultViewState.VIEW_STATE_FROM_CAPTURE) {
            playVoice();
        }
    }

    private void playVoice() {
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        try {
            // Releasing the previous player first keeps repeated taps from playing over each
            // other.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA).build());
            mediaPlayer.setDataSource(voiceUrl);
            // prepareAsync loads the stream without blocking the main thread, and playback starts
            // only once preparing has finished.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            RLog.e(TAG, "voice not played: " + e.getMessage());
        }
    }

    /**
     * Puts the debug text (decode id, score, nano count, texture) on the score view in debug mode.
     */
    protected void showDebugText() {
        // debugText is rebuilt on every call. It is shown only in debug mode, and only if a
        // response produced text.
        buildDebugInfo();
        if (GlobInfo.isDebug() && !TextUtils.isEmpty(debugText) && scoreView != null) {
            scoreView.setText(debugText);
        }
    }

    protected void buildDebugInfo() {
        // With no response, debugText keeps its previous value.
        if (decodeResponse == null) {
            return;
        }
        StringBuilder info = new StringBuilder("解码id:");
        info.append(decodeResponse.getId());
        info.append("    分值:");
        info.append(NumberUtil.formatNumber(decodeResponse.getImageQuality(), "#0.00", true));
        info.append("    纳米:");
        info.append(decodeResponse.getNanoCount());
        if (decodeResponse.getEpicSuccess() != null) {
            info.append("\n纹理:");
            info.append(NumberUtil.formatNumber(decodeResponse.getEpicValue(), "#0.000", true));
            // Epic result 0 adds the success label, 1 the failure label, and any other value adds
            // none.
            if (decodeResponse.getEpicSuccess() == 0) {
                info.append("    纹理对比结果:成功");
            } else if (decodeResponse.getEpicSuccess() == 1) {
                info.append("    纹理对比结果:失败");
            }
        }
        debugText = info.toString();
    }

    /**
     * Shows the uploaded frame and the detection text over the list.
     */
    protected void showDebugImage() {
        debugGroup.setVisibility(View.VISIBLE);
        // imageBase64 is the captured frame as Base64 text taken from the sticky message.
        Bitmap bitmap = ImageUtil.stringToBitmap(imageBase64);
        uploadImageView.setImageBitmap(bitmap);
        detectResultView.setText(detectResult);
    }

    /**
     * Saves the debug record of a fresh capture once, unless the preview-detection setting is on.
     */
    protected void uploadDebugInfo() {
        if (decodeResponse == null) {
            ToastUtil.showToast(getString(R.string.s2i_invalid_data_android));
            return;
        }
        // Nothing is saved after the first record, for results opened from history, or when the
        // preview-detection setting is on.
        if (debugUploaded || viewState != ResultViewState.VIEW_STATE_FROM_CAPTURE
                || GlobInfo.getConfigValue(GlobInfo.STR_PREVIEW_DETECTION_PICTIRE, false)) {
            return;
        }
        UploadFileContentModel model = new UploadFileContentModel();
        model.setDeviceName(Constants.getDeviceType());
        model.setUniqueDevice(GlobInfo.getUUID(this, false));
        Nanogrid nanogrid = decodeResponse.getNanogrid();
        // Without a nanogrid the serial number is an empty string.
        model.setSerialNumber(nanogrid == null ? ""
                : Constants.getGlobalSerialNumber(nanogrid.getClientId(), nanogrid.getSerialNumber(), nanogrid.getProductId()));
        model.setUsername(GlobInfo.getConfigValue(GlobInfo.USER_LOGIN_USER_NAME, null));
        // Result code 2 is saved as "Success", any other code as "Failed".
        model.setDecodeResult(decodeResponse.getResultCode() == 2 ? "Success" : "Failed");
        model.setDecodeId(String.valueOf(decodeResponse.getId()));
        model.setImageQuality(String.valueOf(decodeResponse.getImageQuality()));
        model.setNanoCount(String.valueOf(decodeResponse.getNanoCount()));
        if (decodeResponse.getEpicSuccess() != null) {
            model.setEpicValue(String.valueOf(decodeResponse.getEpicValue()));
            model.setEpicSampleName(decodeResponse.getDebugEpicSampleName());
        }
        // Null unless buildDebugInfo has run; within this class only initViews triggers it, and
        // only in debug mode.
        model.setDebugInfo(debugText);
        model.setDetectInfo(detectResult);
        FileUtil.saveUploadRecord(this, model);
        // Set after saving, so later taps return early.
        debugUploaded = true;
    }
}
