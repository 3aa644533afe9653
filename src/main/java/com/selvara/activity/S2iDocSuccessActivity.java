/*
 * Shows the result screen for a decoded document or code. getDocData receives a sticky
 * DocResultMessage on the main thread and copies its values into fields. The overridden build
 * methods then read only those fields to produce the image, authentication, encrypted-text,
 * blockchain, history and scan-count items, plus the debug text. Until a message has been stored,
 * these methods give their fallback results: a resource image, a title with no rows, or null
 * items.
 */
package com.selvara.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.S2i.s2i.R;
import com.selvara.adapterData.trace.TraceItemBlockChainData;
import com.selvara.adapterData.trace.TraceItemDescriptionData;
import com.selvara.adapterData.trace.TraceItemHistoryData;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.adapterData.trace.TraceItemInfoData;
import com.selvara.adapterData.trace.TraceItemScanData;
import com.selvara.adapterData.trace.TraceItemTitleData;
import com.selvara.eventbus.message.DocResultMessage;
import com.selvara.okhttp.nanogrid.model.DatagridDecoder;
import com.selvara.okhttp.nanogrid.model.DatagridProduct;
import com.selvara.okhttp.nanogrid.model.DecodeRecord;
import com.selvara.okhttp.nanogrid.model.decodeldBlockchain.LDBlockchain;
import com.selvara.util.DateFormatUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.NumberUtil;
import com.selvara.util.RLog;
import com.selvara.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 解码结果页-证件和扫码码成码
 */
public class S2iDocSuccessActivity extends S2iDecodeSuccessActivity {
    /**
     * Log tag used by onCreate.
     */
    private final static String TAG = S2iDocSuccessActivity.class.getSimpleName();

    /**
     * Raw decoded content, shown as the encrypted description; for content type 3 it also holds
     * the Base64 image bytes.
     */
    private String dataText;
    /**
     * Underscore-separated pair read by buildDebugInfo, for example "87.456_3"; getDocData sets it
     * to "0_0" when the message has none.
     */
    protected String decodeInfo;

    /**
     * Set only by getDocData when the content type is 3; otherwise the image item falls back to a
     * drawable resource.
     */
    private Bitmap bitmap;
    /**
     * Source of the usage-count switch, the decode record and the activation date used by
     * isUsageCountOpen and buildScanItem.
     */
    private DatagridDecoder datagridDecoder;
    private LDBlockchain ldBlockchain;

    private String city;
    private String province;
    private long createTime;
    private long decodeId;
    private String globalSerialNumber;
    private String brandOwnerName = "";
    private String subDate = "";
    private String debugText;

    @Override
    protected void initState() {
        super.initState();
    }

    /**
     * Uses the decoded bitmap scaled to four times its size and replaces the field with the scaled
     * copy, so a 50x50 image is shown at 200x200. Without a bitmap, it shows the verified drawable
     * instead.
     */
    @Override
    protected TraceItemImageData buildImageItem() {
        if (bitmap != null) {
            TraceItemImageData imageItem = new TraceItemImageData();
            bitmap = ImageUtil.scaleBitmap(bitmap, bitmap.getWidth() * 4, bitmap.getHeight() * 4);
            imageItem.setBitmap(bitmap);
            return imageItem;
        } else {
            return buildResImageItem(R.drawable.s2i_seg_verified);
        }
    }

    private TraceItemImageData buildResImageItem(int resId) {
        TraceItemImageData image = new TraceItemImageData();
        List<String> images = Collections.singletonList("res://" + this.getPackageName() + "/" + resId);
        image.setImages(images);
        return image;
    }

    @Override
    protected boolean isUsageCountOpen() {
        // Walks the decoder, datagrid and product chain with null checks, so any missing link
        // reads as "usage count closed".
        if (datagridDecoder != null && datagridDecoder.getDatagrid() != null && datagridDecoder.getDatagrid().getDatagridProduct() != null) {
            return datagridDecoder.getDatagrid().getDatagridProduct().isOpenUsageCount();
        }
        return false;
    }

