/*
 * Fixed keys for attribution properties. Each StringPropertyProvider reports one of them as its
 * key, and provider holds the lowercase name its value is sent under. Renaming a constant leaves
 * that name unchanged, but editing a provider string changes what is sent.
 */
package com.cyvebex.atribution.providers.base

/**
 * The keys of the attribution properties; provider is the name each value is sent under.
 */
enum class ProviderType(val provider: String) {
    ID("id"),
    FB_TYPE("fb_type"),
    PACKAGE_NAME("package_name"),
    APP_VERSION_RAW("app_version_raw"),
    APP_VERSION("app_version"),
    OS_VERSION("os_version"),
    DEVICE("device"),
    LANGUAGE("language"),
    TIMEZONE_ABBREVIATION("timezone_abbreviation"),
    ISP("isp"),
    SCREEN_WIDTH("screen_width"),
    SCREEN_HEIGHT("screen_height"),
    SCREEN_DENSITY("screen_density"),
    CPU_CORES("cpu_cores"),
    EXTERNAL_STORAGE_SIZE("external_storage_size"),
    EXTERNAL_STORAGE_FREE_SPACE("external_storage_free_space"),
    TIMEZONE("timezone"),
    USER_AGENT("user_agent"),
    REFERRER("referrer"),
    ANON_ID("anon_id"),
    MADID("madid"),
    LIMIT_AD_TRACKING("limit_ad_tracking"),
    EMAIL("email"),
    GOOGLE_ID("google_id"),
    ADAPTY_PROFILE_ID("adapty_profile_id"),
}
