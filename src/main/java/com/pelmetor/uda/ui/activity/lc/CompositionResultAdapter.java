/*
 * Binds Material search results to composition_search_result_item rows with title and abstract. A
 * null list counts as empty, so the activity's empty view appears.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.search.Material;

import java.util.List;

/**
 * Composition search results: title and abstract.
 */
class CompositionResultAdapter extends BaseAdapter {
    final CompositionSearchActivity activity;
    /**
     * Raw list of Material objects, cast on each access; null means no results.
     */
    final List materials;

    CompositionResultAdapter(CompositionSearchActivity activity, List materials) {
        this.activity = activity;
        this.materials = materials;
    }

    @Override
    public int getCount() {
        return materials == null ? 0 : materials.size();
    }

    @Override
    public Object getItem(int position) {
        return materials.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the material's own id.
        return ((Material) getItem(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.composition_search_result_item, parent, false);
        }
        // Both texts are set on every bind, so a recycled row never keeps an earlier result's
        // title or abstract.
        Material material = (Material) getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(material.getTitle());
        ((TextView) convertView.findViewById(R.id.summary)).setText(material.getAbstract());
        return convertView;
    }
}