    @Override
    protected ArrayList getAuthInfoItems() {
        ArrayList items = new ArrayList();
        TraceItemTitleData itemTitle = new TraceItemTitleData();
        itemTitle.setTitle(getString(R.string.s2i_auth_info));
        itemTitle.setDrawableId(R.drawable.s2i_ic_decode_sq);
        items.add(itemTitle);
        if (!StringUtils.isEmpty(globalSerialNumber)) {
            TraceItemInfoData itemInfo = new TraceItemInfoData();
            itemInfo.setKey(getString(R.string.s2i_result_secured_unique_num).split(":")[0]);
            itemInfo.setValue(globalSerialNumber);
            items.add(itemInfo);
        }

        if (!StringUtils.isEmpty(subDate)) {
            TraceItemInfoData itemInfo = new TraceItemInfoData();
            itemInfo.setKey(getString(R.string.s2i_result_secured_date).split(":")[0]);
            itemInfo.setValue(subDate);
            items.add(itemInfo);
        }

        if (!StringUtils.isEmpty(brandOwnerName)) {
            TraceItemInfoData itemInfo = new TraceItemInfoData();
            itemInfo.setKey(getString(R.string.s2i_copyright_organization).split(":")[0]);
            itemInfo.setValue(brandOwnerName);
            itemInfo.setAddBottomPadding(true);
            items.add(itemInfo);
        }
        return items;
    }

    @Override
    protected void showDebugText() {
        buildDebugInfo();
        if (GlobInfo.isDebug() && !TextUtils.isEmpty(debugText)) {
            scoreView.setText(debugText);
        }
    }

    @Override
    protected TraceItemBlockChainData buildDecodeBlockchainItem() {
        if (ldBlockchain == null) {
            return null;
        }
        if (!TextUtils.isEmpty(ldBlockchain.getDataHash())) {
            TraceItemBlockChainData blockchainData = new TraceItemBlockChainData();
            blockchainData.setBackgroundDrawableColor(Color.WHITE);
            blockchainData.setTextColor(Color.WHITE);
            blockchainData.setDrawableColor(Color.WHITE);
            blockchainData.setBackgroundColor(Color.parseColor(
                    GlobInfo.getThemeColor(this)));
            blockchainData.setAlpha(25);
            blockchainData.setDataHash(ldBlockchain.getDataHash());
            blockchainData.setDataInfo(ldBlockchain.getDataInfo());
            blockchainData.setCreateTime(ldBlockchain.getCreateTime());
            blockchainData.setTxHash(ldBlockchain.getTxHash());
            blockchainData.setTitle("解码区块链信息");
            return blockchainData;
        }
        return null;
    }

    @Override
    protected ArrayList getEncryptedInfoItems() {
        TraceItemTitleData encryptedTitle = new TraceItemTitleData();
        encryptedTitle.setTitle(getString(R.string.s2i_encrypted_info));
        encryptedTitle.setDrawableId(R.drawable.s2i_ic_decode_jm);

        TraceItemDescriptionData encryptedDescription = new TraceItemDescriptionData();
        encryptedDescription.setContent(dataText);

        ArrayList items = new ArrayList();
        items.add(encryptedTitle);
        items.add(encryptedDescription);
        return items;
    }

    @Override
    protected TraceItemHistoryData buildHistoryItem() {
        if (ldBlockchain == null) {
            return null;
        }
        TraceItemHistoryData caluItem = new TraceItemHistoryData();
        caluItem.setShowRecords(false);
        caluItem.setTime(DateFormatUtil.formatTime(createTime));

        StringBuilder location = null;
        if (!TextUtils.isEmpty(province)) {
            location =  new StringBuilder(province);
        }

        if (!TextUtils.isEmpty(city)) {
            if (location == null) {
                location = new StringBuilder(city);
            } else {
                location.append(city);
            }
        }

        if (location != null) {
            if (location.length() == 0 || TextUtils.isEmpty(location.toString().trim())) {
                location = null;
            } else {
                caluItem.setLocation(location.toString());
            }
        }

        caluItem.setTimeTitle(getString(R.string.s2i_result_query_this_time));
        caluItem.setLocationTitle(getString(R.string.s2i_result_query_this_local));
        return caluItem;
    }

