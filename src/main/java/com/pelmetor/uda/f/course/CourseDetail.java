/*
 * Course detail model that reads the fields of a course JSON object through the inherited
 * JsonModel getters. getCourseInfo and getOutline wrap array entries as CourseSection objects that
 * point back to this course. The same data is also presented as share content (getData) and as a
 * purchasable product (ProductInfo). The share link and the product price are derived values
 * rather than stored ones.
 */
package com.pelmetor.uda.f.course;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareData;
import com.pelmetor.uda.component.share.ShareDataProvider;
import com.pelmetor.uda.course.JsonModel;
import com.pelmetor.uda.pay.ProductInfo;
import com.pelmetor.uda.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Course detail that also serves as share data and product info.
 */
public class CourseDetail extends JsonModel implements ShareDataProvider, ProductInfo {

	public CourseDetail(JSONObject json) {
		setProps(json);
	}

    public static CourseDetail parse(JSONObject json) {
        return json == null ? null : new CourseDetail(json);
    }

	/**
	 * Builds a new list on every call, wrapping each "course_info" element in a CourseSection tied
	 * to this course; a missing array gives an empty list, and optJSONObject passes null to the
	 * section for entries that are not JSON objects.
	 */
	public List getCourseInfo() {
		List info = new ArrayList();
		JSONArray ja = getJsonArray("course_info");
		if (ja != null) {
			for (int i = 0, n = ja.length(); i < n; i++) {
				JSONObject json = ja.optJSONObject(i);
				info.add(new CourseSection(this, json));
			}
		}
		return info;
	}

    @Override
    public ShareData getData(){
        ShareContent c = new ShareContent ();
        c.setTitle(getTitle());
        c.setSummary (getCourseDescription());
        // The share link is the "url.share.course" application property run through
        // ApiHelper.fillIds with this course's id as the only id.
        c.setTargetUrl(ApiHelper.fillIds(UdaApplication.getInstance().getProperty("url.share.course"), new int[]{getId()}));
        c.setImageUrl(getCover());
        return c;
    }

    /**
     * Same construction as getCourseInfo, but over the "outline" array.
     */
    public List getOutline() {
        List info = new ArrayList();
        JSONArray ja = getJsonArray("outline");
        if (ja != null) {
            for (int i = 0, n = ja.length(); i < n; i++) {
                JSONObject json = ja.optJSONObject(i);
                info.add(new CourseSection(this, json));
            }
        }
        return info;
    }

	public boolean isOnsale() {
		return getBoolean("onsale");
	}

	public String getSalePrice() {
		return getString("sale_price");
	}

	public String getSaleInfo() {
		return getString("sale_info");
	}

	public String getSubtitle() {
		return getString("subtitle");
	}

	public String getCourseDescription() {
		return getString("description");
	}

	public List getMenu() {
		return getStringList("menu");
	}

    /**
     * A null menu list counts as zero entries.
     */
    public int getMenuCount(){
        List menu = getMenu();
        return menu == null ? 0 : menu.size();
    }

	public boolean isPurchased() {
		return getBoolean("purchased");
	}

	public String getRegularPrice() {
		return getString("price");
	}

    @Override
    public int getId() {
        return getInt("id");
    }

    @Override
    public int getKind() {
        // Fixed at 1 for every course.
        return 1;
    }

    @Override
    public String getCover() {
        return getString("cover");
    }

    @Override
    public String getTitle() {
        return getString("title");
    }

    @Override
    public String getDescription() {
        // The prefix is followed by the menu entry count, so 12 menu entries give "课时：12".
        return "课时：" + getMenuCount();
    }

    @Override
    public float getPrice() {
        // Uses sale_price when onsale is true, otherwise price, and parses the string with
        // Float.valueOf; onsale true with sale_price "9.9" gives 9.9f. A null string throws
        // NullPointerException, and a non-numeric one throws NumberFormatException.
        return isOnsale() ? Float.valueOf(getSalePrice()) :  Float.valueOf(getRegularPrice());
    }
}
