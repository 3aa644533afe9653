/*
 * Lists the trace records of a TraceNumber delivered as a sticky EventBus event. Null records,
 * records without a status, and records whose status id is 6 are skipped. Accepted records go into
 * allRecords, and the first 20 also go into displayedRecords, which the adapter shows. The
 * trailing load listener then copies further records over 20 at a time. Tapping a record's chain
 * area posts that record's blockchain data as a sticky event and opens S2iTraceBlockChainActivity.
 * onCreate registers with EventBus before building the list, so the sticky data is already
 * collected when the adapter is created.
 */
package com.selvara.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TraceRecordAdapter;

import com.S2i.s2i.R;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.chad.library.adapter4.loadState.LoadState;
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import com.selvara.adapterData.trace.TraceItemBlockChainData;
import com.selvara.okhttp.trace.model.TraceNumber;
import com.selvara.okhttp.trace.model.TraceNumberRecord;
import com.selvara.okhttp.trace.model.TraceNumberRecordBlockchain;
import com.selvara.okhttp.trace.model.TraceNumberStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class S2iDecTraceRecordsActivity extends AbsBaseActivity {
    /**
     * Holds every accepted record in arrival order. displayedRecords is always a prefix of it, so
     * a list position indexes both lists alike.
     */
    private List allRecords = new ArrayList();
    /**
     * Stays null until the first accepted record arrives.
     */
    private List displayedRecords;
    private TraceRecordAdapter recordAdapter;
    /**
     * The next page to copy. It starts at 1 because page 0, the first 20 records, is filled
     * directly by getData.
     */
    private int pageIndex = 1;
    private QuickAdapterHelper quickAdapterHelper;

    private void setupRecordList() {
        RecyclerView recyclerView = findViewById(R.id.rv_trace_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recordAdapter = new TraceRecordAdapter();
        recordAdapter.submitList(displayedRecords);

        QuickAdapterHelper.Builder helperBuilder = new QuickAdapterHelper.Builder(recordAdapter);

        // Pages further records (20 at a time) from allRecords into the displayed list.
        helperBuilder.setTrailingLoadStateAdapter(new TrailingLoadStateAdapter.OnTrailingListener() {
            // Paging reads from memory only, so there is nothing to retry.
            public void onFailRetry() {
            }

            public void onLoad() {
                if (allRecords == null) {
                    quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(false));
                    return;
                }
                // Example: with 45 records, page 1 starts at 20 and copies min(25, 20) = 20 rows,
                // and the footer stays open. Page 2 starts at 40 and copies 5, and since 5 < 20
                // the footer is marked as the end.
                int startIndex = pageIndex * 20;
                // Once startIndex reaches or passes the list size this value is zero or negative.
                // Nothing is inserted, and the footer is marked as ended.
                int loadedCount = Math.min(allRecords.size() - startIndex, 20);
                if (loadedCount > 0) {
                    for (int index = startIndex; index < startIndex + loadedCount; index++) {
                        displayedRecords.add(allRecords.get(index));
                    }
                    // Notifies only the newly appended rows at the tail of the list.
                    recordAdapter.notifyItemRangeInserted(displayedRecords.size() - loadedCount, loadedCount);
                }
                if (loadedCount < 20) {
                    quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(true));
                } else {
                    quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(false));
                }
                pageIndex++;
            }
        });
        // Built after the trailing listener is set, so the helper has the load-more footer. It shows
        // (and onLoad runs) only once a trailing state is set, so it is set here: more than 20 records page on.
        quickAdapterHelper = helperBuilder.build();
        recyclerView.setAdapter(quickAdapterHelper.getAdapter());
        quickAdapterHelper.setTrailingLoadState(new LoadState.NotLoading(allRecords.size() <= 20));
        recordAdapter.addOnItemChildClickListener(R.id.v_chain_background, (adapter, view, position) -> {
            // Indexing allRecords here works because the displayed rows are always its first
            // entries in the same order.
            TraceNumberRecord record = (TraceNumberRecord) allRecords.get(position);
            if (record == null) {
                return;
            }
            TraceNumberRecordBlockchain blockchain = record.getTraceNumberRecordBlockchain();
            if (blockchain == null) {
                return;
            }
            TraceItemBlockChainData blockChainData = new TraceItemBlockChainData();
            blockChainData.setDataHash(blockchain.getDataHash());
            blockChainData.setDataInfo(blockchain.getDataInfo());
            blockChainData.setTxHash(blockchain.getTxHash());
            // The title is a fixed string. It is also passed as the "block_data" extra to the next
            // screen.
            blockChainData.setTitle("解码区块链信息");
            blockChainData.setCreateTime(blockchain.getCreateTime());
            // Posted as sticky so the data stays available after this screen launches
            // S2iTraceBlockChainActivity.
            EventBus.getDefault().postSticky(blockChainData);
            Intent intent = new Intent();
            intent.setClass(this, S2iTraceBlockChainActivity.class);
            intent.putExtra("block_data", blockChainData.getTitle());
            startActivity(intent);
        });
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            v.setPadding(v.getPaddingStart(), systemBars.top, v.getPaddingEnd(), v.getPaddingBottom());
            return insets;
        });
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, (v, insets) -> {
            Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Pads the list's bottom by the navigation-bar height so the last row and the
            // load-more footer can scroll clear of that bar.
            v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), navigationInsets.bottom);
            return insets;
        });
    }

    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void getData(TraceNumber traceNumber) {
        // A TraceNumber with no record list leaves both lists unchanged.
        List<TraceNumberRecord> records = traceNumber.getTraceNumberRecords();
        if (records != null) {
            for (TraceNumberRecord record : records) {
                if (record == null) {
                    continue;
                }
                TraceNumberStatus status = record.getTraceNumberStatus();
                // A null status fails this check too, so records without a status are dropped
                // along with status id 6.
                if (status != null && status.getId() != 6) {
                    if (displayedRecords == null) {
                        displayedRecords = new ArrayList();
                    }
                    allRecords.add(record);
                    // Only the first 20 accepted records are shown up front. The rest wait for
                    // onLoad.
                    if (displayedRecords.size() < 20) {
                        displayedRecords.add(record);
                    }
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2i_trace_history_records);
        allRecords = new ArrayList();
        // A sticky event already posted is delivered during register(). The MAIN mode handler runs
        // at once because registration happens on the main thread, so the lists are filled before
        // setupRecordList reads them.
        EventBus.getDefault().register(this);
        setCustomTitle(getString(R.string.s2i_trace_records));
        enableBackBtn();
        setupRecordList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sticky TraceNumber is removed here so a later screen does not receive stale records;
        // a screen recreated for a configuration change still needs it.
        TraceNumber traceNumber = EventBus.getDefault().getStickyEvent(TraceNumber.class);
        if (traceNumber != null && isFinishing()) {
            EventBus.getDefault().removeStickyEvent(traceNumber);
        }
        // Unregisters after the sticky event cleanup, so this instance receives no further
        // TraceNumber events.
        EventBus.getDefault().unregister(this);
    }
}
