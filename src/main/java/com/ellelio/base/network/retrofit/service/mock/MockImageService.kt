/*
 * Implements ImageService without any network access. Every method ignores its arguments and
 * returns one of three things: a default-constructed response, a successful empty Retrofit
 * response, or a model parsed from one of three JSON constants in the companion object. The photo,
 * video and audio metadata calls each parse their matching constant through the shared
 * ForeverRetrofit.gson instance. The update, thumbnail and optimize calls reuse the photo or video
 * constant, so a write never changes what a later read returns. No state is kept between calls and
 * no call order is required, and each parse builds a new object.
 */
package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.models.files.ForeverAudioFile
import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.network.requests.EditForeverImageRequest
import com.ellelio.base.network.requests.PutVideoThumbnailRequest
import com.ellelio.base.network.responses.GetFileDigestsResponse
import com.ellelio.base.network.responses.GetFileUrlResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.ImageService
import retrofit2.Response

/**
 * Can be used wherever an ImageService is expected. It declares no fields, so every instance
 * behaves the same, and none of its suspend functions calls another suspend function.
 */
class MockImageService : ImageService {
    /**
     * Both userId and digests are ignored, including a null or empty digests array. The result
     * comes from the no-argument GetFileDigestsResponse constructor, so a caller sees only the
     * defaults that class declares, whichever digests were sent.
     */
    override suspend fun getForeverFileIdsByDigest(
        userId: String,
        digests: Array<String>?
    ) = GetFileDigestsResponse()

    /**
     * Returns the same photo for every imageId. shareToken, albumId, tagId and containerId are
     * ignored, so access through a share token or a container is neither checked nor distinguished
     * here.
     */
    override suspend fun getPhotoMetaData(
        userId: String,
        imageId: String,
        shareToken: String?,
        albumId: String?,
        tagId: String?,
        containerId: String?
    ): ForeverImageFile.Wrapper {
        // The raw-string template only inserts the constant, and trimIndent leaves it unchanged
        // because the JSON is one line with no leading whitespace. Gson skips keys the Wrapper
        // type does not declare and leaves fields missing from the JSON unset. A malformed
        // constant would only surface as an exception thrown here at call time, not at compile
        // time.
        return ForeverRetrofit.gson.fromJson(
            """$GET_PHOTO_META_RESPONSE""".trimIndent(),
            ForeverImageFile.Wrapper::class.java
        )
    }

    /**
     * Ignores videoId and the access arguments alike, always producing the one video described by
     * GET_VIDEO_META_RESPONSE.
     */
    override suspend fun getVideoMetaData(
        userId: String,
        videoId: String,
        shareToken: String?,
        albumId: String?,
        tagId: String?,
        containerId: String?
    ): ForeverVideoFile.Wrapper {
        // Parsed afresh on every call rather than cached, so a caller that mutates the returned
        // wrapper cannot affect the next result.
        return ForeverRetrofit.gson.fromJson(
            """$GET_VIDEO_META_RESPONSE""".trimIndent(),
            ForeverVideoFile.Wrapper::class.java
        )
    }

    /**
     * Returns the single audio file from GET_AUDIO_META_RESPONSE, whatever audioId, share token or
     * container is passed.
     */
    override suspend fun getAudioMetaData(
        userId: String,
        audioId: String,
        shareToken: String?,
        albumId: String?,
        tagId: String?,
        containerId: String?
    ): ForeverAudioFile.Wrapper {
        // Uses the same parse path as the photo and video getters; only the constant and the
        // target Wrapper class differ. The constant's top-level key is audio, so the audio Wrapper
        // must map that key for its fields to be filled.
        return ForeverRetrofit.gson.fromJson(
            """$GET_AUDIO_META_RESPONSE""".trimIndent(),
            ForeverAudioFile.Wrapper::class.java
        )
    }

