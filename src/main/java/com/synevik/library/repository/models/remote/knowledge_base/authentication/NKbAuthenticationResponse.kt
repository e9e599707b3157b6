/*
 * Holds the session token that Gson parses from a knowledge-base authentication response.
 */
package com.synevik.library.repository.models.remote.knowledge_base.authentication

import com.google.gson.annotations.SerializedName

data class NKbAuthenticationResponse(
    @SerializedName("sessionToken")
    var sessionToken: String
)
