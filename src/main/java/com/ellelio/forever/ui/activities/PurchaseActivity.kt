package com.ellelio.forever.ui.activities

/**
 * The album screen's "purchase" action opens the storage store under this name; the store is
 * ManageStorageActivity.
 */
typealias PurchaseActivity = ManageStorageActivity
