/*
 * Enumerates screen and event identifiers, pairing each constant with a title and a mutable map of
 * string extras. Each title is a dotted number, a hyphen and a readable label. Constants are
 * grouped by the leading number of the title, but declaration order, and with it each ordinal,
 * does not follow that numbering. Enum constants are single shared instances, so anything written
 * into a constant's extra map, or assigned to its extra property, is seen by every later reader of
 * that constant.
 */
package com.sellania.androidapp.data.model

import java.util.HashMap

/**
 * The default argument is evaluated once per constant, so each constant starts with its own empty
 * map rather than one shared by all. Because extra is a var, a caller may also swap in a different
 * map, and that change lasts for the life of the process.
 */
enum class AmplitudeName(val title: String, var extra: HashMap<String, String> = HashMap()) {
    /**
     * Declared first, so its ordinal is 0 and it is the first element of values().
     */
    EMPTY(""),

    /* Onboarding */
    SPLASH("1.0.1 - Splash"),
    SPLASH_REOPEN("1.2.0 - Splash Reopen"),
    ONBOARD_NAME("2.0.1 - Whats your name"),
    ONBOARD_AGE("2.0.2 - How old are you ?"),
    ONBOARD_GENDER("2.0.3 -Whats your gender"),
    ONBOARD_DONE("2.0.4 - Almost done!"),

    ONBOARD_PAYWALL("3.0.1 - Onboarding paywall"),
    /**
     * Listed after the 3.x entries although its number is 5.0.1, so sorting by ordinal and sorting
     * by title give different orders.
     */
    HISTORY("5.0.1 - All"),

    /* Main */
    MAIN_RANDOM("6.0.1 - Main Random"),
    MAIN_ALL_USERS("6.0.2 - Main All Users"),
    USER_FEED_CLICK("6.0.2.1 - User feed click"),

    PROFILE_VIEW("6.0.3 - Profile view"),
    OUTGOING_CALL("6.0.4 - Outgoing call"),
    OUTGOING_CALL_CLOSE("6.0.4.1 - Outgoing call close"),
    /**
     * Its title starts with 6.0.10, as do CONNECTING_PROMO and BLOCK, so the dotted number alone
     * does not identify one constant.
     */
    OUTGOING_CALL_PROMO("6.0.10 - Promo private search"),
    INCOMING_CALL("6.0.5 - Incoming call"),

    SEARCH("6.0.6 - Search"),
    CONNECTION("6.0.7 - Connection"),
    CONNECTING("6.0.9 - Connecting"),
    CONNECTING_PROMO("6.0.10 - Connecting promo"),
    CONNECTING_PRIVATE("6.0.11 - Connecting private"),

    /* Intro Videochat */
    INCOMING_CALL_INTRO("4.0.2 - Intro Connecting"),
    /**
     * Has exactly the same title as INCOMING_CALL_INTRO, so title text cannot tell these two
     * apart; only the constant itself does.
     */
    CONNECTING_INTRO("4.0.2 - Intro Connecting"),
    INTRO_VIDEO_CHAT_PRIVATE("4.0.3 - Intro Video Chat Private"),
    INTRO_VIDEO_CHAT_RANDOM("4.0.4 - Intro Video Chat Random"),
    INTRO_VIDEO_CHAT_PROMO_PRIVATE("4.0.5 - Intro Video Chat Promo private"),

    /* Dialogs */
    BLOCK("6.0.10 - Block a profile"),
    /**
     * Shares the 6.0.11 prefix with CONNECTING_PRIVATE; only the label after the hyphen differs.
     */
    REPORT("6.0.11 - Report a profile"),
    OUT_CALLS_DIALOG("6.0.12 - Dialog calls"),
    DISCOUNT_DIALOG("6.0.13 - Discount Dialog"),
    RANDOM_INTRO_DIALOG("6.0.15 - Random Intro Dialog"),

    /* Stream */
    MAIN_ALL_STREAM("6.0.16 - Main All Stream"),
    STREAM_FEED_CLICK("6.0.16.1 - Stream feed click"),

    /* Videochat */
    VIDEO_CHAT("7.0.0 - Video chat"),
    VIDEO_CHAT_PROMO_PRIVATE("7.0.1 - Video chat promo private"),
    VIDEO_CHAT_PRIVATE("7.0.2 - Video chat private"),
    VIDEO_CHAT_FINISH("7.1.0 - Video chat finish"),

    /* Dialogues */
    DIALOGUES("8.0.2 - Dialogues"),

