/*
 * Builds a comment from one JSON object of a discussion thread, including its author, any photos
 * and, when present, the comment it refers to. The constructor does all parsing in one pass, and
 * the setters and getters afterwards only store and return the resulting fields. Keys read with
 * getInt, getString or getBoolean are required, so a missing one throws JSONException and no
 * object is produced.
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

public class Comment {
	private int id;
	private int seqId;
	private Date createTime;
	private UserProfile author;
	private Comment refComment;
	private String body;
	private boolean fromTeacher;
	private boolean deleted;
	private boolean liked;
	private int voteCount;
	private boolean best;
    /**
     * Holds CommentPhoto objects; the constructor always assigns a list, which is empty when
     * "photos" is absent or null.
     */
    private List photos;

    public Comment(JSONObject jo) throws JSONException {
        setId(jo.getInt("id"));
        // seq_id is optional and defaults to 0.
        setSeqId(jo.optInt("seq_id", 0));
        setAuthor(new UserProfile(jo.getJSONObject("author")));
        setBody(jo.getString("body"));
        try {
            // The pattern carries no zone, so the text is read in the device's default time zone;
            // DateFormat.parse reads from the start and may ignore trailing text such as
            // fractional seconds.
            setCreateTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(jo.getString("create_time")));
        } catch (ParseException e) {
            // An unparseable timestamp falls back to the moment of parsing instead of failing the
            // whole comment.
            setCreateTime(new Date());
        }
        setFromTeacher(jo.getBoolean("from_teacher"));
        setDeleted(jo.getBoolean("is_deleted"));
        setLiked(jo.getBoolean("liked"));
        setBest(jo.getBoolean("is_best"));
        // The referenced comment goes through this same constructor, so it must carry every
        // required key too, and its own ref_comment is followed in turn; when absent, refComment
        // stays null.
        if (jo.optJSONObject("ref_comment") != null) {
            setRefComment(new Comment(jo.optJSONObject("ref_comment")));
        }
        setVoteCount(jo.getInt("vote_count"));

        photos = new ArrayList();
        JSONArray photoArray = jo.optJSONArray("photos");
        // The count is 0 for a missing array, so the loop body never touches a null photoArray.
        int photoCount = photoArray == null ? 0 : photoArray.length();
        for (int i = 0; i < photoCount; i++) {
            photos.add(new CommentPhoto(photoArray.getJSONObject(i)));
        }
    }

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setAuthor(UserProfile author) {
		this.author = author;
	}

	public void setRefComment(Comment refComment) {
		this.refComment = refComment;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setFromTeacher(boolean fromTeacher) {
		this.fromTeacher = fromTeacher;
	}


	public UserProfile getAuthor() {
		return author;
	}


	public void setVoteCount(int voteCount) {
		this.voteCount = voteCount;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}


	public String getBody() {
		return body;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public int getVoteCount() {
		return voteCount;
	}

	public void setBest(boolean best) {
		this.best = best;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public boolean isFromTeacher() {
		return fromTeacher;
	}


	public boolean isLiked() {
		return liked;
	}

	public boolean isBest() {
		return best;
	}

	public Comment getRefComment() {
		return refComment;
	}

    public List getPhotos() {
        return photos;
    }

    public int getSeqId() {
        return seqId;
    }
}
