/*
 * Gson model of a named product group and its products, with a Wrapper for responses that nest the
 * group under a group key.
 */
package com.ellelio.base.models.purchases

import com.google.gson.annotations.SerializedName

data class ProductGroup(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("slug")
    val slug: String? = null,
    @SerializedName("products")
    val products: List<ProductItem>? = null
) {
    data class Wrapper(
        @SerializedName("group")
        val group: ProductGroup? = null
    )

    /**
     * Takes sku and originalSku only from products whose enabled is true, so null counts as
     * disabled, and drops null SKUs. It merges both sets, so a SKU shared by several products
     * appears once; for example, skus [a, b] and originals [a] give [a, b]. Returns an empty list
     * when products is null.
     */
    val enabledAndOriginalProductSkus: List<String>
        get() = (products?.filter { it.enabled == true }?.mapNotNull { it.sku }?.toSet() ?: setOf())
            .plus(products?.filter { it.enabled == true }?.mapNotNull { it.originalSku }?.toSet() ?: setOf()).toList()
}
