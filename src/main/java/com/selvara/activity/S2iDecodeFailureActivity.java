/*
 * Shows the screen for a failed decode in one of two forms. When resolveFailPageUrl yields a
 * non-empty link, a WebView loads that page. Otherwise the inherited trace list is shown with
 * per-item divider colors, along with a detail button that closes the screen and an optional
 * feedback button. initHook fills traceItems with an image item, system info items and a failure
 * item. buildDividerColors reads those items, so the divider lookups by position depend on
 * traceItems already holding them.
 */
package com.selvara.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.adapterData.trace.TraceItemBaseData;
import com.selvara.adapterData.trace.TraceItemFailureData;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.NanogridProduct;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.view.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class S2iDecodeFailureActivity extends S2iDecodeBaseActivity {
    private WebView failWebView;
    private Button feedbackButton;
    private Button detailButton;
    /**
     * Holds one divider color per trace item, in the same order; items other than title, failure
     * and description get white.
     */
    private List dividerColors;

    /**
     * Leaves dividerColors null when there are no trace items, and the paint provider then draws
     * transparent dividers.
     */
    private void buildDividerColors() {
        if (traceItems == null || traceItems.size() == 0) {
            return;
        }
        dividerColors = new ArrayList();
        // Item types other than the three listed add white, so positions stay aligned with the
        // paint provider and margin lookups.
        for (Object item : traceItems) {
            final TraceItemBaseData data = (TraceItemBaseData) item;
            switch (data.getItemType()) {
                case TYPE_TRACE_TITLE:
                case TYPE_FAILURE:
                    dividerColors.add(Color.WHITE);
                    break;

                case TYPE_TRACE_DESCRIPTION:
                    dividerColors.add(getColor(R.color.color_f8f8f8));
                    break;

                default:
                    dividerColors.add(Color.WHITE);
                    break;
            }
        }
    }

    /**
     * Product settings take priority over the app-wide soft setting: if the response has a product
     * whose failed-page link is disabled, the result is null even when the soft link is enabled.
     * The soft link is considered only when the response, its nanogrid or its product is missing.
     */
    private String resolveFailPageUrl() {
        final NanogridDecodersResponseModel decodersResponseModel = decodeResponse;
        if ((decodersResponseModel != null) && (decodersResponseModel.getNanogrid() != null)
                && (decodeResponse.getNanogrid().getNanogridProduct() != null)) {
            final NanogridProduct item = decodeResponse.getNanogrid().getNanogridProduct();
            final boolean isEnableFailedPageLink = item.isEnableFailedPageLink();
            return isEnableFailedPageLink ? item.getFailedPageLink() : null;
        }
        return Constants.isSoftEnableFailedPageLink() ? Constants.getSoftFailedPageLink() : null;
    }

    private void loadFailPage(final String url)
    {
        // Assigning the field here leaves failWebView non-null only on the web-page path, which
        // onDestroy checks.
        failWebView = findViewById(R.id.wv_fail_page);
        failWebView.setVisibility(View.VISIBLE);
        // Turns on JavaScript and DOM storage and disables caching so each visit fetches the page
        // again. Wide viewport with overview mode scales the page to the screen width.
        WebSettings settings = failWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        failWebView.setVerticalScrollBarEnabled(false);
        failWebView.setHorizontalScrollBarEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an outside browser.
        failWebView.setWebViewClient(new WebViewClient());
        failWebView.loadUrl(url);
    }

    private void initTraceList()
    {
        final RecyclerView recyclerView = findViewById(R.id.rv_dec_trace);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider paint and margins are looked up by adapter position in dividerColors, so that
        // list needs one entry per item, in adapter order.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider((position, parent) -> {
                    final Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    // Each divider is a 15dp stroke, converted to pixels for the current screen
                    // density.
                    paint.setStrokeWidth(DensityUtil.dip2px(this,15));
                    if (dividerColors == null) {
                        paint.setColor(Color.TRANSPARENT);
                    } else {
                        paint.setColor((Integer) dividerColors.get(position));
                    }
                    return paint;
                }).marginProvider(new HorizontalDividerItemDecoration.MarginProvider() {
                    @Override
                    public int dividerLeftMargin(int position, RecyclerView parent) {
                        int left;
                        // Description dividers, the color_f8f8f8 ones, are inset 15dp on each
                        // side; all others span the full width.
                        if ((int)dividerColors.get(position) == getColor(R.color.color_f8f8f8)) {
                            left = DensityUtil.dip2px(S2iDecodeFailureActivity.this,15);
                        } else {
                            left = 0;
                        }
                        return left;
                    }

                    @Override
                    public int dividerRightMargin(int position, RecyclerView parent) {
                        int right;
                        if ((int)dividerColors.get(position) == getColor(R.color.color_f8f8f8)) {
                            right = DensityUtil.dip2px(S2iDecodeFailureActivity.this,15);
                        } else {
                            right = 0;
                        }
                        return right;
                    }
                }).build());
        // The adapter comes from the inherited quickAdapterHelper, which must already exist when
        // this runs.
        recyclerView.setAdapter(quickAdapterHelper.getAdapter());
    }

    @Override
    protected void initHook() {
        // The order here sets the list order: the image item first, then the system info items
        // from getSystemInfoItems(false) when non-null, and the failure item last.
        TraceItemImageData baseData = buildImageItem();
        if (baseData != null) {
            traceItems.add(baseData);
        }
        ArrayList list = getSystemInfoItems(false);
        if (list != null) {
            traceItems.addAll(list);
        }
        traceItems.add(createFailureItem());
    }

    @Override
    protected TraceItemImageData buildImageItem() {
        // Always returns a new, empty image item, so in this class the null check in initHook
        // never skips it.
        return new TraceItemImageData();
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_s2i_dec_failure);

        voiceButton = findViewById(R.id.base_dec_img_voice);
        feedbackButton = findViewById(R.id.new_dec_result_btn_feedback);
        // Feedback needs a configured URL and a response with a positive id. Otherwise the button
        // is hidden and gets no listener, which lets onClick read decodeResponse.getId() without a
        // null check.
        if (TextUtils.isEmpty(Constants.getFeedbackUrl()) || (decodeResponse == null) || (decodeResponse.getId() <= 0)) {
            feedbackButton.setVisibility(View.GONE);
        } else {
            feedbackButton.setVisibility(View.VISIBLE);
            feedbackButton.setOnClickListener(this);
        }

        detailButton = findViewById(R.id.new_dec_result_btn_detail);
        // Tints the detail button with the theme color string from GlobInfo, parsed by
        // Color.parseColor.
        detailButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeColor(this))));
        detailButton.setOnClickListener(this);
        // The base setup runs only after this layout is set and the buttons are bound.
        super.setupLayout();
    }

    protected TraceItemFailureData createFailureItem()
    {
        final Intent intent = getIntent();
        final TraceItemFailureData dataItem = new TraceItemFailureData();
        dataItem.setBase64String(imageBase64);

        if ((decodeResponse == null) ||
                (decodeResponse.getNanogrid() == null) ||
                (decodeResponse.getNanogrid().getNanogridProduct() == null) ||
                (decodeResponse.getNanogrid().getNanogridProduct().getNanogridProductPrintingArchive() == null) ||
                TextUtils.isEmpty(decodeResponse.getNanogrid().getNanogridProduct().getNanogridProductPrintingArchive().getDecodePath())) {
            final int scanState = intent.getIntExtra("scan_mode_name", BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO.ordinal());
            final int resId = scanState == BaseScanMode.ScanModel.ENUM_SCAN_STATE_S2I_QRCODE.ordinal() ? R.drawable.s2i_qrcode_icon : R.drawable.s2i_selvara_icon;
            dataItem.setCompareImage("res://" + getPackageName() + "/" + resId);
        } else {
            // Otherwise, the compare image is webBaseUrl followed directly by the decode path,
            // with no separator added.
            dataItem.setCompareImage(webBaseUrl + decodeResponse.getNanogrid().getNanogridProduct().getNanogridProductPrintingArchive().getDecodePath());
        }
        // Stores the scan mode as its enum ordinal, using the same MACRO default as above.
        dataItem.setScanMode(intent.getIntExtra("scan_mode_name", BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO.ordinal()));
        return dataItem;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == detailButton) {
            finish();
        } else if (view == feedbackButton) {
            Intent callIntent = new Intent(this, FeedbackWebActivity.class);
            callIntent.putExtra("webSiteUrl", Constants.getFeedbackUrl());
            // Passes the title as a string resource id, not as text.
            callIntent.putExtra("webSiteTitle", R.string.s2i_complaint_and_feedback);
            // decodeResponse is non-null here, because the feedback button gets this listener only
            // when the response exists and has a positive id.
            callIntent.putExtra("decodeId", decodeResponse.getId());
            startActivity(callIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty URL replaces the trace list with the web page. Voice handling, dividers and
        // the list are set up only on the other path.
        String url = resolveFailPageUrl();
        if (!TextUtils.isEmpty(url)) {
            loadFailPage(url);
            ViewCompat.setOnApplyWindowInsetsListener(failWebView, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                    // Sets the WebView's bottom margin to the navigation bar height and returns
                    // the insets unchanged.
                    Insets insetsNavigation = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.bottomMargin = insetsNavigation.bottom;
                    return windowInsets;
                }
            });
        } else {
            handleVoice(false);
            buildDividerColors();
            initTraceList();

            ViewCompat.setOnApplyWindowInsetsListener(detailButton, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                    // Gives the detail button the same navigation bar bottom margin on the list
                    // path.
                    Insets insetsNavigation = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    layoutParams.bottomMargin = insetsNavigation.bottom;
                    return windowInsets;
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView only when the web-page path created it.
        if (failWebView != null) {
            failWebView.destroy();
        }
    }
}
