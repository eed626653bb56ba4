package com.pelmetor.uda.component.share;

public class ShareContent extends ShareData {
    private String title;
    private String summary;
    /**
     * If this is empty, QqShareAction replaces it with a bundled drawable reference before
     * sharing.
     */
    private String imageUrl;
    private String targetUrl;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

}
