/*
 * Holds storage totals; the property names match the JSON keys because no SerializedName is used.
 */
package com.ellelio.base.network.responses

data class Metrics(
    val file_count: Int,
    val total_bytes: Long,
    val human_bytes: String
)
