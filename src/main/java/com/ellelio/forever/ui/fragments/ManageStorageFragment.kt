/*
 * Shows the storage products that can be bought and lets the user buy one or read more about it.
 * The injected view model supplies every piece of data and handles every action. onCreateView
 * inflates the binding, then onActivityCreated registers observers on the view model's streams.
 * Each product list that arrives goes through setupView, which rebuilds the product rows. Buy and
 * learn-more clicks go back to the view model, and learn-more also opens an in-app browser. The
 * binding must exist before any observer fires, and the lifecycle order guarantees this.
 */
package com.ellelio.forever.ui.fragments

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.ProductDetails
import com.ellelio.base.models.purchases.ProductItem
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.FragmentManageStorageBinding
import com.ellelio.forever.ui.activities.BrowserActivity
import com.ellelio.forever.ui.activities.OrderHistoryActivity
import com.ellelio.forever.ui.viewmodels.ManageStorageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManageStorageFragment : Fragment() {

    private val vm: ManageStorageViewModel by viewModel()
    /**
     * Assigned in onCreateView. Every observer and setupView reads it, so touching it before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentManageStorageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag, onCreateOptionsMenu is never called and the order-history action
        // never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentManageStorageBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeData()
    }

    private fun observeData() {
        vm.googlePlayProducts.observe(viewLifecycleOwner, Observer { setupView(it) })
        vm.showSnack.observe(viewLifecycleOwner, Observer { safeSnack(this, it) })
        // The cast throws ClassCastException if the stream emits anything other than a
        // ForeverUser.
        vm.currentUser.observe(viewLifecycleOwner, Observer { u ->
            binding.storageStatsView.bindForeverUser(u as ForeverUser)
        })
        vm.loading.observe(viewLifecycleOwner, Observer { loading ->
            binding.progress.isVisible = loading
        })
        // Both error streams ignore their value and open the same retry dialog.
        vm.errorLoadingGoogleProducts.observe(viewLifecycleOwner, Observer {
            showErrorLoadingDialog()
        })
        vm.errorLoadingForeverProducts.observe(viewLifecycleOwner, Observer {
            showErrorLoadingDialog()
        })
    }

    private fun showErrorLoadingDialog() {
        MaterialDialog(requireContext()).show {
            title(text = "Loading Error")
            message(text = "There was an error loading products. Try again?")
            // A successful retry sends a fresh list through googlePlayProducts, which calls
            // setupView again.
            positiveButton(text = "Retry") { vm.onGetProducts() }
            // Cancel finishes the whole hosting activity, not just the dialog.
            negativeButton(text = "Cancel") { activity?.finish() }
        }
    }

    /**
     * Safe to call repeatedly. Old rows are removed first, so each emission replaces the list
     * instead of adding duplicate rows.
     */
    private fun setupView(googlePlayProducts: List<ProductDetails>) {
        // Clear existing product views
        binding.productContainer.removeAllViews()

        // Loop through all the google play product details and find the ones that are enabled in forever
        // those are then shown
        val enabledProducts = vm.getGooglePlayProductsEnabledInForever(googlePlayProducts)
        for (product in enabledProducts) {

            // Inflate
            val view = layoutInflater.inflate(
                R.layout.product_item_view,
                binding.productContainer,
                false
            )

            // Populate
            val titleText = view.findViewById<TextView>(R.id.title_text)
            // Keeps the text before the first "(", so "100 GB (Storage)" becomes "100 GB ". A
            // title with no "(" is kept whole.
            titleText.text = product.title.substringBefore("(")

            val descriptionText = view.findViewById<TextView>(R.id.description_text)
            descriptionText.text = product.description

            val purchaseText = view.findViewById<TextView>(R.id.price_text)
            // Products without a one-time offer have a null price, which leaves the price text
            // empty.
            purchaseText.text = product.oneTimePurchaseOfferDetails?.formattedPrice

            val purchaseButton = view.findViewById<Button>(R.id.buy_button)
            purchaseButton.setOnClickListener { onPurchaseClicked(product) }

            val learnMoreButton = view.findViewById<TextView>(R.id.learn_more_button)
            // The matching product is looked up at click time. If there is no match,
            // onLearnMoreClicked gets null and does nothing.
            learnMoreButton.setOnClickListener { onLearnMoreClicked(vm.getForeverProduct(product.productId)) }

            // Handle displaying original price (if there's a sale)
            val originalProduct = vm.getFullPricedGooglePlayProduct(product)
            // With no full-priced counterpart, the original-price view keeps whatever visibility
            // the layout gives it.
            if (originalProduct != null) {
                val originalPriceTxt = view.findViewById<TextView>(R.id.original_price_text)
                originalPriceTxt?.let {
                    // Compare original price (to new price). Should be the same if no sale
                    val originalPrice = originalProduct.oneTimePurchaseOfferDetails?.formattedPrice
                    // Compares the formatted strings. "$4.99" against an original "$9.99" shows a
                    // struck-through "$9.99"; equal strings hide the view.
                    if (originalPrice != product.oneTimePurchaseOfferDetails?.formattedPrice) {

                        originalPriceTxt.isVisible = true
                        // The OR adds the strike-through flag and keeps any paint flags already
                        // set.
                        originalPriceTxt.paintFlags = originalPriceTxt.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        originalPriceTxt.text = originalProduct.oneTimePurchaseOfferDetails?.formattedPrice
                    } else {
                        originalPriceTxt.isVisible = false
                    }
                }
            }


            // Add to container
            binding.productContainer.addView(view)

        }

        // Handle main storage view background
        context?.let {
            // Runs after the loop, once per product emission, and only while the fragment has a
            // context.
            binding.storageStatsView.findViewById<View>(R.id.storage_container).setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    R.color.white
                )
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_manage_storage, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_history -> context?.let { OrderHistoryActivity.start(it) }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun onPurchaseClicked(product: ProductDetails) {
        // Clicks that arrive while the fragment is detached from its activity are ignored.
        // Otherwise the view model receives the activity together with the product.
        activity?.let { vm.onPurchaseStorage(it, product) }
    }

    private fun onLearnMoreClicked(foreverProduct: ProductItem?) {
        // Needs both an attached activity and a matched product. If either is missing, nothing
        // happens.
        activity?.let { fragmentActivity ->
            foreverProduct?.let {
                // The view model is notified first. The browser URL is then built by appending the
                // product's learnMorePath to a fixed base address.
                vm.onLearnMoreClicked(foreverProduct)
                BrowserActivity.start(
                    fragmentActivity,
                    "https://www.storage-vault.example${foreverProduct.learnMorePath}",
                    "Vault Storage®"
                )
            }
        }
    }

    companion object {
        fun newInstance(): ManageStorageFragment {
            return ManageStorageFragment()
        }
    }
}
