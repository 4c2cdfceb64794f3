/*
 * Request body with a single ids list set at construction.
 */
package com.ellelio.base.network.requests

import com.google.gson.annotations.SerializedName

class DestroyMultipleRequest (@SerializedName("ids") val ids: List<String>)
