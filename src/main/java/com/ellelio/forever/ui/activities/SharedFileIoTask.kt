package com.ellelio.forever.ui.activities

/**
 * MainActivity hands the shared-file deep link's I/O work over under this name; the work is
 * SharedFileInsertAction's.
 */
typealias SharedFileIoTask = SharedFileInsertAction
