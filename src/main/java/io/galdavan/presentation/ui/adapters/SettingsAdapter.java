/*
 * Shows SettingsItem rows whose type picks the layout. Type 1 is a checkbox row handled by
 * CheckViewHolder; types 2 and 3 have their own layouts and any other value gets the default one,
 * all bound by SettingViewHolder. A tap on a plain row moves selectedPosition there and reports it
 * when a listener is set. A tap on a check row, whether on the row or on the box, stores the box
 * state in the item's checked field and reports the position.
 */
package io.galdavan.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import io.galdavan.app.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final LayoutInflater inflater;
	/**
	 * No row is selected until the first tap.
	 */
	private int selectedPosition = -1;
	private SettingsClickListener listener;
	public List<SettingsItem> items = new ArrayList<SettingsItem>();

	public SettingsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View view;
		switch (viewType) {
			case 1:
				view = inflater.inflate(R.layout.item_settings_check, parent, false);
				holder = new CheckViewHolder(view);
				break;
			case 2:
				view = inflater.inflate(R.layout.item_settings_pl, parent, false);
				holder = new SettingViewHolder(view);
				break;
			case 3:
				view = inflater.inflate(R.layout.redirect_settings_item, parent, false);
				holder = new SettingViewHolder(view);
				break;
			default:
				view = inflater.inflate(R.layout.item_settings, parent, false);
				holder = new SettingViewHolder(view);
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		SettingsItem item = getItemAt(position);
		// Only type 1 uses the check holder; onCreateViewHolder created every other type as
		// SettingViewHolder, so the casts match.
		switch (holder.getItemViewType()) {
			case 1:
				((CheckViewHolder) holder).bind(item);
				break;
			default:
				((SettingViewHolder) holder).bind(item);
				break;
		}
	}

	public void setListener(SettingsClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	private SettingsItem getItemAt(int position) {
		return items.get(position);
	}

	public interface SettingsClickListener {
		void onSettingSelected(int position);
	}

	public static class SettingsItem {
		public final int type;
		public String title;
		public boolean checked;

		public SettingsItem(String title, int type, boolean checked) {
			this.title = title;
			this.type = type;
			this.checked = checked;
		}
	}

	class SettingViewHolder extends RecyclerView.ViewHolder {
		private final TextView titleView;
		/**
		 * Clicks are ignored until bind sets this.
		 */
		boolean enabled;

		SettingViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.textView);
			// Rebinds the previous and the new row, then reports the position; without a listener
			// the tap changes nothing.
			view.setOnClickListener(v -> {
				if (enabled) {
					if (listener != null) {
						Timber.d("general item click");
						notifyItemChanged(selectedPosition);
						selectedPosition = getAdapterPosition();
						notifyItemChanged(selectedPosition);
						listener.onSettingSelected(selectedPosition);
					}
				}
			});
		}

		void bind(SettingsItem item) {
			enabled = true;
			titleView.setText(item.title);
		}
	}

	class CheckViewHolder extends RecyclerView.ViewHolder {

		private final TextView titleView;
		private final CheckBox checkBox;
		boolean enabled;

		CheckViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.textView);
			checkBox = view.findViewById(R.id.checkBox);

			// A row tap flips the box here. A tap on the box arrives already flipped, because a
			// CheckBox toggles before running its click listener, so both paths store the new
			// state.
			view.setOnClickListener(v -> {
				if (enabled) {
					checkBox.setChecked(!checkBox.isChecked());
					toggleAndNotify();
				}
			});
			checkBox.setOnClickListener(v -> {
				Timber.d("possible point to bring back the click");
				if (enabled) {
					toggleAndNotify();
				}
			});

		}

		/**
		 * Copies the box state into the model so a later rebind shows it. listener is not checked
		 * for null, so it must be set before any check row is tapped.
		 */
		void toggleAndNotify() {
			Timber.d("this is only meant to happen when an actual item is pressed");
			selectedPosition = getAdapterPosition();
			items.get(selectedPosition).checked = checkBox.isChecked();
			listener.onSettingSelected(selectedPosition);
		}

		void bind(SettingsItem item) {
			titleView.setText(item.title);
			checkBox.setChecked(item.checked);
			enabled = true;
		}
	}

}
