/*
 * Shows the decode result for a document as a sectioned list built on S2iDecodeBaseActivity.
 * initState reads the DocumentDetail passed in the "pdfDetail" extra. initHook appends sections to
 * the shared traceItems list in display order: image, epic info, document info, user info, then
 * auth info. It then derives one divider colour per item into itemColors. The RecyclerView's
 * divider decoration reads itemColors by adapter position for both colour and side margins. The
 * "view file" button opens S2iPDFPreviewActivity with the document's download link.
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
import android.widget.Button;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.selvara.adapterData.trace.TraceItemBaseData;
import com.selvara.adapterData.trace.TraceItemDescriptionData;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.adapterData.trace.TraceItemInfoData;
import com.selvara.adapterData.trace.TraceItemTitleData;
import com.selvara.okhttp.android.base.model.DocumentDetail;
import com.selvara.okhttp.android.base.model.DocumentRole;
import com.selvara.util.DateFormatUtil;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.util.NetUtil;
import com.selvara.view.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class S2iContractDecActivity extends S2iDecodeBaseActivity {

    private Button viewFileButton;
    /**
     * Kept in step with traceItems: entry i is the divider colour under item i. It stays null
     * until buildItemColors runs on a non-empty list.
     */
    private List itemColors;
    private DocumentDetail documentDetail;

    // One divider colour per trace item: white after titles, light grey after info and description rows.
    private void buildItemColors() {
        // With no items, the method returns early and itemColors stays as it was. The paint
        // provider then falls back to transparent when the list is null.
        if (traceItems == null || traceItems.size() == 0) {
            return;
        }
        // Rebuilt from scratch, so its size equals traceItems.size() when the loop ends.
        itemColors = new ArrayList();
        int itemCount = traceItems.size();

        for (int index = 0; index < itemCount; index++) {
            TraceItemBaseData traceItem = traceItems.get(index);
            switch (traceItem.getItemType()) {
                case TYPE_TRACE_TITLE:
                    itemColors.add(Color.WHITE);
                    break;
                case TYPE_TRACE_INFO:
                case TYPE_TRACE_DESCRIPTION:
                    itemColors.add(getColor(R.color.color_f8f8f8));
                    break;
                // Any other type, such as the image item, gets a transparent divider, which is
                // effectively a 15dp gap.
                default:
                    itemColors.add(Color.TRANSPARENT);
                    break;
            }
        }
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.rv_dec_trace);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(quickAdapterHelper.getAdapter());
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .paintProvider((position, parent) -> {
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            paint.setStrokeWidth(DensityUtil.dip2px(this, 15f));
                            if (itemColors == null) {
                                paint.setColor(Color.TRANSPARENT);
                            } else {
                                int color = (int) itemColors.get(position);
                                paint.setColor(color);
                            }
                            return paint;
                        })
                        .marginProvider(new HorizontalDividerItemDecoration.MarginProvider() {
                            // Insets the divider by 15dp on both sides only when its colour is the
                            // grey used for info and description rows. White and transparent
                            // dividers span the full width.
                            private int marginForPosition(int index) {
                                int color = (int) itemColors.get(index);
                                return color == getColor(R.color.color_f8f8f8) ? DensityUtil.dip2px(S2iContractDecActivity.this, 15f) : 0;
                            }

                            @Override
                            public int dividerLeftMargin(int position, RecyclerView parent) {
                                return marginForPosition(position);
                            }

                            @Override
                            public int dividerRightMargin(int position, RecyclerView parent) {
                                return marginForPosition(position);
                            }
                        })
                        .build());
        recyclerView.setAdapter(quickAdapterHelper.getAdapter());
    }

    /**
     * The title row is always added. The other rows are added only when documentDetail is present,
     * so with no detail the section is just its header.
     */
    private ArrayList buildDocumentInfoItems() {
        ArrayList items = new ArrayList();

        TraceItemTitleData titleItem = new TraceItemTitleData();
        titleItem.setTitle(getString(R.string.s2i_contract_title_info));
        titleItem.setDrawableId(R.drawable.s2i_ic_decode_wdpj);
        items.add(titleItem);

        if (documentDetail == null) {
            return items;
        }

        String fileName = documentDetail.getFileName();
        // The file name row appears only for names longer than 36 characters, and the first 36 are
        // dropped. For example, a 40-character name shows its last 4 characters, while a
        // 36-character name gets no row.
        if (!TextUtils.isEmpty(fileName) && fileName.length() > 36) {
            TraceItemInfoData fileNameItem = new TraceItemInfoData();
            fileNameItem.setKey(getString(R.string.s2i_document_name));
            fileNameItem.setValue(documentDetail.getFileName().substring(36));
            items.add(fileNameItem);
        }

        String sn = documentDetail.getEncodeText();
        if (!TextUtils.isEmpty(sn)) {
            TraceItemInfoData snItem = new TraceItemInfoData();
            snItem.setKey(getString(R.string.s2i_data_in_code));
            snItem.setValue(sn);
            items.add(snItem);
        }

        String remark = documentDetail.getDescription();
        TraceItemInfoData remarkItem = new TraceItemInfoData();
        remarkItem.setKey(getString(R.string.s2i_remarks_with_whitespace));
        // The remark row is always added. An empty description shows a fixed placeholder string
        // instead.
        remarkItem.setValue(TextUtils.isEmpty(remark) ? "无" : remark);
        items.add(remarkItem);

        // The creation-time row is skipped when formatDate yields an empty string.
        String date = DateFormatUtil.formatDate(documentDetail.getCreateTime());
        if (!TextUtils.isEmpty(date)) {
            TraceItemInfoData dateItem = new TraceItemInfoData();
            dateItem.setKey(getString(R.string.s2i_creation_time));
            dateItem.setValue(date);
            items.add(dateItem);
        }

        // The list always holds at least the title, so size()-1 is valid. Only a trailing info row
        // gets the extra bottom padding that closes the section.
        if (items.get(items.size() - 1) instanceof TraceItemInfoData) {
            ((TraceItemInfoData) items.get(items.size() - 1)).setAddBottomPadding(true);
        }
        return items;
    }

    private void setupViewFileButton() {
        viewFileButton = findViewById(R.id.btn_dec_trace_more);
        viewFileButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(GlobInfo.getThemeColor(this))));
        viewFileButton.setText(R.string.s2i_view_e_file);
        viewFileButton.setVisibility(View.VISIBLE);
        viewFileButton.setOnClickListener(this);
    }

    /**
     * With a DocumentDetail, the section lists company name and email when they are present.
     * Without one, it falls back to the decoded nanogrid data as a description row.
     */
    private ArrayList buildUserInfoItems() {
        ArrayList items = new ArrayList();

        TraceItemTitleData titleItem = new TraceItemTitleData();
        titleItem.setTitle(getString(R.string.s2i_contract_user_info));
        titleItem.setDrawableId(R.drawable.s2i_ic_decode_yh);
        items.add(titleItem);

        if (documentDetail == null) {
            if (decodeResponse != null && decodeResponse.getNanogrid() != null) {
                TraceItemDescriptionData descItem = new TraceItemDescriptionData();
                descItem.setContent(decodeResponse.getNanogrid().getData());
                items.add(descItem);
            }
        } else {
            DocumentRole user = documentDetail.getUser();
            if (user != null) {
                String name = user.getCompanyName();
                if (!TextUtils.isEmpty(name)) {
                    TraceItemInfoData nameItem = new TraceItemInfoData();
                    nameItem.setKey(getString(R.string.s2i_company_name));
                    nameItem.setValue(name);
                    items.add(nameItem);
                }

                String email = user.getEmail();
                if (!TextUtils.isEmpty(email)) {
                    TraceItemInfoData emailItem = new TraceItemInfoData();
                    emailItem.setKey(getString(R.string.s2i_emai_with_whitespace));
                    emailItem.setValue(email);
                    items.add(emailItem);
                }
            }
        }

        // A description row at the end is left unchanged, because only TraceItemInfoData carries
        // the bottom-padding flag.
        if (items.get(items.size() - 1) instanceof TraceItemInfoData) {
            ((TraceItemInfoData) items.get(items.size() - 1)).setAddBottomPadding(true);
        }
        return items;
    }

    @Override
    protected void initState() {
        super.initState();
        // getSerializableExtra returns null when the extra is missing. Both section builders then
        // take their fallback paths.
        documentDetail = (DocumentDetail) getIntent().getSerializableExtra("pdfDetail");
    }

    @Override
    protected void initHook() {
        // Each section is appended in display order. buildItemColors must run last so that
        // itemColors covers every item.
        TraceItemImageData imageItem = buildImageItem();
        if (imageItem != null) {
            traceItems.add(imageItem);
        }

        // The base class's section getters may return null, and those sections are then skipped.
        ArrayList epicItems = getEpicInfoItems();
        if (epicItems != null) {
            traceItems.addAll(epicItems);
        }

        ArrayList documentItems = buildDocumentInfoItems();
        traceItems.addAll(documentItems);

        ArrayList userItems = buildUserInfoItems();
        traceItems.addAll(userItems);

        ArrayList authItems = getAuthInfoItems();
        if (authItems != null) {
            traceItems.addAll(authItems);
        }

        buildItemColors();
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_s2i_dec_trace);
        voiceButton = findViewById(R.id.base_dec_img_voice);
        super.setupLayout();
        // Registers this activity as the button's click listener, so taps reach the onClick
        // override below.
        setupViewFileButton();
        // Sets the button's bottom margin to the navigation-bar height so it sits above that bar.
        ViewCompat.setOnApplyWindowInsetsListener(viewFileButton, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.bottomMargin = systemBars.bottom;
            return insets;
        });
    }

    @Override
    public void onClick(View view) {
        // Matched by reference. All other clicks are passed on to the base class's handler.
        if (view == viewFileButton) {
            if (documentDetail != null) {
                // The link is the document server plus "/documents/download/" plus the document
                // id. With no detail, the tap does nothing.
                startActivity(new Intent(this, S2iPDFPreviewActivity.class)
                        .putExtra("pdfLink", NetUtil.getDocServer() + "/documents/download/" + documentDetail.getId()));
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so whatever hooks the base runs from there have already
        // filled traceItems and itemColors before the decoration reads them.
        setupRecyclerView();
    }

    @Override
    protected TraceItemImageData createImageItem(String url, int drawableId) {
        // Ignores the drawableId it is given and always uses the verified-PDF drawable, while
        // passing the URL through unchanged.
        return super.createImageItem(url, R.drawable.s2i_seg_verified_pdf);
    }
}
