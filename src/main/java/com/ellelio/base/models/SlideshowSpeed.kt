/*
 * Slideshow speed options whose speed values get smaller as the pace rises.
 */
package com.ellelio.base.models

enum class SlideshowSpeed(val value: String, val speed: Long) {
    SLOW("Slow", 9000),
    MEDIUM("Medium", 6000),
    FAST("Fast", 3000);

    /**
     * Shows the label, such as "Medium", instead of the constant name.
     */
    override fun toString(): String = value
}
