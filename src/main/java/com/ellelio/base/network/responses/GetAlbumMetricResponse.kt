/*
 * Wraps the metrics object that Gson reads from the JSON metrics field.
 */
package com.ellelio.base.network.responses

data class GetAlbumMetricResponse(

    val metrics: Metrics

)