    /* Chat */
    PRIVACY_DIALOG("9.0.1 - Privacy"),
    CHAT("9.0.2 - Chat"),
    CHAT_SEND("9.0.3 - Send photo/camera"),
    OUT_MESSAGE_DIALOG("9.0.4 - Dialog messages"),
    /**
     * The title ends with a space, and that space is part of the string that title returns.
     */
    SENT_MESSAGE("9.0.5 - Sent message "),

    /* Profile */
    PROFILE("10.0.1 - Profile"),
    PROFILE_SETTINGS("10.0.2 - Profile Settings"),
    /**
     * The label after the hyphen starts with two spaces, kept exactly as written in title.
     */
    SELF_PROFILE_VIEW("10.0.3 -  Profile view"),
    BUY_COINS("10.0.4 - Buy more Coins"),
    PROFILE_SEND("10.0.5 - Profile Send photo/camera"),

    /* Settings */
    SETTINGS("11.0.1 - Settings"),
    SETTINGS_MODEL("11.0.2 - Settings model"),

    /* Stream */
    STREAM("12.0.1 - Stream"),
    STREAM_LAUNCH_PRIVATE("12.0.3 - Stream launch private"),

    PRIVACY("100.0.0 - Privacy"),
    ERROR("101.0.0 - Error dialog"),
    ERROR2("101.0.1 - Error"),
    MAIN_PAYWALL("102.0.1 - Main paywall"),
    NO_USERS("103.0.1 - No users search"),

    PERMISSION("104.0.1 - Permission dialog"),
    PERMISSION_CAMERA_GRANTED("104.1.1 - Permission camera granted"),
    PERMISSION_CAMERA_DENIED("104.1.2 - Permission camera denied"),
    PERMISSION_MICRO_GRANTED("104.2.1 - Permission micro granted"),
    PERMISSION_MICRO_DENIED("104.2.2 - Permission micro denied"),
    PERMISSION_NOTIFICATION_GRANTED("104.4.1 - Permission notification granted"),
    PERMISSION_NOTIFICATION_DENIED("104.4.2 - Permission notification denied"),
    PERMISSION_GALLERY_GRANTED("104.5.1 - Permission gallery granted"),
    PERMISSION_GALLERY_DENIED("104.5.2 - Permission gallery denied"),
    FOLLOWERS("105.0.1 - Followers"),
    FOLLOWING("105.0.2 - Following"),
    FANS("105.0.3 - Fans"),
    MEDIA("106.0.1 - Media"),
    ALBUM("106.0.2 - Album"),
    VIDEO_CHAT_ENDED("107.0.1 - VideoChat ended"),

    NOTICE_INFORM("108.0.1 - NoticeInform"),
    FILTERS("109.0.1 - Filters"),
    MODEL_VIDEO("110.0.1 - Model video"),
    MODEL_ACTIVITY("111.0.1 - Model activity"),
    CONGRAT("112.0.1 - Congratulations"),
    CONGRAT_AD("112.0.2 - Congratulations ad"),
    REWARD("113.0.1 - Reward"),

    /* Premium Dialog */
    PREMIUM_DIALOG("114.0.0 - Premium dialog"),
    PREMIUM_ONBOARD_1200_DIALOG("114.0.1 - Premium dialog 1200 coins"),
    PREMIUM_DIALOG_LAST_CHANCE("114.0.11 - Premium dialog last chance"),
    PREMIUM_DIALOG_LAST_CHANCE_INAPP("114.0.12 - Premium dialog last chance inapp"),
    PREMIUM_DIALOG_LAST_CHANCE_100("114.0.13 - Premium dialog last chance 100"),
    PREMIUM_DIALOG_FAN("114.0.9 - Premium dialog fan"),
    PREMIUM_DIALOG_FAILED("114.1.0 - Premium dialog failed"),
    /**
     * Carries a 6.x number although it sits among the 114.x premium dialog entries.
     */
    REOPEN_INAPP_DIALOG_50("6.0.14 - Reopen inapp dialog 50 discount"),

    UPDATE("115.0.1 - Update"),
    ACCOUNT_BLOCKED("116.0.1 - Account blocked"),

    REVIEW("117.0.1 - Review"),
    PROMO_FINISH("118.0.1 - Promo finish"),
    PRIVATE_FINISH("118.1.1 - Private finish poll"),
    EXIT("119.0.1 - Exit"),

    DISCOVER("120.0.1 - Discover"),
    DISCOVER_CLICK("120.0.2 - Discover click"),

    /**
     * Shares 120.0.2 with DISCOVER_CLICK just above.
     */
    SWIPE_UP("120.0.2 - Swipe Up"),
    SWIPE_UP_EVENT("120.0.3 - Swipe Up event"),

