/*
 * Converts dates, cent amounts, addresses and names into display strings, and strips input masks
 * from card numbers and CPF values. Most date helpers use the device's default locale, but
 * getDayMonthExtensive always uses pt-BR. Money always uses Brazilian currency formatting. Two
 * deprecated helpers shift a Date by the default zone's raw offset.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Address
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

object CustomFormatter {

    private fun time(date: Date): String {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }

    /**
     * Dates today or passing isTomorrow get a localized word plus HH:mm; other dates, or a null
     * context, get the medium date-time format.
     */
    fun timeRequest(context: Context?, date: Date): String {
        return if (context != null) {
            if (DateUtils.isToday(date.time)) context.getString(R.string.today).plus(" ").plus(time(date))
            else if (isTomorrow(date)) context.getString(R.string.tomorrow).plus(" ").plus(time(date))
            else dateTime(date)
        } else dateTime(date)
    }

    private fun dateTime(date: Date): String {
        return SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault()).format(date)
    }

    fun address(address: Address): String {
        return "${address.addressLine1}, ${address.streetNumber} ${address.area} - ${address.city} ${address.uf}"
    }

    fun removeMaskCreditCardNumber(creditCardNumber: String): String {
        return creditCardNumber.replace(" ".toRegex(), "")
    }

    fun removeMaskCpf(cpf: String): String {
        // Drops dots and hyphens, e.g. "123.456.789-09" becomes "12345678909".
        return cpf.replace("\\.".toRegex(), "").replace("-".toRegex(), "")
    }

    private fun money(value: Double): String {
        val defaultFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale.forLanguageTag("pt-BR"))
        return defaultFormat.format(value)
    }

    @JvmStatic
    fun centToVisual(valor: Int): String {
        // Divides by 100 as a Double, so 1999 cents is formatted as 19.99 in Brazilian currency.
        return money(valor / 100.00)
    }

    fun firstLetterIsCapitalize(text: String): String {
        // Each run of letters a–z, in either case, gets an upper first letter and a lowercase
        // rest; other characters stay unchanged, e.g. "mARIA da silva" gives "Maria Da Silva".
        val pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(text)
        val sb = StringBuffer()
        while (matcher.find()) {
            val capitalize = matcher.group(1)
            val rest = matcher.group(2)
            if (capitalize == null || rest == null) continue
            matcher.appendReplacement(sb, capitalize.uppercase(Locale.getDefault()) + rest.lowercase(Locale.getDefault()))
        }
        // appendTail adds whatever text follows the last match.
        return matcher.appendTail(sb).toString()
    }

    @JvmStatic
    fun getRangeReportSimplified(start: Date, end: Date): String {
        return "${getDayMonthSimplified(start)} - ${getDayMonthSimplified(end)}"
    }

    @JvmStatic
    fun getDayMonthExtensive(date: Date): String {
        val locale = Locale("pt", "BR")
        return SimpleDateFormat("dd MMMM", locale).format(date)
    }

    fun getDayMonthSimplified(date: Date): String {
        var month = SimpleDateFormat("MMMM", Locale.getDefault()).format(date)
        if (!TextUtils.isEmpty(month)) {
            val charMonth = month.toCharArray()
            // Month names longer than three characters are cut to three, with the first letter
            // capitalized, e.g. "janeiro" becomes "Jan"; shorter names are kept whole.
            if (charMonth.size > 3) month = month.substring(0, 1).uppercase(Locale.getDefault()).plus(month.substring(1, 3))
        }
        val day = SimpleDateFormat("dd", Locale.getDefault()).format(date)
        return "$day $month"
    }

    @Deprecated("")
    fun setTimeZone(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // rawOffset leaves out daylight saving; its absolute value in seconds is added, so a -3 h
        // zone moves the date 10800 s forward.
        var tz = TimeZone.getDefault().rawOffset
        tz /= 1000
        if (tz < 0) tz *= -1
        calendar.add(Calendar.SECOND, tz)
        return calendar.time
    }

    @Deprecated("")
    fun removeTimeZone(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The signed offset is subtracted, so a -3 h zone moves the date 3 h forward and a +1 h
        // zone moves it 1 h back.
        val tz = TimeZone.getDefault().rawOffset
        val seconds = tz / 1000
        calendar.add(Calendar.SECOND, seconds * -1)
        return calendar.time
    }

    fun valueInCents(value: Double): Int {
        // Rounds to the nearest cent, so binary error cannot lose a cent: 0.29 * 100 is 28.999…
        // and yields 29.
        return Math.rint(value * 100).toInt()
    }
}
