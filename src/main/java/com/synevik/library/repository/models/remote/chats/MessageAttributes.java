/*
 * Holds the attributes of one chat message, which Gson maps field by field from the snake_case
 * JSON keys. Every field is boxed or a reference, so an absent key leaves null, and nothing here
 * parses, checks or defaults a value. List-typed fields are stored as wildcard lists and handed
 * out through unchecked casts to List<Object>, so callers receive the stored list itself. Loosely
 * typed keys such as broadcast and updated are kept as Object, which leaves their decoded shape to
 * Gson.
 */
package com.synevik.library.repository.models.remote.chats;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MessageAttributes {

    @SerializedName("agent_id")
    private Integer agentId;
    /**
     * The element type is unconstrained, so Gson decodes each entry into its generic JSON
     * representation.
     */
    @SerializedName("attachments")
    private List<? extends Object> attachments;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("avatar")
    private String avatar;
    /**
     * Declared as Object, so whatever JSON shape arrives is kept in Gson's generic form rather
     * than a typed model.
     */
    @SerializedName("broadcast")
    private Object broadcast;
    @SerializedName("conversation_id")
    private Integer conversationId;
    @SerializedName("customer_notified")
    private Boolean customerNotified;
    @SerializedName("file")
    private List<? extends Object> file;
    /**
     * Kept as the raw string from the JSON; nothing here interprets its value.
     */
    @SerializedName("from")
    private String from;
    @SerializedName("html_text")
    private String htmlText;
    @SerializedName("is_private")
    private Boolean isPrivate;
    @SerializedName("markdown_text")
    private String markdownText;
    /**
     * Like attachments and file, elements are left in Gson's generic form.
     */
    @SerializedName("metadata")
    private List<? extends Object> metadata;
    @SerializedName("notify_by_email")
    private Boolean notifyByEmail;
    @SerializedName("read")
    private Boolean read;
    /**
     * Decoded as a Boolean, so the key is expected to carry a JSON boolean.
     */
    @SerializedName("sending_type")
    private Boolean sendingType;
    @SerializedName("subject")
    private String subject;
    @SerializedName("text")
    private String text;
    /**
     * Stored as the raw string; any date parsing is left to the caller.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("updated")
    private Object updated;

    public final Integer getAgentId() {
        return agentId;
    }

    /**
     * The cast copies nothing, so changes made through the returned list affect this object.
     */
    public final List<Object> getAttachments() {
        return (List<Object>) attachments;
    }

    public final String getAuthorName() {
        return authorName;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final Object getBroadcast() {
        return broadcast;
    }

    public final Integer getConversationId() {
        return conversationId;
    }

    public final Boolean getCustomerNotified() {
        return customerNotified;
    }

    public final List<Object> getFile() {
        return (List<Object>) file;
    }

    public final String getFrom() {
        return from;
    }

    public final String getHtmlText() {
        return htmlText;
    }

    public final String getMarkdownText() {
        return markdownText;
    }

    public final List<Object> getMetadata() {
        return (List<Object>) metadata;
    }

    public final Boolean getNotifyByEmail() {
        return notifyByEmail;
    }

    public final Boolean getRead() {
        return read;
    }

    public final Boolean getSendingType() {
        return sendingType;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getText() {
        return text;
    }

    public final String getTime() {
        return time;
    }

    public final Object getUpdated() {
        return updated;
    }

    /**
     * The field is named isPrivate, so its getter keeps that name and its setter is setPrivate.
     */
    public final Boolean isPrivate() {
        return isPrivate;
    }

    public final void setAgentId(Integer agentId) {
        this.agentId = agentId;
    }

    public final void setAttachments(List<? extends Object> attachments) {
        this.attachments = attachments;
    }

    public final void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setBroadcast(Object broadcast) {
        this.broadcast = broadcast;
    }

    public final void setConversationId(Integer conversationId) {
        this.conversationId = conversationId;
    }

    public final void setCustomerNotified(Boolean customerNotified) {
        this.customerNotified = customerNotified;
    }

    public final void setFile(List<? extends Object> file) {
        this.file = file;
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public final void setMarkdownText(String markdownText) {
        this.markdownText = markdownText;
    }

    public final void setMetadata(List<? extends Object> metadata) {
        this.metadata = metadata;
    }

    public final void setNotifyByEmail(Boolean notifyByEmail) {
        this.notifyByEmail = notifyByEmail;
    }

    public final void setPrivate(Boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public final void setRead(Boolean read) {
        this.read = read;
    }

    public final void setSendingType(Boolean sendingType) {
        this.sendingType = sendingType;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final void setUpdated(Object updated) {
        this.updated = updated;
    }
}
