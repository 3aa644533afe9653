/*
 * Lists saved decode history, lets the user delete an entry by long press and opens a stored
 * result on tap. onCreate builds the list and starts a background thread that fills a shared list
 * from HistoryRepository; the thread then sends message 1, and HistoryHandler submits that same
 * list to the adapter. A tap rebuilds the stored decode response from several repository lookups
 * keyed by the entry's nano grid id. It then posts the response as a sticky EventBus message and
 * starts a success, identity card or failure screen, chosen by the result code and the product
 * type.
 */
package com.selvara.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.HistoryAdapter;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.selvara.activity.AbsBaseActivity;
import com.selvara.activity.S2iDecodeBaseActivity;
import com.selvara.activity.S2iDecodeFailureActivity;
import com.selvara.activity.S2iDecodeSuccessActivity;
import com.selvara.activity.S2iNewDecIdentityCardActivity;
import com.selvara.activity.ScanMode.BaseScanMode;
import com.selvara.database.dao.S2iShowHistoryDto;
import com.selvara.eventbus.message.DecodeBaseMessage;
import com.selvara.eventbus.message.DetectResultMessage;
import com.selvara.okhttp.nanogrid.model.DecodeRecord;
import com.selvara.okhttp.nanogrid.model.NanogridDecodersResponseModel;
import com.selvara.okhttp.nanogrid.model.NanogridProduct;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.view.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import app.history.HistoryRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as both the click and the long-click listener of the adapter, so a tap leads to
 * openHistoryDetail and a long press leads to the delete dialog.
 */
public class S2iHistoryActivity extends AbsBaseActivity implements BaseQuickAdapter.OnItemClickListener<S2iShowHistoryDto>, BaseQuickAdapter.OnItemLongClickListener<S2iShowHistoryDto> {

    /**
     * Created in onCreate before the loader thread starts, then used by that thread, by the delete
     * dialog and by openHistoryDetail.
     */
    private HistoryRepository historyRepository;

    /**
     * Static, so it holds no implicit reference to the activity. It is created in onCreate with
     * the no-argument Handler constructor, so it runs on the main thread's Looper.
     */
    private static class HistoryHandler extends Handler {
        private final HistoryAdapter adapter;
        private final ArrayList list;

        public HistoryHandler(HistoryAdapter adapter, ArrayList list) {
            this.adapter = adapter;
            this.list = list;
        }

