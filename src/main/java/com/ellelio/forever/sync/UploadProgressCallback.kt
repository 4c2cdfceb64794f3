/*
 * Forwards each upload progress value to the worker as a broadcast and a notification update.
 */
package com.ellelio.forever.sync

import com.ellelio.base.models.uploads.UploadItem
import kotlin.jvm.internal.Ref

/**
 * Reports upload progress (notification and broadcast)
 */
internal class UploadProgressCallback(
  private val worker: UploadWorker,
  private val item: Ref.ObjectRef<UploadItem>,
  private val totalPendingUploads: Int,
  private val currentUploadPosition: Ref.IntRef
) : Function1<Int, Unit> {

  override fun invoke(uploadProgress: Int) {
    // Reads the shared item reference at call time, so it tracks the current upload; a null item
    // or id throws.
    val itemId = item.element?.id!!
    worker.broadcastUploadProgressed(itemId, uploadProgress)
    // Position 3 is reported as 2 completed uploads.
    worker.updateProgressNotification(totalPendingUploads, currentUploadPosition.element - 1, uploadProgress)
  }
}
