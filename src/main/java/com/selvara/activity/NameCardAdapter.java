/*
 * Binds a list of NameCardData to a RecyclerView using two row layouts. Position 0 becomes a
 * header with avatar, name and English name; every other position becomes a title and detail row
 * with an optional image button. getItemViewType picks the layout by position, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder casts to that holder type, so the header card
 * must be the list's first element. Button taps go to the listener given through setListener,
 * together with the row index.
 */
package com.selvara.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.S2i.s2i.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvara.adapterData.NameCardData;

import java.util.List;

public class NameCardAdapter extends RecyclerView.Adapter {

	private Context context;
	private OnItemButtonClickListener listener;
	/**
	 * Raw list whose elements are cast to NameCardData on bind; a null list gives zero rows.
	 */
	private List items;

	public NameCardAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}


	@Override
	public int getItemCount() {
		if (items != null) {
			return items.size();
		}

		return 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Uses the holder's binding position rather than the position argument, and the click
		// lambda below captures this index.
		int index = holder.getBindingAdapterPosition();
		NameCardData item = (NameCardData) this.items.get(index);

		// The cast holds because getItemViewType returns 0 only for position 0, so row 0 always
		// has a HeadViewHolder.
		if (index == 0) {
			HeadViewHolder head = (HeadViewHolder) holder;
			head.avatar.setImageURI(item.getHeadImageUrl());
			head.name.setText(item.getName());
			head.englishName.setText(item.getEnglishName());
		} else {
			ItemViewHolder info = (ItemViewHolder) holder;
			info.title.setText(item.getTitle());
			info.detail.setText(item.getDetail());

			// A button image of 0 means there is no resource, so the button is hidden and gets no
			// new click listener.
			if (item.getButtonImage() == 0) {
				info.button.setVisibility(View.GONE);
			} else {
				info.button.setVisibility(View.VISIBLE);
				info.button.setImageResource(item.getButtonImage());
				info.button.setOnClickListener(v -> {
					// setListener must have been called before a visible button is tapped, since
					// the listener is used without a check.
					listener.onItemClick(v, index);
				});
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_s2i_name_card_head, parent, false);
			return new HeadViewHolder(view);
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_s2i_name_card, parent, false);
			return new ItemViewHolder(view);
		}
	}

	public void setListener(OnItemButtonClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Position 0 gives view type 0 (header); every other position gives 1 (detail row).
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		}
		return 1;
	}

	public interface OnItemButtonClickListener {
		void onItemClick(View v, int index);
	}

	static class HeadViewHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView avatar;
		TextView name;
		TextView englishName;

		HeadViewHolder(@NonNull View itemView) {
			super(itemView);
			this.avatar = itemView.findViewById(R.id.iv_card_avatar);
			this.name = itemView.findViewById(R.id.tv_card_name);
			this.englishName = itemView.findViewById(R.id.tv_card_english_name);
		}
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView title;
		TextView detail;
		ImageButton button;

		ItemViewHolder(@NonNull View view) {
			super(view);
			this.title = view.findViewById(R.id.tv_card_title);
			this.detail = view.findViewById(R.id.tv_card_detail);
			this.button = view.findViewById(R.id.iv_card_button);
		}
	}
}
