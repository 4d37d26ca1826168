/*
 * Pairs a reusable row or cell view with a holder. The holder rebuilds the view only when the view
 * type changes and otherwise just binds new data to it. Adapter finds the holder of a recycled
 * view through the view's tag, which getView sets, so subclasses must not replace that tag. The
 * subclass steps run in the order clear, initialize, getViews, update.
 */
package com.syvitix.android.mediapicker.ui.holders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.function.Supplier;

/** Builds its view once, tagged with the holder, and binds data to it on every call. */
public abstract class Holder<T> {

	private View view;
	private int view_type, position;

	public View getView(Context context, int position, T data) {
		// The position is stored on every call, even when the view is reused, so getPosition
		// reports the last item bound.
		this.position = position;
		int type = getViewType(data);

		// A first call or a type change rebuilds. clear runs on the old view before the new one
		// replaces it.
		if (view == null || type != view_type) {
			if (view != null)
				clear();

			view_type = type;
			view = initialize(context, type, data);
			view.setTag(this);
			getViews(view, type);
		}

		update(context, type, data);
		return view;
	}

	public int getPosition() {
		return position;
	}

	protected abstract View initialize(Context context, int view_type, T data);

	protected abstract void clear();

	protected abstract void getViews(View view, int view_type);

	protected abstract void update(Context context, int view_type, T data);

	protected abstract int getViewType(T data);

	public static class Adapter<T> extends ArrayAdapter<T> {

		private final Supplier<Holder<T>> factory;

		public Adapter(Context context, List<T> items, Supplier<Holder<T>> factory) {
			// Resource id 0 is never inflated, because getView is overridden and builds views
			// through holders.
			super(context, 0, items);
			this.factory = factory;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView carries the Holder that Holder.getView set as its tag.
			// Without one, the factory makes a new holder.
			Holder<T> holder = convertView == null ? factory.get() : (Holder<T>) convertView.getTag();
			return holder.getView(getContext(), position, getItem(position));
		}

	}

}
