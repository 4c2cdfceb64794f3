/*
 * Describes a purchasable product parsed from JSON by Gson, with every field nullable so that
 * absent keys stay null. The attribute list holds name/value pairs, and the two derived properties
 * search it for fixed names, returning the value of the first match.
 */
package com.ellelio.base.models.purchases

import com.google.gson.annotations.SerializedName

data class ProductItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("price_cents")
    val priceCents: Long? = null,
    @SerializedName("primary_image")
    val primaryImage: String? = null,
    @SerializedName("subtype")
    val subtype: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("product_attributes")
    val attributes: List<Attributes>? = null
) {

    /**
     * This is null when the list is null or has no entry named original_product_sku. If two
     * entries match, the earlier one wins.
     */
    val originalSku: String?
        get() = attributes?.find { it.name == Attributes.ORIGINAL_PRICE_ATTR }?.value
    val learnMorePath: String?
        get() = attributes?.find { it.name == Attributes.LEARN_MORE_PATH_ATTR }?.value


    /**
     * One named product attribute; in Kotlin both name and value are non-null.
     */
    data class Attributes constructor(
        @SerializedName("name")
        val name: String,
        @SerializedName("value")
        val value: String
    ) {
        companion object {
            const val ORIGINAL_PRICE_ATTR = "original_product_sku"
            const val LEARN_MORE_PATH_ATTR = "learn_more_path"
        }
    }

}
