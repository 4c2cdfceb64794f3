package com.ellelio.forever.ui.activities

import android.os.Bundle
import com.ellelio.forever.databinding.ActivityUnknownDocBinding

/**
 * Opened for a file whose type no viewer here can show: it says so, and up or back returns to
 * the list it came from.
 */
class UnknownDocumentActivity : BaseAppCompatActivity() {
    private lateinit var binding: ActivityUnknownDocBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnknownDocBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = "Document"
        binding.docNameEditText.text = "Unsupported document"
        binding.docDescriptionEditText.text = "This type of document can't be viewed in the app."
    }
}
