/*
 * Lists the MenuItem entries of the public items list, each a label with an icon drawn at its
 * start, and highlights the row at selectedPosition. A tap on any row but the last moves the
 * highlight there before reporting it. A tap on the last row only reports it, and a long press
 * sets selectedPosition without redrawing and reports it. Callers edit items directly and must
 * notify changes themselves, except when they go through removeMenuItem.
 */
package io.galdavan.presentation.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.galdavan.app.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@SuppressWarnings("unused")
public class MenuAdapter extends RecyclerView.Adapter {

	public final List<MenuItem> items = new ArrayList<>();
	private final LayoutInflater inflater;
	private MenuClickListener listener;
	/**
	 * Starts at 0, so the first row is highlighted before any selection is made.
	 */
	public int selectedPosition = 0;

	public MenuAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	private MenuItem getItemAt(int position) {
		return items.get(position);
	}

	public void setListener(MenuClickListener listener) {
		this.listener = listener;
	}

	public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_menu, parent, false);
		return new MenuViewHolder(view);
	}

	public void bindMenuItem(MenuViewHolder holder, int position) {
		MenuItem item = getItemAt(position);
		holder.itemView.setSelected(selectedPosition == position);
		holder.bind(item);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createMenuViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindMenuItem((MenuViewHolder) holder, position);
	}

	/**
	 * Rebinds the old row (skipped when it was -1) and the new one; e.g. going from 2 to 5 rebinds
	 * rows 2 and 5.
	 */
	public void setSelectedPosition(int position) {
		int lastPosition = selectedPosition;
		selectedPosition = position;
		if (lastPosition != -1) {
			notifyItemChanged(lastPosition);

		}
		notifyItemChanged(selectedPosition);
	}

	/**
	 * Points selectedPosition at the removed index, which now holds the item that followed,
	 * refreshes every row and returns the new count. Example: removing position 2 from 5 items
	 * leaves 4 items with selectedPosition 2.
	 */
	public int removeMenuItem(int position) {
		Timber.d("deleteSelectedMenu " + position);
		int lastPosition = selectedPosition;
		selectedPosition = position;
		items.remove(position);
		notifyDataSetChanged();

		return items.size();
	}

	public interface MenuClickListener {
		void onItemClick(int position);

		void onItemLongClick(int position);
	}

	public static class MenuItem {
		public final int iconRes;
		public final String label;

		public MenuItem(int iconRes, String label) {
			this.iconRes = iconRes;
			this.label = label;
		}
	}

	class MenuViewHolder extends RecyclerView.ViewHolder {
		private final TextView titleView;

		MenuViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.textView);
			// listener is not checked for null, so setListener must be called before the first
			// tap.
			view.setOnClickListener(v -> {
				if (getAdapterPosition() < getItemCount() - 1) {
					notifyItemChanged(selectedPosition);
					selectedPosition = getAdapterPosition();
					notifyItemChanged(selectedPosition);
					listener.onItemClick(selectedPosition);
				} else {
					listener.onItemClick(getAdapterPosition());
				}
			});
			view.setOnLongClickListener(v -> {
				selectedPosition = getAdapterPosition();
				listener.onItemLongClick(selectedPosition);
				return true;
			});

		}

		void bind(MenuItem item) {
			titleView.setText(item.label);
			Drawable drawable = itemView.getResources().getDrawable(item.iconRes);
			titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

		}
	}
}
