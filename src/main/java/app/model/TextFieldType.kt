/*
 * Names the text input fields as enum constants that all carry the same value, -5. The value alone
 * cannot tell two fields apart, so use the constant itself or its name instead.
 */
package app.model

enum class TextFieldType(val value: Int) {
    PROFILE_NAME(-5),
    PROFILE_ABOUT_ME(-5),
    PROFILE_MOTTO(-5),
    PROFILE_OCCUPATION(-5),
    GROUP_NAME(-5),
    GROUP_DESCRIPTION(-5),
    GROUP_TOPICS(-5),
    GROUP_MESSAGE(-5),
    GROUP_POLLS(-5),
    LIVE_DESCRIPTION(-5),
    LIVE_UNIQUE_NAME(-5),
    LIVE_TAGS(-5),
    LIVE_ACTIVITY_WHEEL(-5),
    LIVE_EXCLUSIVE_MODE(-5),
    BOT(-5),
    BOT_WELCOME_GENERAL(-5),
    BOT_WELCOME_SUPPORTERS(-5),
    BOT_THANK_YOU(-5),
    BOT_REMINDER(-5),
    BOT_STREAM_THANK_YOU(-5),
    COMMENT_COMMENT(-5),
    COMMENT_REPLY(-5),
    LIVE_CHAT(-5),
    LIVE_GOAL_DESCRIPTION(-5),
    PACKAGE_CONTENT(-5);
}
