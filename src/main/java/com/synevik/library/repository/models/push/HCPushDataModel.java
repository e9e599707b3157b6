/*
 * Holds the data of one chat push notification. It can be built from a Firebase RemoteMessage,
 * from a Parcel or from explicit values, and written back to a Parcel. The RemoteMessage
 * constructor reads each entry of the message's data map by key, supplies a default when a key is
 * absent and converts text into its stored form. The Parcel constructor and writeToParcel must
 * keep the same field order. equals, hashCode and toString cover all thirteen fields.
 */
package com.synevik.library.repository.models.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.annotations.SerializedName;
import com.synevik.library.utils.constants.Urls;
import com.synevik.library.utils.emojify.EmojiUtils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HCPushDataModel implements Parcelable {
    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    /** A push made by the SDK itself once the customer's reply from a notification is sent. */
    public static final String TYPE_REPLY = "reply";

    /**
     * Matches a colon, then one or more word characters, plus signs or hyphens, then a colon, so
     * ":smile:" and ":+1:" match but ": :" does not.
     */
    private static final Pattern EMOJI_ALIAS = Pattern.compile(":[\\w+-]+:");

    @SerializedName("app")
    private final String app;
    @SerializedName("type")
    private final String type;
    @SerializedName("color")
    private final String color;
    @SerializedName("chatId")
    private final int chatId;
    @SerializedName("authorName")
    private final String authorName;
    @SerializedName("avatar")
    private final String avatar;
    @SerializedName("text")
    private final String text;
    @SerializedName("isNewChat")
    private final boolean isNewChat;
    @SerializedName("isBroadcast")
    private final boolean isBroadcast;
    /**
     * Gson maps this field to the "sender" key, the same key the RemoteMessage constructor reads
     * into it.
     */
    @SerializedName("sender")
    private final String from;
    @SerializedName("fileType")
    private final String fileType;
    @SerializedName("organization")
    private final String organization;
    @SerializedName("badge")
    private final int badge;

    public static final class CREATOR implements Parcelable.Creator<HCPushDataModel> {
        public CREATOR() {
        }

        public CREATOR(Object marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public HCPushDataModel createFromParcel(Parcel parcel) {
            Objects.requireNonNull(parcel, "parcel");
            return new HCPushDataModel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public HCPushDataModel[] newArray(int i) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new HCPushDataModel[i];
        }
    }

    /**
     * Only app, type, color, authorName and from are checked here; avatar, text, fileType and
     * organization may be null, and a null in a checked field throws NullPointerException before
     * any field is set.
     */
    public HCPushDataModel(String app, String type, String color, String authorName, String avatar, String text, int chatId, boolean isNewChat, boolean isBroadcast, String from, String fileType, String organization, int badge) {
        Objects.requireNonNull(app);
        Objects.requireNonNull(type);
        Objects.requireNonNull(color);
        Objects.requireNonNull(authorName);
        Objects.requireNonNull(from);
        this.app = app;
        this.type = type;
        this.color = color;
        this.chatId = chatId;
        this.authorName = authorName;
        this.avatar = avatar;
        this.text = text;
        this.isNewChat = isNewChat;
        this.isBroadcast = isBroadcast;
        this.from = from;
        this.fileType = fileType;
        this.organization = organization;
        this.badge = badge;
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final int getBadge() {
        return this.badge;
    }

    public final int getChatId() {
        return this.chatId;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getFileType() {
        return this.fileType;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isBroadcast() {
        return this.isBroadcast;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the other object must be an
        // HCPushDataModel with every field equal, strings compared null-safely.
        if (this != obj) {
            if (obj instanceof HCPushDataModel) {
                HCPushDataModel hCPushDataModel = (HCPushDataModel) obj;
                if (Objects.equals(this.app, hCPushDataModel.app) && Objects.equals(this.type, hCPushDataModel.type) && Objects.equals(this.color, hCPushDataModel.color) && Objects.equals(this.authorName, hCPushDataModel.authorName) && Objects.equals(this.avatar, hCPushDataModel.avatar) && Objects.equals(this.text, hCPushDataModel.text) && this.chatId == hCPushDataModel.chatId && this.isNewChat == hCPushDataModel.isNewChat && this.isBroadcast == hCPushDataModel.isBroadcast && Objects.equals(this.from, hCPushDataModel.from) && Objects.equals(this.fileType, hCPushDataModel.fileType) && Objects.equals(this.organization, hCPushDataModel.organization) && this.badge == hCPushDataModel.badge) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 between each and counting a
     * null string as 0 and a true flag as 1, so equal objects give equal hashes.
     */
    public int hashCode() {
        String str = this.app;
        int i2 = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.type;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.color;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.authorName;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.avatar;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.text;
        int hashCode6 = (((((hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31) + this.chatId) * 31) + (this.isNewChat ? 1 : 0)) * 31;
        boolean z = this.isBroadcast;
        int i3 = (hashCode6 + (z ? 1 : 0)) * 31;
        String str7 = this.from;
        int hashCode7 = (i3 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.fileType;
        int hashCode8 = (hashCode7 + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.organization;
        if (str9 != null) {
            i2 = str9.hashCode();
        }
        return ((hashCode8 + i2) * 31) + this.badge;
    }

    public String toString() {
        // Lists every field with its name, e.g. "HCPushDataModel(app=agent, type=message, ...)".
        StringBuilder builder = new StringBuilder("HCPushDataModel(app=");
        builder.append(this.app);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", color=");
        builder.append(this.color);
        builder.append(", authorName=");
        builder.append(this.authorName);
        builder.append(", avatar=");
        builder.append(this.avatar);
        builder.append(", text=");
        builder.append(this.text);
        builder.append(", chatId=");
        builder.append(this.chatId);
        builder.append(", isNewChat=");
        builder.append(this.isNewChat);
        builder.append(", isBroadcast=");
        builder.append(this.isBroadcast);
        builder.append(", from=");
        builder.append(this.from);
        builder.append(", fileType=");
        builder.append(this.fileType);
        builder.append(", organization=");
        builder.append(this.organization);
        builder.append(", badge=");
        return builder.append(this.badge).append(")").toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i2) {
        // The write order here must match the reads in the Parcel constructor exactly; swapping
        // two writes would shift every later field, for example the two flag bytes.
        Objects.requireNonNull(parcel, "parcel");
        parcel.writeString(this.app);
        parcel.writeString(this.type);
        parcel.writeString(this.color);
        parcel.writeString(this.authorName);
        parcel.writeString(this.avatar);
        parcel.writeString(this.text);
        parcel.writeInt(this.chatId);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        parcel.writeByte(this.isNewChat ? (byte) 1 : 0);
        parcel.writeByte(this.isBroadcast ? (byte) 1 : 0);
        parcel.writeString(this.from);
        parcel.writeString(this.fileType);
        parcel.writeString(this.organization);
        parcel.writeInt(this.badge);
    }

    public HCPushDataModel(RemoteMessage remoteMessage) {
        Objects.requireNonNull(remoteMessage, "message");
        // Each key is looked up in the message's data map, whose values are strings, so numbers
        // and flags are parsed from text below.
        String str = remoteMessage.getData().get("app");
        // Absent keys get fixed defaults: "agent" for app and sender, "message" for type, "Agent"
        // for authorName and the fixed color string for color.
        if (str == null) {
            str = "agent";
        }
        this.app = str;
        String str2 = remoteMessage.getData().get("type");
        if (str2 == null) {
            str2 = "message";
        }
        this.type = str2;
        String str3 = remoteMessage.getData().get("color");
        if (str3 == null) {
            str3 = "#ffea6069";
        }
        this.color = str3;
        String str4 = remoteMessage.getData().get("authorName");
        if (str4 == null) {
            str4 = "Agent";
        }
        this.authorName = str4;
        String str5 = remoteMessage.getData().get("avatar");
        // A present avatar is passed through Urls.imageUrl before it is stored; an absent one
        // stays null.
        this.avatar = str5 != null ? Urls.imageUrl(str5) : null;
        String str6 = remoteMessage.getData().get("text");
        String formattedText;
        if (str6 != null) {
            // Emoji written as ":alias:" are shown as the emoji itself; unknown aliases stay.
            Matcher match = EMOJI_ALIAS.matcher(str6);
            StringBuilder sb = new StringBuilder(str6.length());
            int start = 0;
            // Text is copied in pieces: the part before each match unchanged, the match replaced,
            // then the tail after the last match. For "hi :wave: x" that gives "hi ", the
            // replacement for ":wave:", and " x". Matches never overlap, so in ":a:b:" only ":a:"
            // is found.
            while (match.find()) {
                sb.append(str6, start, match.start());
                sb.append(EmojiUtils.INSTANCE.replaceAlias(match.group()));
                start = match.end();
            }
            sb.append(str6, start, str6.length());
            formattedText = sb.toString();
        } else {
            formattedText = null;
        }
        this.text = formattedText;
        String str7 = remoteMessage.getData().get("chatId");
        // A missing or unparsable chatId becomes -1; for example " 42 " gives 42 and "abc" gives
        // -1.
        Integer chatIdValue = str7 != null ? parseInt(str7) : null;
        this.chatId = chatIdValue != null ? chatIdValue.intValue() : -1;
        String str8 = remoteMessage.getData().get("isNewChat");
        // Boolean.parseBoolean is true only for "true" in any letter case, so "1" or "yes" give
        // false.
        this.isNewChat = str8 != null ? Boolean.parseBoolean(str8) : false;
        String str9 = remoteMessage.getData().get("isBroadcast");
        this.isBroadcast = str9 != null ? Boolean.parseBoolean(str9) : false;
        String str10 = remoteMessage.getData().get("sender");
        this.from = str10 != null ? str10 : "agent";
        // fileType and organization have no default and stay null when absent.
        this.fileType = remoteMessage.getData().get("fileType");
        this.organization = remoteMessage.getData().get("organization");
        String str11 = remoteMessage.getData().get("badge");
        Integer badgeValue = str11 != null ? parseInt(str11) : null;
        // A missing or unparsable badge becomes 1.
        this.badge = badgeValue != null ? badgeValue.intValue() : 1;
    }

    /**
     * Each set bit of mask replaces the matching argument with its default, from bit 1 for app up
     * to bit 4096 for badge; for example, mask 36 (4 + 32) forces color to "#ffea6069" and text to
     * null and keeps the rest.
     */
    public HCPushDataModel(String app, String type, String color, String authorName, String avatar, String text, int chatId, boolean isNewChat, boolean isBroadcast, String from, String fileType, String organization, int badge, int mask, Object marker) {
        this((mask & 1) != 0 ? "" : app, (mask & 2) != 0 ? "" : type, (mask & 4) != 0 ? "#ffea6069" : color, (mask & 8) != 0 ? "" : authorName, (mask & 16) != 0 ? null : avatar, (mask & 32) != 0 ? null : text, (mask & 64) != 0 ? 0 : chatId, (mask & 128) != 0 ? false : isNewChat, (mask & 256) != 0 ? false : isBroadcast, (mask & 512) != 0 ? "" : from, (mask & 1024) != 0 ? null : fileType, (mask & 2048) != 0 ? null : organization, (mask & 4096) != 0 ? 0 : badge);
    }

    public HCPushDataModel() {
        // 8191 sets all 13 mask bits, so every field takes its default: empty strings for app,
        // type, authorName and from, the fixed color, null for the optional strings, and zero or
        // false elsewhere. chatId and badge are 0 here, not the -1 and 1 the RemoteMessage path
        // uses.
        this(null, null, null, null, null, null, 0, false, false, null, null, null, 0, 8191, null);
    }

    /**
     * Reads fields in the order writeToParcel writes them; a null string in app, type, color,
     * authorName or from becomes empty, while the optional strings keep null.
     */
    public HCPushDataModel(Parcel parcel) {
        Objects.requireNonNull(parcel, "parcel");
        String readString = parcel.readString();
        if (readString == null) {
            readString = "";
        }
        this.app = readString;
        String readString2 = parcel.readString();
        if (readString2 == null) {
            readString2 = "";
        }
        this.type = readString2;
        String readString3 = parcel.readString();
        if (readString3 == null) {
            readString3 = "";
        }
        this.color = readString3;
        String readString4 = parcel.readString();
        if (readString4 == null) {
            readString4 = "";
        }
        this.authorName = readString4;
        this.avatar = parcel.readString();
        this.text = parcel.readString();
        this.chatId = parcel.readInt();
        boolean z = false;
        // Any nonzero byte reads as true.
        this.isNewChat = parcel.readByte() != 0;
        this.isBroadcast = parcel.readByte() != 0 ? true : z;
        String readString5 = parcel.readString();
        if (readString5 == null) {
            readString5 = "";
        }
        this.from = readString5;
        this.fileType = parcel.readString();
        this.organization = parcel.readString();
        this.badge = parcel.readInt();
    }

    /**
     * Trims surrounding whitespace before parsing and returns null instead of throwing when the
     * text is not a valid int, including values beyond int range such as "3000000000".
     */
    private static Integer parseInt(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public final String getApp() {
        return this.app;
    }

    public final String getType() {
        return this.type;
    }

    public final String getFrom() {
        return this.from;
    }

    public final String getOrganization() {
        return this.organization;
    }

    public final boolean isNewChat() {
        return this.isNewChat;
    }
}
