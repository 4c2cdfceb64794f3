/*
 * Empty subclass of AdapterItem with no fields or constructor parameters.
 */
package com.ellelio.forever.ui.viewmodels

class UploadStatusAdapterItem(
) : AdapterItem()
{
}
