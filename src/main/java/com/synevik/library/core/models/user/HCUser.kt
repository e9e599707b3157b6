package com.synevik.library.core.models.user

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 *  Customer data, read and written by Gson and created through [Builder]
 */
@Keep
class HCUser private constructor(
    @SerializedName("company")
    var company: String?,
    @SerializedName("custom_data")
    var customData: Map<String, Any>?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("firedTriggers")
    var firedTriggers: List<String>?,
    @SerializedName("first_seen")
    var firstSeen: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("referrer")
    var referrer: String?,
    @SerializedName("source")
    var source: String?,
    @SerializedName("user_id")
    var userId: String?,
    @SerializedName("blocked")
    var blocked: Boolean?
) {
    /**
     * Stays -1 until Gson reads "id". The Builder never sets it.
     */
    @SerializedName("id")
    var serverId: Int = -1

  @Keep
  class Builder @JvmOverloads constructor(
    val user: HCUser? = null,
  ) {
    /**
     * Starts from a copy of the given user's editable fields, or from all nulls when none is
     * given.
     */
    var userId: String? = user?.userId
    var name: String? = user?.name
    var email: String? = user?.email
    var phone: String? = user?.phone
    var company: String? = user?.company
    var customData: Map<String, Any>? = user?.customData

    /**
     * Unique client identifier
     * @param value User ID
     */
    fun withUserId(value: String): Builder = apply {
      this.userId = value
    }

    /**
     * Arbitrary name
     * @param value Name of a customer
     */
    fun withName(value: String): Builder = apply {
      this.name = value
    }

    /**
     * Customer email
     * @param value Customer email
     */
    fun withEmail(value: String): Builder = apply {
      this.email = value
    }

    /**
     * Customer phone number
     * @param value Customer phone
     */
    fun withPhone(value: String): Builder = apply {
      this.phone = value
    }

    /**
     * User company
     * @param value Company name
     */
    fun withCompany(value: String): Builder = apply {
      this.company = value
    }

    /**
     * Custom metadata about the customer
     * @param customData Customer custom data
     */
    fun withCustomData(customData: Map<String, Any>?): Builder = apply {
      this.customData = customData
    }

    /**
     * Returns HCUser built from the specified parameters
     */
    fun build(): HCUser {
      return HCUser(this)
    }
  }

  /**
   * A built user never has fired triggers, first seen, referrer or source, and blocked is false
   * rather than null.
   */
  private constructor(builder: Builder) : this(
      builder.company,
      builder.customData,
      builder.email,
      null,
      null,
      builder.name,
      builder.phone,
      null,
      null,
      builder.userId,
      false
  )

  companion object {
    @JvmStatic
    fun createEmpty(): HCUser {
      return Builder().build()
    }
  }

  /**
   * Blocked false counts as empty and serverId is ignored, so createEmpty() always gives an empty
   * user.
   */
  fun isEmpty(): Boolean {
    return run {
      userId != null || name != null || email != null || phone != null
          || company != null || customData != null
          || firedTriggers != null || firstSeen != null || referrer != null
          || blocked == true || source != null
    }.not()
  }

  /**
   * Updating fields of this HCUser with the non-null name, email, phone,
   * company and custom data of the other HCUser
   *
   */
  fun merge(user: HCUser): HCUser {
    // Null fields of the other user never clear ours. This user is changed in place and returned.
    user.name?.let { n -> name = n }
    user.email?.let { e -> email = e }
    user.phone?.let { p -> phone = p }
    user.company?.let { c -> company = c }

    // Keys from the other user win: {a=1, b=2} merged with {b=3} gives {a=1, b=3}.
    user.customData?.let { cd ->
      customData = customData?.plus(cd) ?: cd
    }

    return this
  }

  /**
   * Get the attributes part of the HashMap built from this HCUser
   */

  fun getAttributesMap(): Map<String, Any>? {
    val data = toHashMap()["data"] as? Map<*, *>
    return data?.get("attributes") as? Map<String, Any>
  }

  /**
   * user_id, name, email and company are always present, possibly with null values. Phone and
   * custom_data appear only when non-null.
   */
  private fun toHashMap() = hashMapOf<String, Any>(
    "data" to hashMapOf(
      "type" to "customer",
      "attributes" to hashMapOf<String, Any?>(
        "user_id" to userId,
        "name" to name,
        "email" to email,
        "company" to company,
      ).also { attrsMap ->
        phone?.let { p -> attrsMap["phone"] = p }
        customData?.let { cd -> attrsMap["custom_data"] = cd }
      }
    )
  )

  override fun toString(): String {
    // Blocked and serverId are not printed.
    return buildString {
      append("HCUser(")
      append("company=")
      append(company)
      append(", customData=")
      append(customData)
      append(", email=")
      append(email)
      append(", firedTriggers=")
      append(firedTriggers)
      append(", firstSeen=")
      append(firstSeen)
      append(", name=")
      append(name)
      append(", phone=")
      append(phone)
      append(", referrer=")
      append(referrer)
      append(", source=")
      append(source)
      append(", userId=")
      append(userId)
      append(")")
    }
  }
}
