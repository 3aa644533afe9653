/*
 * Shows the blockchain record of a trace result as title/content rows under a one-row header
 * holding the identifying company. The data arrives as a sticky TraceItemBlockChainData event.
 * Registering in onCreate on the main thread hands the stored event straight to getData, which
 * fills blockChainItems and identifyCompany before the adapters are built. Registration must
 * therefore stay ahead of submitList. QuickAdapterHelper places the header adapter in front of the
 * row adapter, and onDestroy clears the sticky event and unregisters.
 */
package com.selvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.selvara.adapterData.S2iBlockChainData;
import com.selvara.adapterData.trace.TraceItemBlockChainData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import traceadapter.BlockChainAdapter;
import traceadapter.BlockChainHeaderAdapter;

public class S2iTraceBlockChainActivity extends AbsBaseActivity {

    /**
     * Given to the row adapter in onCreate, so getData must already have filled it when submitList
     * runs.
     */
    private final List blockChainItems = new ArrayList<>();
    /**
     * Stays null if no event was delivered; the header then gets a one-element list holding null.
     */
    private String identifyCompany;

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getData(TraceItemBlockChainData data) {
        // Each non-empty field adds one row in a fixed order (transaction hash, data hash, info,
        // reside, create time); absent or empty fields add no row, so the list may hold zero to
        // five rows.
        if (data != null) {
            identifyCompany = data.getIdentifyCompany();
            if (!TextUtils.isEmpty(data.getTxHash())) {
                S2iBlockChainData blockChainData = new S2iBlockChainData();
                blockChainData.setTitle(getString(R.string.s2i_resule_block_deal_hash));
                blockChainData.setContent(data.getTxHash());
                blockChainItems.add(blockChainData);
            }
            if (!TextUtils.isEmpty(data.getDataHash())) {
                S2iBlockChainData blockChainData = new S2iBlockChainData();
                blockChainData.setTitle(getString(R.string.s2i_resule_block_data_hash));
                blockChainData.setContent(data.getDataHash());
                blockChainItems.add(blockChainData);
            }
            if (!TextUtils.isEmpty(data.getDataInfo())) {
                S2iBlockChainData blockChainData = new S2iBlockChainData();
                blockChainData.setTitle(getString(R.string.s2i_resule_block_info_hash));
                blockChainData.setContent(data.getDataInfo());
                blockChainItems.add(blockChainData);
            }
            if (!TextUtils.isEmpty(data.getReside())) {
                S2iBlockChainData blockChainData = new S2iBlockChainData();
                blockChainData.setTitle(getString(R.string.s2i_resule_block_owner_blockchain));
                blockChainData.setContent(data.getReside());
                blockChainItems.add(blockChainData);
            }
            if (data.getCreateTime() != null) {
                S2iBlockChainData blockChainData = new S2iBlockChainData();
                blockChainData.setTitle(getString(R.string.s2i_resule_block_ceate_time));
                String createTime = data.getCreateTime().toString();
                // Cuts the text at its last '.', e.g. "12:30:45.0" becomes "12:30:45".
                int index = createTime.lastIndexOf('.');
                createTime = createTime.substring(0, index);
                blockChainData.setContent(createTime);
                blockChainItems.add(blockChainData);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_s2i_trace_blockchain);
        Intent intent = getIntent();
        // The caller passes the screen title in the "block_data" extra.
        String title = intent.getStringExtra("block_data");
        setCustomTitle(title);
        enableBackBtn();
        RecyclerView mRecyclerView = findViewById(R.id.rv_trace_blocktrain);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter adapter = new BlockChainAdapter();
        adapter.submitList(blockChainItems);
        BaseQuickAdapter adapter2 = new BlockChainHeaderAdapter();
        // The header adapter shows exactly one row, built from identifyCompany.
        adapter2.submitList(Collections.singletonList(identifyCompany));
        QuickAdapterHelper helper = new QuickAdapterHelper.Builder(adapter).build();
        // addBeforeAdapter puts the header ahead of the rows in the combined adapter that
        // helper.getAdapter returns to the RecyclerView.
        helper.addBeforeAdapter(adapter2);
        mRecyclerView.setAdapter(helper.getAdapter());

        // Sets, rather than adds, the root's top padding to the status bar height, and passes the
        // insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(), statusBars.top, v.getPaddingEnd(), v.getPaddingBottom());
                return insets;
            }
        });

        // The list gets bottom padding equal to the navigation bar height so its last row can
        // scroll clear of that bar.
        ViewCompat.setOnApplyWindowInsetsListener(mRecyclerView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), statusBars.bottom);
                return insets;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the sticky event so a later open of this screen does not replay stale data; it
        // is cleared only if one is still held, and kept for a screen recreated for a
        // configuration change.
        TraceItemBlockChainData stickyEvent = EventBus.getDefault().getStickyEvent(TraceItemBlockChainData.class);
        if (stickyEvent != null && isFinishing()) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBus.getDefault().unregister(this);

    }
}
