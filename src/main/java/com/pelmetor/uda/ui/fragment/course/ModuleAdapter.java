/*
 * Fills a lesson's module grid with numbered cells, a lock icon on locked modules and a highlight
 * on the module to do next. To decide the highlight, each unlocked cell is compared with the cell
 * after it, and the last cell is judged by its own progress. LessonListAdapter creates a new
 * instance for each expanded row and passes in the modules.
 */
package com.pelmetor.uda.ui.fragment.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.course.ModuleSummary;

import java.util.List;

public class ModuleAdapter extends BaseAdapter {
    /**
     * List of ModuleSummary entries; null gives an empty grid.
     */
    List modules;
    final CourseLessonFragment owner;
    protected ModuleAdapter(CourseLessonFragment owner) {
        this.owner = owner;
    }

    public void setModules(List modules) {
        this.modules = modules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modules == null ? 0 : modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules == null ? null : (ModuleSummary) modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return modules == null ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModuleViewHolder holder;
        // Inflated once for each recycled cell, with lookups cached in a ModuleViewHolder.
        if(convertView == null) {
            holder = new ModuleViewHolder(this);
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.course_lesson_module_item, parent, false);
            holder.moduleItem = convertView.findViewById(R.id.course_module_item);
            holder.numberView = (TextView) convertView.findViewById(R.id.course_module_num);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.course_module_locked);
            convertView.setTag(holder);
        } else {
            holder = (ModuleViewHolder) convertView.getTag();
        }
        ModuleSummary obj = (ModuleSummary) modules.get(position);
        if(obj != null) {
            if(!obj.isLocked()) {
                int pro = obj.getProgress();
                // position+1 is read only here, where it is in range. Example: with modules
                // unlocked, unlocked, locked, only the second cell is highlighted.
                if(position < this.getCount() - 1) {
                    ModuleSummary next = (ModuleSummary) modules.get(position + 1);
                    // highlight the current module: unlocked while the next one is still locked
                    if(!obj.isLocked() && next.isLocked()) {
                        holder.moduleItem.setSelected(true);
                    } else {
                        holder.moduleItem.setSelected(false);
                    }
                } else if(position == this.getCount() - 1) {
                    // the last module stays highlighted until it is completed
                    if(!obj.isLocked() && pro < 100) {
                        holder.moduleItem.setSelected(true);
                    } else {
                        holder.moduleItem.setSelected(false);
                    }
                }

                // Cells are numbered from 1 by position, so the first module shows "1".
                holder.numberView.setText(String.valueOf(position + 1));
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                // A locked cell shows the lock icon instead of a number and is disabled.
                holder.numberView.setText(null);
                holder.lockIcon.setVisibility(View.VISIBLE);

                holder.moduleItem.setEnabled(false);
            }

        } else {
            // A null entry is drawn as a disabled cell with the locked drawable behind an empty
            // number.
            holder.numberView.setText(null);
            holder.numberView.setBackgroundResource(R.drawable.course_module_locked);
            holder.moduleItem.setEnabled(false);
        }
        return convertView;
    }
}
