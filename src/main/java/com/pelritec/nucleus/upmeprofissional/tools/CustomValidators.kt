/*
 * Validates form input strings, mostly returning a ValidationResult case (password returns
 * PasswordValidationResult) so callers can tell missing, blank, too-short and malformed values
 * apart. Most checks run in order inside a when, so the first rule that applies decides the
 * result: null or empty, then blank, then length, then format. Character rules come from the two
 * exclusion regexes below, where any match marks a forbidden character.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.util.Patterns
import com.pelritec.nucleus.upmeprofissional.models.PasswordStrength
import java.util.regex.Pattern

/**
 * Character class of everything outside the allowed letters, space and the listed punctuation, so
 * a single find() anywhere in a name makes it invalid.
 */
private const val invalidNameRegex = "[^a-zA-ZàáâäãåąčćęèéêëėįìíîïłńòóôöõøùúûüųūÿýżźñçčšžÀÁÂÄÃÅĄĆČĖĘÈÉÊËÌÍÎÏĮŁŃÒÓÔÖÕØÙÚÛÜŲŪŸÝŻŹÑßÇŒÆČŠŽ∂ð ,.'+$-]"
/**
 * Matches any non-digit, so a phone number passes only when it is made of digits alone.
 */
private const val invalidNumberRegex = "[^0-9]"

/**
 * Minimum lengths for phoneNumber: 11 characters without country code, 13 when containsCountryCode
 * is true.
 */
private const val MIN_PHONE_SIZE = 11
private const val MIN_PHONE_SIZE_WITH_COUNTRY_CODE = 13

object CustomValidators {
    @Deprecated(message = "Use name instead")
    @JvmStatic
    fun isValidName(name: String?) = Pattern.compile(invalidNameRegex).let { pattern ->
        pattern.matcher(name).let {
            // Valid only when no forbidden character occurs anywhere in the name.
            it.find().not() && it.matches().not()
        }
    }

    @Deprecated(message = "You must create a new one using ")
    @JvmStatic
    fun isValidPhoneNumber(phone: String) = Pattern.compile(invalidNumberRegex).let { pattern ->
        pattern.matcher(phone).let {
            // Example: "11987654321" has no non-digit and 11 characters, so it is valid, while
            // "(11) 98765-4321" fails at find().
            it.find().not() && it.matches().not()
        } && phone.length >= MIN_PHONE_SIZE
    }

    fun name(name: String?) = Pattern.compile(invalidNameRegex).let { pattern ->
        when {
            // Checks run top to bottom: "" gives NullOrEmpty, "   " gives Blank, "Al" gives
            // TooSmall, and "Ana1" reaches the regex and gives InvalidFormat because digits are
            // not in the allowed set.
            name.isNullOrEmpty() -> ValidationResult.NullOrEmpty
            name.isBlank() -> ValidationResult.Blank
            name.length < 3 -> ValidationResult.TooSmall
            pattern.matcher(name ?: "").let {
                it.find().not() && it.matches().not()
            } -> ValidationResult.Valid
            else -> ValidationResult.InvalidFormat
        }
    }

    /**
     * Same null, blank and three-character checks as name, but with no character restriction.
     */
    fun establishmentName(name: String?) = when {
        name.isNullOrEmpty() -> ValidationResult.NullOrEmpty
        name.isBlank() -> ValidationResult.Blank
        name.length < 3 -> ValidationResult.TooSmall
        else -> ValidationResult.Valid
    }

    fun phoneNumber(value: String?, containsCountryCode: Boolean = false) =
        Pattern.compile(invalidNumberRegex).let { pattern ->
            with(value ?: "") {
                pattern.matcher(this).let {
                    // Example: "5511987654321" has 13 digits and passes with containsCountryCode
                    // true, while "11987654321" passes only when it is false.
                    val minimalSize =
                        if (containsCountryCode) MIN_PHONE_SIZE_WITH_COUNTRY_CODE else MIN_PHONE_SIZE
                    when {
                        // The empty checks use the raw value, so null gives NullOrEmpty even
                        // though the matcher was built on an empty string.
                        value.isNullOrEmpty() -> ValidationResult.NullOrEmpty
                        value.isBlank() -> ValidationResult.Blank
                        else -> if (it.find().not() && it.matches().not() && value.length >= minimalSize) {
                            ValidationResult.Valid
                        } else ValidationResult.InvalidFormat
                    }
                }
            }
        }

