// Stand-in for the Zendesk SDK's string helper (com.zendesk.util), which no package registry
// serves. Only the member this app calls.
package com.zendesk.util

object StringUtils {
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value == null || value.trim().isEmpty()
}
