/*
 * Shows the payment details of a boleto, the Brazilian bank slip: the plan price, the barcode and
 * the due date, with buttons to copy the barcode, open the slip's URL or leave. The plan and the
 * boleto come in as serializable extras, which getIntent puts under the same keys the properties
 * read back. Both ways out, the back button and the system back, set RESULT_OK, so the caller gets
 * the same result either way.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPagarmePlan
import com.pelritec.nucleus.upmeprofissional.models.PagarmeBoleto
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.ToastHelper
import com.google.android.material.button.MaterialButton
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class BoletoInfoActivity : AppCompatActivity() {
    companion object {
        /**
         * Starting the activity with this intent is what supplies the "plan" and "pagarmeBoleto"
         * extras that the properties below cast without a null check.
         */
        fun getIntent(context: Context, plan: ApiPagarmePlan, pagarmeBoleto: PagarmeBoleto): Intent {
            return Intent(context, BoletoInfoActivity::class.java).apply {
                putExtra("plan", plan)
                putExtra("pagarmeBoleto", pagarmeBoleto)
            }
        }
    }

    /**
     * A custom getter, so the extra is read and cast again on every access rather than cached; a
     * missing or differently typed extra throws here.
     */
    private val plan: ApiPagarmePlan get() = intent.getSerializableExtra("plan") as ApiPagarmePlan
    private val pagarmeBoleto: PagarmeBoleto get() = intent.getSerializableExtra("pagarmeBoleto") as PagarmeBoleto

    override fun onCreate(savedInstanceState: Bundle?) {
        UpmeDatabase.setUp(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boleto_info)
        setUpUI()
        setUpOnClickListeners()
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    private fun setUpUI() {
        findViewById<TextView>(R.id.priceTextView)?.text =
            NumberFormat.getCurrencyInstance(Locale("pt", "BR")).format(plan.amount / 100.0)
        findViewById<TextView>(R.id.codeTextView)?.text = pagarmeBoleto.boletoBarcode
        // With no expiration date the text view keeps whatever text the layout gives it.
        pagarmeBoleto.boletoExpirationDate?.let { expirationDate ->
            val simpleDateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())
            findViewById<TextView>(R.id.boletoExpirationDateTextView)?.text = simpleDateFormat.format(expirationDate)
        }
    }

    private fun setUpOnClickListeners() {
        findViewById<MaterialButton>(R.id.backButton)?.setOnClickListener {
            // Sets the same result as onBackPressed before finishing, so the caller cannot tell
            // the two exits apart.
            setResult(RESULT_OK)
            finish()
        }

        findViewById<MaterialButton>(R.id.copyCodeButton)?.setOnClickListener {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("código boleto", pagarmeBoleto.boletoBarcode)
            )
            ToastHelper.show(this, R.string.code_copied, Toast.LENGTH_SHORT)
        }

        findViewById<MaterialButton>(R.id.seeBoletoButton)?.setOnClickListener {
            AndroidHelper.openUrl(this, pagarmeBoleto.boletoUrl)
        }
    }
}
