/*
 * Dialog with upload and cancel text buttons that report clicks through DialogClickListener. Its
 * layout and view lookups happen in onCreate, which Dialog runs on first show, so the buttons
 * exist only after that. setListener must be called before a button is tapped, because each click
 * calls mListener directly and a missing listener throws NullPointerException.
 */
package com.selvara.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.S2i.s2i.R;
import com.facebook.drawee.interfaces.DraweeController;

public class UpLoadDialog extends Dialog {

    private TextView mCancle,mUpload;
    private TextView mTitle,mContent;
    private DialogClickListener mListener;

    private Context mContext;

    public UpLoadDialog(Context context) {
        // Built with the R.style.dialog theme instead of the default dialog theme.
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_s2i_upload);
        mCancle = findViewById(R.id.tv_cancle);
        mUpload = findViewById(R.id.tv_upload);

        mTitle = findViewById(R.id.tv_title);
        mContent = findViewById(R.id.tv_content);

        // The click only forwards to the listener; the dialog does not dismiss itself, so the
        // listener decides whether to close it.
        mUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickUpload();
            }
        });
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onClickCancle();
            }
        });
    }

    @Override
    protected void onStart() {

        super.onStart();



    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float Y = event.getY();
        float x  = event.getX();

        return super.onTouchEvent(event);
    }

    /**
     * Callback for the two buttons; onClickCancle and onClickUpload are called on the main thread
     * from the button click handlers.
     */
    public interface DialogClickListener {
       void onClickCancle();
       void onClickUpload();
    }

    /**
     * Can be set before or after show, as the click handlers read the field at click time.
     */
    public void setListener(DialogClickListener listener) {
        this.mListener = listener;
    }

    public void loadImage(DraweeController draweeController){

    }

    public void release(){

    }


}
