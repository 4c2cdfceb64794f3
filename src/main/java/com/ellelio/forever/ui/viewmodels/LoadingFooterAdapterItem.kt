/*
 * Declares an AdapterItem subtype that adds no fields or behaviour.
 */
package com.ellelio.forever.ui.viewmodels

class LoadingFooterAdapterItem : AdapterItem()
