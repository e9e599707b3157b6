/*
 * Keeps per-user app state in three SharedPreferences files: a general one for ride count,
 * banners, read news, user, location, radar and top-up values, one for onboarding flags and one
 * for the rating flag. Each file is opened lazily on first access. Objects are turned into JSON
 * strings through ObjectConverter with kotlinx serializers. Reads that hit a ConversionException
 * fall back to null or an empty list, while saveUser and saveLastKnownLocation let the exception
 * reach the caller. The flags are only ever set to true, and clear() is the one way back to
 * defaults, wiping all three files.
 */
package io.zendaro.client.data.storage

import android.content.Context
import androidx.core.content.edit
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.network.errors.ConversionException
import io.zendaro.client.data.network.serialization.ObjectConverter
import io.zendaro.client.models.NewsId
import io.zendaro.client.models.StartUpHtmlBannerTracker
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit

/**
 * Contract for the stored values; every getter returns a fixed default when its key was never
 * written.
 */
interface UserStorage {
    fun isOnboardingFinished(): Boolean
    fun isOnboardingFinishRideBikeShown(): Boolean
    fun isOnboardingStartRideBikeShown(): Boolean
    fun isOnboardingGroupRulesShown(): Boolean
    fun isOnboardingRulesShown(): Boolean
    fun isRatingMarked(): Boolean

    fun setOnboardingRulesShown()
    fun setOnboardingFinished()
    fun setOnboardingFinishRideBikeShown()
    fun setOnboardingStartRideBikeShown()
    fun setOnboardingGroupRulesShown()
    fun setRatingMarked()

    fun getStartUpBanners(): List<StartUpHtmlBannerTracker>
    fun saveStartUpBanners(value: List<StartUpHtmlBannerTracker>)

    fun getReadNews(): ArrayList<NewsId>
    fun saveReadNews(users: ArrayList<NewsId>)

    fun getUser(): User?
    @Throws(ConversionException::class)
    fun saveUser(user: User?)

    fun getTotalRideCount(): Int
    fun setTotalRideCount(count: Int)

    fun getLastKnownLocation(): Location?
    @Throws(ConversionException::class)
    fun saveLastKnownLocation(value: Location?)

    fun getRadarLastDistance(): Int
    fun setRadarLastDistance(distance: Int)

    fun getRadarLastDuration(): Duration
    fun setRadarLastDuration(duration: Duration)

    fun isAutoTopUpWalletForced(): Boolean
    fun setAutoTopUpWalletForced()

    fun getLastSelectedTopUpOption(): Int
    fun setLastSelectedTopUpOption(value: Int)

    fun clear()

    /**
     * The context is used only inside the lazy initializers, so no preference file is opened until
     * a method first touches it.
     */
    class Impl(context: Context, val converter: ObjectConverter) : UserStorage {
        // General store; every key without its own file lives here.
        private val prefs = lazy {
            context.getSharedPreferences(
                "ElevenUserData",
                Context.MODE_PRIVATE
            )
        }

        // Onboarding flags live in a separate file, but clear() wipes it together with the others.
        private val onBoardingPrefs = lazy {
            context.getSharedPreferences(
                "OnBoardingSettings",
                Context.MODE_PRIVATE
            )
        }

        private val ratingPrefs = lazy {
            context.getSharedPreferences(
                "rate preferences",
                Context.MODE_PRIVATE
            )
        }

        private fun getPrefs() = prefs.value

        private fun getOnBoardingPrefs() = onBoardingPrefs.value

        // Returns 0 until setTotalRideCount is first called.
        override fun getTotalRideCount() = getPrefs().getInt("TotalRideCount", 0)

        override fun isOnboardingFinished(): Boolean = getOnBoardingPrefs().getBoolean("onboarding finish", false)

        override fun isOnboardingFinishRideBikeShown() =
            getOnBoardingPrefs().getBoolean("OnboardingFinishRideBike", false)

        override fun isOnboardingStartRideBikeShown() = getOnBoardingPrefs().getBoolean("OnboardingStartRideBike", false)
        override fun isOnboardingGroupRulesShown() = getOnBoardingPrefs().getBoolean("onboarding group rules", false)
        override fun isOnboardingRulesShown() = getOnBoardingPrefs().getBoolean("onboarding rules", false)
        override fun isRatingMarked() = ratingPrefs.value.getBoolean("is set_mark", false)

        override fun setTotalRideCount(count: Int) = getPrefs().edit {
            putInt("TotalRideCount", count)
        }

        override fun setOnboardingFinished() = getOnBoardingPrefs().edit {
            putBoolean("onboarding finish", true)
        }

        override fun setOnboardingFinishRideBikeShown() = getOnBoardingPrefs().edit {
            putBoolean("OnboardingFinishRideBike", true)
        }

        override fun setOnboardingStartRideBikeShown() = getOnBoardingPrefs().edit {
            putBoolean("OnboardingStartRideBike", true)
        }

        override fun setOnboardingGroupRulesShown() = getOnBoardingPrefs().edit {
            putBoolean("onboarding group rules", true)
        }

        override fun setOnboardingRulesShown() = getOnBoardingPrefs().edit {
            putBoolean("onboarding rules", true)
        }

