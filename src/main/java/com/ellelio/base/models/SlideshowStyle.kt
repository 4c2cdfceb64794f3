/*
 * Slideshow style options whose toString returns the display text, such as "Dissolve Up".
 */
package com.ellelio.base.models

enum class SlideshowStyle(val display: String) {
    PAN("Pan"),
    DISSOLVE("Dissolve"),
    DISSOLVE_UP("Dissolve Up"),
    RANDOM("Random"),
    NONE("None");

    override fun toString(): String = display
}
