/*
 * Converts values that the Room entities hold but SQLite cannot store directly into column values
 * and back, in pairs: each to… method reads a column and its from… partner writes one. Dates
 * become epoch-millisecond longs, enums become their constant names, and lists of model objects
 * become JSON text through Gson, with a TypeToken carrying the generic element type. Room selects
 * these methods by parameter and return type once the class is registered with @TypeConverters, as
 * UpmeDatabase does, so each pair must stay the inverse of the other for rows to round-trip.
 */
package com.pelritec.nucleus.upmeprofissional.database

import androidx.room.TypeConverter
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.DayWorkPeriodLabel
import com.pelritec.nucleus.upmeprofissional.models.Discount
import com.pelritec.nucleus.upmeprofissional.models.FinishReqWhen
import com.pelritec.nucleus.upmeprofissional.models.PagarmePaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.PagarmeStatus
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.ScheduleUnit
import com.pelritec.nucleus.upmeprofissional.models.UpmeService
import com.pelritec.nucleus.upmeprofissional.models.WorkInterval
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Holds no state; each JSON converter builds a fresh Gson per call.
 */
class AppDatabaseConverters {

    // = = = = = = = = = = = = = =
    // === [ Helpful methods ] ===
    // = = = = = = = = = = = = = =

    @TypeConverter
    fun toDate(dateLong: Long?): Date? {
        // A null column stays null; otherwise the long is read as milliseconds since the epoch,
        // matching what fromDate writes through Date.time.
        return if(dateLong == null) null else Date(dateLong)
    }

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        return if(date == null) null else date.time
    }

    @TypeConverter
    fun toScheduleUnit(unit: String?): ScheduleUnit? {
        // Matching is by exact, case-sensitive name, so "hours" gives hours but "Hours" or any
        // unlisted name gives null; a constant added to ScheduleUnit needs its own branch here,
        // and renaming one makes rows already stored read back as null.
        return if(unit == null) null
        else if(unit == ScheduleUnit.days.name) ScheduleUnit.days
        else if(unit == ScheduleUnit.hours.name) ScheduleUnit.hours
        else if(unit == ScheduleUnit.minutes.name) ScheduleUnit.minutes
        else if(unit == ScheduleUnit.months.name) ScheduleUnit.months
        else if(unit == ScheduleUnit.weeks.name) ScheduleUnit.weeks
        else null
    }

    @TypeConverter
    fun fromScheduleUnit(unit: ScheduleUnit?): String? {
        return unit?.name
    }

    @TypeConverter
    fun toWorkIntervalList(string: String?): ArrayList<WorkInterval> {
        return try {
            // A null column is parsed as an empty string, and any exception while parsing, such as
            // malformed JSON, is caught so the method returns an empty list instead of throwing.
            Gson().fromJson(string ?: "", object: TypeToken<ArrayList<WorkInterval>>() {}.type)
        } catch(ex: Exception) {
            ArrayList()
        }
    }

    @TypeConverter
    fun fromWorkIntervalList(list: ArrayList<WorkInterval>): String {
        // If serialization throws, an empty string is stored instead of the error reaching Room.
        return try { Gson().toJson(list) } catch(ex: Exception) { "" }
    }

    @TypeConverter
    fun toDayWorkPeriodLabel(unit: String?): DayWorkPeriodLabel? {
        // Same exact-name lookup as toScheduleUnit: null, or a name outside these eight labels,
        // reads back as null.
        return if(unit == null) null
        else if(unit == DayWorkPeriodLabel.custom.name) DayWorkPeriodLabel.custom
        else if(unit == DayWorkPeriodLabel.friday.name) DayWorkPeriodLabel.friday
        else if(unit == DayWorkPeriodLabel.monday.name) DayWorkPeriodLabel.monday
        else if(unit == DayWorkPeriodLabel.saturday.name) DayWorkPeriodLabel.saturday
        else if(unit == DayWorkPeriodLabel.sunday.name) DayWorkPeriodLabel.sunday
        else if(unit == DayWorkPeriodLabel.thursday.name) DayWorkPeriodLabel.thursday
        else if(unit == DayWorkPeriodLabel.tuesday.name) DayWorkPeriodLabel.tuesday
        else if(unit == DayWorkPeriodLabel.wednesday.name) DayWorkPeriodLabel.wednesday
        else null
    }

    @TypeConverter
    fun fromDayWorkPeriodLabel(label: DayWorkPeriodLabel?): String? {
        return label?.name
    }

    @TypeConverter
    fun toDiscountList(string: String?): List<Discount> {
        return try {
            Gson().fromJson(string ?: "", object: TypeToken<List<Discount>>() {}.type)
        } catch(ex: Exception) {
            ArrayList()
        }
    }

    @TypeConverter
    fun fromDiscountList(list: List<Discount>?): String {
        // Unlike the other list writers this accepts null and writes an empty JSON array for it,
        // so a null discount list reads back as an empty list rather than null.
        return try { Gson().toJson(list ?: emptyArray<Discount>()) } catch(ex: Exception) { "" }
    }

    @TypeConverter
    fun toRequestServiceList(string: String?): List<RequestService> {
        return try {
            Gson().fromJson(string ?: "", object: TypeToken<List<RequestService>>() {}.type)
        } catch(ex: Exception) {
            ArrayList()
        }
    }

    @TypeConverter
    fun fromRequestServiceList(list: List<RequestService>): String {
        return try { Gson().toJson(list) } catch(ex: Exception) { "" }
    }

    @TypeConverter
    fun toAddressList(string: String?): List<Address> {
        return try {
            Gson().fromJson(string ?: "", object: TypeToken<List<Address>>() {}.type)
        } catch(ex: Exception) {
            emptyList()
        }
    }

    @TypeConverter
    fun fromAddressList(list: List<Address>): String {
        return try { Gson().toJson(list) } catch(ex: Exception) { "" }
    }

    @TypeConverter
    fun toPagarmeStatus(value: String?): PagarmeStatus {
        // Never returns null: null and unrecognized text both map to none, so "trialing" gives
        // trialing while "TRIALING" gives none.
        return when(value) {
            PagarmeStatus.canceled.name -> PagarmeStatus.canceled
            PagarmeStatus.ended.name -> PagarmeStatus.ended
            PagarmeStatus.none.name -> PagarmeStatus.none
            PagarmeStatus.paid.name -> PagarmeStatus.paid
            PagarmeStatus.pending_payment.name -> PagarmeStatus.pending_payment
            PagarmeStatus.trialing.name -> PagarmeStatus.trialing
            PagarmeStatus.unpaid.name -> PagarmeStatus.unpaid
            else -> PagarmeStatus.none
        }
    }

    @TypeConverter
    fun fromPagarmeStatus(code: PagarmeStatus?): String {
        // A null status is written as "none", so a null status read back through toPagarmeStatus
        // becomes none.
        return (code ?: PagarmeStatus.none).name
    }

    @TypeConverter
    fun toPortifolioPictureList(string: String?): List<Picture> {
        return try {
            Gson().fromJson(string ?: "", object: TypeToken<List<Picture>>() {}.type)
        } catch(ex: Exception) {
            ArrayList()
        }
    }

    @TypeConverter
    fun fromPortifolioPictureList(list: List<Picture>): String {
        return try { Gson().toJson(list) } catch(ex: Exception) { "" }
    }

    @TypeConverter
    fun toPagarmePaymentMethod(value: String?): PagarmePaymentMethod? {
        // Only the two known names are recognized; null or any other text reads back as null.
        return if(value == PagarmePaymentMethod.credit_card.name) PagarmePaymentMethod.credit_card
        else if(value == PagarmePaymentMethod.boleto.name) PagarmePaymentMethod.boleto
        else null
    }

    @TypeConverter
    fun fromPagarmePaymentMethod(method: PagarmePaymentMethod?): String? {
        // Writes the constant's name, or null for a null method, which keeps this column nullable.
        return when(method) {
            PagarmePaymentMethod.credit_card -> PagarmePaymentMethod.credit_card.name
            PagarmePaymentMethod.boleto -> PagarmePaymentMethod.boleto.name
            else -> null
        }
    }

    @TypeConverter
    fun toFinishReqWhenUnit(unit: String?): FinishReqWhen.Unit? {
        // Same pattern as toScheduleUnit over FinishReqWhen.Unit; a null input equals no name and
        // so yields null.
        return if(unit == FinishReqWhen.Unit.minutes.name) { FinishReqWhen.Unit.minutes }
        else if(unit == FinishReqWhen.Unit.hours.name) { FinishReqWhen.Unit.hours }
        else if(unit == FinishReqWhen.Unit.days.name) { FinishReqWhen.Unit.days }
        else if(unit == FinishReqWhen.Unit.weeks.name) { FinishReqWhen.Unit.weeks }
        else if(unit == FinishReqWhen.Unit.months.name) { FinishReqWhen.Unit.months }
        else null
    }

    @TypeConverter
    fun fromFinishReqWhenUnit(unit: FinishReqWhen.Unit?): String? {
        return unit?.name
    }

    @TypeConverter
    fun toUpmeServiceList(string: String?): List<UpmeService> {
        return try {
            Gson().fromJson(string ?: "", object: TypeToken<List<UpmeService>>() {}.type)
        } catch(ex: Exception) {
            ArrayList()
        }
    }

    @TypeConverter
    fun fromUpmeServiceList(list: List<UpmeService>): String {
        return try { Gson().toJson(list) } catch(ex: Exception) { "" }
    }
}