    INAPP_CONGRAT("121.0.1 - Inapp congrat"),

    PREMIUM_UPGRADE("122.0.1 - Premium upgrade"),
    PREMIUM_UPGRADE_TRIAL("122.0.2 - Premium upgrade trial"),
    PREMIUM_MARKET("122.0.3 - Premium market"),
    PREMIUM_MARKET_OWNED("122.0.4 - Premium market owned"),
    RANDOM_MATCH_DIALOG("123.0.1 - Random match dialog"),
    WATCH_ADS_DIALOG("124.0.1 - Watch ads dialog"),
    /**
     * The coin amount in the name does not follow the minor number: 5 is 125.0.1, 60 is 125.0.2,
     * 120 is 125.0.3 and 20 is 125.0.4. Finding a constant by amount therefore means matching the
     * name or label, not the position.
     */
    SPENT_COINS_VIDEOCHAT_5("125.0.1 - Spent coins video chat 5"),
    SPENT_COINS_VIDEOCHAT_60("125.0.2 - Spent coins video chat 60"),
    SPENT_COINS_VIDEOCHAT_120("125.0.3 - Spent coins video chat 120"),
    SPENT_COINS_VIDEOCHAT_20("125.0.4 - Spent coins video chat 20"),
    SPENT_COINS_VIDEOCHAT_25("125.0.5 - Spent coins video chat 25"),
    SPENT_COINS_VIDEOCHAT_40("125.0.6 - Spent coins video chat 40"),
    SPENT_COINS_VIDEOCHAT_45("125.0.7 - Spent coins video chat 45"),
    SPENT_COINS_VIDEOCHAT_90("125.0.8 - Spent coins video chat 90"),
    FB_WRITE_OFF("126.0.1 - Fb write off coins"),
    /**
     * Shares 126.0.1 with FB_WRITE_OFF; the two titles differ only after the hyphen.
     */
    SEND_GIFT("126.0.1 - Send gift"),
    SEND_FREE_GIFT("126.0.2 - Send free gift"),
    WAIT_RANDOM("127.0.1 - Wait random"),
    OUT_COINS("128.0.1 - Out coins dialog"),
    OUT_COINS_PRIVATE("128.0.2 - Out coins private dialog"),
    OUT_COINS_RANDOM("128.0.3 - Out coins random dialog"),
    MATCH_FILTER_DIALOG("129.0.1 - Match filter dialog"),
    COUNTRY_FILTER_DIALOG("130.0.1 - Country filter dialog"),
    SUPERMATCH_INFO_DIALOG("131.0.1 - Suprematch info dialog"),
    EXIT_SEARCH_DIALOG("132.0.1 - Exit search dialog"),
    PREMIUM_ONBOARD_CLICK("133.0.1 - Premium onboard click"),
    PREMIUM_ONBOARD_BILLING_SHOW("133.0.2 - Premium onboard billing show"),
    FIRST_PRIVATE_BUY_PREMIUM_DIALOG("134.0.1 - First private buy premium dialog"),

    INVITATION_START("159.0.1 - Invitation start"),
    INVITATION("159.0.2 - Invitation"),
    INVITATION_DIALOG("159.0.4 - Invitation dialog"),
    REFERRER_REGISTER("160.0.1 - Referrer register"),
    REWARDS("161.0.1 - Rewards"),
    VIDEO("162.0.1 - Video"),
    VIDEO_SWIPED("162.0.2 - Swiped video"),
    ADD_WIDGET("163.0.1 - Add widget"),
    FOLLOW_START("164.0.1 - Follow start"),
    FOLLOW_FINISH("164.0.2 - Follow finish"),

    /**
     * The 1000.x entries form two groups: 1000.1.x for search start and close, and 1000.2.x plus
     * 1000.3.0 for the error outcomes named in their labels.
     */
    SEARCH_CALL("1000.1.1 - Search start"),
    SEARCH_CLOSE("1000.1.2 - Search close"),
    SEARCH_CLOSE_CLICK("1000.1.3 - Search close click"),
    SEARCH_CLOSE_BG("1000.1.4 - Search close - app bg"),

    ERROR_UNREACHABLE("1000.2.1 - User unreachable"),
    ERROR_PUSH_DONT_RECEIVE("1000.2.2 - Push dont receive"),
    ERROR_USER_RESPOND("1000.2.3 - User respond - no video chat"),
    ERROR_NOT_RESPOND("1000.2.4 - User not respond"),
    ERROR_REJECT("1000.3.0 - Reject"),
    /**
     * This semicolon ends the constant list; any properties or functions added to the enum belong
     * after it.
     */
    ;
}
