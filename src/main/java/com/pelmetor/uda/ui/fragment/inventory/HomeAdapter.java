/*
 * Renders the home fragment's items as knowledge rows. Each row has a circular progress view
 * showing the mastered ratio as a percentage, a category label tinted with the item's color
 * string, and a title. It reads the fragment's items field directly, so the fragment's setItems
 * plus notifyDataSetChanged drive every refresh.
 */
package com.pelmetor.uda.ui.fragment.inventory;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.mastery.KnowledgeItem;
import com.pelmetor.widget.CircleProgressView;

class HomeAdapter extends BaseAdapter {
    final InventoryHomeFragment fragment;

    HomeAdapter(InventoryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report zero rows, which lets the list view show its empty
        // view.
        return (fragment.items == null || fragment.items.size() == 0) ? 0 : fragment.items.size();
    }

    @Override
    public Object getItem(int position) {
        return (fragment.items == null || fragment.items.size() == 0) ? null :
                fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_inventory,
                    parent, false);
        }
        KnowledgeItem item = (KnowledgeItem) getItem(position);
        if (item == null) {
            convertView = null;
        } else {
            CircleProgressView progressView = (CircleProgressView) convertView.findViewById(R.id.progress);
            // The ratio is treated as a percentage on a 0 to 100 scale, so a ratio of 45 shows
            // "45%" and fills 45 of 100.
            progressView.setInnerText(item.getMasteredRatio() + "%");
            progressView.setMaxValue(100);
            progressView.setProgress(item.getMasteredRatio());
            TextView categoryView = (TextView) convertView.findViewById(R.id.category);
            categoryView.setText(item.getCategory());
            // mutate keeps the color change from reaching other views that share the same
            // background drawable, which matters because recycled rows reuse it.
            GradientDrawable background = (GradientDrawable) categoryView.getBackground().mutate();
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            background.setColor(Color.parseColor(item.getColor()));
            TextView titleView = (TextView) convertView.findViewById(R.id.title);
            titleView.setText(item.getTitle());
        }
        return convertView;
    }
}
