/*
 * Builds the fixed lists of premium feature entries, each pairing an icon resource with title and
 * description string ids. getPremiumFeatures picks a list from isUpgrade and upgrade. Only the
 * list for upgrade 4 reads keyStorage, and it adds one entry when hdQuality is set. Most lists
 * keep the default premiumResId and baseResId drawables. The exception is the list for other
 * upgrade values, which stores an offer string id in premiumResId.
 */
package com.sellania.androidapp.data.model

import app.chat2.AppPreferences
import com.sellania.androidapp.R

/**
 * type and descResId both default to -1. Every entry built below sets descResId, but none of them
 * sets type.
 */
data class PremiumFeature(
    val iconResId: Int, val textResId: Int,
    val premiumResId: Int = R.drawable.ic_ok,
    val baseResId: Int = R.drawable.ic_strike,
    val type: Int = -1,
    val descResId: Int=-1
){
    companion object{
        /**
         * upgrade is read only when isUpgrade is true; otherwise it is ignored and the else branch
         * returns. Example: (prefs, true, 3) is neither 1 nor 4, so it reaches the last branch
         * with re = text_last_chance.
         */
        fun getPremiumFeatures(keyStorage: AppPreferences, isUpgrade: Boolean= false, upgrade: Int = 1): Array<PremiumFeature> {
            return if (isUpgrade) when (upgrade) {
                // These are the same four raw-resource features as the non-upgrade list, but with
                // the weekly coins title and with messages placed before album.
                1 -> arrayOf(
                    PremiumFeature(
                        R.raw.monthly_coins,
                        R.string.premium_weekly_coins_title,
                        descResId = R.string.premium_coins_desc
                    ),
                    PremiumFeature(
                        R.raw.unlimited_messages,
                        R.string.premium_messages_title,
                        descResId = R.string.premium_messages_desc
                    ),
                    PremiumFeature(
                        R.raw.private_album,
                        R.string.premium_album_title,
                        descResId = R.string.premium_album_desc
                    ),
                    PremiumFeature(
                        R.raw.king_mode,
                        R.string.premium_king_title,
                        descResId = R.string.premium_king_desc
                    )
                )
                // upgrade 4 gives seven drawable entries, or eight when hdQuality is true.
                4 -> {

                    // The list is mutable so the HD entry can be appended last before it is turned
                    // into an array.
                    val array = mutableListOf(
                        PremiumFeature(
                            R.drawable.feature_priority,
                            R.string.p_upgrade_priority_title,
                            descResId = R.string.p_upgrade_priority_desc
                        ),
                        PremiumFeature(
                            R.drawable.feature_album,
                            R.string.p_upgrade_album_title,
                            descResId = R.string.p_upgrade_album_desc
                        ),
                        PremiumFeature(
                            R.drawable.feature_rewind,
                            R.string.p_upgrade_rewind_title,
                            descResId = R.string.p_upgrade_rewind_desc
                        ),
                        PremiumFeature(
                            R.drawable.feature_coins,
                            R.string.p_upgrade_coins_title,
                            descResId = R.string.p_upgrade_coins_desc
                        ),
                        PremiumFeature(
                            R.drawable.feature_ads,
                            R.string.p_upgrade_ads_title,
                            descResId = R.string.p_upgrade_ads_desc
                        ),
                        PremiumFeature(
                            R.drawable.feature_message,
                            R.string.p_upgrade_likes_title,
                            descResId = R.string.p_upgrade_likes_desc
                        ),

                        PremiumFeature(
                            R.drawable.feature_call,
                            R.string.premium_calls,
                            descResId = R.string.p_upgrade_call_desc
                        )
                    )
                    if (keyStorage.hdQuality) array.add(PremiumFeature(R.drawable.premium_hd, R.string.premium_hd, descResId = R.string.premium_hd_desc))
                    array.toTypedArray()
                }
                else -> {
                    // Any upgrade value other than 1 or 4 ends up here, including 0 and negative
                    // values. Only 2 gets text_first_offer; every other value gets
                    // text_last_chance. All three entries put this string id in premiumResId and
                    // set iconResId to 0.
                    val re = if (upgrade == 2) R.string.text_first_offer else R.string.text_last_chance
                    arrayOf(
                        PremiumFeature(
                            iconResId = 0,
                            textResId = R.string.premium_weekly_coins_title,
                            premiumResId = re,
                            descResId = R.string.premium_coins_desc
                        ), PremiumFeature(
                            iconResId = 0,
                            textResId = R.string.premium_messages_title,
                            premiumResId = re,
                            descResId = R.string.premium_messages_desc
                        ), PremiumFeature(
                            iconResId = 0,
                            textResId = R.string.premium_priority_title,
                            premiumResId = re,
                            descResId = R.string.premium_priority_desc
                        )
                    )
                }
            } else {
                // With isUpgrade false, this list is returned whatever upgrade is. It uses the
                // monthly coins title and puts album before messages.
                arrayOf(

                    PremiumFeature(
                        R.raw.monthly_coins,
                        R.string.premium_monthly_coins_title,
                        descResId = R.string.premium_coins_desc
                    ),
                    PremiumFeature(
                        R.raw.private_album,
                        R.string.premium_album_title,
                        descResId = R.string.premium_album_desc
                    ),
                    PremiumFeature(
                        R.raw.unlimited_messages,
                        R.string.premium_messages_title,
                        descResId = R.string.premium_messages_desc
                    ),
                    PremiumFeature(
                        R.raw.king_mode,
                        R.string.premium_king_title,
                        descResId = R.string.premium_king_desc
                    )

                )
            }

        }
    }
}
