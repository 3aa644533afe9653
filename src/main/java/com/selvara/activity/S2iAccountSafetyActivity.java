/*
 * Account and safety screen that shows the logged-in name in the row for the login type and, when
 * allowed, an entry for cancelling the account. That entry opens S2iCancelAccountWebActivity
 * through an activity-result launcher; an OK result there makes this screen also return OK and
 * finish, so the caller can close its flow. The root gets status bar padding because the base
 * activity enables edge-to-edge.
 */
package com.selvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.S2i.s2i.R;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;

public class S2iAccountSafetyActivity extends AbsBaseActivity {
    private ActivityResultLauncher resultLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s2i_account_safety);
        enableBackBtn();
        setCustomTitle(getString(R.string.s2i_account_and_safety));
        // registerForActivityResult has to run during onCreate, before the activity starts, and
        // before bindAccountInfo installs the click listener that launches it.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            ///注销后把原有流程界面关闭
            if(result.getResultCode() == RESULT_OK){
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        bindAccountInfo();
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_root), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Only the top padding is replaced with the status bar height; the other sides
                // keep their padding, and the insets are returned unconsumed for child views.
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(v.getPaddingStart(),systemBarsInsets.top, v.getPaddingEnd(),v.getPaddingBottom());
                return insets;
            }
        });
    }


    private void bindAccountInfo() {
        View cancelTv = findViewById(R.id.tv_cancel_account);
        // The cancel row appears only when login is allowed, deleting users is enabled and
        // auto-login is stored as true; if any one is false it is hidden.
        if(Constants.getAllowLogin() && Constants.isShowDeleteUser() && GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN,false)) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setOnClickListener((View v)->resultLauncher.launch(new Intent(S2iAccountSafetyActivity.this, S2iCancelAccountWebActivity.class)));
        }else{
            cancelTv.setVisibility(View.GONE);
        }

        TextView username = findViewById(R.id.tv_username);
        TextView phone = findViewById(R.id.tv_phone);
        TextView wechat = findViewById(R.id.tv_wechat);
        if(GlobInfo.getConfigValue(GlobInfo.USER_AUTO_LOGIN,false)) {
            // login_type 1 fills the phone row and 2 fills the wechat row; any other value,
            // including the default 0, fills the username row, and only that one row is set.
            int loginType = GlobInfo.getConfigValue("login_type", 0);
            switch (loginType) {
                case 1://phone
                    phone.setText(GlobInfo.setLoginNameByLoginType(true));
                    break;
                case 2://wechat
                    wechat.setText(GlobInfo.setLoginNameByLoginType(true));
                    break;
                default://username
                    username.setText(GlobInfo.setLoginNameByLoginType(true));
                    break;
            }
        }else{
            // When auto-login is off, only the phone field is cleared; the other two keep their
            // layout text.
            phone.setText(null);
        }
    }
}
