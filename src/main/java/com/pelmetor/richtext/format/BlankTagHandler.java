package com.pelmetor.richtext.format;

import org.json.JSONObject;

/**
 * A blank with padding spaces, numbered by its index when the index is above zero.
 */
public class BlankTagHandler extends IndexedTagHandler {

    @Override
    public CharSequence build(JSONObject obj) {
        int index = getIndex(obj);
        // An index of zero or less yields an unnumbered blank; index 3 yields " __3__ ".
        if(index <= 0) {
            return " ____ ";
        }
        return " __" + index + "__ ";
    }
}
