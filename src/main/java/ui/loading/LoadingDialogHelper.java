/*
 * Builds modal loading dialogs from the dialog_s2ipic_send layout, with the s2i_loading_animation
 * started on its image and a message shown below. Both factory methods return the dialog without
 * showing it, so the caller decides when to show and dismiss it. They differ only in how the
 * dialog may be cancelled.
 */
package ui.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.S2i.s2i.R;

public class LoadingDialogHelper {
    private final Context context;

    /**
     * recycleBitmap recycles this and resets it to null, so a second call does nothing.
     */
    private Bitmap bitmap = null;

    public LoadingDialogHelper(Context context) {
        this.context = context;
    }

    public void recycleBitmap(){
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public Dialog createLoadingDialog(String msg ) {
        // 1.得到LayoutInflater用于将xml布局文件实例化为View
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
        // layout attributes be resolved without attaching the view to any parent.
        View v = inflater.inflate(R.layout.dialog_s2ipic_send,  new LinearLayout(context), false);// 得到加载View
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = v.findViewById(R.id.img);
        TextView tipTextView =  v.findViewById(R.id.tipTextView);// 提示文本

        // The animation starts before the dialog is shown, so it is already running when the view
        // appears.
        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.s2i_loading_animation);
        spaceshipImage.startAnimation(animation2);
        tipTextView.setText(msg);// 设置加载信息
        Dialog loadingDialog = new Dialog(context,R.style.loading_dialog1);
        // The back key cannot cancel this dialog, so it stays up until code dismisses it.
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     * Unlike the single-argument version, this dialog can still be cancelled with the back key,
     * which invokes the listener, while touches outside it are ignored.
     */
    public Dialog createLoadingDialog(String msg, DialogInterface.OnCancelListener listener ) {
        // 1.得到LayoutInflater用于将xml布局文件实例化为View
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_s2ipic_send, new LinearLayout(context), false);// 得到加载View
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = v.findViewById(R.id.img);
        TextView tipTextView =  v.findViewById(R.id.tipTextView);// 提示文本

        Animation animation2 = AnimationUtils.loadAnimation(context, R.anim.s2i_loading_animation);
        spaceshipImage.startAnimation(animation2);
        tipTextView.setText(msg);// 设置加载信息
        Dialog loadingDialog = new Dialog(context,R.style.loading_dialog1);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));// 设置布局
        loadingDialog.setOnCancelListener(listener);
        return loadingDialog;
    }
}
