/*
 * Validates an email address and asks the account repository to reset its password, reporting the
 * outcome through three LiveData streams. A well-formed address clears the warning, then a
 * coroutine shows loading, awaits the repository and either fires the success event or sets
 * warning text. A null or malformed address only sets the warning.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.metrics.IUsageMetrics

import kotlinx.coroutines.launch

class ForgotPasswordViewModel(
    private val accountRepository: IForeverAccountRepository,
    private val usageMetrics: IUsageMetrics,
    private val appThreads: IAppThreads
) : ViewModel() {

    /**
     * An empty string means no warning; it is set this way before each request starts.
     */
    private val _showValidationWarning = MutableLiveData<String>()
    val showValidationWarning : LiveData<String> = _showValidationWarning

    private val _showSuccessDialog = SingleLiveEvent<Unit>()
    val showSuccessDialog : LiveData<Unit> = _showSuccessDialog

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading : LiveData<Boolean> = _showLoading

    fun doForgotPassword(email: String?) {
        val isValidEmail = email != null &&
                email.isNotEmpty() &&
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})\$".toRegex()
                    .matches(email)
        if(isValidEmail){
            _showValidationWarning.value = ""
            viewModelScope.launch {
                _showLoading.value = true
                // Loading is cleared only in the SUCCESS and ERROR branches, so any other status
                // leaves it true.
                val resetPasswordResource = accountRepository.resetPassword(email)
                when (resetPasswordResource.status) {
                    Resource.Status.SUCCESS -> {
                        _showLoading.value = false
                        _showSuccessDialog.call()
                    }
                    Resource.Status.ERROR -> {
                        _showLoading.value = false
                        // A null or non-numeric message gives null here and falls through to the
                        // invalid-email warning.
                        if (resetPasswordResource.message?.toIntOrNull() == ForeverRetrofit.NO_NETWORK_CODE) {
                            _showValidationWarning.value = "No network connection."
                        } else {
                            _showValidationWarning.value = "Not a valid email address."
                        }
                    }
                    else -> {}
                }
            }
        }else{
            _showValidationWarning.value = "Not a valid email address"
        }
    }
}