        override fun setRatingMarked() = ratingPrefs.value.edit {
            putBoolean("is set_mark", true)
        }

        // Two fallbacks give the same result: a missing key returns early, and a string that fails
        // to decode becomes null, which the elvis turns into an empty list. A corrupt stored value
        // therefore reads as no banners instead of throwing.
        override fun getStartUpBanners(): List<StartUpHtmlBannerTracker> {
            val json = getPrefs().getString("StartUpBanners", null)
            if (json == null) {
                return emptyList()
            }

            return try {
                converter.decode(
                    ListSerializer(StartUpHtmlBannerTracker.serializer()),
                    json
                )
            } catch (ex: ConversionException) {
                null
            } ?: emptyList()
        }

        // Encoding runs inside the edit block, so if it throws, the block is left before apply and
        // nothing is written.
        override fun saveStartUpBanners(value: List<StartUpHtmlBannerTracker>) = getPrefs().edit {
            val json = converter.encode(
                value,
                ListSerializer(StartUpHtmlBannerTracker.serializer())
            )
            putString("StartUpBanners", json)
        }

        // Ids are stored as decimal strings in a set, so the list order follows set iteration
        // rather than save order.
        override fun getReadNews() = ArrayList(
            getPrefs().getStringSet("ReadNews", emptySet())!!.map { NewsId(it.toLong()) }
        )

        // Converting to a set drops duplicates: saving ids 5, 5 and 7 stores {"5","7"}, and
        // getReadNews then returns two entries.
        override fun saveReadNews(users: ArrayList<NewsId>) = getPrefs().edit {
            val strings = users.map { it.value.toString() }.toSet()
            putStringSet("ReadNews", strings)
        }

        // Decoding uses the nullable serializer, so a stored JSON null also yields null, as does a
        // missing key or a decode failure.
        override fun getUser(): User? {
            val json = getPrefs().getString("User", null)
            if (json == null) {
                return null
            }

            return try {
                converter.decode(User.serializer().nullable, json)
            } catch (ex: ConversionException) {
                null
            }
        }

        override fun getLastKnownLocation(): Location? {
            val json = getPrefs().getString("LastKnowLocation", null)
            if (json == null) {
                return null
            }

            return try {
                converter.decode(Location.serializer().nullable, json)
            } catch (ex: ConversionException) {
                null
            }
        }

        // A ConversionException from encode is thrown before putString, so the edit block is left
        // without being applied and the previously stored location stays in place.
        @Throws(ConversionException::class)
        override fun saveLastKnownLocation(value: Location?) = getPrefs().edit {
            val json = converter.encode(value, Location.serializer())
            putString("LastKnowLocation", json)
        }

        override fun isAutoTopUpWalletForced(): Boolean =
            getPrefs().getBoolean("AutoTopUpWalletForced", false)
        // Returns 1 until setLastSelectedTopUpOption is first called.
        override fun getLastSelectedTopUpOption(): Int = getPrefs().getInt("LastSelectedTopUpOption", 1)

        // Passing null removes the key rather than storing an encoded null, so getUser then takes
        // its early null return.
        @Throws(ConversionException::class)
        override fun saveUser(user: User?) = getPrefs().edit {
            if (user == null) {
                remove("User")
            } else {
                val json = converter.encode(user, User.serializer())
                putString("User", json)
            }
        }

        companion object {
            const val INITIAL_VALUE = 0
        }

        // Each of the three files is cleared and applied separately. apply writes to disk in the
        // background, but the in-memory values are already empty, so later reads return defaults
        // at once.
        override fun clear() {
            with(getPrefs().edit()) {
                clear()
                apply()
            }

            with(getOnBoardingPrefs().edit()) {
                clear()
                apply()
            }

            with(ratingPrefs.value.edit()) {
                clear()
                apply()
            }
        }

        // With nothing saved, the radar screen's default distance (300 m) is used.
        override fun getRadarLastDistance() =
            getPrefs().getInt("RadarLastDistance", 300)

        // The value is stored as given, with no range check.
        override fun setRadarLastDistance(distance: Int) = getPrefs().edit {
            putInt("RadarLastDistance", distance)
        }

        // The duration is stored as whole minutes
        override fun getRadarLastDuration() =
            getPrefs().getLong("RadarLastDuration", 30L).minutes

        // toLong(MINUTES) drops any partial minute, so 90 seconds is stored as 1 and read back as
        // 1 minute.
        override fun setRadarLastDuration(duration: Duration) = getPrefs().edit {
            putLong("RadarLastDuration", duration.toLong(DurationUnit.MINUTES))
        }

        // Does the same as the edit { } helper used elsewhere, with apply called explicitly. The
        // flag is never reset except by clear().
        override fun setAutoTopUpWalletForced() {
            with(getPrefs().edit()) {
                putBoolean("AutoTopUpWalletForced", true)
                apply()
            }
        }

        // The value is stored as given, with no range check, and replaces the default of 1.
        override fun setLastSelectedTopUpOption(value: Int) {
            with(getPrefs().edit()) {
                putInt("LastSelectedTopUpOption", value)
                apply()
            }
        }
    }
}