    @Override
    protected TraceItemScanData buildScanItem() {
        if (!isUsageCountOpen() || datagridDecoder == null || datagridDecoder.getDecodeRecord() == null) {
            return null;
        }
        DecodeRecord decodeRecord = datagridDecoder.getDecodeRecord();
        int count = decodeRecord.getDecodeCount();
        TraceItemScanData scanData = new TraceItemScanData();
        scanData.setIdentifyNum(count);

        DatagridProduct product = datagridDecoder.getDatagrid().getDatagridProduct();
        // Inactive when the product's count date falls after the decoder's creation time. For
        // example, a count date 1000 ms after creation gives a positive difference, so the count
        // shows 0 and the hint shows the activation date as yyyy-MM-dd.
        if (product != null && (product.getDecodeCountDate() - (datagridDecoder.getCreateTime()).getTime() > 0)) {
            // 此时该解码信息还未激活
            scanData.setIdentifyNum(0);
            scanData.setIdentifyTitle(String.format("%s\n%s",
                    getString(R.string.s2i_result_active_state),
                    getString(R.string.s2i_result_active_state_unactive)));
            scanData.setIdentifyHint(getString(R.string.s2i_result_active_date,
                    (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).
                            format(product.getDecodeCountDate()))));
        } else {
            // A count of 1 gets the first-scan tip; any other count is formatted into the
            // query-count text. The record's own message, when present, becomes the hint.
            if (count == 1) {
                scanData.setIdentifyTitle(getString(R.string.s2i_first_scan_tip_android));
            } else {
                scanData.setIdentifyTitle(getString(R.string.s2i_result_query_count_sub_describe_android,
                        count));
            }
            if (!TextUtils.isEmpty(decodeRecord.getDecodeMessage())) {
                scanData.setIdentifyHint(decodeRecord.getDecodeMessage());
            }
        }
        return scanData;
    }

    @Override
    protected void uploadDebugInfo() {

    }

    @Override
    protected void buildDebugInfo() {
        if (TextUtils.isEmpty(decodeInfo)) {
            return;
        }
        debugText = "解码id:" + decodeId +
                "    分值:" +
                NumberUtil.formatNumber(Double.parseDouble(decodeInfo.split("_")[0]), "#0.00", true) +
                "    纳米:" +
                Integer.parseInt(decodeInfo.split("_")[1]);
    }

    @Override
    protected void showDebugImage() {
        debugGroup.setVisibility(View.VISIBLE);
        Bitmap uploadBitmap = ImageUtil.stringToBitmap(imageBase64);
        uploadImageView.setImageBitmap(uploadBitmap);
        detectResultView.setText(detectResult);
    }

    /**
     * Sticky delivery hands over a message posted before this screen subscribed. Main-thread mode
     * lets the fields be read by the UI build methods without extra synchronisation.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDocData(DocResultMessage message) {
        if (message == null) {
            return;
        }
        dataText = message.getDataText();
        imageBase64 = message.getImageBase64String();
        detectResult = message.getDetectResult();
        this.decodeInfo = message.getDecodeInfo();
        this.decodeId = message.getId();
        this.globalSerialNumber = message.getGlobalSerialNumber();
        this.brandOwnerName = message.getBrandOwnerName();
        this.subDate = message.getStrSubDate();
        this.ldBlockchain = message.getLdBlockchain();
        this.createTime = message.getCreateTime();
        this.province = message.getProvince();
        this.city = message.getCity();
        // For content type 3, dataText is decoded as unwrapped Base64 into the bitmap that
        // buildImageItem shows.
        if (message.getContentType() == 3) {
            byte[] bytes = Base64.decode(dataText, Base64.NO_WRAP);
            Bitmap bitmap = ImageUtil.bytesToBitmap(bytes);
            this.bitmap = bitmap;
        }
        if (TextUtils.isEmpty(this.decodeInfo)) {
            this.decodeInfo = "0_0";
        }
        datagridDecoder = message.getDatagridDecoder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RLog.i(TAG, "Created");
    }

    @Override
    protected void handleVoice(boolean isDodeSuccess) {
    }

}