        @Override
        public void handleMessage(Message msg) {
            // The loader thread sends only code 1; any other code is ignored.
            if (msg.what == 1) {
                // Submits the list object the thread filled; addAll completes before the message
                // is sent, so the list is full when this runs.
                adapter.submitList(list);
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseQuickAdapter<S2iShowHistoryDto, ?> baseQuickAdapter, @NonNull View view, int i) {
        // A null item is skipped, so no detail screen opens.
        S2iShowHistoryDto item = baseQuickAdapter.getItem(i);
        if (item != null) {
            openHistoryDetail(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_history);

        // Fresco is initialized before the adapter is attached and any row is bound.
        Fresco.initialize(this);
        setCustomTitle(getString(R.string.s2i_history));
        enableBackBtn();
        historyRepository = new HistoryRepository();

        HistoryAdapter historyAdapter = new HistoryAdapter();
        historyAdapter.setOnItemClickListener(this);
        historyAdapter.setOnItemLongClickListener(this);
        RecyclerView rv_history = findViewById(R.id.rv_history);
        rv_history.setLayoutManager(new LinearLayoutManager(this));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(this)
                .size(DensityUtil.dip2px(this,1))
                .build();
        rv_history.addItemDecoration(divider);
        rv_history.setAdapter(historyAdapter);
        // Raw list shared with the loader thread; only that thread writes it, and only before it
        // sends message 1.
        ArrayList list = new ArrayList<>();
        Handler handler = new HistoryHandler(historyAdapter, list);
        // Reads all history off the main thread, then signals the handler, which updates the
        // adapter on the main thread.
        Runnable runnable = () -> {
            list.addAll(historyRepository.getAllHistory());
            handler.sendEmptyMessage(1);
        };
        new Thread(runnable).start();
        // The root takes top padding equal to the status bar height and keeps its other paddings.
        // It returns the insets unconsumed so the list below still receives them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBarInsets.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });
        // The list takes bottom padding equal to the navigation bar height, so its last rows can
        // scroll clear of that bar.
        ViewCompat.setOnApplyWindowInsetsListener(rv_history, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), navigationBarInsets.bottom);
                return insets;
            }
        });
    }

    /**
     * Built on the first long press and reused afterwards; it holds the single delete label.
     */
    private String[] deleteOptions;
    @Override
    public boolean onLongClick(@NonNull BaseQuickAdapter<S2iShowHistoryDto, ?> baseQuickAdapter, @NonNull View view, int i) {
        if(deleteOptions == null){
            deleteOptions = new String[]{getString(R.string.s2i_btn_history_delete_android)};
        }
        // Picking the only item deletes the entry; dismissing the dialog by other means leaves it
        // untouched.
        new AlertDialog.Builder(this)
                .setItems(deleteOptions,
                        (dialog, which) -> {
                            // Uses the position captured at long press. The entry is deleted from
                            // the repository on the main thread, and then the row at that same
                            // position is removed from the adapter.
                            S2iShowHistoryDto item = baseQuickAdapter.getItem(i);
                            historyRepository.deleteHistory(item);
                            baseQuickAdapter.removeAt(i);
                            dialog.dismiss();
                        }
                ).show();
        // Returning true consumes the long press, so no click follows.
        return true;
    }

    /**
     * Runs all repository reads on the main thread. All lookups use the tapped entry's nano grid
     * id.
     */
    private void openHistoryDetail(S2iShowHistoryDto item){
        NanogridDecodersResponseModel historyNanogridById = historyRepository.getHistoryNanogridById(item.getNanoGridId());
        DecodeRecord decodeRecord = historyRepository.getDecodeRecordById(item.getNanoGridId());
        NanogridProduct product = historyRepository.getProductById(item.getNanoGridId());
        // The product is attached only when found; its decodeResultType later picks the screen.
        if(product != null){
           historyNanogridById.getNanogrid().setNanogridProduct(product);
        }
        if(decodeRecord != null){
            // Decode infos are loaded separately and attached to the record before the record is
            // attached to the response.
            decodeRecord.setDecodeInfos(historyRepository.getDecodeInfosByNanoId(item.getNanoGridId()));
            historyNanogridById.setDecodeRecord(decodeRecord);
        }
        Intent intent = new Intent();
        DecodeBaseMessage message = new DecodeBaseMessage();

        // Image path and detect result are passed only in debug builds, and only when they are not
        // empty.
        if(GlobInfo.isDebug())
        {
            if (!TextUtils.isEmpty(item.getPath()))
                message.setImageBase64String(item.getPath());
            if (!TextUtils.isEmpty(item.getDetectResult()))
                message.setDetectResult(item.getDetectResult());
        }
        message.setDecodersResponseModel(historyNanogridById);
        // EventBus keeps sticky events and delivers them to subscribers that register later, so
        // the screen started below can receive this message after it opens.
        EventBus.getDefault().postSticky(message);
        intent.putExtra(S2iDecodeBaseActivity.EXTRA_VIEW_STATE, S2iDecodeBaseActivity.ResultViewState.VIEW_STATE_FROM_HISTORY);
        intent.putExtra("scan_mode_name", BaseScanMode.ScanModel.ENUM_SCAN_STATE_MACRO.ordinal());
        // Example: result code 2 with a product whose decodeResultType is 1 opens the identity
        // card screen. Code 2 with no product opens the success screen. Any other code posts a
        // second sticky DetectResultMessage with the same response and opens the failure screen.
        if(item.getResultCode() == 2){
            if(product != null && product.getDecodeResultType() == 1)
            {
                intent.setClass(this, S2iNewDecIdentityCardActivity.class);
            }
            else
            {
                intent.setClass(this, S2iDecodeSuccessActivity.class);
            }
            startActivity(intent);
        }else{
            DetectResultMessage detectResultEvent = new DetectResultMessage();
            detectResultEvent.setDecodersResponseModel(historyNanogridById);
            EventBus.getDefault().postSticky(detectResultEvent);
            intent.setClass(this, S2iDecodeFailureActivity.class);
            startActivity(intent);
        }
    }

}
