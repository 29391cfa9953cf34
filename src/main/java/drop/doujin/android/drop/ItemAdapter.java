/*
 * Feeds the exit dialog's ad list: each row shows one AdInfo from items, and the row's checkbox
 * records the user's picks in the owning ExitDialog's selectedItems map, keyed by list position.
 * getView and onClick share that map, so a recycled row gets its tick back from the map and not
 * from the old view.
 */
package drop.doujin.android.drop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import drop.doujin.android.common.util.PreferenceStore;

import java.util.ArrayList;

class ItemAdapter extends BaseAdapter implements View.OnClickListener {
	final ExitDialog owner;
	final Context context;
	final ArrayList items;

	ItemAdapter(ExitDialog owner, Context context, ArrayList items) {
		this.owner = owner;
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one ad to a row made by ExitDialog.buildItemView, by the ids that it gives.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// When the list passes a recycled row, every field is bound again, including an empty
		// status text, so nothing from the previous ad remains.
		View row = convertView != null ? convertView : ExitDialog.buildItemView(context);
		AdInfo item = (AdInfo) items.get(position);
		((ImageView) row.findViewById(24)).setImageBitmap(item.getIcon());
		((TextView) row.findViewById(25)).setText(item.getName());
		((TextView) row.findViewById(27)).setText(item.getSize());
		((TextView) row.findViewById(26)).setText(
				PreferenceStore.isInstalled(context, item.getPackageName()) ? "已安装" : "");
		CheckBox checkbox = (CheckBox) row.findViewById(28);
		// One listener serves every row, so the tag is how onClick learns which position was
		// clicked.
		checkbox.setTag(Integer.valueOf(position));
		checkbox.setChecked(owner.selectedItems.containsKey(Integer.valueOf(position)));
		checkbox.setOnClickListener(this);
		return row;
	}

	/**
	 * Ticking a row's checkbox puts its ad under the row's position in owner.selectedItems;
	 * unticking removes it.
	 */
	public void onClick(View v) {
		Integer position = (Integer) v.getTag();
		if (((CheckBox) v).isChecked()) {
			owner.selectedItems.put(position, items.get(position.intValue()));
		} else {
			owner.selectedItems.remove(position);
		}
	}
}
