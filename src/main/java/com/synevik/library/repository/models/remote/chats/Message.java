/*
 * Gson model for one message entry, pairing its id and type with a MessageAttributes body; any key
 * missing from the JSON leaves its field null.
 */
package com.synevik.library.repository.models.remote.chats;

import com.google.gson.annotations.SerializedName;

public final class Message {

    @SerializedName("attributes")
    private MessageAttributes attributes;
    /**
     * Boxed Integer, so an absent id stays null rather than 0.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("type")
    private String type;

    public final MessageAttributes getAttributes() {
        return attributes;
    }

    public final Integer getId() {
        return id;
    }

    public final String getType() {
        return type;
    }

    public final void setAttributes(MessageAttributes attributes) {
        this.attributes = attributes;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
