package com.pelmetor.uda.ui.fragment.scan;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.f.search.SearchResult;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the scan result screens: holds the scan result JSON ("scan_info") and the scanned
 * picture ("select_img") from the arguments.
 */
public abstract class ScanBaseFragment extends BaseFragment {

    private SearchResult scanInfo;

    /**
     * The matched questions go to the pinned result screen; no match, or a result that cannot be
     * read, goes to the nothing-found screen.
     */
    public static Fragment newInstance(String scanInfoJson, Uri pic) {
        // Parsed here only to choose the screen class; the chosen screen parses the same JSON
        // again through getScanInfo.
        SearchResult result = parse(scanInfoJson);
        ScanBaseFragment fragment = (result != null && result.hasQuestions())
                ? new ScanResultPinedFragment() : new ScanResultNothingFragment();
        Bundle args = new Bundle();
        // The raw JSON goes into the arguments; getScanInfo parses it on first use.
        args.putString("scan_info", scanInfoJson);
        args.putParcelable("select_img", pic);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null or malformed JSON gives null.
     */
    private static SearchResult parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return SearchResult.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public SearchResult getScanInfo() {
        // A parsed result is cached. A null result is parsed again on every call.
        if (scanInfo == null && getArguments() != null) {
            scanInfo = parse(getArguments().getString("scan_info"));
        }
        return scanInfo;
    }

    public Uri getSelectedImage() {
        // Null when there are no arguments.
        return getArguments() == null ? null : (Uri) getArguments().getParcelable("select_img");
    }
}
