/*
 * Shows a list of scan records in one of two modes, picked by the boolean intent extra "isNormal".
 * In server mode, the sticky S2iScanHistoryMessage supplies a serial number and an activation
 * time. loadRecords then fetches 20 records per page and turns each one into a TraceNumberRecord
 * for the adapter. In local mode, the same message carries a TraceNumber whose records are
 * filtered and reversed into traceRecords, and the adapter receives them 20 at a time as trailing
 * loads fire. Both modes share the page counter.
 */
package com.selvara.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TraceScanHistoryAdapter;

import com.S2i.s2i.R;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.chad.library.adapter4.loadState.LoadState;
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import com.selvara.eventbus.message.S2iScanHistoryMessage;
import com.selvara.okhttp.base.HttpClientCallback;
import com.selvara.okhttp.nanogrid.model.NanogridDecodeRecord;
import com.selvara.okhttp.nanogrid.model.NanogridDecodeRecordInfo;
import com.selvara.okhttp.trace.model.TraceNumber;
import com.selvara.okhttp.trace.model.TraceNumberRecord;
import com.selvara.okhttp.trace.model.TraceNumberStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S2iDecTraceScanHistoryActivity extends AbsBaseActivity
{
    /**
     * In server mode, this is the page number sent with the next request; it starts at 1 and
     * advances only after a response arrives. In local mode, it counts how many 20-record pages
     * are on screen.
     */
    private int page = 1;
    private TraceScanHistoryAdapter adapter;
    private QuickAdapterHelper quickAdapterHelper;
    private String activationTime;
    private String serialNumber;
    /**
     * Holds the local-mode records kept after the status filter, in reversed order. The adapter
     * shows a prefix of this list, and onLoad extends that prefix.
     */
    private final List traceRecords = new ArrayList<>();

    /**
     * Requests the current page with a page size of 20. A failed request leaves page unchanged, so
     * onFailRetry asks for the same page again.
     */
    private void loadRecords() {
        HttpClientCallback callback = new HttpClientCallback() {
            @Override
            public void onSuccess(Object model) {
                onRecordsReceived((NanogridDecodeRecord) model);
            }

            public void onRecordsReceived(NanogridDecodeRecord model) {
                // Only the first page reports the total count to the adapter; a null model leaves
                // the count as it was.
                if (page == 1 && model != null) {
                    adapter.setTotalCount(model.getTotal());
                }
                List tmp = new ArrayList<>();
                if (model != null && model.getDataList()!= null && model.getDataList().size() != 0) {
                    for (NanogridDecodeRecordInfo item : model.getDataList()) {

                        TraceNumberRecord traceNumberRecord = new TraceNumberRecord();
                        traceNumberRecord.setCreateTime(item.getCreateTime());
                        traceNumberRecord.setProvince(item.getProvince());
                        traceNumberRecord.setCity(item.getCity());

                        // Only create time, province and city are copied from the server record,
                        // and each converted record gets a fresh, empty status object rather than
                        // null.
                        TraceNumberStatus traceNumberStatus = new TraceNumberStatus();
                        traceNumberRecord.setTraceNumberStatus(traceNumberStatus);
                        tmp.add(traceNumberRecord);
                    }
                }
                // Runs on the UI thread, where page 1 replaces the whole list and later pages
                // append only non-empty results.
                runOnUiThread(() -> {
                    if (page == 1){
                        adapter.submitList(tmp);
                    }else {
                        if(tmp.size() > 0){
                            adapter.addAll(tmp);
                        }
                    }
                    // An empty page is the end signal, and NotLoading(true) stops further trailing
                    // loads. For example, a page returning 20 items keeps loading open, and the
                    // next request that returns nothing closes it.
                    if (tmp.size() == 0) {
                        quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
                    } else {
                        quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(false));
                    }
                    page++;
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                // Like the success path, the dialog is shown on the UI thread.
                runOnUiThread(() -> {
                    // Wraps the message text in an exception so the trailing item enters its error
                    // state; a retry from there goes through onFailRetry.
                    quickAdapterHelper.setTrailingLoadState(new LoadState.Error(new Exception(msg)));
                    showResultFailDialog(code);
                });
            }
        };
        com.selvara.net.ScanHistoryListRequest request = new com.selvara.net.ScanHistoryListRequest();
        request.getScanHistory(serialNumber,activationTime,page,20,callback);
    }

    private void initRecycler()
    {
        RecyclerView recyclerView = findViewById(R.id.rv_trace_scan_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TraceScanHistoryAdapter();
        QuickAdapterHelper.Builder builder = new QuickAdapterHelper.Builder(adapter);
        builder.setTrailingLoadStateAdapter(new TrailingLoadStateAdapter.OnTrailingListener() {
            @Override
            public void onLoad() {
                // Server mode fetches the next page, while local mode slices more of traceRecords.
                boolean isNormal = getIntent().getBooleanExtra("isNormal", false);
                if (isNormal) {
                    loadRecords();
                } else {
                    // Worked example with 45 local records: initially 20 are shown. The first load
                    // finds 25 left, so it adds records 20 to 40. The next finds 5 left, adds 40
                    // to 45 and marks the list complete. With exactly 40 records, the first load
                    // adds 20 and the next finds 0 left.
                    int size = adapter.getItemCount();
                    int leftNumber = traceRecords.size() - size;
                    if (leftNumber == 0) {
                        quickAdapterHelper.setTrailingLoadState(LoadState.NotLoading.getComplete());
                    } else {
                        if (leftNumber < 20) {
                            adapter.addAll(new ArrayList(traceRecords.subList(size,size + leftNumber)));
                            quickAdapterHelper.setTrailingLoadState(LoadState.NotLoading.getComplete());
                        } else {
                            // In local mode, size equals page*20 before this increment, because
                            // the first slice and every later full slice add exactly 20 items. So
                            // page*20 after the increment is size+20.
                            page++;
                            adapter.addAll(new ArrayList(traceRecords.subList(size,page*20)));
                            quickAdapterHelper.setTrailingLoadState(LoadState.NotLoading.getIncomplete());
                        }
                    }
                }
            }

            @Override
            public void onFailRetry() {
                loadRecords();
            }
        });
        recyclerView.setAdapter((quickAdapterHelper = builder.build()).getAdapter());

        // Runs only when the extra is present and false. It sets the total count, shows the first
        // 20 local records, and marks the list complete at once when fewer than 20 exist.
        if(!getIntent().getBooleanExtra("isNormal",true)){
            adapter.setTotalCount(traceRecords.size());
            if (traceRecords.size() < 20) {
                adapter.submitList(new ArrayList(traceRecords));
                quickAdapterHelper.setTrailingLoadState(LoadState.NotLoading.getComplete());
            } else {
                adapter.submitList(new ArrayList(traceRecords.subList(0,20)));
                quickAdapterHelper.setTrailingLoadState(LoadState.NotLoading.getIncomplete());
            }
        }

        final View root = findViewById(R.id.cl_root);
        ViewCompat.setOnApplyWindowInsetsListener(root, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // Pads the root's top by the status bar height and returns the insets unchanged so
                // they keep dispatching.
                Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
                view.setPadding(view.getPaddingStart(), systemBars.top,
                        view.getPaddingEnd(), view.getPaddingBottom());

                return windowInsets;
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                // Pads the list's bottom by the navigation bar height so the last rows can scroll
                // clear of it.
                Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
                view.setPadding(view.getPaddingStart(), view.getPaddingTop(),
                        view.getPaddingEnd(), systemBars.bottom);

                return windowInsets;
            }
        });
    }

    /**
     * The sticky delivery happens on the main thread during register in onCreate. That is before
     * initRecycler reads traceRecords and before loadRecords reads the serial number and
     * activation time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void getData(S2iScanHistoryMessage message) {
        if (getIntent().getBooleanExtra("isNormal",false)) {
            this.serialNumber = message.getSerialNumber();
            this.activationTime = message.getActivationTime();
            return;
        }
        TraceNumber traceNumber = message.getTraceNumber();
        // Keeps only records whose status id is 6, skipping records with no status, then reverses
        // the kept list. For example, kept records A, B, C are shown as C, B, A.
        for (final TraceNumberRecord item : traceNumber.getTraceNumberRecords()) {
            final TraceNumberStatus status = item.getTraceNumberStatus();
            if (status != null) {
                final long traceNumberStatusId = status.getId();
                if (traceNumberStatusId == 6) {
                    traceRecords.add(item);
                }
            }
        }
        Collections.reverse(traceRecords);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2i_trace_scan_history_records);
        // Registration must come before initRecycler, because it delivers the sticky message that
        // fills traceRecords or the request parameters.
        EventBus.getDefault().register(this);
        setCustomTitle(getString(R.string.s2i_trace_scan_records));
        enableBackBtn();
        initRecycler();
        boolean isNormal = getIntent().getBooleanExtra("isNormal", false);
        if (isNormal) {
            loadRecords();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears a leftover sticky TraceNumber, if there is one, before unregistering.
        TraceNumber message = EventBus.getDefault().getStickyEvent(TraceNumber.class);

        if (message != null)
            EventBus.getDefault().removeStickyEvent(message);

        EventBus.getDefault().unregister(this);
    }
}
