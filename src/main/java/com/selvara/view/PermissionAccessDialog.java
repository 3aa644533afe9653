/*
 * Shows a dialog that lists the given permission names in a vertical list and reports the user's
 * choice through the listener. Both buttons call dismiss first and then the listener, so the
 * caller's onAgree or onDeny runs while the dialog is already closing. With no listener set, a tap
 * only closes the dialog. setListener can be called before or after show, because the listener is
 * read when the button is tapped.
 */
package com.selvara.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;

import java.util.Arrays;

import app.adapter.PermissionAccessAdapter;

/**
 * 权限说明对话框：列出将要申请的权限及用途，用户同意后才发起系统权限申请
 */
public class PermissionAccessDialog extends Dialog {

    private final String[] permissions;
    private OnPermissionAccessListener listener;

    public interface OnPermissionAccessListener {
        void onAgree();

        void onDeny();
    }

    public PermissionAccessDialog(Context context, String... permissions) {
        super(context, R.style.dialog);
        this.permissions = permissions;
    }

    public void setListener(OnPermissionAccessListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_s2i_permission_access);
        // Back presses and outside taps can't close the dialog, so the user can only leave it
        // through one of the two buttons, unless code dismisses it.
        setCancelable(false);
        RecyclerView recyclerView = findViewById(R.id.rv_permission_access);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PermissionAccessAdapter adapter = new PermissionAccessAdapter();
        adapter.submitList(Arrays.asList(permissions));
        recyclerView.setAdapter(adapter);
        TextView agree = findViewById(R.id.tv_permission_access_agree);
        TextView deny = findViewById(R.id.tv_permission_access_deny);
        agree.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        });
        deny.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onDeny();
            }
        });
    }
}
