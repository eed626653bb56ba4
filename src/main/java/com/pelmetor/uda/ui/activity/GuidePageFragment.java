/*
 * Builds one intro page from the position and last flag that newInstance stores in its arguments.
 * The last page inflates a layout whose start button ends the intro, and every other page is a
 * centre-cropped picture.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mf070230.be798.R;

/**
 * One page of the first-use intro: a picture, and on the last page the button that ends the intro.
 */
public class GuidePageFragment extends Fragment {

    /**
     * Only pages that are not last use this array, and they pick from it by position modulo its
     * length.
     */
    private static final int[] PICTURES = {R.drawable.guide1, R.drawable.guide3};

    public static GuidePageFragment newInstance(int position, boolean last) {
        GuidePageFragment fragment = new GuidePageFragment();
        // The values travel in the arguments bundle, so they are still there when the fragment is
        // recreated.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("last", last);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = getArguments().getInt("position");
        boolean last = getArguments().getBoolean("last");
        if (last) {
            View view = inflater.inflate(R.layout.yindao_last, container, false);
            view.findViewById(R.id.start).setOnClickListener(new IntroFinishClickListener(this));
            return view;
        }
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Position 0 gives guide1 and position 1 gives guide3; a position of 2 would wrap back to
        // guide1.
        image.setImageResource(PICTURES[position % PICTURES.length]);
        return image;
    }
}
