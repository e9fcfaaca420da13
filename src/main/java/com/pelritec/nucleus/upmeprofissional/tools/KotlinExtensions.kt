@file:JvmName("KotlinExtensionsKt")

package com.pelritec.nucleus.upmeprofissional.tools

import java.util.Calendar
import java.util.Date

/** 00:00:00.000 of the calendar's day, as a Date; the calendar itself is not changed. */
fun Calendar.startOfDay(): Date = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/** 23:59:59.999 of the calendar's day, as a Date; the calendar itself is not changed. */
fun Calendar.endOfDay(): Date = (clone() as Calendar).apply {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}.time

/**
 * Uses the device's default time zone, so day boundaries follow it.
 */
fun Date.startOfDay(): Date = Calendar.getInstance().also { it.time = this }.startOfDay()

fun Date.endOfDay(): Date = Calendar.getInstance().also { it.time = this }.endOfDay()

/**
 * The JVM name avoids a clash with the extension, which also compiles to startOfDay(Date).
 */
@JvmName("startOfDayOf")
fun startOfDay(date: Date): Date = date.startOfDay()

@JvmName("endOfDayOf")
fun endOfDay(date: Date): Date = date.endOfDay()

fun Date.isTheSameDay(other: Date): Boolean = startOfDay() == other.startOfDay()

/**
 * Tomorrow relative to now in the default zone, so late tonight is not tomorrow.
 */
val Date.isTomorrow: Boolean
    get() = isTheSameDay(Calendar.getInstance().also { it.add(Calendar.DAY_OF_YEAR, 1) }.time)

/**
 * The property getter already compiles to isTomorrow(Date), hence the other JVM name.
 */
@JvmName("isTomorrowDate")
fun isTomorrow(date: Date): Boolean = date.isTomorrow
