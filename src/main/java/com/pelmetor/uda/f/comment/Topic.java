/*
 * Parses a discussion topic from JSON text or an object, storing its author, body, counters, flags
 * and photos, and keeps the source JSON text for toString. Only id and body are required; every
 * other key has a default. The creation time is kept as text and converted to a Date only when
 * getCreateDate is called.
 */
package com.pelmetor.uda.f.comment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topic {
    private String createTime;
    private int id;
    private UserProfile author;
    private int commentCount;
    private String body;
    private boolean optimal;
    private boolean teacherComment;
    private boolean pinned;
    private List photos;
    /**
     * Full JSON text captured at parse time; setters called later do not change it.
     */
    private String json;

    public Topic(String jstr) throws JSONException {
        parse(new JSONObject(jstr));
    }

    public Topic(JSONObject jo) throws JSONException {
        parse(jo);
    }


    private void parse(JSONObject jo) throws JSONException {
        json = jo.toString();
        setId(jo.getInt("id"));
        // A missing author yields null here, which UserProfile accepts, leaving the profile with
        // its defaults.
        setAuthor(new UserProfile(jo.optJSONObject("author")));
        setBody(jo.getString("body"));
        String ctimestr = jo.optString("create_time", null);
        if (ctimestr != null) {
            // Swaps every 'T' for a space so the stored text fits the "yyyy-MM-dd HH:mm:ss"
            // pattern used by getCreateDate; a value shaped yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd
            // HH:mm:ss.
            ctimestr = ctimestr.replace('T', ' ');
        }
        setCreateTime(ctimestr);
        setCommentCount(jo.optInt("n_comment", 0));
        setPinned(jo.optBoolean("is_pinned", false));
        setOptimal(jo.optBoolean("has_optimal_comment", false));
        setTeacherComment(jo.optBoolean("has_teacher_comment", false));
        // Always non-null after parsing, and empty when "photos" is absent.
        photos=new ArrayList();
        JSONArray photoArray = jo.optJSONArray("photos");
        int photoCount = photoArray == null ? 0 : photoArray.length();
        for (int i = 0; i < photoCount; i++) {
            CommentPhoto photo = new CommentPhoto(photoArray.getJSONObject(i));
            photos.add(photo);
        }
    }

    public List getPhotos() {
        return photos;
    }

    public void setId(int topicId) {
        this.id = topicId;
    }

    public void setAuthor(UserProfile author) {
        this.author = author;
    }


    public void setBody(String body) {
        this.body = body;
    }


    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }

    public int getId() {
        return id;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setTeacherComment(boolean teacherComment) {
        this.teacherComment = teacherComment;
    }

    public UserProfile getAuthor() {
        return author;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }


    public String getBody() {
        return body;
    }

    /**
     * A missing or unparseable time yields the current moment, so repeated calls on such a topic
     * return different values; parsing uses the default time zone.
     */
    public Date getCreateDate() {
        if (createTime == null)
            return new Date();
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime);
        } catch (ParseException e) {
            return new Date();
        }

    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isOptimal() {
        return optimal;
    }

    public boolean isTeacherComment() {
        return teacherComment;
    }

    @Override
    public String toString() {
        return json;
    }
}
