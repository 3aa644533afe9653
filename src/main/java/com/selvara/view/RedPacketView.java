package com.selvara.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.S2i.s2i.R;

/**
 * The red packet offered on a successful decode when the product runs a lottery: tapping the
 * packet opens it, the small close button hides it. What happens is left to the listener.
 */
public class RedPacketView extends FrameLayout {

    public interface OnChildClickListener {
        void onOpenPacket();

        void onClose();
    }

    private OnChildClickListener listener;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this FrameLayout makes the inflated views its children. That is why
        // findViewById below finds the open and close buttons.
        LayoutInflater.from(context).inflate(R.layout.s2i_view_red_packet, this, true);
        // Without a listener, both taps do nothing; the view never hides itself.
        findViewById(R.id.iv_red_packet_open).setOnClickListener(v -> {
            if (listener != null) {
                listener.onOpenPacket();
            }
        });
        findViewById(R.id.iv_red_packet_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public void setListener(OnChildClickListener listener) {
        this.listener = listener;
    }
}
