/*
 * Shows a list of tab titles in a RecyclerView and tracks two positions: the selected row, drawn
 * with the view's selected state, and the focused row. Clicks and focus changes on a row both go
 * through selectPosition. A click moves the selection, refreshes the old and new rows and reports
 * the new position to the listener, while a focus change only records the focused position. Each
 * ViewHolder stores itself as its view's tag, so the shared listeners can find the row's adapter
 * position. The binding flag makes selectPosition ignore calls made while a row is being bound.
 */
package io.galdavan.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.galdavan.app.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroupAdapter extends RecyclerView.Adapter {

    private final List<TabItem> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private ChannelGroupAdapter.OnItemSelectedListener listener;
    final String tag = getClass().getSimpleName();
    /**
     * -1 means no row is selected yet; bindItem marks a row selected only when its position equals
     * this value.
     */
    private int selectedPosition = -1;
    private int focusedPosition = -1;
    private boolean binding;

    /**
     * Ignored until setListener has been called; a click never scrolls, because no layout manager
     * is passed.
     */
    private final View.OnClickListener clickListener = view -> {
        if (listener != null) {
            Object tag = view.getTag();
            if (tag instanceof ChannelGroupAdapter.ViewHolder) {
                selectPosition(null, ((ChannelGroupAdapter.ViewHolder) tag).getAdapterPosition(), false);
            }
        }
    };

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocused) {
            if (listener != null) {
                Object tag = view.getTag();
                if (tag instanceof ChannelGroupAdapter.ViewHolder) {
                    ChannelGroupAdapter.ViewHolder holder = (ChannelGroupAdapter.ViewHolder) tag;
                    if (holder.getAdapterPosition() != focusedPosition) {
                        selectPosition(null, holder.getAdapterPosition(), true);
                    }
                }
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ChannelGroupAdapter.ViewHolder) viewHolder, position);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }


    public ChannelGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public ChannelGroupAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_channel_group_list, parent, false);
        return new ViewHolder(itemView);
    }

    public void setListener(ChannelGroupAdapter.OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void bindItem(ChannelGroupAdapter.ViewHolder holder, int position) {
        // Set for the length of the bind, so any selectPosition call triggered while the view is
        // updated is dropped.
        binding = true;
        TabItem item = getItem(position);
        holder.itemView.setSelected(selectedPosition == position);
        holder.bind(item);
        binding = false;
    }

    /**
     * The given list is copied, so later changes to the caller's list do not reach the adapter
     * until setItems is called again.
     */
    public void setItems(List<TabItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private TabItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void selectPosition(RecyclerView.LayoutManager manager, int position, boolean focus) {
        // Any exception in the block is caught and discarded, so a failing step leaves the steps
        // after it undone.
        try {
            // Out-of-range positions do nothing, including -1 from a holder no longer in the
            // adapter, and so do calls made during binding.
            if (position >= 0 && position < getItemCount() && !binding) {
                int lastPosition = selectedPosition;
                if (focus) {
                    lastPosition = focusedPosition;
                }

                focusedPosition = position;

                // Example: with row 2 selected, a click on row 5 refreshes row 2 so it rebinds
                // unselected, sets selectedPosition to 5, refreshes row 5 and passes 5 to the
                // listener.
                if (!focus) {
                    notifyItemChanged(lastPosition);
                    // Update selection
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    // Notify callbacks
                    listener.onItemSelected(selectedPosition);
                }
                if (manager != null) {
                    manager.scrollToPosition(position);
                }
            }
        } catch (Exception e) {
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textView);
            // The tag lets clickListener and focusListener get back from the view to this holder.
            view.setTag(this);
            view.setOnClickListener(clickListener);
            view.setOnFocusChangeListener(focusListener);

        }

        void bind(TabItem item) {
            titleView.setText(item.title);
        }
    }
}
