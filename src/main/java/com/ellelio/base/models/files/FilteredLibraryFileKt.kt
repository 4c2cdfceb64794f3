/*
 * Gives each filter type its month span; JvmName sets the Java class name to
 * FilteredLibraryFileKt.
 */
@file:JvmName("FilteredLibraryFileKt")

package com.ellelio.base.models.files

fun LibraryFilterType.getMonths():Int{
    return when(this){
        LibraryFilterType.TWELVE-> 12
        LibraryFilterType.TWENTY_FOUR-> 24
        LibraryFilterType.THIRTY_SIX->36
        LibraryFilterType.SIXTY-> 60
        else -> 0
    }
}