    /**
     * The edit in request is discarded and the result is the unchanged photo from
     * GET_PHOTO_META_RESPONSE. Code that checks whether a name or description change took effect
     * will see the original values, such as the null description.
     */
    override suspend fun updateImageMetaData(
        userId: String,
        imageId: String,
        request: EditForeverImageRequest
    ): ForeverImageFile.Wrapper {
        // Reuses the photo constant that getPhotoMetaData parses, so an edit and a read return
        // objects with identical content.
        return ForeverRetrofit.gson.fromJson(
            """$GET_PHOTO_META_RESPONSE""".trimIndent(),
            ForeverImageFile.Wrapper::class.java
        )
    }

    /**
     * Reports success without starting anything. Later video metadata still comes from the fixed
     * constant, so its status stays finished.
     */
    override suspend fun transcodeVideo(
        userId: String,
        videoId: String,
        shareToken: String?
    ): Response<Unit> {
        // Retrofit's Response.success builds a 200 OK response with Unit as the body, so callers
        // that check isSuccessful take their success branch.
        return Response.success(Unit)
    }

    /**
     * fileId is ignored and a default-constructed GetFileUrlResponse is returned, so its content
     * is only the defaults declared by that class.
     */
    override suspend fun getFileUrl(userId: String, fileId: String): GetFileUrlResponse {
        return GetFileUrlResponse()
    }

    /**
     * Neither the request nor fileId is applied. The result is the fixed video, whose
     * screen_caps_count stays 1.
     */
    override suspend fun putVideoThumbnail(
        userId: String,
        fileId: String,
        request: PutVideoThumbnailRequest
    ): ForeverVideoFile.Wrapper {
        // Performs the same fresh parse of GET_VIDEO_META_RESPONSE as getVideoMetaData, so a
        // thumbnail change never shows up in a following metadata read.
        return ForeverRetrofit.gson.fromJson(
            """$GET_VIDEO_META_RESPONSE""".trimIndent(),
            ForeverVideoFile.Wrapper::class.java
        )
    }

