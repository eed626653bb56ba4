/*
 * Screen for a scan that matched nothing: it records the empty result, shows the image from the
 * "select_img" argument, and sends taps to the help web page and the image viewer.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.component.task.MissionDialogManager;

public class ScanResultNothingFragment extends ScanBaseFragment {
    private Uri imageUri;



    @Override
    public String getPageName() {
        return "ScanResultNothingFragment";
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These run in onCreate, so the reward check and the zero-result tracking happen once per
        // fragment instance, not on each view rebuild.
        MissionDialogManager.getInstance().checkReward(getActivity());
        getApp().getStatsManager().trackScanResultZero(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments imageUri keeps its current value, null on a fresh instance, and
        // setImageURI receives that.
        if(args != null) {
            imageUri = args.getParcelable("select_img");
        }

        View rootView = inflater.inflate(R.layout.scan_result_nothing, container, false);

        // The share button sits inside the title bar, so it is found through R.id.title and hidden
        // with INVISIBLE, which keeps its space.
        rootView.findViewById(R.id.title).findViewById(R.id.share).setVisibility(View.INVISIBLE);
        ((TextView) rootView.findViewById(R.id.take_photo_again)).setText("重拍试试");
        rootView.findViewById(R.id.search_correcter).setOnClickListener(new AttentionSearchClickListener(this));

        ImageView imageView = (ImageView) rootView.findViewById(R.id.scan_img);
        imageView.setImageURI(imageUri);
        imageView.setOnClickListener(new ScanImageClickListener(this));

        return rootView;
    }
}
