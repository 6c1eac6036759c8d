/*
 * Adapts a list of ProfileItem entries to rows of five kinds: label-value items, sections,
 * dividers, avatar items and button items. getItemViewType maps each kind to a fixed number from 0
 * to 4, and getViewTypeCount reports 5, so the list recycles a row only into a row of the same
 * kind. getView inflates the matching layout when no recycled view is given and fills it from the
 * item's label and value. Button rows get a ProfileItemClickListener built from this adapter and
 * the item; the listener field, readable through getListener, holds the ClickListener callback.
 */
package app.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.movies.series.news.app3.R;

import app.model.ProfileItem;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;

public class ProfileItemAdapter extends ArrayAdapter<ProfileItem> {
	public ClickListener listener;

	/**
	 * textViewResourceId is passed to ArrayAdapter, but getView always inflates its own layout per
	 * row type.
	 */
	public ProfileItemAdapter(Context context, int textViewResourceId, ArrayList<ProfileItem> objects) {
		super(context, textViewResourceId, objects);
	}

	public static ClickListener getListener(ProfileItemAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than the four checked falls through to 4, the divider kind; for example,
		// a Divider item returns 4.
		ProfileItem.Type type = getItem(position).type;
		if (type == ProfileItem.Type.Item) {
			return 0;
		} else if (type == ProfileItem.Type.Section) {
			return 1;
		} else if (type == ProfileItem.Type.Item_Avatar) {
			return 2;
		} else if (type == ProfileItem.Type.Item_Button) {
			return 3;
		}
		// Divider
		else {
			return 4;
		}
	}

	@Override
	public int getViewTypeCount() {
		// This count must equal the number of distinct values getItemViewType returns (0 through
		// 4), so a new item type needs both methods updated.
		return 5;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// assign the view we are converting to a local variable
		View v = convertView;

		// first check to see if the view is null. if so, we have to inflate it.
		// to inflate it basically means to render, or show, the view.
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because row kinds are kept apart by getItemViewType, a non-null convertView already has
		// this type's layout, so only a null view needs inflating.
		ProfileItem i = getItem(position);
		if (i.type == ProfileItem.Type.Item) {
			if (v == null) {
				v = inflater.inflate(R.layout.profile_item, parent, false);
			}

			TextView label = v.findViewById(R.id.label);
			TextView value = v.findViewById(R.id.value);

			label.setText(i.label);
			value.setText(i.value);
		} else if (i.type == ProfileItem.Type.Section) {
			if (v == null) {
				v = inflater.inflate(R.layout.section, parent, false);
			}
		} else if (i.type == ProfileItem.Type.Divider) {
			if (v == null) {
				v = inflater.inflate(R.layout.divider, parent, false);
			}
		} else if (i.type == ProfileItem.Type.Item_Avatar) {
			if (v == null) {
				v = inflater.inflate(R.layout.profile_item_avatar, parent, false);
			}

			TextView label = v.findViewById(R.id.label);
			SimpleDraweeView avatar = v.findViewById(R.id.avatar);

			label.setText(i.label);
			// For avatar rows, value holds an image URI rather than display text, and it is loaded
			// straight into the avatar view.
			avatar.setImageURI(i.value);
			// Visibility is set on every bind instead of relying on the layout's default.
			avatar.setVisibility(View.VISIBLE);
		} else if (i.type == ProfileItem.Type.Item_Button) {
			if (v == null) {
				v = inflater.inflate(R.layout.profile_item_button, parent, false);
			}

			FButton btn = v.findViewById(R.id.btn);
			btn.setText(i.label);

			// A new listener is attached on every bind, so a recycled button row acts on the item
			// it now shows, not the one it held before.
			btn.setOnClickListener(new ProfileItemClickListener(this, i));
		}
		return v;
	}

	/**
	 * Callback for profile item clicks; the adapter only stores it in listener, which is assigned
	 * from outside.
	 */
	public interface ClickListener {
		void onItemClick(ProfileItem item);
	}
}