    /**
     * Returns the fixed video, whose JSON sets optimizable to false and transcoded_file_size equal
     * to file_size (4781717). The result therefore looks the same before and after optimizing.
     */
    override suspend fun optimizeVideo(userId: String, videoId: String) : ForeverVideoFile.Wrapper{
        // No state is recorded, so calling this more than once for the same video returns equal
        // content each time.
        return ForeverRetrofit.gson.fromJson(
            """$GET_VIDEO_META_RESPONSE""".trimIndent(),
            ForeverVideoFile.Wrapper::class.java
        )
    }
    /**
     * Holds the canned JSON bodies as compile-time constants. Every parse above works from these
     * strings, so changing a field here changes every method that shares that constant.
     */
    companion object {
        /**
         * A single photo object under the key photo, with snake_case keys, six sized image
         * variants and a nested user object. The human-readable file_size_gb is not computed from
         * file_size, so edits must keep the two in step: 158798 / 1024 ≈ 155.1 gives 155 KB.
         * Variant sizes follow the 960 by 1280 original: masonry keeps height 512 and scales width
         * to 512 × 960 / 1280 = 384, while medium and thumb are square crops of 512 and 256.
         */
        private const val GET_PHOTO_META_RESPONSE =
            "{\"photo\":{\"id\":\"9f708586-0bbd-4e19-956b-5886015074a0\",\"user_id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"name\":\"IMG_20200520_195444.jpg\",\"description\":null,\"taken_at\":\"2020-05-20T19:54:44.000Z\",\"uploaded_at\":\"2020-05-26T17:17:43.904Z\",\"latitude\":37.421997,\"longitude\":-122.084,\"width\":960,\"height\":1280,\"orientation\":1,\"rotation\":null,\"file_name\":\"IMG_20200520_195444.jpg\",\"file_extension\":\"jpg\",\"file_size\":158798,\"file_size_gb\":\"155 KB\",\"status\":\"finished\",\"share_token\":\"SHARE_TOKEN_PLACEHOLDER\",\"albums_count\":1,\"tags_count\":0,\"images\":{\"original\":{\"url\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg\",\"width\":960,\"height\":1280,\"pages\":null},\"large\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\\u0026width=960\\u0026height=1280\\u0026quality=85\",\"width\":960,\"height\":1280,\"pages\":null},\"jupiter\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":384,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"provider_uid\":null,\"provider_status\":null,\"upload_source\":\"Forever-v4.8.0.dev;Android-v9;google;AOSP on IA Emulator\",\"download_items\":[{\"path\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg\",\"name\":\"IMG_20200520_195444.jpg\"}],\"original_uuid\":null,\"original_user_uuid\":null,\"favorite\":false,\"user\":{\"id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"jane-sample--1\",\"name\":\"Jane Sample\",\"abilities\":[\"transcode_video\"],\"images\":{\"original\":{\"url\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/original.jpg\",\"width\":5616,\"height\":3744,\"pages\":null},\"large\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=2048\\u0026height=2048\\u0026quality=85\",\"width\":2048,\"height\":2048,\"pages\":null},\"jupiter\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":768,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}}}}}"
        /**
         * A single video object under the key video, split into two literals joined with +, which
         * Kotlin still accepts as one const value. It adds duration, frame_rate, bit_rate,
         * streamable and transcode fields to the photo layout. file_size 4781717 / 1048576 ≈ 4.56
         * gives 4.56 MB, and the masonry width 512 × 1920 / 1080 ≈ 910 follows the landscape
         * frame.
         */
        private const val GET_VIDEO_META_RESPONSE =
            "{\"video\":{\"id\":\"7c1284a0-27b1-41c9-a79f-cfb7edd4e206\",\"user_id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"name\":\"VID_20200414_185105.mp4\",\"description\":null,\"taken_at\":\"2020-04-14T22:51:05.000Z\",\"uploaded_at\":\"2020-04-24T16:20:53.727Z\",\"latitude\":null,\"longitude\":null,\"width\":1920,\"height\":1080,\"orientation\":1,\"rotation\":null,\"duration\":7430,\"frame_rate\":30,\"bit_rate\":5143014,\"streamable\":true,\"file_name\":\"VID_20200414_185105.mp4\",\"file_extension\":\"mp4\",\"file_size\":4781717,\"file_size_gb\":\"4.56 MB\",\"status\":\"finished\",\"share_token\":\"SHARE_TOKEN_PLACEHOLDER\",\"albums_count\":0,\"tags_count\":0,\"images\":{" +
                    "\"original\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/7c1284a0-27b1-41c9-a79f-cfb7edd4e206/screencap-00001.jpg?format=jpg\",\"width\":1920,\"height\":1080,\"pages\":null},\"large\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/7c1284a0-27b1-41c9-a79f-cfb7edd4e206/screencap-00001.jpg?format=jpg\\u0026width=1920\\u0026height=1080\\u0026quality=85\",\"width\":1920,\"height\":1080,\"pages\":null},\"jupiter\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/7c1284a0-27b1-41c9-a79f-cfb7edd4e206/screencap-00001.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/7c1284a0-27b1-41c9-a79f-cfb7edd4e206/screencap-00001.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":910,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/7c1284a0-27b1-41c9-a79f-cfb7edd4e206/screencap-00001.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/7c1284a0-27b1-41c9-a79f-cfb7edd4e206/screencap-00001.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"provider_uid\":null,\"provider_status\":null,\"upload_source\":\"Forever-v4.6.6.dev;Android-v10;google;Pixel 3\",\"download_items\":[{\"path\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/7c1284a0-27b1-41c9-a79f-cfb7edd4e206/original.mp4\",\"name\":\"VID_20200414_185105.mp4\"}],\"original_uuid\":null,\"original_user_uuid\":null,\"screen_caps_count\":1,\"encoder\":\"video-transcode\",\"preview_url\":\"https://video.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/7c1284a0-27b1-41c9-a79f-cfb7edd4e206/original.mp4\",\"transcoded_file_size\":4781717,\"transcoded_file_size_gb\":\"4.56 MB\",\"optimizable\":false,\"favorite\":false,\"user\":{\"id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"jane-sample--1\",\"name\":\"Jane Sample\",\"abilities\":[\"transcode_video\"],\"images\":{\"original\":{\"url\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/original.jpg\",\"width\":5616,\"height\":3744,\"pages\":null},\"large\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=2048\\u0026height=2048\\u0026quality=85\",\"width\":2048,\"height\":2048,\"pages\":null},\"jupiter\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":768,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}}}}}"
        /**
         * A single audio object under the key audio. It has duration and bit_rate but no top-level
         * width, height or location. Its original image variant has null width and height, while
         * the other variants carry fixed sizes. file_size 299366 / 1024 ≈ 292.3 gives the 292 KB
         * string. Key order differs from the video constant, which does not matter to Gson because
         * it matches keys by name.
         */
        private const val GET_AUDIO_META_RESPONSE =
            "{\"audio\":{\"id\":\"865f84ac-b3f1-45c8-8e2c-4fac2eecf42a\",\"user_id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"name\":\"ff-16b-1c-8000hz.amr\",\"description\":null,\"taken_at\":\"2020-05-26T12:12:14.071Z\",\"uploaded_at\":\"2020-05-26T16:12:14.187Z\",\"duration\":187100,\"bit_rate\":12800,\"file_name\":\"ff-16b-1c-8000hz.amr\",\"file_extension\":\"amr\",\"file_size\":299366,\"file_size_gb\":\"292 KB\",\"status\":\"finished\",\"share_token\":\"SHARE_TOKEN_PLACEHOLDER\",\"albums_count\":0,\"tags_count\":0,\"images\":{\"original\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/865f84ac-b3f1-45c8-8e2c-4fac2eecf42a/waveform-preview.png?format=jpg\",\"width\":null,\"height\":null,\"pages\":null},\"large\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/865f84ac-b3f1-45c8-8e2c-4fac2eecf42a/waveform-preview.png?format=jpg\\u0026width=2048\\u0026height=2048\\u0026quality=85\",\"width\":2048,\"height\":2048,\"pages\":null},\"jupiter\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/865f84ac-b3f1-45c8-8e2c-4fac2eecf42a/waveform-preview.png?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/865f84ac-b3f1-45c8-8e2c-4fac2eecf42a/waveform-preview.png?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":750,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/865f84ac-b3f1-45c8-8e2c-4fac2eecf42a/waveform-preview.png?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/865f84ac-b3f1-45c8-8e2c-4fac2eecf42a/waveform-preview.png?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"provider_uid\":null,\"provider_status\":null,\"upload_source\":\"mars_ui-8.0.36-Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.138 Safari/537.36\",\"preview_url\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/865f84ac-b3f1-45c8-8e2c-4fac2eecf42a/preview.mp3\",\"download_items\":[{\"path\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/865f84ac-b3f1-45c8-8e2c-4fac2eecf42a/original.amr\",\"name\":\"ff-16b-1c-8000hz.amr\"}],\"original_uuid\":null,\"original_user_uuid\":null,\"favorite\":false,\"user\":{\"id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"jane-sample--1\",\"name\":\"Jane Sample\",\"abilities\":[\"transcode_video\"],\"images\":{\"original\":{\"url\":\"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/original.jpg\",\"width\":5616,\"height\":3744,\"pages\":null},\"large\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=2048\\u0026height=2048\\u0026quality=85\",\"width\":2048,\"height\":2048,\"pages\":null},\"jupiter\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":768,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://images.cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}}}}}"
    }

}
