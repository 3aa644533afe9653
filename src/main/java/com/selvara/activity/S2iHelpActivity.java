/*
 * Lists the help topics that are enabled and opens the matching help screen on tap. Each enabled
 * mode flag in Constants adds an entry with a fixed index (1 macro, 2 S2i QR, 3 seal, 4 lupe), and
 * a configured help video URL adds index 0 last. Tapping index 0 opens the video web page. Any
 * other index goes as the string extra "help" to S2iHelpDetailActivity, which picks its layout
 * from it.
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
import com.selvara.adapterData.S2iHelpListData;
import com.selvara.util.Constants;
import com.selvara.util.DensityUtil;
import com.selvara.util.GlobInfo;
import com.selvara.view.decoration.HorizontalDividerItemDecoration;

import app.adapter.HelpModeAdapter;

import java.util.ArrayList;
import java.util.List;

//模式网页介绍
public class S2iHelpActivity extends AbsBaseActivity implements BaseQuickAdapter.OnItemClickListener<S2iHelpListData> {

    private RecyclerView helpList;

    private void init() {
        enableBackBtn();
        setCustomTitle(getString(R.string.s2i_help));
        helpList = findViewById(R.id.rv_help_list);
        helpList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The 1 dp divider is converted to pixels for the device density.
        helpList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size(DensityUtil.dip2px(this, 1.0F))
                .colorResId(R.color.s2ibg)
                .build());

        // The order follows the checks below. With macro and seal enabled and a video URL set, the
        // list is [1 macro, 3 seal, 0 video], and tapping position 1 sends "3".
        List<S2iHelpListData> list = new ArrayList();

        if (Constants.getMacroViewStates()) {
            list.add(new S2iHelpListData(1, getString(R.string.s2i_help_macro_info)));
        }

        if (Constants.getS2iQrViewStates()) {
            list.add(new S2iHelpListData(2, getString(R.string.s2i_help_s2i_qr_info)));
        }

        if (Constants.getSealViewStates()) {
            list.add(new S2iHelpListData(3, getString(R.string.s2i_help_seal_info)));
        }

        if (Constants.getLupeViewStates()) {
            list.add(new S2iHelpListData(4, getString(R.string.s2i_help_lupe_info)));
        }

        // The video entry appears only for a non-empty URL, so S2iHelpVideoWebActivity is never
        // opened from here with an empty one.
        if (!TextUtils.isEmpty(GlobInfo.getHelpVideoUrl(this))) {
            list.add(new S2iHelpListData(0, getString(R.string.s2i_help_video)));
        }

        // With no mode enabled and no video URL, the macro entry is shown anyway, so the list is
        // never empty.
        if (list.isEmpty()) {
            list.add(new S2iHelpListData(1, getString(R.string.s2i_help_macro_info)));
        }

        HelpModeAdapter adapter = new HelpModeAdapter();
        adapter.addAll(list);
        adapter.setOnItemClickListener(this);
        helpList.setAdapter(adapter);
    }

    @Override
    public void onClick(BaseQuickAdapter<S2iHelpListData, ?> adapter, View view, int position) {
        S2iHelpListData data = adapter.getItem(position);
        // A tap with no item at its position starts nothing.
        if (data != null) {
            int index = data.getIndex();
            Intent intent = new Intent();

            if (index == 0) {
                intent.setClass(this, S2iHelpVideoWebActivity.class);
            } else {
                intent.setClass(S2iHelpActivity.this, S2iHelpDetailActivity.class);
                // The index is sent as text because S2iHelpDetailActivity compares the extra with
                // the strings "1" to "4".
                intent.putExtra("help", String.valueOf(index));
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_help_web_view);

        init();

        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.cl_root),
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                        v.setPadding(v.getPaddingStart(), statusBars.top, v.getPaddingEnd(), v.getPaddingBottom());
                        return insets;
                    }
                });

        // The list's bottom padding follows the navigation bar height so the bar does not hide its
        // last rows.
        ViewCompat.setOnApplyWindowInsetsListener(
                helpList,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                        v.setPadding(v.getPaddingStart(), v.getPaddingTop(), v.getPaddingEnd(), navigationBars.bottom);
                        return insets;
                    }
                });
    }
}
