/*
 * Callback pair for a payment outcome: success, or failure with a message.
 */
package billing

interface PaymentListener {
    fun onSuccess()
    fun onFailure(errorMessage: String)
}
