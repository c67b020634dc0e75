// Stand-in for io.realm.RealmRecyclerViewAdapter (Realm's android-adapters library): a RecyclerView
// adapter over an OrderedRealmCollection. Without data it shows no items. With autoUpdate it runs the
// query of its results again after each transaction and redraws.
package io.realm;

import android.support.v7.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<S> {

	private OrderedRealmCollection<T> data;
	private final Runnable changeListener = () -> {
		if (this.data instanceof RealmResults && ((RealmResults<T>) this.data).query != null) {
			this.data = ((RealmResults<T>) this.data).query.findAll();
		}
		// Always redraws everything; the library's adapter reports only the changed ranges.
		notifyDataSetChanged();
	};

	public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
		this.data = data;
		if (autoUpdate) {
			Realm.addChangeListener(changeListener);
		}
	}

	@Override
	public int getItemCount() {
		return data != null ? data.size() : 0;
	}

	public T getItem(int index) {
		return data != null && index >= 0 && index < data.size() ? data.get(index) : null;
	}

	public void updateData(OrderedRealmCollection<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}
}
