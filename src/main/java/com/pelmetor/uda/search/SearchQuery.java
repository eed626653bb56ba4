/*
 * Mutable search filters that build a request URL and track whether a filter affecting the results
 * has changed. The keyword, subject, style, topic and proposition setters raise the changed flag
 * when the value differs, and the type setter does so only while subject is 3. The other setters
 * store silently. buildUrl sends only the enable flag until enable is called, and after that the
 * encoded keyword, the positive filters and the paging values.
 */
package com.pelmetor.uda.search;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 查询结构
 * 
 */
public class SearchQuery {

    private int subject;
    private int grade;
    private int style;
    private int difficulty;
    private int topic;
    private int type;
    private int proposition;
    private int source;
    private int enabled;
    //search keyword
    private String keyword;
    private int start;
    private int limit;
    private boolean changed;

    /**
     * Filters start at -1, which buildUrl treats as unset because it sends only positive values.
     */
    public SearchQuery() {
        keyword = "";
        grade = -1;
        subject = -1;
        style = -1;
        difficulty = -1;
        topic = -1;
        type = -1;
        proposition = -1;
        source = -1;
        enabled = 0;
        start = 0;
        limit = 0;
        changed = false;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    /**
     * keyword must not be null, since equals is called on it.
     */
    public void setKeyword(String keyword) {
        if (keyword.equals(this.keyword) == false) {
            changed = true;
        }

        this.keyword = keyword;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public int getSubject() {
        return subject;
    }

    /**
     * Example after enable with keyword "a b", subject 2, grade -1, start 0 and limit 20. The
     * result is url?keyword=a+b&subject=2&start=0&limit=20, because URLEncoder turns the space
     * into "+".
     */
    public String buildUrl(String url) {
        StringBuilder builder;

        builder = new StringBuilder();

        builder.append(url).append("?");

        // While disabled, the query carries only enable_search=0 and ignores every filter and
        // paging value.
        if (isEnabled() == false) {
            builder.append("enable_search=").append(enabled);
            return builder.toString();
        }

        // UTF-8 is a charset every Java platform must support, so encode does not fail here. If it
        // did, "keyword=" would already be appended with no value.
        try {
            builder.append("keyword=").append(URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        if (subject > 0) {
            builder.append("&subject=").append(subject);
        }

        if (grade > 0) {
            builder.append("&grade=").append(grade);
        }

        if (style > 0) {
            builder.append("&style=").append(style);
        }

        if (topic > 0) {
            builder.append("&topic=").append(topic);
        }
        if (proposition > 0) {
            builder.append("&proposition=").append(proposition);
        }

        // Paging is sent whenever the query is enabled, even when limit is 0.
        builder.append("&start=").append(start);
        builder.append("&limit=").append(limit);

        return builder.toString();
    }

    public void setSubject(int subject) {
        if (this.subject != subject) {
            changed = true;
        }
        this.subject = subject;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        if (this.style != style) {
            changed = true;
        }

        this.style = style;
    }

    public int getDifficulty() {
        return difficulty;
    }

    /**
     * Difficulty, like source, is stored without marking the query changed and is not added by
     * buildUrl.
     */
    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        if (this.topic != topic) {
            changed = true;
        }
        this.topic = topic;
    }

    public int getType() {
        return type;
    }

    /**
     * A type change counts only while subject is 3, and type is never added to the URL.
     */
    public void setType(int type) {
        if (subject == 3 && this.type != type) {
            changed = true;
        }

        this.type = type;
    }

    public int getProposition() {
        return proposition;
    }

    public void setProposition(int proposition) {
        if (this.proposition != proposition) {
            changed = true;
        }

        this.proposition = proposition;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public boolean isEnabled() {
        return enabled == 1;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void enable() {
        enabled = 1;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Stays true until setChanged(false) is called, because no setter clears it.
     */
    public boolean isChanged() {
        return changed;
    }
}
