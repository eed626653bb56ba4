/*
 * Builds server URLs and answer JSON for the app. URL helpers fill "{subjectCode}" and "{id}"
 * placeholders, append query parameters and prefix relative paths with roots read from
 * UdaApplication properties. putQuestionResult walks a card and any child nodes, writing answers
 * into one shared JSONObject and summing time in its "seconds" field. isTrustedHost checks a URI's
 * host against a configured host list.
 */
package com.pelmetor.uda.util;

import android.net.Uri;
import android.text.TextUtils;

import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.course.Node;
import com.pelmetor.uda.model.course.impl.answer.result.TrueFalseItem;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.item.MutableItem;
import com.pelmetor.uda.f.c.mapping.item.SelectableItem;
import com.pelmetor.uda.f.c.mapping.view.CourseCardView;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiHelper {
	/**
	 * Subject 2 gives "maths", 3 and 6–8 give "liberal_arts", and 4, 5 and 9 give "science"; any
	 * other value gives "banker". Every "{subjectCode}" in url is replaced.
	 */
	public static String replaceSubjectCode(String url, int subject) {
		String subjectCode = "banker";
		switch(subject)
		{
		case 2:	
			subjectCode = "maths";
			break;
		case 6:
		case 7:
		case 8:
		case 3:
			subjectCode = "liberal_arts";
			break;
		case 4:
		case 5:
		case 9:
			subjectCode= "science";
			break;
		case 0:
		case 1:
		case 10:
		case 13:
		default:
			subjectCode = "banker";
		}
		return url.replace("{subjectCode}", subjectCode);
	}
	
	public static String appendQuery(String url, String query){
		return url + (url.indexOf('?')<0 ? "?" : "&") + query;
	}
	
	/**
	 * split drops a trailing empty piece, so endsWithId decides whether the last piece still takes
	 * an id. For example, "a/{id}/b/{id}/c" with ids 5 gives "a/5/b/0/c": a missing middle id
	 * becomes 0, and extra ids are ignored.
	 */
	public static String fillIds(String url, int... ids){
		if(ids != null){
			String[] strs = url.split("\\{id\\}");
			boolean endsWithId = url.endsWith("{id}");
			url = "";
			int idLength = ids.length;
			int strLength = strs.length;
			for(int i = 0; i < strLength; i++){
				if(i < strLength-1 || endsWithId){
					if(idLength > i){
						strs[i] += ids[i];
					}else if(idLength < strLength-1){
						strs[i] += 0;
					}
				}
				url += strs[i];
			}
        }
		return url;
	}
	
	/**
	 * A MutableItem answer goes under "answers", keyed by its sequence number and always stored as
	 * an array. Text like "[1,2]" is parsed as an array, any other value is wrapped as one
	 * element, and null gives an empty array. The "answers" object is created once and reused by
	 * later calls on the same result.
	 */
	private static void putAnswer(BaseItem item, JSONObject result) throws JSONException{
	    if(item instanceof MutableItem){
	        Object answer = ((MutableItem)item).getValue();
	        JSONObject answers = result.optJSONObject("answers");
            if(answers == null){
                answers = new JSONObject();
                result.putOpt("answers", answers);
            }
            if(answer != null){
                String str = answer.toString();
                JSONArray ja = null;
                if(str.startsWith("[") && str.endsWith("]")){
                    ja = new JSONArray(str);
                }else{
                    ja = new JSONArray();
                    ja.put(answer);
                }
                answers.put(""+item.getSeqNum(), ja);
            }else{
                answers.put(""+item.getSeqNum(), new JSONArray());
            }
	    }else if(item instanceof SelectableItem){
            if(item instanceof TrueFalseItem){
                String results = ((TrueFalseItem)item).getResults();
                result.put("results", TextUtils.isEmpty(results) ? "0" : results);
            }
	    }
	}
	
	public static void putQuestionResult(ItemCardView card, JSONObject result) throws JSONException{
        if(card != null){
            BaseItem item = card.getState();
            
            switch (card.getCardType()) {
            case 273:
                // Child nodes are written by recursion into the same result. A card that reports
                // children but has an empty or null list returns before any seconds are added.
                if(card instanceof Node && ((Node)card).hasChildren()){
                    List<Node> children = (List<Node>) ((Node)card).getChildren();
                    if(children != null && !children.isEmpty()){
                        for(Node node : children) {
                            putQuestionResult((CourseCardView)node, result);
                        }
                        break;
                    }
                    return;
                }
                if(item != null){
                    // For kinds 1019 and 8030, only module tag 1024 goes through putAnswer; other
                    // tags store the raw value as "answer_attachment".
                    if(card.getKind() == 1019 || card.getKind() == 8030){
                        if(card.getModuleTag() == 1024){
                            putAnswer(item, result);
                        }else{
                            result.putOpt("answer_attachment", item.getValue());
                        }
                    }else{
                        putAnswer(item, result);
                    }
                }
                break;
            case 274:
            case 275:
                if(item != null){
                    putAnswer(item, result);
                }
                break;
            }

            // Adding to the existing "seconds" value sums the time of every card reached by
            // recursion into one total.
            int s = 0;
            if(item != null){
                s = AppUtils.millisToSeconds((long)item.getSeconds());
            }
            s += result.optInt("seconds", 0);
            result.putOpt("seconds", s);
        }
    }
	
	/**
	 * A null URI or an empty host returns true. Otherwise some entry of the comma-separated list
	 * must match the host, and an empty list gives false.
	 */
	public static boolean isTrustedHost(Uri uri){
	    if(uri != null){
	        String host = uri.getHost();
	        if(!TextUtils.isEmpty(host)){
	            String trusted_host_list = UdaApplication.getInstance().getProperty("url.trust.host.list");
	            if(!TextUtils.isEmpty(trusted_host_list)){
	                String[] hosts  = trusted_host_list.split("[,]");
	                for(String s : hosts){
	                    if(matchesHost(host, s)){
	                        return true;
	                    }
	                }
	                return false;
	            }else{
	                return false;
	            }
	        }
	    }
	    return true;
	}
	
    /**
     * A domain with a leading dot matches by suffix only, so ".b.c" matches "a.b.c" but not "b.c".
     * Without the dot, "b.c" matches "b.c" and "a.b.c" but not "ab.c".
     */
    private static boolean matchesHost(String host, String domain){
        if(TextUtils.isEmpty(domain)){
            return false;
        }
        if(domain.startsWith(".")){
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }
	
    public static boolean isTrustedUrl(String url){
        return TextUtils.isEmpty(url) ? true : isTrustedHost(Uri.parse(url));
    }
	
	public static String toApiUrl(String url){
	    return TextUtils.isEmpty(url) || url.matches("^[Hh][Tt][Tt][Pp][Ss]?://.+") ?
	            url : UdaApplication.getInstance().getProperty("url.server.api") + url;
	}
	
    public static String toResourceUrl(String url){
        return TextUtils.isEmpty(url) || url.matches("^[Hh][Tt][Tt][Pp][Ss]?://.+") ?
                url : UdaApplication.getInstance().getProperty("url.resource.root") + url;
    }
	
	/**
	 * For example, "a,b" becomes "fields=a&fields=b".
	 */
	public static String buildFieldsQuery(String fileds){
	    String[] arrays = fileds.split("[,]");
        StringBuilder builder = new StringBuilder();
        int count = arrays.length;
        for(int i = 0;i < count;i++){
            if(i > 0){
                builder.append("&");
            }
            builder.append("fields=").append(arrays[i]);
        }
        return builder.toString();
	}
}
