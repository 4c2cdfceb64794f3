package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import kotlinx.coroutines.launch

/**
 * Shown over whatever is on screen once a storage purchase is verified: it thanks the user and
 * reloads the profile, so the storage figures show the new capacity. Closing the dialog closes the
 * activity.
 */
class StoragePurchasedDialogActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch { accountRepository.reloadCurrentUser() }

        MaterialDialog(this)
            .title(null, "Storage Purchased")
            .message(null, "Thank you! Your new storage has been added to your account.")
            .positiveButton(null, "OK")
            .onDismiss { finish() }
            .show()
    }

    companion object {
        /**
         * Started from the Application, so the activity needs a task of its own.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, StoragePurchasedDialogActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
