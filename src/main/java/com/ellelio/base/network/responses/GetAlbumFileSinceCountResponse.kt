/*
 * Holds one integer read from the JSON count field.
 */
package com.ellelio.base.network.responses

data class GetAlbumFileSinceCountResponse(

    val count: Int

)
