package com.ixdarex.partsiliconlib.notification

/**
 * These numbers match the actionType values DialogActivity checks: 1 link, 2 activity.
 */
enum class ActionTypes(val value:Int) {
    NO_ACTION(0),
    OPEN_LINK(1),
    OPEN_ACTIVITY(2)
}
