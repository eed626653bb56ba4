/*
 * Shows a full-width, focusable popup holding a grid of the two collection kinds. Picking one
 * stores it as selectedType and dismisses the popup. The OnTypeSelectedListener is told only when
 * the pick differs from the previous choice. TypeGridAdapter reads context and selectedType to
 * label cells and highlight the current kind.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.mf070230.be798.R;

public class CollectKindPopup extends PopupWindow implements AdapterView.OnItemClickListener {
    Context context;
    private TypeGridAdapter gridAdapter;
    int selectedType;
    private OnTypeSelectedListener listener;

    public CollectKindPopup(Context context){
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.functional_background));
        setFocusable(true);
        // With focus and outside touches enabled, a tap outside the popup dismisses it.
        setOutsideTouchable(true);

        LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory.inflate(R.layout.subject_select_view_for_wrong_list, null);

        GridView gridView = (GridView)view.findViewById(R.id.subject_select_list);
        gridAdapter = new TypeGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        setContentView(view);
    }

    public void showAbove(View anchor){
        // Anchors through showAsDropDown with no vertical offset. The horizontal offset is half
        // the difference between the anchor's width and the popup's width setting.
        showAsDropDown(anchor, (int)((float)(anchor.getWidth() - getWidth()) / 2), 0);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Only records the value. Set it before the grid is drawn so the highlight matches.
     */
    public void setSelectedType(int selectedType){
        this.selectedType = selectedType;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // The grid's items are boxed indexes, so this is 0 or 1. The comparison with selectedType
        // unboxes it.
        Integer type = (Integer)adapterView.getAdapter().getItem(i);

        if(selectedType != type){
            selectedType = type;
            if(listener != null){
                listener.onTypeSelected(type);
            }
        }

        dismiss();
    }


    public static String getTypeName(int type){
        String name;
        // Types 0 and 1 have their own labels, and every other value falls to the default label.
        switch (type){
            case 0:
                name = "题目";
                break;
            case 1:
                name = "专题";
                break;
            default:
                name = "题日";
        }
        return name;
    }
}
