/*
 * Shows a successful decode as a vertical list of trace items, with an optional action button and
 * a lottery banner whose URL comes from the decode response. setupLayout inflates the screen,
 * wires the banner and picks debug buttons or the marketing button from the "miro_code_optimize"
 * extra. initHook builds traceItems in display order and then fills dividerColors from them.
 * onCreate attaches the list with a divider decoration that reads dividerColors by adapter
 * position. moreButton is assigned only in setupMarketingButton and setupDebugButtons, so
 * onCreate's choice of which view gets the navigation-bar inset depends on those having run first.
 */
package com.selvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.selvara.adapterData.trace.TraceItemBaseData;
import com.selvara.adapterData.trace.TraceItemBlockChainData;
import com.selvara.adapterData.trace.TraceItemHistoryData;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.main.SelvaRaModule;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.LanguageUtil;
import com.selvara.util.ToastUtil;
import com.selvara.view.RedPacketView;
import com.selvara.view.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class S2iDecodeSuccessActivity extends S2iDecodeBaseActivity {

  private RecyclerView traceRecyclerView;
  protected Button moreButton;
  protected Button leftButton;
  private String productUrl;

  private RedPacketView redPacketView;
  private String lotteryUrl;

  /**
   * Divider color per trace item, in list order, appended by fillDividerColors; the paint and
   * margin providers index it by adapter position.
   */
  private List<Integer> dividerColors;

  /**
   * Returns early on a null or empty list, leaving dividerColors null, so the paint provider draws
   * transparent dividers.
   */
  private void fillDividerColors() {
    if (traceItems == null || traceItems.size() == 0) {
      return;
    }
    dividerColors = new ArrayList<>();
    int themeColor = Color.parseColor(GlobInfo.getThemeColor(this));
    for (TraceItemBaseData traceItem : traceItems) {
      switch (traceItem.getItemType()) {
        // Scan info and scan history dividers use the theme color; the title-like items use white;
        // detail rows use the color_f8f8f8 resource.
        case TYPE_SCAN_INFO:
          dividerColors.add(themeColor);
          break;
        case TYPE_FLEE_IDENTIFY:
        case TYPE_SECURITY:
        case TYPE_TRACE_TITLE:
          dividerColors.add(Color.WHITE);
          break;
        case TYPE_TRACE_INFO:
        case TYPE_ADDRESS_INFO:
        case TYPE_REVIEW_DECODE_IMAGE_BUTTON:
        case TYPE_TRACE_DESCRIPTION:
          dividerColors.add(getColor(R.color.color_f8f8f8));
          break;
        case TYPE_BLOCKCHAIN:
          // A blockchain item carries its own background color, so its divider matches that
          // background.
          TraceItemBlockChainData dd = (TraceItemBlockChainData) traceItem;
          dividerColors.add(dd.getBackgroundColor());
          break;
        case TYPE_SCAN_HISTORY:
          dividerColors.add(themeColor);
          break;
      }
    }
  }

  private void setupTraceList() {
    traceRecyclerView = findViewById(R.id.rv_dec_trace);
    traceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    traceRecyclerView.setAdapter(quickAdapterHelper.getAdapter());

    HorizontalDividerItemDecoration decoration =
        new HorizontalDividerItemDecoration.Builder(this)
            .paintProvider(
                new HorizontalDividerItemDecoration.PaintProvider() {

                  @Override
                  public Paint dividerPaint(int position, RecyclerView parent) {
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    // The 15dp stroke is converted to pixels for the current screen density, so
                    // the divider height stays the same across screens.
                    paint.setStrokeWidth(DensityUtil.dip2px(S2iDecodeSuccessActivity.this, 15.0f));
                    if (dividerColors == null) {
                      paint.setColor(Color.TRANSPARENT);
                      return paint;
                    }
                    // Position is the adapter position of the item above the divider, so this
                    // relies on dividerColors holding one entry per item at the same index.
                    paint.setColor(dividerColors.get(position));
                    return paint;
                  }
                })
            .marginProvider(
                new HorizontalDividerItemDecoration.MarginProvider() {
                  @Override
                  public int dividerLeftMargin(int position, RecyclerView parent) {
                    return dividerMargin(position);
                  }

                  // Both sides share this rule: dividers whose color equals the color_f8f8f8
                  // resource are inset 15dp left and right, all others span the full width. For
                  // example, a TYPE_TRACE_INFO row gets the color_f8f8f8 color and so a 15dp
                  // margin on each side.
                  private int dividerMargin(int position) {
                    if (dividerColors.get(position) == getColor(R.color.color_f8f8f8)) {
                      return DensityUtil.dip2px(S2iDecodeSuccessActivity.this, 15.0f);
                    }
                    return 0;
                  }

                  @Override
                  public int dividerRightMargin(int position, RecyclerView parent) {
                    return dividerMargin(position);
                  }
                })
            .build();

    traceRecyclerView.addItemDecoration(decoration);
    traceRecyclerView.setAdapter(quickAdapterHelper.getAdapter());
  }

  /**
   * Saves the lottery URL for onOpenPacket and shows the banner only when both that URL and the
   * WeChat id are non-empty. If the response or its product is missing, it returns early and
   * leaves the banner's visibility as the layout set it.
   */
  private void updateRedPacketVisibility() {
    if (decodeResponse == null || decodeResponse.getNanogrid() == null) {
      return;
    }
    if (decodeResponse.getNanogrid().getNanogridProduct() == null) {
      return;
    }

    String lotteryWebsiteUrl = decodeResponse.getNanogrid().getNanogridProduct().getLotteryWebsiteUrl();
    lotteryUrl = lotteryWebsiteUrl;
    if (TextUtils.isEmpty(lotteryWebsiteUrl) || TextUtils.isEmpty(GlobInfo.getWechatId(this))) {
      redPacketView.setVisibility(View.GONE);
    } else {
      redPacketView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds productUrl from the product's marketing URL. When the connect-url flag is on, it
   * appends the nanogrid data. The button appears only if the resulting URL is non-empty.
   */
  private void setupMarketingButton() {
    if (decodeResponse == null || decodeResponse.getNanogrid() == null) {
      return;
    }
    if (decodeResponse.getNanogrid().getNanogridProduct() == null) {
      return;
    }

    productUrl = decodeResponse.getNanogrid().getNanogridProduct().getMarketingUrl();
    if (GlobInfo.isConnectUrl(this) && !TextUtils.isEmpty(productUrl)) {
      productUrl += decodeResponse.getNanogrid().getData();
    }
    if (!TextUtils.isEmpty(productUrl)) {
      moreButton = findViewById(R.id.btn_dec_trace_more);
      moreButton.setBackgroundTintList(
          ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeColor(this))));
      moreButton.setVisibility(View.VISIBLE);
      moreButton.setOnClickListener(this);

      String tipsZh = decodeResponse.getNanogrid().getNanogridProduct().getS2iSuccessButtonMessageZh();
      String tipsEn = decodeResponse.getNanogrid().getNanogridProduct().getS2iSuccessButtonMessageEn();
      // The label follows the current language; an empty server message keeps the button's
      // existing text.
      if (LanguageUtil.getCurrentLanguage() == SelvaRaModule.Language.S2I_LANGUAGE_ZH) {
        if (!TextUtils.isEmpty(tipsZh)) {
          moreButton.setText(tipsZh);
        }
      } else {
        if (!TextUtils.isEmpty(tipsEn)) {
          moreButton.setText(tipsEn);
        }
      }
    }
  }

  /**
   * Debug mode always shows both buttons: the right one returns the zoom to the caller and the
   * left one closes the screen, as handled in onClick.
   */
  private void setupDebugButtons() {
    moreButton = findViewById(R.id.btn_dec_trace_more);
    moreButton.setBackgroundTintList(
        ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeColor(this))));
    moreButton.setVisibility(View.VISIBLE);
    moreButton.setOnClickListener(this);
    moreButton.setText(R.string.s2i_new_debug_save_zoom);

    leftButton = findViewById(R.id.btn_dec_trace_left);
    leftButton.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.gray_word)));
    leftButton.setVisibility(View.VISIBLE);
    leftButton.setOnClickListener(this);
    leftButton.setText(R.string.s2i_new_debug_capture_again);
  }

  /**
   * Calls super first so the inherited views exist. Outside debug builds, it shows the empty view
   * and hides the picture and score views.
   */
  @Override
  protected void initViews() {
    super.initViews();
    if (!GlobInfo.isDebug()) {
      findViewById(R.id.s2i_empty_view).setVisibility(View.VISIBLE);
      viewPicView.setVisibility(View.GONE);
      scoreView.setVisibility(View.GONE);
      showDebugText();
    }
  }

  /**
   * The order of these adds is the top-to-bottom order of the list. Null or missing groups are
   * skipped, so later items move up.
   */
  @Override
  protected void initHook() {
    TraceItemImageData imageItem = buildImageItem();
    if (imageItem != null) {
      traceItems.add(imageItem);
    }
    if (buildScanItem() != null) {
      traceItems.add(buildScanItem());
    }

    TraceItemBlockChainData decodeBlockchainItem = buildDecodeBlockchainItem();
    if (decodeBlockchainItem != null) {
      traceItems.add(decodeBlockchainItem);
    }
    TraceItemHistoryData historyItem = buildHistoryItem();
    if (historyItem != null) {
      traceItems.add(historyItem);
    }

    ArrayList<? extends TraceItemBaseData> systems = getSystemInfoItems(true);
    if (systems != null) {
      traceItems.addAll(systems);
    }

    ArrayList<? extends TraceItemBaseData> epics = getEpicInfoItems();
    if (epics != null) {
      traceItems.addAll(epics);
    }

    ArrayList<? extends TraceItemBaseData> auths = getAuthInfoItems();
    if (auths != null) {
      traceItems.addAll(auths);
    }

    ArrayList<? extends TraceItemBaseData> encryptedInfoItems = getEncryptedInfoItems();
    if (encryptedInfoItems != null) {
      traceItems.addAll(encryptedInfoItems);
    }

    ArrayList<? extends TraceItemBaseData> certificates = getGuoMiCertificateItems();
    if (certificates != null) {
      traceItems.addAll(certificates);
    }

    TraceItemBlockChainData productBlockchainItem = buildProductBlockchainItem();
    if (productBlockchainItem != null) {
      traceItems.add(productBlockchainItem);
    }

    // Roles 0, 8 and 9 do not get the role-specific items
    int role = GlobInfo.getConfigValue(GlobInfo.USER_ROlE, 0);
    if (role != 0 && role != 9 && role != 8) {
      ArrayList<? extends TraceItemBaseData> encryptedInfos = getRoleInfoItems();
      if (encryptedInfos != null) {
        traceItems.addAll(encryptedInfos);
      }
    }

    // Must run after every add, because divider colors are computed once from the finished list.
    fillDividerColors();
  }

  @Override
  protected void setupLayout() {
    // The content view must be set before initViews and the findViewById calls below can find
    // anything.
    setContentView(R.layout.activity_s2i_dec_trace);
    initViews();

    voiceButton = findViewById(R.id.base_dec_img_voice);

    redPacketView = findViewById(R.id.ll_red_packet);
    // The banner listener opens the lottery page in the in-app web view and hides the banner on
    // close.
    redPacketView.setListener(
        new RedPacketView.OnChildClickListener() {
          @Override
          public void onOpenPacket() {
            if (decodeResponse == null || decodeResponse.getNanogrid() == null) {
              ToastUtil.showToast("此红包已失效");
            }
            ToastUtil.showToast("点击了红包");

            Intent intent = new Intent(S2iDecodeSuccessActivity.this, S2iWebViewActivity.class);
            intent.putExtra("webSiteTitle", "中奖啦!!");
            // A trailing "?" is replaced by the global serial number of the decoded code
            if (lotteryUrl.endsWith("?")) {
              lotteryUrl = lotteryUrl.substring(0, lotteryUrl.length() - 1)
                + Constants.getGlobalSerialNumber(
                  decodeResponse.getNanogrid().getClientId(),
                  decodeResponse.getNanogrid().getSerialNumber(),
                  decodeResponse.getNanogrid().getProductId());
            }

            intent.putExtra("webSiteUrl", lotteryUrl);
            startActivity(intent);
          }

          @Override
          public void onClose() {
            redPacketView.setVisibility(View.GONE);
          }
        });

    // The "miro_code_optimize" extra switches the button area into debug mode; otherwise the
    // marketing button is used.
    if (getIntent().getBooleanExtra("miro_code_optimize", false)) {
      setupDebugButtons();
    } else {
      setupMarketingButton();
    }
    updateRedPacketVisibility();

    // The button and banner setup happen before the base layout step.
    super.setupLayout();

    // Gives the banner a bottom margin equal to the navigation bar height, so it sits above the
    // system navigation area.
    if (redPacketView != null) {
      ViewCompat.setOnApplyWindowInsetsListener(
          redPacketView,
          new androidx.core.view.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(
                @NonNull View v, @NonNull WindowInsetsCompat insets) {
              Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
              ViewGroup.MarginLayoutParams mlp =
                  (ViewGroup.MarginLayoutParams) v.getLayoutParams();
              mlp.bottomMargin = systemInsets.bottom;
              return insets;
            }
          });
    }
  }

  @Override
  public void onClick(View v) {
    // The base handler runs first for shared views; only the two local buttons are handled here.
    super.onClick(v);
    if (v == moreButton) {
      // In debug mode, the zoom is rounded to a whole number (2.6 becomes 3) and returned with
      // RESULT_OK to the activity that started this one.
      if (getIntent().getBooleanExtra("miro_code_optimize", false)) {
        Intent intent = new Intent();
        intent.putExtra("userCustomZoom", Math.round(decodeResponse.getUserCustomZoom()));
        setResult(Activity.RESULT_OK, intent);
        finish();
      } else {
        // Otherwise the more button opens productUrl, which setupMarketingButton built, in the
        // in-app web view.
        Intent intent = new Intent(S2iDecodeSuccessActivity.this, S2iWebViewActivity.class);
        intent.putExtra("webSiteTitle", R.string.s2i_product_details);
        intent.putExtra("webSiteUrl", productUrl);
        startActivity(intent);
      }
    } else if (v == leftButton) {
      // The left button exists only in debug mode and closes the screen without setting a result.
      finish();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Voice playback is started once the base setup has run, before the list is attached.
    handleVoice(true);
    setupTraceList();

    // With no button on screen, the list itself gets bottom padding equal to the navigation bar
    // height, so its last item can scroll clear of the bar. Otherwise the button gets that space
    // as a bottom margin instead.
    if (moreButton == null) {
      ViewCompat.setOnApplyWindowInsetsListener(
          traceRecyclerView,
          new androidx.core.view.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(
                @NonNull View v, @NonNull WindowInsetsCompat insets) {
              Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
              v.setPadding(
                  v.getPaddingStart(),
                  v.getPaddingTop(),
                  v.getPaddingEnd(),
                  systemInsets.bottom);
              return insets;
            }
          });
    } else {
      ViewCompat.setOnApplyWindowInsetsListener(
          moreButton,
          new androidx.core.view.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(
                @NonNull View v, @NonNull WindowInsetsCompat insets) {
              Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
              ViewGroup.MarginLayoutParams mlp =
                  (ViewGroup.MarginLayoutParams) v.getLayoutParams();
              mlp.bottomMargin = systemInsets.bottom;
              return insets;
            }
          });
    }
  }
}
