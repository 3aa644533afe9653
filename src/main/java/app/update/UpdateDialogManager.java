/*
 * Shows an app-update prompt built from the first software version in S2iClientManager.mClientInit
 * and opens the update page in the in-app web view. checkAndShowUpdate is the entry point: with a
 * network it builds and shows the dialog, otherwise it shows a network tip. The force flag decides
 * whether the dialog gets a cancel button and can be cancelled. While the dialog is up, detection
 * on the callback is suppressed; on dismiss it is resumed, and the preview is disabled if the
 * update site was opened.
 */
package app.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import com.S2i.s2i.R;
import com.selvara.activity.CameraViewCallback;
import com.selvara.activity.S2iWebViewActivity;
import com.selvara.main.S2iClientManager;
import com.selvara.okhttp.nanogrid.model.ClientinitResponseModel;
import com.selvara.util.Constants;
import com.selvara.util.GlobInfo;
import com.selvara.util.NetUtil;

public class UpdateDialogManager {
    private final Context context;
    private AlertDialog.Builder dialogBuilder = null;
    private AlertDialog dialog;
    /**
     * Set by openUpdateSite and never cleared; read by the dismiss listener.
     */
    private boolean openedWebsite = false;
    private boolean forceUpdate;
    private CameraViewCallback updateView;

    public UpdateDialogManager(Context context) {
        this.context = context;
    }

    /**
     * Time of the last accepted update click, used for the two-second debounce.
     */
    private long lastClickTime;

    public UpdateDialogManager(Context context, CameraViewCallback updateView) {
        this.context = context;
        this.updateView = updateView;
    }

    /**
     * A debug build with the local update flag forces the update; otherwise mClientInit and its
     * software must be non-null here.
     */
    public static boolean isForceUpdate() {
        // 调试模式下可通过本地配置强制更新，否则使用服务器配置
        if (GlobInfo.isDebug() && GlobInfo.getConfigValue(GlobInfo.STR_REG_UPDATEVERSION, false)) {
            return true;
        }
        return S2iClientManager.mClientInit.getSoftware().isForceUpdate();
    }

    private void showUpdateDialog() {
        try {
            ClientinitResponseModel clientInit = S2iClientManager.mClientInit;
            if (clientInit == null || clientInit.getSoftware() == null || S2iClientManager.mClientInit.getSoftware().getSoftwareVersions() == null || S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().size() == 0) {
                return;
            }
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(context, R.style.dialog_uvc);
            }
            // The positive button starts with a null listener and gets its real one through
            // getButton after show. That listener does not auto-dismiss, which keeps a forced
            // dialog open after the click.
            dialogBuilder.setTitle(context.getString(R.string.s2i_dialog_update_title) + "(" + Constants.getVersionName() + ")").setMessage(S2iClientManager.mClientInit.getSoftware().getSoftwareVersions().get(0).getDescription()).setPositiveButton(R.string.s2i_btn_update, null);
            dialogBuilder.setCancelable(false);

            if (!isForceUpdate()) {
                dialogBuilder.setCancelable(true);
                dialogBuilder.setNegativeButton(R.string.s2i_btn_cancel, null);
                forceUpdate = false;
            } else {
                forceUpdate = true;
            }

            // The dialog is created once, so later builder changes do not reach an existing
            // dialog.
            if (dialog == null)
                dialog = dialogBuilder.create();
            if (!dialog.isShowing()) {
                dialog.show();
                if (updateView != null) updateView.setDetectSuppressed(true, true);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (updateView != null) updateView.setDetectSuppressed(false, true);
                    // Marks the preview as disabled only once the update page has been opened from
                    // this manager.
                    if (openedWebsite && updateView != null) {
                        updateView.setPreviewEnabled(false);
                    }
                }
            });
            // Clicks within 2000 ms are ignored; with a last click at 10000 ms, a click at 11500
            // is dropped and one at 12000 is accepted.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                openUpdateSite();
                if (!isForceUpdate()) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDialogForced() {
        return forceUpdate;
    }

    public void checkAndShowUpdate() {
        if (NetUtil.checkNetworkState()) {
            showUpdateDialog();
        } else {
            GlobInfo.createLoupeTipDialog(context,
                    context.getString(R.string.s2i_detect_permission_title),
                    context.getString(R.string.s2i_net_error));
        }
    }

    /**
     * Requires showUpdateDialog to have built the builder, and changes only the builder and the
     * flag, not a dialog already created.
     */
    public void refreshDialogButtons() {
        boolean force = isForceUpdate();
        if (force) {
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton(R.string.s2i_btn_cancel, null);
        } else {
            dialogBuilder.setCancelable(true);
            dialogBuilder.setNegativeButton("", null);
        }
        forceUpdate = force;
    }

    /**
     * 打开更新地址
     */
    public void openUpdateSite() {
        // Clearing the local flag means a debug build's next isForceUpdate falls through to the
        // server value.
        GlobInfo.setConfigValue(GlobInfo.STR_REG_UPDATEVERSION, false);
        openedWebsite = true;
        Intent intent = new Intent(context, S2iWebViewActivity.class);
        intent.putExtra("webSiteTitle", R.string.s2i_dialog_update_title);
        intent.putExtra("webSiteUrl", Constants.getUpdateSite());
        intent.putExtra("cacheMode", WebSettings.LOAD_NO_CACHE);
        context.startActivity(intent);
    }
}
