/*
 * Feeds a list of BannerData into the banner carousel: onCreateHolder inflates one page layout per
 * holder, the holder looks up its image and text views once, and onBindView fills them from the
 * slide at that position.
 */
package com.selvara.mirocode.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvara.mirocode.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * miro code 封面的图文轮播
 */
public class MiroCodeBannerAdapter extends BannerAdapter<BannerData, MiroCodeBannerAdapter.S2iBannerViewHolder> {

    public MiroCodeBannerAdapter(List<BannerData> mDatas) {
        super(mDatas);
    }

    @Override
    public S2iBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // A throwaway LinearLayout is passed as the root with attachToRoot false, so the page gets
        // LinearLayout layout params without being added to any parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_miro_code_banner,
                new LinearLayout(parent.getContext()),
                false);
        return new S2iBannerViewHolder(view);
    }

    @Override
    public void onBindView(S2iBannerViewHolder holder, BannerData data, int position, int size) {
        holder.imageView.setImageResource(data.getDrawableId());
        holder.textView.setText(data.getHelp());
    }

    static class S2iBannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public S2iBannerViewHolder(View view) {
            super(view);
            // The view lookups happen once here, so binding only has to set values.
            imageView = view.findViewById(R.id.iv_banner_help);
            textView = view.findViewById(R.id.tv_banner_help);
        }
    }
}
