/*
 * Shows the result screen for a decoded scan. The decode response arrives as a sticky
 * DetectResultMessage or from saved state, and bindTraceData turns its trace data into an ordered
 * list of typed rows. buildAdapters gives each row its own quick adapter, chained through a
 * QuickAdapterHelper. initViews attaches that chain to the RecyclerView with dividers coloured
 * from a list built in the same row order. Row clicks pass data to follow-up screens by posting
 * sticky events before starting them, and debug builds can show the uploaded image and decode
 * scores.
 */
package com.selvara.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvara.adapterData.trace.TraceItemBaseData;
import com.selvara.adapterData.trace.TraceItemBlockChainData;
import com.selvara.adapterData.trace.TraceItemDescriptionData;
import com.selvara.adapterData.trace.TraceItemFailureData;
import com.selvara.adapterData.trace.TraceItemHistoryData;
import com.selvara.adapterData.trace.TraceItemIdentifyData;
import com.selvara.adapterData.trace.TraceItemImageButtonData;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.adapterData.trace.TraceItemInfoData;
import com.selvara.adapterData.trace.TraceItemScanData;
import com.selvara.adapterData.trace.TraceItemSecurityData;
import com.selvara.adapterData.trace.TraceItemTitleData;
import com.selvara.adapterData.trace.TraceItemType;
import com.selvara.adapterData.trace.TraceMessageData;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.eventbus.message.DetectResultMessage;
import com.selvara.eventbus.message.S2iScanHistoryMessage;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.UploadFileContentModel;
import com.selvara.okhttp.trace.model.TraceBatch;
import com.selvara.okhttp.trace.model.TraceNumber;
import com.selvara.okhttp.trace.model.TraceNumberRecord;
import com.selvara.okhttp.trace.model.TraceNumberSharingResponse;
import com.selvara.okhttp.trace.model.TraceProduct;
import com.selvara.okhttp.trace.model.TraceProductBlockchain;
import com.selvara.okhttp.trace.model.TraceTransregionalModel;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.FileUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.NetUtil;
import com.selvara.util.NumberUtil;
import com.selvara.util.ToastUtil;
import com.selvara.view.RedPacketView;
import com.selvara.view.decoration.HorizontalDividerItemDecoration;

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
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Rows live in traceItems and are read by both buildAdapters and buildItemColors, so both must see
 * the list in the same state. Clicks on the more button and on the debug buttons arrive through
 * onClick.
 */
public class S2iNewDecTraceAllActivity extends AbsBaseActivity implements View.OnClickListener {

    /**
     * Stays null unless a marketing link exists; onCreate uses that null to choose which view
     * takes the navigation bar inset.
     */
    private Button moreButton;
    private RedPacketView redPacketView;
    private RecyclerView recyclerView;

    /**
     * Divider colours as boxed Integers, one per entry of traceItems at the same index; null until
     * buildItemColors finds at least one row.
     */
    private List itemColors;

    /**
     * Null until addAdapter receives its first adapter, which becomes the head of the chain; later
     * adapters are appended after it.
     */
    protected QuickAdapterHelper quickAdapterHelper = null;
    /**
     * Rows in display order, appended by bindTraceData; a row's index must match its adapter
     * position for the divider colours to line up.
     */
    private final ArrayList traceItems = new ArrayList();

    /**
     * Decode response from the sticky event or from saved state; it is the only result field kept
     * across recreation.
     */
    private NanogridDecodersResponseModel decodersResponseModel;
    protected String detectResult;
    protected String imageBase64String;
    /**
     * Set once an upload record has been saved, so repeated taps on the view-picture button save
     * at most one record per activity instance.
     */
    private boolean previewUploaded = false;
    /**
     * Only built in debug builds; otherwise it stays null and is copied into the upload record as
     * null.
     */
    private String debugInfo;
    /**
     * Kept by bindTraceData for the history and record screens opened by row clicks; stays null
     * when the response has no trace number.
     */
    private TraceNumber traceNumber;
    /**
     * When non-empty before initViews runs, the more button is shown and opens this link.
     */
    private String marketingLink;
    protected Button closeUploadButton;
    protected TextView scoreText;
    protected ImageView viewPicButton;
    protected GestureImageView uploadImage;
    private Group debugGroup;
    private TextView detectResultText;

