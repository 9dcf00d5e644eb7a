/*
 * Maps notification display types to integer codes: Normal is 1 and Big is 2.
 */
package com.ixdarex.partsiliconlib.notification

enum class DisplayTypes(val value:Int)
{
    Normal(1),
    Big(2)
}
