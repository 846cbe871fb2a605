/*
 * Holds one notice from the notice/get answer: the server's code and message plus title, start and
 * end time, redirect link, content and author. Only code, message and content can be read back
 * through this class; the other fields have setters but no getters here.
 */
package com.taldalia.game.bean;

/**
 * 公告信息 (notice/get).
 */
public class Announcement {
    private int code;
    private String message;
    private String title;
    /**
     * Start and end times are kept as the strings received; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    private String redirectUrl;
    private String content;
    private String author;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
