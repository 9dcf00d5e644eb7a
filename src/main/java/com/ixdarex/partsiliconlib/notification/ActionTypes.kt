package com.ixdarex.partsiliconlib.notification

/**
 * The actionType values of stored notifications and of the server dialogs in DialogActivity.
 */
enum class ActionTypes(val value:Int) {
    NO_ACTION(0),
    OPEN_LINK(1),
    OPEN_ACTIVITY(2)
}
