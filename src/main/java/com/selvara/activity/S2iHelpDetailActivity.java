/*
 * Shows one help page chosen by the "help" extra. The value picks both the title and the layout
 * that a ViewStub inflates: "1" macro, "2" S2i QR, "3" seal, "4" lupe. A missing or any other
 * value, such as "0", falls back to the macro page. The inflated view then gets the navigation bar
 * height as its bottom margin.
 */
package com.selvara.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;

public class S2iHelpDetailActivity extends AbsBaseActivity{

    /**
     * The view inflated from the stub, which takes the stub's place in the layout. onCreate
     * attaches the bottom inset to it, so init must run before that.
     */
    private View detailView;
    private void init(){
        enableBackBtn();
        ViewStub viewStub = findViewById(R.id.vs_scan_mode_help);
        String help=getIntent().getStringExtra("help");
        if(help!=null&&help.equals("1")){
            setCustomTitle(getString(R.string.s2i_help_macro_info));
            viewStub.setLayoutResource(R.layout.item_s2i_help_detail_macro);
        }
        else if(help!=null&&help.equals("2")){
            setCustomTitle(getString(R.string.s2i_help_s2i_qr_info));
            viewStub.setLayoutResource(R.layout.item_s2i_help_detail_s2i_qr);
        }
        else if(help!=null&&help.equals("3")){
            setCustomTitle(getString(R.string.s2i_help_seal_info));
            viewStub.setLayoutResource(R.layout.item_s2i_help_detail_seal);
        }
        else if(help!=null&&help.equals("4")){
            setCustomTitle(getString(R.string.s2i_help_lupe_info));
            viewStub.setLayoutResource(R.layout.item_s2i_help_detail_lupe);
        }
        else{
            setCustomTitle(getString(R.string.s2i_help_macro_info));
            viewStub.setLayoutResource(R.layout.item_s2i_help_detail_macro);
        }
        // A ViewStub can inflate only once, since it removes itself from its parent, so init must
        // run just once, as it does from onCreate.
        detailView = viewStub.inflate();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_help_detail);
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

        // The page's bottom margin follows the navigation bar height so its end is not drawn
        // behind the bar.
        ViewCompat.setOnApplyWindowInsetsListener(
                detailView,
                new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        mlp.bottomMargin = navigationBars.bottom;
                        return insets;
                    }
                });
    }
}
