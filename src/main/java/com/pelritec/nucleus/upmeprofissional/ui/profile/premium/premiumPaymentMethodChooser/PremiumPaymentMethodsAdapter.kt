/*
 * Shows the payment methods as a list: an optional boleto entry first, then one entry per saved
 * card. At most one entry is selected at a time. Card rows and the boleto row use separate view
 * types and holders. Clicks go through onClicked, which clears any other selection and reports the
 * current choice to onItemChoosed. Callers replace the cards with updateCardsList and toggle the
 * boleto entry with allowBoletoPaymentMethod. Both keep the allowBoleto flag and the list in step,
 * so card index offsets stay correct.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.CreditCard

class PremiumPaymentMethodsAdapter(
    private var userSelectionEnabled: Boolean,
    private val onItemChoosed: (Choose?) -> Unit,
    private val cardMoreOptionsButtonClick: (Int) -> Unit
) : RecyclerView.Adapter<PremiumPaymentMethodViewHolder>() {

    private var allowBoleto = true
    /**
     * Declared after allowBoleto, so getMethodsEmpty sees true and the list starts with just the
     * boleto entry.
     */
    private var methods: MutableList<Method> = mutableListOf<Method>().apply { addAll(getMethodsEmpty()) }

    private fun getMethodsEmpty(): List<Method> {
        return if (allowBoleto) listOf(Method.boleto)
        else listOf()
    }

    override fun getItemCount() = methods.size

    override fun getItemViewType(position: Int): Int {
        // These type codes are matched in onCreateViewHolder: 0 builds a card holder and any other
        // value builds a boleto holder.
        return when (methods[position].type) {
            MethodPaymentType.CARD -> 0
            MethodPaymentType.BOLETO -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumPaymentMethodViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_my_credit_card, parent, false)
            CreditCardViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_premium_payment_boleto, parent, false)
            BoletoViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: PremiumPaymentMethodViewHolder, position: Int) {
        val method = methods[position]

        holder.setUpWith(method)
        holder.setUpOnClickListeners {
            onClicked(method)
        }

        (holder as? CreditCardViewHolder)?.itemView?.findViewById<ImageButton>(R.id.moreOptionsButton)?.setOnClickListener {
            // Subtracting one when boleto leads turns the list position into the card's index. For
            // example, with boleto on, the second row reports card 0.
            cardMoreOptionsButtonClick.invoke(methods.indexOf(method) - if (allowBoleto) 1 else 0)
        }
    }

    private fun onClicked(method: Method) {
        if (userSelectionEnabled) {
            // Clicking an unselected entry first deselects the previous one. Clicking the selected
            // entry just toggles it off, and onItemChoosed then receives null.
            if (!method.selected) {
                deselectOldSelectedOneAndNotify()
            }

            method.selected = !method.selected
            notifyItemChanged(methods.indexOf(method))
            onItemChoosed.invoke(getSelected())
        }
    }

    fun autoSelectNewCreditCard() {
        // Expects the newest card to be the last entry; last() throws on an empty list.
        onClicked(methods.last())
    }

    fun updateCardsList(cards: List<CreditCard>) {
        // Clears the selection flags on the current entries before the list is rebuilt. New card
        // entries are built unselected.
        deselectAll()

        val previousSize = methods.size
        methods = ArrayList(getMethodsEmpty())
        methods.addAll(cards.map { buildMethodFromCreditCard(it) })

        // Positions both lists share are reported as changed, and the difference as inserted or
        // removed. For example, growing from 2 to 4 entries marks positions 0 and 1 changed and
        // inserts 2 entries at position 2.
        when {
            previousSize < methods.size -> {
                notifyItemRangeChanged(0, previousSize)
                notifyItemRangeInserted(previousSize, methods.size - previousSize)
            }
            previousSize > methods.size -> {
                notifyItemRangeRemoved(methods.size, previousSize - methods.size)
                notifyItemRangeChanged(0, methods.size)
            }
            else -> {
                notifyItemRangeChanged(0, methods.size)
            }
        }
    }

    private fun deselectAll() {
        methods.forEach { it.selected = false }
    }

    private fun deselectOldSelectedOneAndNotify() {
        getSelected()?.let {
            it.second.selected = false
            notifyItemChanged(methods.indexOf(it.second))
        }
    }

    // The index of a card is counted among the cards only, skipping the boleto entry
    fun getSelected(): Choose? {
        val method = methods.firstOrNull { it.selected } ?: return null
        // Boleto keeps position 0. With boleto shown, a card at list position 3 becomes card index
        // 2.
        val index = methods.indexOf(method) - if (method.type == MethodPaymentType.CARD && allowBoleto) 1 else 0
        return Pair(index, method)
    }

    private fun buildMethodFromCreditCard(card: CreditCard): Method {
        // Only the last digits of the card number are displayed.
        val hiddenMiddleNumbers = "**** **** **** ${card.lastDigits}"
        return Method(MethodPaymentType.CARD, card.nickname, "${card.brand} $hiddenMiddleNumbers", false)
    }

    fun allowBoletoPaymentMethod(allowBoleto: Boolean) {
        // Repeating the current setting does nothing, so the insert or removal at position 0 never
        // happens twice.
        if (allowBoleto == this.allowBoleto) return

        if (allowBoleto) {
            methods.add(0, Method.boleto)
            notifyItemRangeInserted(0, 1)
        } else {
            // Relies on the boleto entry sitting at position 0, which holds while the flag is
            // true.
            methods.removeAt(0)
            notifyItemRangeRemoved(0, 1)
        }

        // Updated after the list changes so later index offsets and rebuilds match the list.
        this.allowBoleto = allowBoleto
    }

}
