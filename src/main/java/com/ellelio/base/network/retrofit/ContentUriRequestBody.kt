/*
 * Streams the content behind a content URI as an OkHttp request body and reports upload percentage
 * through a callback. writeTo copies the resolver's input stream into a buffered CountingSink
 * wrapped around OkHttp's sink. That sink computes the percentage from the declared length.
 */
package com.ellelio.base.network.retrofit

import android.content.ContentResolver
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import okio.BufferedSink
import okio.buffer
import okio.source

class ContentUriRequestBody(
    private val contentResolver: ContentResolver,
    private val contentUri: Uri,
    private val contentType: MediaType,
    private val contentLength: Long,
    private val onProgressUpdate: ((Int) -> Unit)?,
) :
    RequestBody() {

    private val _progress: MutableLiveData<Double> = MutableLiveData()
    val progress: LiveData<Double> = _progress

    override fun contentType(): MediaType? {
        // Prefers the resolver's MIME type, and falls back to the given type when the resolver has
        // none or it does not parse.
        return contentResolver.getType(contentUri)?.let { it.toMediaTypeOrNull() } ?: contentType
    }

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink, this, onProgressUpdate).buffer()
        contentResolver.openInputStream(contentUri)?.source()?.use { source ->
            countingSink.writeAll(source)
        }
        // Pushes bytes still held in the buffer through the counting sink, so the last chunk is
        // both written and counted.
        countingSink.flush()
    }

    override fun contentLength() = contentLength
}
