/*
 * Shows the user's past orders as a paged, one-column list, with pull-to-refresh and a link to the
 * Help Center. onCreate builds the views first, then connects the list and the swipe gesture to
 * the view model, and last observes the view model's live data. Requests go one way: scrolling
 * asks for the next page and a swipe asks for the first page again. Results come back through
 * three streams: list items, the refresh spinner state and snackbar messages.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityOrderHistoryBinding
import com.ellelio.forever.ui.adapters.OrderHistoryAdapter
import com.ellelio.forever.ui.adapters.PaginationScrollListener
import com.ellelio.forever.ui.viewmodels.OrderHistoryViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import zendesk.support.guide.HelpCenterActivity

class OrderHistoryActivity : BaseAppCompatActivity() {
    private lateinit var binding: ActivityOrderHistoryBinding
    private val vm: OrderHistoryViewModel by viewModel()
    private lateinit var adapter: OrderHistoryAdapter

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderHistoryActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = "Order History (Android Only)"

        // The adapter is created here, before observeData registers the observer that submits
        // lists to it.
        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        adapter = OrderHistoryAdapter()

        // A GridLayoutManager with a span count of 1 lays rows out like a vertical list. It fits
        // the LinearLayoutManager type because it extends that class.
        val linearLayoutManager: LinearLayoutManager = GridLayoutManager(this, 1)
        binding.recyclerview.layoutManager = linearLayoutManager
        binding.recyclerview.adapter = adapter

        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        binding.recyclerview.addOnScrollListener(
            PaginationScrollListener(25) {
                // Each time the scroll listener fires this callback, the view model is asked for
                // the following page.
                vm.onGetNextPage()
            }
        )

        AppUtils.makeLink(
            binding.helpText,
            "Help Center"
        ) {
            // Runs when the "Help Center" text inside helpText is tapped, and opens the Zendesk
            // help screen from this activity.
            HelpCenterActivity.builder().show(this)
        }
    }

    private fun addClickListeners() {
        binding.swipeContainer.setOnRefreshListener {
            vm.onGetFirstPage()
        }
    }

    private fun observeData() {
        vm.adapterItems.observe(this, {
            // A null value is skipped, so the list already shown stays on screen.
            if (it != null) {
                adapter.submitList(it)
            }
        })
        vm.swipeRefreshing.observe(this, {
            // The view model must not post null here, because the !! throws on null.
            binding.swipeContainer.isRefreshing = it!!
        })
        vm.showSnack.observe(this, {
            safeSnack(it!!)
        })
    }
}
