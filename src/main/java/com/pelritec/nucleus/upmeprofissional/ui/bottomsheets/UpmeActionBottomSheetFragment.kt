/*
 * Shows a bottom sheet dialog with an optional title and message, a column of action buttons built
 * at runtime, and a cancel button. Callers use the companion show functions, which create the
 * fragment, hand it text and actions through setUpWith, and then show it with a fixed tag. The
 * stored fields are read only once the view exists, when onViewCreated calls setUpUI, which in
 * turn builds the action buttons. Every button runs its callback and then dismisses the sheet. The
 * payment variant turns enabled payment flags into actions that report a method key string.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.PaymentMethods
import com.pelritec.nucleus.upmeprofissional.tools.ModelsUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

class UpmeActionBottomSheetFragment: BottomSheetDialogFragment() {

    /**
     * When both the literal text and the resource id are set, setUpUI shows the literal text and
     * ignores the id.
     */
    private var title: String? = null
    /**
     * This field is filled only by the Int overload of setUpWith, and the String overload never
     * clears it, so an id set earlier stays in place.
     */
    private var titleId: Int? = null
    private var message: String? = null
    private var messageId: Int? = null
    /**
     * List order is the order of the buttons from top to bottom; an empty list hides the actions
     * layout.
     */
    private var actions: List<Action> = emptyList()
    /**
     * This callback is invoked only from the cancel button's click listener, before dismiss.
     */
    private var cancelAction: (() -> Unit)? = null

    companion object {
        /**
         * Takes literal strings for the title and message; passing null for either hides its
         * TextView.
         */
        fun show(fragmentManager: FragmentManager,
                 title: String?,
                 message: String?,
                 actions: List<Action>,
                 cancelAction: (() -> Unit)?) {
            val bottomSheetFragment =
                UpmeActionBottomSheetFragment()
            bottomSheetFragment.setUpWith(
                title = title,
                message = message,
                actions = actions,
                cancelAction = cancelAction
            )
            // The same tag string is used by all three show functions.
            bottomSheetFragment.show(fragmentManager, "UpmeBottomSheetFragment")
        }

        /**
         * Takes string resource ids instead of text; a null id hides the matching view, just as a
         * null string does in the other overload.
         */
        fun show(fragmentManager: FragmentManager,
                 title: Int?,
                 message: Int?,
                 actions: List<Action>,
                 cancelAction: (() -> Unit)?) {
            val bottomSheetFragment =
                UpmeActionBottomSheetFragment()
            bottomSheetFragment.setUpWith(
                title = title,
                message = message,
                actions = actions,
                cancelAction = cancelAction
            )
            bottomSheetFragment.show(fragmentManager, "UpmeBottomSheetFragment")
        }

        /**
         * Builds one action for each enabled payment flag, in a fixed order: cash and pix first,
         * then the card brands amex, discover, elo, mastercard, visa, hipercard, aura and jcb.
         * Each action's label comes from the resource id returned by ModelsUtils, and a tap
         * reports the same key string. For example, with only cash and visa enabled the sheet
         * shows two buttons, and tapping the second calls onMethodChoose("visa") and then
         * dismisses the sheet.
         */
        fun showForChoosePaymentWay(paymentMethods: PaymentMethods,
                                    fragmentManager: FragmentManager,
                 context: Context?,
                 title: Int?,
                 message: Int?,
                 onMethodChoose: (methodName: String) -> Unit,
                 cancelAction: (() -> Unit)?) {
            val custom = paymentMethods.custom
            val methodsActions = mutableListOf<Action>()

            // With a null context no action is added, so the sheet opens with only the title, the
            // message and the cancel button.
            context?.let {
                if (custom.cash) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("cash")),
                            onClickAction = {
                                onMethodChoose("cash")
                            }
                        )
                    )
                }
                if (custom.pix) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("pix")),
                            onClickAction = {
                                onMethodChoose("pix")
                            }
                        )
                    )
                }
                if (custom.brands.amex) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("amex")),
                            onClickAction = {
                                onMethodChoose("amex")
                            }
                        )
                    )
                }
                if (custom.brands.discover) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("discover")),
                            onClickAction = {
                                onMethodChoose("discover")
                            }
                        )
                    )
                }
                if (custom.brands.elo) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("elo")),
                            onClickAction = {
                                onMethodChoose("elo")
                            }
                        )
                    )
                }
                if (custom.brands.mastercard) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("mastercard")),
                            onClickAction = {
                                onMethodChoose("mastercard")
                            }
                        )
                    )
                }
                if (custom.brands.visa) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("visa")),
                            onClickAction = {
                                onMethodChoose("visa")
                            }
                        )
                    )
                }
                if (custom.brands.hipercard) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("hipercard")),
                            onClickAction = {
                                onMethodChoose("hipercard")
                            }
                        )
                    )
                }
                if (custom.brands.aura) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("aura")),
                            onClickAction = {
                                onMethodChoose("aura")
                            }
                        )
                    )
                }
                if (custom.brands.jcb) {
                    methodsActions.add(
                        Action(
                            title = it.getString(ModelsUtils.getVisualTextForPaymentMethod("jcb")),
                            onClickAction = {
                                onMethodChoose("jcb")
                            }
                        )
                    )
                }
            }

            // From here on the flow is the same as in the Int overload of show, but with the list
            // built above.
            val bottomSheetFragment =
                UpmeActionBottomSheetFragment()
            bottomSheetFragment.setUpWith(
                title = title,
                message = message,
                actions = methodsActions,
                cancelAction = cancelAction
            )
            bottomSheetFragment.show(fragmentManager, "UpmeBottomSheetFragment")
        }
    }

    /**
     * The inflated view is not attached here, because the dialog places it in its own container.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_bottom_sheet_upme, container, false)
    }

    /**
     * setUpUI is called here because it relies on requireView, which throws if no view has been
     * created yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpUI()
    }

    /**
     * This must be called before the view is created, because setUpUI reads the fields only once;
     * calling it later does not update views that are already shown.
     */
    fun setUpWith(
        title: String?,
        message: String?,
        actions: List<Action>,
        cancelAction: (() -> Unit)?
    ) {
        this.title = title
        this.message = message
        this.actions = actions
        this.cancelAction = cancelAction
    }
    /**
     * Sets only the id fields; any title or message strings stored earlier still take precedence
     * in setUpUI.
     */
    fun setUpWith(
        title: Int?,
        message: Int?,
        actions: List<Action>,
        cancelAction: (() -> Unit)?
    ) {
        this.titleId = title
        this.messageId = message
        this.actions = actions
        this.cancelAction = cancelAction
    }

    /**
     * Each text view is made visible if either its string or its id is set, and is hidden
     * otherwise. For example, if title is null and titleId is set, the Elvis branch applies the
     * resource with setText(Int).
     */
    private fun setUpUI() {
        //setup title
        if(title != null || titleId != null) {
            requireView().findViewById<TextView>(R.id.titleTextView)?.visibility = View.VISIBLE
            title?.let {
                requireView().findViewById<TextView>(R.id.titleTextView)?.text = it
            } ?: run {
                titleId?.let {
                    requireView().findViewById<TextView>(R.id.titleTextView)?.setText(it)
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.titleTextView)?.visibility = View.GONE
        }

        //setup message
        if(message != null || messageId != null) {
            requireView().findViewById<TextView>(R.id.messageTextView)?.visibility = View.VISIBLE
            message?.let {
                requireView().findViewById<TextView>(R.id.messageTextView)?.text = it
            } ?: run {
                messageId?.let {
                    requireView().findViewById<TextView>(R.id.messageTextView)?.setText(it)
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.messageTextView)?.visibility = View.GONE
        }

        //setup cancel button
        requireView().findViewById<MaterialButton>(R.id.cancelButton)?.setText(R.string.cancel)
        // The cancel callback runs before dismiss, so it still runs while the fragment is
        // attached.
        requireView().findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            cancelAction?.invoke()
            dismiss()
        }

        //setup actions button
        setUpActionsLayout()
    }

    private fun setUpActionsLayout() {
        // The layout's visibility depends only on the size of the list, so it stays visible even
        // if every button below turns out null.
        requireView().findViewById<LinearLayout>(R.id.actionsLayout)?.visibility = if (actions.size > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // All buttons are built first and then added in list order; a null entry, produced when
        // there is no context, is skipped.
        val actionView = mutableListOf<Button?>()
        for(action in actions) {
            actionView.add(buildButton(action))
        }

        actionView.forEach { buttonView: Button? ->
            buttonView?.let {
                requireView().findViewById<LinearLayout>(R.id.actionsLayout)
                    ?.addView(buttonView)
            }
        }
    }

    /**
     * Returns null when the fragment has no context. Otherwise the return inside let is a
     * non-local return from this inline lambda, so the function returns the configured button
     * directly.
     */
    private fun buildButton(action: Action): Button? {
        return context?.let {
            val button = Button(it, null, R.style.Widget_MaterialComponents_Button_TextButton)
            // Text size is set in scaled pixels, the default unit of this setter.
            button.textSize = 18f
            button.elevation = 0f
            // Full width and 60 dp tall; dp converts the value to pixels for the layout params.
            button.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                60.dp
            )
            // Only ActionStyle.Destructive gets red text; every other style falls through to
            // black.
            button.setTextColor(when(action.style) {
                ActionStyle.Destructive -> ContextCompat.getColor(it, android.R.color.holo_red_light)
                else -> ContextCompat.getColor(it, android.R.color.black)
            })
            button.text = action.title
            button.gravity = Gravity.CENTER
            // The action's callback runs first, then the sheet dismisses itself, the same order
            // the cancel button uses.
            button.setOnClickListener {
                action.onClickAction()
                dismiss()
            }
            return button
        }
    }

    /**
     * Supplies the dialog theme that the BottomSheetDialogFragment uses when it creates its
     * dialog.
     */
    override fun getTheme(): Int = R.style.ActionsBottomSheetDialogTheme
}
