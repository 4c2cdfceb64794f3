/*
 * Single-field body sending isManager as the boolean manager key.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

data class EditManagerRequest(@SerializedName("manager") val isManager: Boolean)
