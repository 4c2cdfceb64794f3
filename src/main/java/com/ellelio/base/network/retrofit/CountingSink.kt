/*
 * Forwards writes to another sink and, after each one, reports the percentage of the request
 * body's length written so far.
 */
package com.ellelio.base.network.retrofit

import okhttp3.RequestBody

import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class CountingSink(
    sink: Sink,
    private val requestBody: RequestBody,
    private val onProgressUpdate: ((Int) -> Unit)?
) : ForwardingSink(sink) {

    private var bytesWritten: Long = 0

    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        bytesWritten += byteCount
        // For example, 512 of 2048 bytes gives 25.
        onProgressUpdate?.invoke((bytesWritten * 100 / requestBody.contentLength()).toInt())
    }
}
