/*
 * Declares an AdapterItem subclass with no members of its own.
 */
package com.ellelio.forever.ui.viewmodels

class StorageStatusAdapterItem() : AdapterItem()
