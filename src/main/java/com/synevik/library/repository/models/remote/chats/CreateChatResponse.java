/*
 * Holds the "data" object of a create-chat reply for Gson; the getter and setter only pass its
 * Data reference along.
 */
package com.synevik.library.repository.models.remote.chats;

import com.google.gson.annotations.SerializedName;

public final class CreateChatResponse {

    @SerializedName("data")
    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }
}
