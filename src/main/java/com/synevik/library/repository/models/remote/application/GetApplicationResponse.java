/*
 * Holds the decoded application-settings reply, with Gson filling each field from the JSON key
 * named in its annotation. Most derived getters walk from applicationData to its AppAttributes and
 * return a fixed fallback when either link is null, so callers get a plain value instead of
 * checking for missing settings. The remaining fields are exposed as they were decoded through
 * plain getters, and the setters replace them with no validation.
 */
package com.synevik.library.repository.models.remote.application;

import com.google.gson.annotations.SerializedName;
import com.synevik.library.repository.models.remote.application.prechat.GdprModel;
import com.synevik.library.repository.models.remote.application.prechat.NPreChatSettings;

import java.util.List;
import java.util.Map;

/**
 * @see AppAttributes
 */
public final class GetApplicationResponse {

    /**
     * Root of every derived getter below; if it or its attributes are null, each of them returns
     * its own fallback instead.
     */
    @SerializedName("data")
    private ApplicationData applicationData;

    @SerializedName("agents")
    private Agents agents;

    /**
     * Kept as an untyped Object, so Gson decodes whatever JSON shape arrives into its generic
     * maps, lists, strings or numbers.
     */
    @SerializedName("operating_hours")
    private Object operatingHours;

    @SerializedName("included")
    private List<? extends Object> included;

    /**
     * Boxed Booleans stay null when the key is absent, unlike the primitive fallbacks of the
     * derived getters, so callers must check for null.
     */
    @SerializedName("is_chat_visible")
    private Boolean isChatVisible;

    @SerializedName("is_team_online")
    private Boolean isTeamOnline;

    @SerializedName("is_mobile")
    private Boolean isMobile;

    /**
     * Returns type of a screen where the chat will be opened,
     * or 1 if application attributes are not available.
     */
    public final int getChatType() {
        // The field is read once into a local, and the same value is checked and then
        // dereferenced.
        ApplicationData applicationData = this.applicationData;
        if (applicationData != null) {
            AppAttributes attributes = applicationData.getAttributes();
            if (attributes != null) {
                return attributes.getTabsOption();
            }
        }
        // Reached when data or attributes are missing, so the result is 1 rather than a value from
        // the server.
        return 1;
    }

    public final Object getOperatingHours() {
        return operatingHours;
    }

    /**
     * Returns {@link NPreChatSettings} for a current team state.
     * If {@code isOnline} is {@code true} then online pre chat settings will be returned, or
     * offline pre chat settings otherwise.
     * In case if settings are not available then {@link NPreChatSettings} with
     * default and empty data will be returned.
     */
    public final NPreChatSettings getCurrentPreChatSettings(boolean isOnline) {
        ApplicationData applicationData = this.applicationData;
        if (applicationData != null) {
            AppAttributes attributes = applicationData.getAttributes();
            if (attributes != null) {
                Map<String, NPreChatSettings> preChatData = attributes.getPreChatData();
                if (preChatData != null) {
                    NPreChatSettings settings;
                    if (isOnline) {
                        // The map is looked up only under the literal keys "online" and "offline";
                        // any other key in it is ignored.
                        settings = preChatData.get("online");
                    } else {
                        settings = preChatData.get("offline");
                    }
                    // A missing entry gives a fresh default rather than null; for example,
                    // isOnline true with a map holding only "offline" returns new
                    // NPreChatSettings(false, null, 3, null).
                    return settings == null ? new NPreChatSettings(false, null, 3, null) : settings;
                }
            }
        }
        // The same default is built when data, attributes or the map itself is null, so the result
        // is never null.
        return new NPreChatSettings(false, null, 3, null);
    }

    public final Agents getAgents() {
        return agents;
    }

    public final List<Object> getIncluded() {
        // The unchecked cast neither copies nor checks elements, so the caller gets the stored
        // list itself.
        return (List<Object>) included;
    }

    public final GdprModel getGdprModel() {
        AppAttributes attributes = applicationData != null ? applicationData.getAttributes() : null;
        // With no attributes, both acceptance flags default to true and the policy link to null.
        boolean gdprEnabled = attributes != null ? attributes.getGdprAcceptance() : true;

        AppAttributes offlineAttributes = applicationData != null ? applicationData.getAttributes() : null;
        boolean gdprOfflineEnabled = offlineAttributes != null ? offlineAttributes.getGdprAcceptanceOffline() : true;

        AppAttributes linkAttributes = applicationData != null ? applicationData.getAttributes() : null;
        String gdprPolicyLink = linkAttributes != null ? linkAttributes.getGdprPolicyLink() : null;

        // A new GdprModel is built on each call from the three values gathered above.
        return new GdprModel(gdprEnabled, gdprOfflineEnabled, gdprPolicyLink);
    }

    public final ApplicationData getApplicationData() {
        return applicationData;
    }

    public final boolean isWaitingMessageEnabled() {
        ApplicationData applicationData = this.applicationData;
        if (applicationData != null) {
            AppAttributes attributes = applicationData.getAttributes();
            if (attributes != null) {
                return attributes.isWaitingMessageEnabled();
            }
        }
        // Missing data or attributes count as enabled.
        return true;
    }

    /**
     * Returns true if end chat button should be visible in the chat,
     * or false otherwise.
     *
     * @see AppAttributes#isEndChatDisabled
     */
    public final boolean isEndChatEnabled() {
        ApplicationData applicationData = this.applicationData;
        if (applicationData != null) {
            AppAttributes attributes = applicationData.getAttributes();
            // True only when attributes exist and do not disable ending; missing data yields
            // false, the opposite of the branding and attachment fallbacks.
            if (attributes != null && !attributes.isEndChatDisabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if rating request is enabled for current application
     */
    public final boolean isRatingRequestEnabled() {
        return true;
    }

    /**
     * Returns true if branding is enabled for current application.
     *
     * @see AppAttributes#getBrandingDisabled
     */
    public final boolean isBrandingEnabled() {
        ApplicationData applicationData = this.applicationData;
        if (applicationData != null) {
            AppAttributes attributes = applicationData.getAttributes();
            // Branding is off only when attributes exist and explicitly disable it; otherwise it
            // stays on.
            if (attributes != null && attributes.getBrandingDisabled()) {
                return false;
            }
        }
        return true;
    }

    public final boolean isAttachmentsEnabled() {
        ApplicationData applicationData = this.applicationData;
        if (applicationData != null) {
            AppAttributes attributes = applicationData.getAttributes();
            if (attributes != null) {
                return attributes.getAllowFileAttachment();
            }
        }
        // Missing data or attributes allow attachments.
        return true;
    }

    public final Boolean isChatVisible() {
        return isChatVisible;
    }

    public final Boolean isTeamOnline() {
        return isTeamOnline;
    }

    /**
     * Returns true if current application is registered as a mobile app
     */
    public final Boolean isMobile() {
        return isMobile;
    }

    public final void setAgents(Agents agents) {
        this.agents = agents;
    }

    /**
     * Replacing this object changes what every derived getter reports from then on.
     */
    public final void setApplicationData(ApplicationData applicationData) {
        this.applicationData = applicationData;
    }

    public final void setChatVisible(Boolean isChatVisible) {
        this.isChatVisible = isChatVisible;
    }

    public final void setIncluded(List<? extends Object> included) {
        this.included = included;
    }

    public final void setMobile(Boolean isMobile) {
        this.isMobile = isMobile;
    }

    public final void setOperatingHours(Object operatingHours) {
        this.operatingHours = operatingHours;
    }

    public final void setTeamOnline(Boolean isTeamOnline) {
        this.isTeamOnline = isTeamOnline;
    }
}
