/*
 * Asks the notifications repository for the new-notification count, suspending until it returns;
 * any result goes unused.
 */
package com.ellelio.forever.ui.activities

internal suspend fun MainActivity.pollNotificationCount() {
    notificationsRepository.getNewNotificationCount()
}
