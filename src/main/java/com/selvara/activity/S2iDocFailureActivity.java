/*
 * Shows the failure screen for a document decode and reuses the decode failure layout of its
 * parent class. Its data arrives through a sticky DocResultMessage, which supplies the image, the
 * detect result, the decode id and a decodeInfo string of the form score_nanometer. It replaces
 * the preview image with a not-found drawable, uses a seal-code compare image in two scan modes,
 * and builds a system info block with fixed text. It turns debug upload and voice feedback into
 * no-ops.
 */
package com.selvara.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.S2i.s2i.R;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.adapterData.trace.TraceItemDescriptionData;
import com.selvara.adapterData.trace.TraceItemFailureData;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.adapterData.trace.TraceItemTitleData;
import com.selvara.eventbus.message.DocResultMessage;
import com.selvara.util.GlobInfo;
import com.selvara.util.ImageUtil;
import com.selvara.util.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S2iDocFailureActivity extends S2iDecodeFailureActivity {

    protected String decodeInfo;
    private long decodeId;
    private String debugText;

    /**
     * Points the image item at a bundled drawable by a res URI built from the package name and the
     * resource id.
     */
    private TraceItemImageData buildImageData(int drawableId) {
        TraceItemImageData itemData = new TraceItemImageData();
        itemData.setImages(Collections.singletonList("res://" + getPackageName() + "/" + drawableId));
        return itemData;
    }



    @Override
    protected void initState() {
        super.initState();
    }

    @Override
    protected TraceItemImageData buildImageItem() {
        return buildImageData(R.drawable.s2i_seg_notfound);
    }

    @Override
    protected void showDebugText() {
        buildDebugInfo();
        if (GlobInfo.isDebug() && !TextUtils.isEmpty(debugText)) {
            scoreView.setText(debugText);
        }
    }

    @Override
    protected void showDebugImage() {
        debugGroup.setVisibility(View.VISIBLE);
        Bitmap bitmap = ImageUtil.stringToBitmap(imageBase64);
        uploadImageView.setImageBitmap(bitmap);
        detectResultView.setText(detectResult);
    }

    // 重写预览图片的显示
    @Override
    protected TraceItemFailureData createFailureItem() {
        // Reads the scan mode as an int ordinal and falls back to the MACRO ordinal when the extra
        // is absent; the seal code and lupe smart modes get the seal icon as their compare image.
        int scanModeName = getIntent().getIntExtra("scan_mode_name", BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO.ordinal());
        if (scanModeName == BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_SEAL_CODE.ordinal() || scanModeName == BaseScanMode.ScanModel.ENUM_SCAN_STATE_LUPE_SMART.ordinal()) {
            TraceItemFailureData traceItemFailureData = super.createFailureItem();
            traceItemFailureData.setCompareImage("res://" + getPackageName() + "/" + R.drawable.s2i_seal_code_icon);
            return traceItemFailureData;
        }
        return super.createFailureItem();
    }

    /**
     * The sticky main-thread subscription also delivers a message posted before this screen
     * registered. An empty decodeInfo becomes "0_0", so buildDebugInfo parses a score of 0 and a
     * nanometer value of 0.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDocData(DocResultMessage message) {
        if (message != null) {
            imageBase64 = message.getImageBase64String();
            detectResult = message.getDetectResult();
            decodeInfo = message.getDecodeInfo();
            decodeId = message.getId();
            if (TextUtils.isEmpty(decodeInfo)) {
                decodeInfo = "0_0";
            }
        }
    }

    @Override
    protected ArrayList getSystemInfoItems(boolean showImage) {
        ArrayList list = new ArrayList();
        TraceItemTitleData titleItem = new TraceItemTitleData();
        titleItem.setTitle(getString(R.string.s2i_system_info));
        titleItem.setDrawableId(R.drawable.s2i_ic_decode_xt);
        list.add(titleItem);
        TraceItemDescriptionData data3 = new TraceItemDescriptionData();
        data3.setContent("图片模糊，请重新扫码。如反复验证都无法成功，" +
                "请联系厂家或经销商协助鉴定");
        list.add(data3);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Left empty, so this screen sends no debug information and, through handleVoice below, plays
     * no voice prompt.
     */
    @Override
    protected void uploadDebugInfo() {
    }

    @Override
    protected void buildDebugInfo() {
        // Splits decodeInfo at the underscore: the first part becomes a two-decimal score and the
        // second an integer. For example, "87.5_120" shows 分值:87.50 and 纳米:120.
        if (TextUtils.isEmpty(decodeInfo)) return;
        debugText = "解码id:" + decodeId + "    分值:" + NumberUtil.formatNumber(Double.parseDouble(decodeInfo.split("_")[0]), "#0.00", true) + "    纳米:" + Integer.parseInt(decodeInfo.split("_")[1]);
    }

    @Override
    protected void handleVoice(boolean isSuccess) {
    }

}
