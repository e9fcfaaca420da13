/*
 * Reads and writes the app's login tokens, first-launch flag, shortcut order and several UI
 * counters and deadlines, spread over an app file, a welcome file and a token file. The token file
 * is built lazily and cached in a synchronized singleton: it tries twice to open an encrypted
 * file, and if both attempts fail it reports to Crashlytics and falls back to a plain private
 * file. Callers must pass the matching instance: token getters and setters expect the result of
 * tokenPreferences, the others expect appPreferences or upmeWelcomePreferences. Most setters write
 * asynchronously with apply(), while saveShortcutItems uses commit() so it can report success.
 */
package com.pelritec.nucleus.upmeprofissional.services

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.auth0.android.jwt.JWT
import com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts.ShortcutItemType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

object SharedPreferencesHelper {
    private const val tokensEncrypted = "TokensEncrypted"
    private const val tempTokens = "TemporaryTokens"
    private const val appFileName = "App"
    private const val welcomeFileName = "upme-welcome"
    /**
     * Null until the first tokenPreferences call. The shown code never resets it, so once the
     * plain fallback is chosen it stays in use for the rest of the process.
     */
    private var tokenPreferencesSingleton: SharedPreferences? = null

    /**
     * On an object this locks the singleton itself, so two threads making the first call at the
     * same time cannot build two instances.
     */
    @Synchronized
    fun tokenPreferences(context: Context): SharedPreferences {
        if (tokenPreferencesSingleton == null) {
            tokenPreferencesSingleton = tryToGenerateTokenPreferences(context)
            if (tokenPreferencesSingleton == null) {
                // The second attempt is identical to the first and runs immediately, with no delay
                // in between.
                tokenPreferencesSingleton = tryToGenerateTokenPreferences(context)
            }
            if (tokenPreferencesSingleton == null) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Exception("failed load encrypted preferences: Tried 2 times but could not be resolved"))
                // This is a different file from the encrypted one, so tokens saved earlier in the
                // encrypted file are not visible through it.
                tokenPreferencesSingleton = temporaryTokenPreferences(context)
            }
        }
        // The assertion holds because getSharedPreferences on the fallback path returns a non-null
        // instance.
        return tokenPreferencesSingleton!!
    }

    private fun tryToGenerateTokenPreferences(context: Context): SharedPreferences? {

        var sharedPreferences: SharedPreferences? = null
        try {
            // Loads the AES-256-GCM master key from the Android Keystore, or creates it on first
            // use, under the library's default alias.
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            sharedPreferences = EncryptedSharedPreferences.create(
                tokensEncrypted,
                masterKey,
                context.applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (ex: Exception) {
            // The exception is only logged; the caller sees null and either retries or falls back.
            ex.printStackTrace()
        }
        return sharedPreferences
    }

    private fun temporaryTokenPreferences(context: Context): SharedPreferences {
        // Uses applicationContext so the cached instance does not keep an Activity alive.
        return context.applicationContext.getSharedPreferences(tempTokens, Context.MODE_PRIVATE)
    }

    fun appPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(appFileName, Context.MODE_PRIVATE)
    }

    fun upmeWelcomePreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(welcomeFileName, Context.MODE_PRIVATE)
    }

    fun setTokens(preferences: SharedPreferences, jwt: String, refreshToken: String) {
        val editor = preferences.edit()
        editor.putString(TokensPreferencesKeys.Jwt.displayName, jwt)
        editor.putString(TokensPreferencesKeys.RefreshToken.displayName, refreshToken)

        // The JWT is decoded without checking its signature. A malformed token makes the
        // constructor throw before apply(), so none of the three values are stored.
        val stringId = JWT(jwt).getClaim("_id")
        val id = stringId.asString()
        // If the "_id" claim is missing or empty, any previously stored Id is left in place rather
        // than removed; the value of the if-expression is discarded.
        if (id == null || TextUtils.isEmpty(id)) editor else editor.putString(
            TokensPreferencesKeys.Id.displayName,
            id
        )
        // Applies the JWT, the refresh token and the Id in a single asynchronous write.
        editor.apply()
    }

    fun getJWT(preferences: SharedPreferences): String? {
        return preferences.getString(TokensPreferencesKeys.Jwt.displayName, null)
    }

    /**
     * Replaces only the JWT, leaving the stored refresh token and user Id unchanged.
     */
    fun setJWT(preferences: SharedPreferences, jwt: String) {
        val editor = preferences.edit()
        editor.putString(TokensPreferencesKeys.Jwt.displayName, jwt)
        editor.apply()
    }

    fun getRefreshToken(preferences: SharedPreferences): String? {
        return preferences.getString(TokensPreferencesKeys.RefreshToken.displayName, null)
    }

    fun getUserId(preferences: SharedPreferences): String? {
        return preferences.getString(TokensPreferencesKeys.Id.displayName, null)
    }

    /**
     * Removes every key in the given file, including ClientsImportProcessId when this is the token
     * file.
     */
    fun clearTokensPreferences(preferences: SharedPreferences) {
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
    }

    fun setFirstTimeLaunch(preferences: SharedPreferences, isFirstTime: Boolean) {
        val editor = preferences.edit()
        // Welcome and app keys use the enum name, whereas the JWT, refresh token and Id keys use
        // displayName.
        editor.putBoolean(WelcomePreferencesKeys.IsFirstTimeLaunch.name, isFirstTime)
        editor.apply()
    }

    fun isFirstTimeLaunch(preferences: SharedPreferences): Boolean {
        // Defaults to true, so a fresh install with nothing stored counts as a first launch.
        return preferences.getBoolean(WelcomePreferencesKeys.IsFirstTimeLaunch.name, true)
    }

    fun saveShortcutItems(context: Context?, items: ArrayList<ShortcutItemType>): Boolean {
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences(appFileName, Context.MODE_PRIVATE)
            val prefsEditor = sharedPreferences.edit()
            val gson = Gson()
            val json = gson.toJson(items)
            prefsEditor.putString(AppPreferencesKeys.ShortcutItems.name, json)
            // commit() writes synchronously and returns whether the write succeeded, which becomes
            // this method's result.
            return prefsEditor.commit()
        }
        return false
    }

    fun getShortcutItems(context: Context?): List<ShortcutItemType> {
        if (context != null) {
            val sharedPreferences = context.getSharedPreferences(appFileName, Context.MODE_PRIVATE)
            val json = sharedPreferences.getString(AppPreferencesKeys.ShortcutItems.name, null)
            if (json != null) {
                val gson = Gson()
                val type = object : TypeToken<List<ShortcutItemType>>() {}.type
                var gsonSavedList: List<ShortcutItemType>? = gson.fromJson(json, type)
                var enumDefaultList: List<ShortcutItemType> = ShortcutItemType.values().toMutableList()
                if (gsonSavedList != null) {
                    // A saved list shorter than the enum is discarded in favour of declaration
                    // order. For example, 3 saved items against 5 enum values returns all 5 in
                    // enum order. A saved list of equal or greater length is returned as saved.
                    enumDefaultList = if (gsonSavedList.size < enumDefaultList.size) {
                        enumDefaultList
                    } else {
                        gsonSavedList
                    }
                }
                return enumDefaultList
            }
        }
        // With a null context or nothing saved, returns every enum value in declaration order.
        return ShortcutItemType.values().toMutableList()
    }

    fun getLastRememberedAboutTrialBoleto(appPreferences: SharedPreferences): Long {
        // A default of 0 means no reminder has been recorded yet.
        return appPreferences.getLong(
            AppPreferencesKeys.LasTimeRemembered.name,
            0
        )
    }

    fun setLastRememberedAboutTrialBoleto(appPreferences: SharedPreferences, value: Long) {
        appPreferences.edit().putLong(AppPreferencesKeys.LasTimeRemembered.name, value).apply()
    }

    fun getShowDoubtPremiumNotif(context: Context?): Boolean {
        val appPreferences = context?.getSharedPreferences(appFileName, Context.MODE_PRIVATE)
        // The stored value is a deadline in epoch milliseconds, and this returns true while now is
        // at or before it. A null context or an unset key gives 0, which yields false.
        return (appPreferences?.getLong(
            AppPreferencesKeys.ShowDoubtPremiumNotifUntil.name,
            0
        ) ?: 0) >= Calendar.getInstance().timeInMillis
    }

    fun setShowDoubtPremiumNotif(context: Context?, value: Boolean) {
        val appEditor = context?.getSharedPreferences(appFileName, Context.MODE_PRIVATE)?.edit()

        // true stores now plus 7 days; false stores 0, which makes the getter return false
        // immediately.
        val date = if (value) {
            Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 7)
            }.timeInMillis
        } else 0L

        appEditor?.putLong(AppPreferencesKeys.ShowDoubtPremiumNotifUntil.name, date)?.apply()
    }

    fun getShowNewsView(context: Context?): Boolean {
        if (context != null) {
            try {
                val appPreferences = context.getSharedPreferences(appFileName, Context.MODE_PRIVATE)
                val appVersionOfLastPresentedNews =
                    appPreferences.getString(AppPreferencesKeys.AppVersionOfLastPresentedNews.name, "")
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // Concatenates versionName and the version code without a separator, so
                // versionName "2.3" with code 45 gives "2.345". On API 28 and above this uses
                // longVersionCode.
                val version = "${pInfo.versionName}${if (Build.VERSION.SDK_INT >= 28) pInfo.longVersionCode else pInfo.versionCode}"
                // The comparison result is not used; the news view is never shown
                appVersionOfLastPresentedNews.equals(version, false)
                return false
            } catch (error: java.lang.Exception) {
                error.printStackTrace()
            }
        }
        return false
    }

    fun setShowNewsView(context: Context?, value: Boolean) {
        if (context == null) return
        val appEditor = context.getSharedPreferences(appFileName, Context.MODE_PRIVATE).edit()
        // true stores an empty string so the stored value differs from the current version; false
        // records the current version string.
        val version = if (value) "" else {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            "${pInfo.versionName}${if (Build.VERSION.SDK_INT >= 28) pInfo.longVersionCode else pInfo.versionCode}"
        }
        appEditor.putString(AppPreferencesKeys.AppVersionOfLastPresentedNews.name, version).apply()
    }

    fun getShowDialogToWatchAdsOrPurchasePremium(context: Context?): Boolean {
        if (context != null) {
            val appPreferences = context.getSharedPreferences(appFileName, Context.MODE_PRIVATE)
            // True only when the counter is exactly 10. At 9 it is false, and at 11 or more it is
            // false again until clearStatus resets the counter to 0.
            return appPreferences.getLong(
                AppPreferencesKeys.ReqsCountToShowAds.name,
                0
            ) == 10L
        }
        return false
    }

    fun incrementShowDialogToWatchAdsOrPurchasePremium(appPreferences: SharedPreferences) {
        // This read-then-write is not atomic, so two concurrent increments can both read the same
        // value.
        val value = appPreferences.getLong(AppPreferencesKeys.ReqsCountToShowAds.name, 0)
        appPreferences.edit().putLong(AppPreferencesKeys.ReqsCountToShowAds.name, (value + 1)).apply()
    }

    fun clearStatusForShowDialogToWatchAdsOrPurchasePremium(appPreferences: SharedPreferences) {
        appPreferences.edit().putLong(AppPreferencesKeys.ReqsCountToShowAds.name, 0).apply()
    }

    fun getQuickStartVisitedWorkPeriods(appPreferences: SharedPreferences): Boolean {
        return appPreferences.getBoolean(
            AppPreferencesKeys.QuickStartVisitedWorkPeriods.name,
            false
        )
    }

    fun getQuickStartVisitedPaymentMethods(appPreferences: SharedPreferences): Boolean {
        return appPreferences.getBoolean(
            AppPreferencesKeys.QuickStartVisitedPaymentMethods.name,
            false
        )
    }

    fun getQuickStartVisitedSharedProfileLink(appPreferences: SharedPreferences): Boolean {
        return appPreferences.getBoolean(
            AppPreferencesKeys.QuickStartSharedProfileLink.name,
            false
        )
    }

    /**
     * Stored in the token file, so clearTokensPreferences also erases it.
     */
    fun getClientsImportProcessId(tokenPreferences: SharedPreferences): String? {
        return tokenPreferences.getString(
            TokensPreferencesKeys.ClientsImportProcessId.name,
            null
        )
    }

    fun setClientsImportProcessId(tokenPreferences: SharedPreferences, value: String?) {
        // A null value makes SharedPreferences remove the key, which has the same effect as
        // clearClientsImportProcessId.
        tokenPreferences.edit().putString(
            TokensPreferencesKeys.ClientsImportProcessId.name,
            value
        ).apply()
    }

    fun clearClientsImportProcessId(tokenPreferences: SharedPreferences) {
        tokenPreferences.edit().remove(TokensPreferencesKeys.ClientsImportProcessId.name).apply()
    }
}