    fun email(value: String?) = when {
        value.isNullOrEmpty() -> ValidationResult.NullOrEmpty
        value.isBlank() -> ValidationResult.Blank
        // The format check uses Android's EMAIL_ADDRESS pattern, which must match the whole value.
        !Patterns.EMAIL_ADDRESS.matcher(value).matches() -> ValidationResult.InvalidFormat
        else -> ValidationResult.Valid
    }

    fun cep(value: String?) = when {
        // Each branch first strips non-digits, so "01310-100" is judged as "01310100", eight
        // digits and Valid; text with no digits at all counts as empty.
        value?.replace(Regex("\\D"), "").isNullOrEmpty() -> ValidationResult.NullOrEmpty
        value?.replace(Regex("\\D"), "").isNullOrBlank() -> ValidationResult.Blank
        // The !! holds because a null value already returned NullOrEmpty; any length of eight or
        // more digits is accepted.
        value?.replace(Regex("\\D"), "")?.length!! < 8 -> ValidationResult.InvalidFormat
        else -> ValidationResult.Valid
    }

    fun stringNullOrEmptyOrBlank(value: String?) =
        when {
            value.isNullOrEmpty() -> ValidationResult.NullOrEmpty
            value.isBlank() -> ValidationResult.Blank
            else -> ValidationResult.Valid
        }

    fun addressStreetNumber(value: String?) =
        when {
            // The street number is optional: null or empty is Valid, while whitespace alone is
            // rejected.
            value.isNullOrEmpty() -> ValidationResult.Valid
            value.isBlank() -> ValidationResult.InvalidFormat
            // Valid when at least one digit remains after stripping non-digits, so "12A" passes
            // and "S/N" gives InvalidFormat.
            value.replace(Regex("\\D"), "").isNotBlank() -> ValidationResult.Valid
            else -> ValidationResult.InvalidFormat
        }

    fun addressComplement(value: String?) =
        when {
            // The complement is optional, but a value of spaces only is rejected.
            value.isNullOrEmpty() -> ValidationResult.Valid
            value.isBlank() -> ValidationResult.InvalidFormat
            else -> ValidationResult.Valid
        }

    fun brazilUFs(value: String?) =
        when {
            // Membership is tested before the empty checks, so a listed abbreviation returns Valid
            // first, and everything else falls through to NullOrEmpty, Blank or InvalidFormat.
            BrazilUFs.BRASIL_STATES_SIGLAS.contains(value) -> ValidationResult.Valid
            value.isNullOrEmpty() -> ValidationResult.NullOrEmpty
            value.isBlank() -> ValidationResult.Blank
            else -> ValidationResult.InvalidFormat
        }

    fun password(value: String?, score: Int = 0): PasswordValidationResult {
        val containsLowerCase = value?.contains(Regex(".*[a-z].*")) ?: false
        val containsNumber = value?.contains(Regex(".*\\d.*")) ?: false
        // The strength score comes from the caller; a score at or above somewhatGuessable makes
        // every branch below skip to Valid, whatever the text.
        val isWeakPassword = score < PasswordStrength.somewhatGuessable

        return when {
            value.isNullOrEmpty() && isWeakPassword -> PasswordValidationResult.NullOrEmpty
            value.isNullOrBlank() && isWeakPassword -> PasswordValidationResult.Blank
            // With a weak score the password needs an ASCII lowercase letter and a digit: "abc123"
            // with score 0 passes this test and returns TooWeak, while "ABCDEF" returns
            // InvalidFormat.
            !(containsLowerCase && containsNumber) && isWeakPassword -> PasswordValidationResult.InvalidFormat
            else -> when {
                isWeakPassword -> PasswordValidationResult.TooWeak
                else -> PasswordValidationResult.Valid
            }
        }
    }

    fun slug(slug: String?) = when {
        slug.isNullOrEmpty() -> ValidationResult.NullOrEmpty
        slug.isBlank() -> ValidationResult.Blank
        // matches() tests the whole slug, so it must consist only of 2 to 50 allowed
        // characters.
        slug?.matches(Regex("[a-z-\\d]{2,50}")) == false -> ValidationResult.InvalidFormat
        else -> ValidationResult.Valid
    }

    fun portfolioPictureTitle(value: String?) =
        when {
            value.isNullOrEmpty() -> ValidationResult.NullOrEmpty
            value.isBlank() -> ValidationResult.Blank
            else -> ValidationResult.Valid
        }

    fun portfolioPictureDescription(value: String?) =
        when {
            value.isNullOrEmpty() -> ValidationResult.NullOrEmpty
            value.isBlank() -> ValidationResult.Blank
            // Unlike the title, a description also needs at least three characters.
            value.length < 3 -> ValidationResult.TooSmall
            else -> ValidationResult.Valid
        }
}