    /**
     * Must run after buildAdapters, because it only attaches an adapter if quickAdapterHelper
     * already exists. It must also run after bindTraceData, because buildItemColors and the more
     * button read traceItems and marketingLink.
     */
    private void initViews() {
        setContentView(R.layout.activity_s2i_dec_trace);

        recyclerView = findViewById(R.id.rv_dec_trace);
        redPacketView = findViewById(R.id.ll_red_packet);

        // Runs before the decoration is created, because the paint and margin providers read
        // itemColors.
        buildItemColors();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each divider is painted with a 15dp stroke in the colour stored for the row at that
        // position. With no colour list the paint gets 0, which is fully transparent.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).paintProvider((position, parent) -> {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(DensityUtil.dip2px(this, 15.0F));
            if (itemColors == null) {
                paint.setColor(0);
            } else {
                paint.setColor((int) itemColors.get(position));
            }
            return paint;
        }).marginProvider(new HorizontalDividerItemDecoration.MarginProvider() {
            private int getMargin(int position) {
                // Only rows in the light grey used for info and description rows get a 15dp inset
                // on both sides; every other colour spans the full width. For example, an info row
                // at position 3 coloured color_f8f8f8 gets dip2px(15) on the left and on the
                // right.
                return (int) itemColors.get(position) == getColor(R.color.color_f8f8f8) ? DensityUtil.dip2px(S2iNewDecTraceAllActivity.this, 15.0F) : 0;
            }

            @Override
            public int dividerLeftMargin(int position, RecyclerView parent) {
                return getMargin(position);
            }

            @Override
            public int dividerRightMargin(int position, RecyclerView parent) {
                return getMargin(position);
            }
        }).build());
        // With no rows there is no helper, and the list is left without an adapter.
        if (quickAdapterHelper != null) {
            recyclerView.setAdapter(quickAdapterHelper.getAdapter());
        }

        if (!TextUtils.isEmpty(marketingLink)) {
            moreButton = findViewById(R.id.btn_dec_trace_more);
            // The button is tinted with the theme colour, parsed from the colour string GlobInfo
            // returns.
            moreButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeColor(this))));

            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(this);
        }

        // Closing hides the red packet view; opening it only shows a toast.
        redPacketView.setListener(new RedPacketView.OnChildClickListener() {
            @Override
            public void onClose() {
                redPacketView.setVisibility(View.GONE);
            }

            @Override
            public void onOpenPacket() {
                ToastUtil.showToast("点击了红包");
            }
        });

        setCustomTitle(getString(R.string.s2i_result_title));
        enableBackBtn();

        // Debug views are looked up only here. showUploadedImage and the close handler therefore
        // rely on the view-picture and close listeners being set only in debug builds.
        if (GlobInfo.isDebug()) {
            // Computed once, from the model present at this point; fillUploadModel later reuses
            // this same text.
            debugInfo = buildDebugInfo();
            debugGroup = findViewById(R.id.group_dec_debug_info);
            uploadImage = findViewById(R.id.upload_image);
            detectResultText = findViewById(R.id.detect_result);
            closeUploadButton = findViewById(R.id.close_upload_image);
            closeUploadButton.setBackgroundColor(Color.parseColor(GlobInfo.getThemeColor(this)));
            viewPicButton = findViewById(R.id.iv_view_pic);
            scoreText = findViewById(R.id.new_dec_tv_score);
            viewPicButton.setVisibility(View.VISIBLE);
            scoreText.setVisibility(View.VISIBLE);
            viewPicButton.setOnClickListener(this);
            closeUploadButton.setOnClickListener(this);

            // The score line shows the debug text, which is null when no model was received,
            // leaving the view empty.
            scoreText.setText(debugInfo);
        }
    }

    /**
     * Builds one divider colour per item of traceItems, in the same order, because the divider
     * painter looks colours up by adapter position. Scan and history rows use the theme colour,
     * the decode block its own background, info and description rows light grey, and title,
     * identify and security rows white. All other types add a transparent colour.
     */
    private void buildItemColors() {
        // With no rows, itemColors keeps its previous value (null on first use), and the divider
        // paint falls back to transparent.
        if (traceItems == null || traceItems.size() == 0) {
            return;
        }
        itemColors = new ArrayList();

        // Parsed once and reused for every scan and history row.
        int themeColor = Color.parseColor(GlobInfo.getThemeColor(this));

        for (Object itemData : traceItems) {
            TraceItemBaseData traceItemBaseData = (TraceItemBaseData) itemData;
            switch (traceItemBaseData.getItemType()) {
                case TYPE_SCAN_INFO:
                case TYPE_SCAN_HISTORY:
                    itemColors.add(themeColor);
                    break;
                case TYPE_BLOCKCHAIN:
                    // Blockchain rows carry their own background: the theme colour for the
                    // decode-record block and white for the product block, as set in
                    // bindTraceData.
                    TraceItemBlockChainData blockChainData = (TraceItemBlockChainData) traceItemBaseData;
                    itemColors.add(blockChainData.getBackgroundColor());
                    break;
                case TYPE_TRACE_INFO:
                case TYPE_TRACE_DESCRIPTION:
                    itemColors.add(getColor(R.color.color_f8f8f8));
                    break;
                case TYPE_TRACE_TITLE:
                case TYPE_FLEE_IDENTIFY:
                case TYPE_SECURITY:
                    itemColors.add(Color.WHITE);
                    break;
                default:
                    itemColors.add(Color.TRANSPARENT);
                    break;
            }
        }
    }

    /**
     * Returns null without a model. Otherwise the first line holds the decode id, image quality in
     * pattern #0.00 and the nano count. The epic value in pattern #0.000 and a comparison label
     * follow only when epicSuccess is set: 0 adds the success label, 1 the failure label, and any
     * other value adds no label. Sample name and serial number are added only when non-empty.
     */
    protected String buildDebugInfo() {
        if (decodersResponseModel == null) {
            return null;
        }
        StringBuilder debugInfo = new StringBuilder("解码id:");
        debugInfo.append(decodersResponseModel.getId());
        debugInfo.append("    分值:");
        debugInfo.append(NumberUtil.formatNumber(decodersResponseModel.getImageQuality(), "#0.00", true));
        debugInfo.append("    纳米:");
        debugInfo.append(decodersResponseModel.getNanoCount());
        if (decodersResponseModel.getEpicSuccess() != null) {
            debugInfo.append("\n纹理:");
            debugInfo.append(NumberUtil.formatNumber(decodersResponseModel.getEpicValue(), "#0.000", true));
            if (decodersResponseModel.getEpicSuccess() == 0) {
                debugInfo.append("    纹理对比结果:成功");
            } else if (decodersResponseModel.getEpicSuccess() == 1) {
                debugInfo.append("    纹理对比结果:失败");
            }
        }
        if (!TextUtils.isEmpty(decodersResponseModel.getDebugEpicSampleName())) {
            debugInfo.append("\n纹理样本名称:");
            debugInfo.append(decodersResponseModel.getDebugEpicSampleName());
        }
        if (!TextUtils.isEmpty(decodersResponseModel.getDebugEpicSampleSerialNumber())) {
            debugInfo.append("    纹理样本ID:");
            debugInfo.append(decodersResponseModel.getDebugEpicSampleSerialNumber());
        }

        return debugInfo.toString();
    }

    /**
     * Creates one single-item adapter per row, in traceItems order, and chains them through
     * addAdapter so each row's position follows its index. A row type without a case here gets no
     * adapter, which would shift positions against itemColors. It must run after bindTraceData and
     * before initViews.
     */
    protected void buildAdapters() {

        for (int i = 0, size = traceItems.size(); i < size; i++) {
            TraceItemBaseData traceItemData = (TraceItemBaseData) traceItems.get(i);
            BaseQuickAdapter adapter = null;
            switch (traceItemData.getItemType()) {
                case TYPE_SCAN_HISTORY:
                    adapter = new TraceHistoryAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemHistoryData) traceItemData));
                    addAdapter(adapter);
                    // The history screen receives the trace number through a sticky message of
                    // type 1, posted before that screen is started with isNormal set to false.
                    adapter.addOnItemChildClickListener(R.id.btn_dec_scan_history, (baseQuickAdapter, view, position) -> {
                        S2iScanHistoryMessage s2iScanHistoryMessage = new S2iScanHistoryMessage();
                        s2iScanHistoryMessage.setTraceNumber(traceNumber);
                        s2iScanHistoryMessage.setType(1);
                        EventBus.getDefault().postSticky(s2iScanHistoryMessage);
                        startActivity(new Intent(S2iNewDecTraceAllActivity.this, S2iDecTraceScanHistoryActivity.class).putExtra("isNormal", false));
                    });
                    break;
                case TYPE_TRACE_INFO:
                    // Info rows are only added after a trace info title row, so i is at least 1
                    // here and the previous row exists.
                    TraceItemBaseData lastItemTraceItemData = (TraceItemBaseData) traceItems.get(i - 1);
                    if (lastItemTraceItemData.getItemType() == TraceItemType.TYPE_TRACE_INFO) {
                        List afterAdapterList = quickAdapterHelper.getAfterAdapterList();
                        adapter = (BaseQuickAdapter) afterAdapterList.get(afterAdapterList.size() - 1);
                        if (afterAdapterList instanceof TraceInfoAdapter) {
                            ((TraceInfoAdapter) adapter).add((TraceItemInfoData) traceItemData);
                            return;
                        }
                    }
                    adapter = new TraceInfoAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemInfoData) traceItemData));
                    addAdapter(adapter);
                    break;
                case TYPE_REVIEW_DECODE_IMAGE_BUTTON:
                    adapter = new DecodeImageInfoAdapter();
                    // This adapter gets a fresh button item rather than the row itself.
                    adapter.submitList(Collections.singletonList(new TraceItemImageButtonData()));
                    addAdapter(adapter);
                    break;
                case TYPE_FAILURE:
                    adapter = new DecodeFailureAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemFailureData) traceItemData));
                    addAdapter(adapter);
                    break;
                case TYPE_BLOCKCHAIN:
                    adapter = new TraceBlockChainAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemBlockChainData) traceItemData));
                    addAdapter(adapter);
                    // Posts the row item itself as a sticky event, then starts the blockchain
                    // screen with the row title in the block_data extra.
                    adapter.addOnItemChildClickListener(R.id.v_chain_background, (baseQuickAdapter, view, position) -> {
                        EventBus.getDefault().postSticky(traceItemData);
                        Intent intent = new Intent();
                        intent.setClass(this, S2iTraceBlockChainActivity.class);
                        intent.putExtra("block_data", ((TraceItemBlockChainData) traceItemData).getTitle());
                        startActivity(intent);
                    });
                    break;
                case TYPE_FLEE_IDENTIFY:
                    adapter = new TraceIdentifyAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemIdentifyData) traceItemData));
                    addAdapter(adapter);
                    // Identify rows exist only when bindTraceData bound a trace number, so the
                    // posted trace number is set.
                    adapter.addOnItemChildClickListener(R.id.tv_dec_trace_history, (baseQuickAdapter, view, position) -> {
                        EventBus.getDefault().postSticky(traceNumber);
                        startActivity(new Intent(this, S2iDecTraceRecordsActivity.class));
                    });
                    break;
                case TYPE_IMAGE:
                    adapter = new TraceImageAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemImageData) traceItemData));
                    addAdapter(adapter);
                    break;
                case TYPE_SCAN_INFO:
                    adapter = new TraceScanAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemScanData) traceItemData));
                    addAdapter(adapter);
                    break;
                case TYPE_TRACE_TITLE:
                    adapter = new TraceTitleAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemTitleData) traceItemData));
                    addAdapter(adapter);
                    break;
                case TYPE_TRACE_DESCRIPTION:
                    adapter = new TraceDescriptionAdapter(true);
                    adapter.submitList(Collections.singletonList((TraceItemDescriptionData) traceItemData));
                    addAdapter(adapter);
                    break;
                case TYPE_SECURITY:
                    adapter = new TraceSecurityAdapter();
                    adapter.submitList(Collections.singletonList((TraceItemSecurityData) traceItemData));
                    addAdapter(adapter);
                    adapter.addOnItemChildClickListener(R.id.tv_dec_trace_security, (baseQuickAdapter, view, position) -> {
                        DecodeBaseMessage decodeBaseMessage = new DecodeBaseMessage();
                        // The image and detect text are attached only when the user role is not 0,
                        // 8 or 9, and only when they are non-empty. The decode model is attached
                        // in every case.
                        int role = GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0);
                        if (role != 0 && role != 9 && role != 8) {
                            if (!TextUtils.isEmpty(imageBase64String)) {
                                decodeBaseMessage.setImageBase64String(imageBase64String);
                            }
                            if (!TextUtils.isEmpty(detectResult)) {
                                decodeBaseMessage.setDetectResult(detectResult);
                            }
                        }

                        decodeBaseMessage.setDecodersResponseModel(decodersResponseModel);
                        EventBus.getDefault().postSticky(decodeBaseMessage);

                        Intent intent = new Intent(S2iNewDecTraceAllActivity.this, S2iDecodeSuccessActivity.class);
                        // The web site URL and the fromCapture flag are forwarded from this
                        // screen's own intent, with fromCapture defaulting to false.
                        intent.putExtra("webSiteUrl", (getIntent().getStringExtra("webSiteUrl")));
                        intent.putExtra(S2iDecodeBaseActivity.EXTRA_VIEW_STATE, S2iDecodeBaseActivity.ResultViewState.VIEW_STATE_FROM_CAPTURE);
                        intent.putExtra("fromCapture", getIntent().getBooleanExtra("fromCapture", false));
                        startActivity(intent);
                    });
                    break;
            }
        }

    }

    /**
     * Reachable only from the debug view-picture button, so the debug views it uses have already
     * been found. It saves an upload record at most once per instance, and only while the
     * STR_PREVIEW_DETECTION_PICTIRE setting is false. Without a model it still shows the image,
     * then shows an error toast.
     */
    protected void showUploadedImage() {
        debugGroup.setVisibility(View.VISIBLE);
        // The image is decoded from the Base64 string delivered with the detect result; saved
        // state does not restore this string after recreation.
        Bitmap bmp = ImageUtil.stringToBitmap(imageBase64String);
        uploadImage.setImageBitmap(bmp);
        detectResultText.setText(detectResult);
        if (decodersResponseModel != null) {
            UploadFileContentModel uploadModel = new UploadFileContentModel();
            fillUploadModel(uploadModel);
            if (!previewUploaded && !GlobInfo.getConfigValue(GlobInfo.STR_PREVIEW_DETECTION_PICTIRE, false)) {
                FileUtil.saveUploadRecord(this, uploadModel);
                previewUploaded = true;
            }
        } else {
            ToastUtil.showToast(getString(R.string.s2i_invalid_data_android));
        }
    }

    /**
     * Being sticky, a stored DetectResultMessage is delivered when onCreate registers on the main
     * thread. EventBus invokes this method directly inside register in that case, so traceItems is
     * filled before buildAdapters runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDetectResult(DetectResultMessage detectResultMessage) {
        if (detectResultMessage == null) {
            return;
        }

        decodersResponseModel = detectResultMessage.getDecodersResponseModel();
        imageBase64String = detectResultMessage.getImageBase64String();
        detectResult = detectResultMessage.getDetectResult();
        // Rows are bound only with a model; the image and detect text are kept even without one.
        if (decodersResponseModel != null) {
            bindTraceData(decodersResponseModel.getTraceExtensionModel());
        }
    }

    @Override
    public void onClick(View v) {
        // The more button is compared by reference because it exists only with a marketing link.
        // The other two buttons are matched by id and get this listener only in debug builds.
        if (v == moreButton) {
            Intent intent = new Intent(this, S2iWebViewActivity.class);
            // The title extra carries the string resource id as an int, not the resolved text.
            intent.putExtra("webSiteTitle", R.string.s2i_product_details);
            intent.putExtra("webSiteUrl", marketingLink);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_view_pic) {
            showUploadedImage();
        } else if (v.getId() == R.id.close_upload_image) {
            debugGroup.setVisibility(View.GONE);
            // Resetting the gesture controller undoes any zoom or pan before the image is shown
            // again.
            uploadImage.getController().resetState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Rows are bound first from saved state, then from the sticky event during register, and
        // only then turned into adapters and views. Each step reads what the one before it
        // produced, so this order must be kept.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation only the decode model comes back here, because the previous
            // instance removed the sticky event in onDestroy.
            DetectResultMessage detectResultMessage = (DetectResultMessage) savedInstanceState.getSerializable("destroyedMessage");
            if (detectResultMessage != null) {
                decodersResponseModel = detectResultMessage.getDecodersResponseModel();
                if (decodersResponseModel != null) {
                    bindTraceData(decodersResponseModel.getTraceExtensionModel());
                }
            }
        }

        EventBus.getDefault().register(this);

        // Fresco must be initialized before the adapters bind any of its image views.
        Fresco.initialize(this);
        buildAdapters();
        initViews();

        // The root is padded at the top by the status bar height so the content starts below it.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusInsets.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });

        // Without the more button, the list itself is padded at the bottom by the navigation bar
        // height; with the button, the button's bottom margin takes that height instead.
        if (moreButton == null) {
            ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), statusInsets.bottom);
                    return insets;
                }
            });
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(moreButton, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                    Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin = statusInsets.bottom;
                    return insets;
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Removing the sticky result stops a later instance of this screen from receiving the same
        // decode. This also happens when the activity is only being recreated, which is why
        // onSaveInstanceState keeps its own copy of the model.
        super.onDestroy();

        // getStickyEvent returns null when nothing is stored, so only an existing event is
        // removed.
        DetectResultMessage detectResultMessage = EventBus.getDefault().getStickyEvent(DetectResultMessage.class);
        if (detectResultMessage != null) {
            EventBus.getDefault().removeStickyEvent(detectResultMessage);
        }

        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Wraps only the decode model in a new message; putSerializable needs the message, and the
        // model it holds, to be serializable. The image and detect text are not saved.
        super.onSaveInstanceState(outState);
        DetectResultMessage detectResultMessage = new DetectResultMessage();
        detectResultMessage.setDecodersResponseModel(decodersResponseModel);
        outState.putSerializable("destroyedMessage", detectResultMessage);
    }

    /**
     * Callers must call this only when decodersResponseModel is non-null, as showUploadedImage
     * ensures. The fields from decode result through epic sample name read the model without a
     * null check. Numeric fields are stored as their String.valueOf text.
     */
    private void fillUploadModel(UploadFileContentModel uploadModel) {
        uploadModel.setDeviceName(Constants.getDeviceType());
        uploadModel.setUniqueDevice(GlobInfo.getUUID(this, false));

        // The serial number is built from the nanogrid client id, serial number and product id, or
        // is empty when the model has no nanogrid.
        uploadModel.setSerialNumber(decodersResponseModel != null && decodersResponseModel.getNanogrid() != null
                ? Constants.getGlobalSerialNumber(decodersResponseModel.getNanogrid().getClientId(), decodersResponseModel.getNanogrid().getSerialNumber(), decodersResponseModel.getNanogrid().getProductId())
                : "");
        uploadModel.setUsername(GlobInfo.getConfigValue(GlobInfo.USER_LOGIN_USER_NAME, null));
        // Only result code 2 is recorded as Success; every other code is recorded as Failed.
        uploadModel.setDecodeResult(decodersResponseModel.getResultCode() == 2 ? "Success" : "Failed");
        uploadModel.setDecodeId(String.valueOf(decodersResponseModel.getId()));
        uploadModel.setImageQuality(String.valueOf(decodersResponseModel.getImageQuality()));
        uploadModel.setNanoCount(String.valueOf(decodersResponseModel.getNanoCount()));
        // The epic value and sample name are recorded only when an epic result exists, matching
        // buildDebugInfo.
        if (decodersResponseModel.getEpicSuccess() != null) {
            uploadModel.setEpicValue(String.valueOf(decodersResponseModel.getEpicValue()));
            uploadModel.setEpicSampleName(decodersResponseModel.getDebugEpicSampleName());
        }
        uploadModel.setDebugInfo(debugInfo);
        uploadModel.setDetectInfo(detectResult);
    }

    /**
     * Appends rows in a fixed order: logo image, scan count, decode blockchain, first scan record,
     * transregional check, trace info, product information, serial number, logistics number,
     * product blockchain, then security. Each section appears only when its data and product flag
     * allow. It never clears traceItems, only appends to it. It expects decodersResponseModel to
     * be set already, because the scan count step reads it.
     */
    private void bindTraceData(TraceNumberSharingResponse traceExtensionModel) {
        if (traceExtensionModel == null) {
            return;
        }
        // This local variable shadows the field. The field is set only once a trace number exists,
        // so it stays null on the default path.
        TraceNumber traceNumber = traceExtensionModel.getTraceNumber();

        if (traceNumber == null) {
            //默认展示一张图片和防伪
            TraceItemImageData itemImageData = new TraceItemImageData();
            traceItems.add(itemImageData);
            TraceItemSecurityData securityData = new TraceItemSecurityData();
            traceItems.add(securityData);
            return;
        }

        this.traceNumber = traceNumber;

        TraceBatch traceBatch = traceNumber.getBatch();
        // A product is reached only through a batch, so wherever traceProductModel is non-null
        // below, traceBatch is non-null too.
        TraceProduct traceProductModel = traceBatch == null ? null : traceBatch.getProduct();
        if (traceProductModel != null) {
            marketingLink = traceProductModel.getMarketingLink();
        }

        //第一个图片
        if (traceProductModel != null && traceProductModel.isShowLogoPath() && !TextUtils.isEmpty(traceProductModel.getLogoPath())) {
            TraceItemImageData back = new TraceItemImageData();
            // The logo URL is the trace server address followed by the product's logo path.
            back.setImages(Collections.singletonList(NetUtil.getTraceServer() + traceProductModel.getLogoPath()));
            traceItems.add(back);
        }

        //展示查询次数
        if (traceProductModel != null && traceProductModel.isShowCountMessage() && traceNumber.getTraceNumberRecords() != null) {
            // Collections.frequency calls this anonymous record's equals on each list element. It
            // therefore counts records whose status id is 6, not equal objects. For records with
            // status ids 6, 3 and 6, size is 2.
            int size = Collections.frequency(traceNumber.getTraceNumberRecords(), new TraceNumberRecord() {
                @Override
                public boolean equals(Object obj) {
                    if (obj instanceof TraceNumberRecord) {
                        return ((TraceNumberRecord) obj).getTraceNumberStatus().getId() == 6L;
                    } else {
                        return super.equals(obj);
                    }
                }
            });

            TraceItemScanData data = new TraceItemScanData();
            data.setIdentifyNum(size);
            // When the product's activation time is later than the decode's create time, the row
            // shows count 0, the unactivated state and the activation date as yyyy-MM-dd. The
            // message thresholds are then skipped.
            if (traceProductModel.getActivationTime() != null && traceProductModel.getActivationTime().getTime() - decodersResponseModel.getCreateTime() > 0) {
                data.setIdentifyNum(0);
                data.setIdentifyTitle(String.format("%s\n%s", getString(R.string.s2i_result_active_state), getString(R.string.s2i_result_active_state_unactive)));
                data.setIdentifyHint(getString(R.string.s2i_result_active_date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(traceProductModel.getActivationTime())));
            } else {
                // Threshold messages come from the batch JSON, else the product JSON, else null,
                // which Gson turns into a null list.
                String jsonContent = TextUtils.isEmpty(traceBatch.getRecordMessageJson()) ? (TextUtils.isEmpty(traceProductModel.getRecordMessageJson()) ? null : traceProductModel.getRecordMessageJson()) : traceBatch.getRecordMessageJson();
                List<TraceMessageData> messageData = new Gson().fromJson(jsonContent, new TypeToken<List<TraceMessageData>>() {
                }.getType());
                // The default thresholds map count 1 to the first-scan tip and count 2 and above
                // to the query-count text with the current size.
                if (messageData == null || messageData.size() == 0) {
                    messageData = new ArrayList<>();
                    TraceMessageData traceMessageData = new TraceMessageData();
                    traceMessageData.setCount("1");
                    traceMessageData.setMessage(getString(R.string.s2i_first_scan_tip_android));
                    messageData.add(traceMessageData);
                    TraceMessageData tmd = new TraceMessageData();
                    tmd.setCount("2");
                    tmd.setMessage(getString(R.string.s2i_result_query_count_sub_describe_android, size));
                    messageData.add(tmd);
                }
                // Picks the entry whose count is at most size while the next entry's count is
                // greater; the last entry has no upper bound. With counts 1, 2, 5 and size 3,
                // entry 1 matches, so the title shows 3 and the hint is entry 1's message. With
                // size 0 nothing matches and the title stays unset. A non-numeric count makes
                // parseInt throw NumberFormatException.
                for (int i = 0, messageSize = messageData.size(); i < messageSize; i++) {
                    int currentCount = Integer.parseInt(messageData.get(i).getCount());
                    int nextCurrentCount = i + 1 >= messageSize ? Integer.MAX_VALUE : Integer.parseInt(messageData.get(i + 1).getCount());
                    if (size >= currentCount && size < nextCurrentCount) {
                        // The first entry always uses the built-in first-scan tip and count 1, not
                        // the entry's own message.
                        if (i == 0) {
                            data.setIdentifyTitle(getString(R.string.s2i_first_scan_tip_android));
                            data.setIdentifyNum(1);
                        } else {
                            data.setIdentifyTitle(getString(R.string.s2i_result_query_count_sub_describe_android, size));
                            data.setIdentifyHint(messageData.get(i).getMessage());
                        }
                        break;
                    }
                }
            }
            traceItems.add(data);
        }

        //最新或第一次验证信息，有且只能有一个
        if (traceNumber.getTraceNumberRecords() != null && traceNumber.getTraceNumberRecords().size() > 0) {
            // Sorts the trace number's own record list in place, newest first, with null records
            // or null times last. The loop below then picks the newest record with status 6.
            Collections.sort(traceNumber.getTraceNumberRecords(), (o1, o2) -> {
                boolean isO1Null = o1 == null || o1.getCreateTime() == null;
                boolean isO2Null = o2 == null || o2.getCreateTime() == null;
                if (isO1Null && isO2Null) {
                    return 0;
                }

                if (isO1Null) {
                    return 1;
                }

                if (isO2Null) {
                    return -1;
                }

                long timeDiff = o2.getCreateTime().getTime() - o1.getCreateTime().getTime();
                if (timeDiff > 0) {
                    return 1;
                }
                if (timeDiff < 0) {
                    return -1;
                }
                return 0;
            });

            // Only the first record with status 6 is checked. If it has no data hash, no decode
            // blockchain row is added, even when older records have one.
            for (int i = 0; i < traceNumber.getTraceNumberRecords().size(); i++) {
                TraceNumberRecord traceNumberRecord = traceNumber.getTraceNumberRecords().get(i);
                if (traceNumberRecord.getTraceNumberStatus().getId() == 6L) {

                    if (traceNumberRecord.getTraceNumberRecordBlockchain() != null && !TextUtils.isEmpty(traceNumberRecord.getTraceNumberRecordBlockchain().getDataHash())) {
                        TraceItemBlockChainData blockChainItem = new TraceItemBlockChainData();
                        //背景色
                        blockChainItem.setBackgroundDrawableColor(Color.WHITE);
                        //文字颜色
                        blockChainItem.setTextColor(Color.WHITE);
                        blockChainItem.setDrawableColor(Color.WHITE);
                        // This block is drawn white on the theme colour, and buildItemColors reads
                        // this background colour for its divider.
                        blockChainItem.setBackgroundColor(Color.parseColor(GlobInfo.getThemeColor(S2iNewDecTraceAllActivity.this)));
                        //透明度
                        blockChainItem.setAlpha(25);
                        blockChainItem.setDataHash(traceNumberRecord.getTraceNumberRecordBlockchain().getDataHash());
                        blockChainItem.setDataInfo(traceNumberRecord.getTraceNumberRecordBlockchain().getDataInfo());
                        blockChainItem.setCreateTime(traceNumberRecord.getTraceNumberRecordBlockchain().getCreateTime());
                        blockChainItem.setTxHash(traceNumberRecord.getTraceNumberRecordBlockchain().getTxHash());
                        blockChainItem.setTitle("解码区块链信息");
                        traceItems.add(blockChainItem);
                    }
                    break;
                }

            }
        }

        if (traceNumber.getTraceNumberRecords() != null && traceNumber.getTraceNumberRecords().size() > 0) {
            // Re-sorts the same list oldest first, with null records or null times first, so the
            // history row shows the earliest record with status 6.
            Collections.sort(traceNumber.getTraceNumberRecords(), (o1, o2) -> {
                boolean isO1Null = o1 == null || o1.getCreateTime() == null;
                boolean isO2Null = o2 == null || o2.getCreateTime() == null;
                if (isO1Null && isO2Null) {
                    return 0;
                }

                if (isO1Null) {
                    return -1;
                }

                if (isO2Null) {
                    return 1;
                }

                long timeDiff = o1.getCreateTime().getTime() - o2.getCreateTime().getTime();
                if (timeDiff > 0) {
                    return 1;
                }
                if (timeDiff < 0) {
                    return -1;
                }

                return 0;
            });

            for (int i = 0; i < traceNumber.getTraceNumberRecords().size(); i++) {
                TraceNumberRecord traceNumberRecord = traceNumber.getTraceNumberRecords().get(i);
                if (traceNumberRecord.getTraceNumberStatus().getId() == 6L) {
                    TraceItemHistoryData data = new TraceItemHistoryData();
                    // A time text ending in .0 keeps only the part before the first .0.
                    String createTime = traceNumberRecord.getCreateTime().toString();
                    if (createTime.endsWith(".0")) {
                        createTime = createTime.split("\\.0")[0];
                    }
                    data.setTime(createTime);
                    data.setShowRecords(true);
                    StringBuilder location = null;
                    // Province and city are joined without a separator. The location is set only
                    // when the joined text is not blank; otherwise the row keeps its default.
                    if (!TextUtils.isEmpty(traceNumberRecord.getProvince())) {
                        location = new StringBuilder(traceNumberRecord.getProvince());
                    }
                    if (!TextUtils.isEmpty(traceNumberRecord.getCity())) {
                        if (location == null) {
                            location = new StringBuilder(traceNumberRecord.getCity());
                        } else {
                            location.append(traceNumberRecord.getCity());
                        }
                    }
                    if (location == null || location.length() == 0 || TextUtils.isEmpty(location.toString().trim())) {
                    } else {
                        data.setLocation(location.toString());
                    }
                    data.setTimeTitle(getString(R.string.s2i_result_query_first_time));
                    data.setLocationTitle(getString(R.string.s2i_result_query_first_local));
                    traceItems.add(data);
                    break;
                }
            }
        }

        TraceTransregionalModel traceTransregionalModel = traceExtensionModel.getTraceTransregionalModel();
        // Shown only when the product enables it and a transregional result exists; any non-zero
        // code marks the row as successful.
        if (traceProductModel != null && traceProductModel.isShowTransregional() && traceTransregionalModel != null) {
            TraceItemIdentifyData data = new TraceItemIdentifyData();
            data.setResult(traceTransregionalModel.getMessage());
            data.setSuccess(traceTransregionalModel.getCode() != 0L);
            traceItems.add(data);
        }

        //溯源信息标题
        if (traceBatch != null && !TextUtils.isEmpty(traceBatch.getBatchJson())) {
            // The batch JSON is parsed into info rows. A row counts only when isShow is true,
            // using the same equals-based frequency count as the scan records.
            List<TraceItemInfoData> list = new Gson().fromJson(traceBatch.getBatchJson(), new TypeToken<List<TraceItemInfoData>>() {
            }.getType());
            if (list != null && list.size() > 0 && 0 != Collections.frequency(list, new TraceItemInfoData() {
                @Override
                public boolean equals(Object obj) {
                    if (obj instanceof TraceItemInfoData) {
                        return ((TraceItemInfoData) obj).isShow();
                    } else {
                        return super.equals(obj);
                    }
                }
            })) {
                TraceItemTitleData traceItemTitle = new TraceItemTitleData();
                traceItemTitle.setTitle(getString(R.string.s2i_reuslt_trace_info));
                traceItemTitle.setDrawableId(R.drawable.s2i_ic_decode_sy);
                traceItems.add(traceItemTitle);

                // The title is added only when at least one row is shown, so the last row here is
                // always an info row and gets the bottom padding flag.
                for (TraceItemInfoData infoData : list) {
                    if (infoData.isShow()) {
                        traceItems.add(infoData);
                    }
                }

                if (traceItems.get(traceItems.size() - 1) instanceof TraceItemInfoData) {
                    ((TraceItemInfoData) traceItems.get(traceItems.size() - 1)).setAddBottomPadding(true);
                }
            }

        }

        // The information title and description are checked separately, so either can appear
        // without the other.
        if (traceProductModel != null && !TextUtils.isEmpty(traceProductModel.getInformationTitle())) {
            TraceItemTitleData data = new TraceItemTitleData();
            data.setTitle(traceProductModel.getInformationTitle());
            data.setDrawableId(R.drawable.s2i_ic_decode_xx);

            traceItems.add(data);
        }

        if (traceProductModel != null && !TextUtils.isEmpty(traceProductModel.getInformation())) {
            TraceItemDescriptionData data = new TraceItemDescriptionData();
            data.setContent(traceProductModel.getInformation());

            traceItems.add(data);
        }

        //产品编号
        if (traceProductModel != null && traceProductModel.isShowProductSerialnumber() && !TextUtils.isEmpty(traceNumber.getProductSerialnumber())) {
            TraceItemTitleData data = new TraceItemTitleData();
            data.setTitle(getString(R.string.s2i_result_product_index));
            data.setDrawableId(R.drawable.s2i_ic_decode_cpbh);

            traceItems.add(data);


            TraceItemDescriptionData data1 = new TraceItemDescriptionData();
            data1.setContent(traceNumber.getProductSerialnumber());

            traceItems.add(data1);
        }

        //物流编号
        if (traceProductModel != null && traceProductModel.isShowLogisticsNumber() && !TextUtils.isEmpty(traceNumber.getLogisticsNumber())) {
            TraceItemTitleData data = new TraceItemTitleData();
            data.setTitle(getString(R.string.s2i_result_logistics_index));
            data.setDrawableId(R.drawable.s2i_ic_decode_wlbh);

            traceItems.add(data);


            TraceItemDescriptionData data1 = new TraceItemDescriptionData();
            data1.setContent(traceNumber.getLogisticsNumber());

            traceItems.add(data1);
        }

        //增加一个区块链信息
        if (traceProductModel != null && traceProductModel.isShowBlockchain() && traceProductModel.getTraceProductBlockchains() != null && traceProductModel.getTraceProductBlockchains().size() > 0) {
            List<TraceProductBlockchain> blockchains = traceProductModel.getTraceProductBlockchains();

            if (blockchains.get(blockchains.size() - 1) != null && !TextUtils.isEmpty(blockchains.get(blockchains.size() - 1).getDataHash())) {
                TraceItemBlockChainData blockChainItem = new TraceItemBlockChainData();
                //背景色
                blockChainItem.setBackgroundDrawableColor(Color.parseColor(GlobInfo.getThemeColor(S2iNewDecTraceAllActivity.this)));
                //文字颜色
                blockChainItem.setTextColor(Color.parseColor(GlobInfo.getThemeColor(S2iNewDecTraceAllActivity.this)));
                blockChainItem.setDrawableColor(Color.parseColor(GlobInfo.getThemeColor(S2iNewDecTraceAllActivity.this)));
                blockChainItem.setBackgroundColor(Color.WHITE);
                //透明度
                blockChainItem.setAlpha(25);
                blockChainItem.setDataHash(blockchains.get(blockchains.size() - 1).getDataHash());
                blockChainItem.setDataInfo(blockchains.get(blockchains.size() - 1).getDataInfo());
                blockChainItem.setTxHash(blockchains.get(blockchains.size() - 1).getTxHash());
                blockChainItem.setCreateTime(blockchains.get(blockchains.size() - 1).getCreateTime());
                blockChainItem.setTitle("产品区块链信息");

                traceItems.add(blockChainItem);

            }
        }

        //增加一个防伪项
        TraceItemSecurityData securityData = new TraceItemSecurityData();
        traceItems.add(securityData);
    }

    /**
     * The first adapter becomes the helper's base adapter, and each later one is appended after
     * it. Rows therefore display in the order their adapters are added.
     */
    private void addAdapter(BaseQuickAdapter baseQuickAdapter) {
        if (quickAdapterHelper == null) {
            quickAdapterHelper = new QuickAdapterHelper.Builder(baseQuickAdapter).build();
        } else {
            quickAdapterHelper.addAfterAdapter(baseQuickAdapter);
        }
    }
}
