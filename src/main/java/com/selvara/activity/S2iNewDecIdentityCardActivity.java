package com.selvara.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selvara.adapterData.trace.TraceItemDescriptionData;
import com.selvara.adapterData.trace.TraceItemImageData;
import com.selvara.adapterData.trace.TraceItemTitleData;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.eventbus.message.DetectResultMessage;
import com.selvara.okhttp.nanogrid.model.Nanogrid;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.util.StringUtils;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.trace.decode.IdCardImageAdapter;
import app.trace.decode.TraceDescriptionAdapter;
import app.trace.decode.TraceTitleAdapter;

/**
 * Identity card result: the verified card with the holder's photo, then the card's text. The
 * decode result comes from the extra "s2i_result" (after the face check), or else from the sticky
 * DetectResultMessage (camera) or DecodeBaseMessage (camera and history).
 */
public class S2iNewDecIdentityCardActivity extends AbsBaseActivity {

    private NanogridDecodersResponseModel decodersResponseModel;
    private QuickAdapterHelper quickAdapterHelper;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDetectResult(DetectResultMessage detectResultMessage) {
        if (detectResultMessage != null && decodersResponseModel == null) {
            decodersResponseModel = detectResultMessage.getDecodersResponseModel();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDecodeResult(DecodeBaseMessage decodeBaseMessage) {
        if (decodeBaseMessage != null && decodersResponseModel == null) {
            decodersResponseModel = decodeBaseMessage.getDecodersResponseModel();
        }
    }

    /**
     * Card first (photo from the code's image path, when it is a web address), then a title and
     * the card text. The text is the code's data up to any "face_token:" part, which is not shown.
     */
    private void buildAdapters() {
        Nanogrid nanogrid = decodersResponseModel == null ? null : decodersResponseModel.getNanogrid();

        TraceItemImageData cardData = new TraceItemImageData();
        if (nanogrid != null && StringUtils.isHttpUrl(nanogrid.getImagePath())) {
            cardData.setImages(Collections.singletonList(nanogrid.getImagePath()));
        }
        BaseQuickAdapter cardAdapter = new IdCardImageAdapter();
        cardAdapter.submitList(Collections.singletonList(cardData));
        quickAdapterHelper = new QuickAdapterHelper.Builder(cardAdapter).build();

        String text = nanogrid == null ? null : nanogrid.getData();
        if (text != null && text.contains("face_token:")) {
            text = text.substring(0, text.indexOf("face_token:")).trim();
        }
        if (!TextUtils.isEmpty(text)) {
            TraceItemTitleData titleData = new TraceItemTitleData();
            titleData.setTitle(getString(R.string.s2i_idcard_info));
            titleData.setDrawableId(R.drawable.s2i_ic_decode_xx);
            BaseQuickAdapter titleAdapter = new TraceTitleAdapter();
            titleAdapter.submitList(Collections.singletonList(titleData));
            quickAdapterHelper.addAfterAdapter(titleAdapter);

            TraceItemDescriptionData descriptionData = new TraceItemDescriptionData();
            descriptionData.setContent(text);
            BaseQuickAdapter descriptionAdapter = new TraceDescriptionAdapter(false);
            descriptionAdapter.submitList(Collections.singletonList(descriptionData));
            quickAdapterHelper.addAfterAdapter(descriptionAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The face check hands the result over as an extra; the sticky messages fill it otherwise.
        decodersResponseModel = (NanogridDecodersResponseModel) getIntent().getSerializableExtra("s2i_result");
        EventBus.getDefault().register(this);

        // Fresco must be ready before the card's drawee views are inflated.
        Fresco.initialize(this);
        setContentView(R.layout.activity_s2i_dec_idcard);
        setCustomTitle(getString(R.string.s2i_result_title));
        enableBackBtn();

        buildAdapters();
        RecyclerView recyclerView = findViewById(R.id.rv_dec_idcard);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(quickAdapterHelper.getAdapter());

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusInsets.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), navigationInsets.bottom);
                return insets;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sticky results are cleared so a later result screen does not receive stale data; a
        // screen recreated for a configuration change still needs them.
        DetectResultMessage detectResultMessage = EventBus.getDefault().getStickyEvent(DetectResultMessage.class);
        if (detectResultMessage != null && isFinishing()) {
            EventBus.getDefault().removeStickyEvent(detectResultMessage);
        }
        DecodeBaseMessage decodeBaseMessage = EventBus.getDefault().getStickyEvent(DecodeBaseMessage.class);
        if (decodeBaseMessage != null && isFinishing()) {
            EventBus.getDefault().removeStickyEvent(decodeBaseMessage);
        }
        EventBus.getDefault().unregister(this);
    }
}
