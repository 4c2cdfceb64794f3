/*
 * Items shown by the delegate adapters expose an identity and a content hash.
 */
package com.ellelio.forever.ui.adapters.delegate

interface BaseAdapterItem {
    val id: Any?
    val contentHash: Int
}
