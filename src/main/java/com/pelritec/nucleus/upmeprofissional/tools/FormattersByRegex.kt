/*
 * Formats and unformats numeric strings with per-constant regexes: applyOn first strips whatever
 * removeBeforeApplyRegex matches, then rewrites the digits into maskPattern, and clearOn removes
 * everything clearMaskRegex matches. Each constant is one shared instance with var properties, so
 * assigning one changes it for every caller.
 */
package com.pelritec.nucleus.upmeprofissional.tools

enum class FormattersByRegex(
    var maskRegex: String,
    var maskPattern: String,
    var removeBeforeApplyRegex: String?,
    var clearMaskRegex: String
) {
    GlobalPhoneNumber(
        "\\b(\\d{2})(\\d{2})(\\d{5})(\\d{4})",
        "+\$1 \$2 \$3\$4",
        null,
        "\\D"
    ),
    BRPhoneNumber(
        "(\\d{2})(\\d{5})(\\d{4})",
        "\$1 \$2\$3",
        "^\\+?(55)",
        "\\D"
    ),
    CEP(
        "^\\b(\\d{5})(\\d{3})",
        "\$1-\$2",
        null,
        "\\D"
    ),
    CreditCardNumber(
        "(\\d{4})(\\d{4})(\\d{4})(\\d*)",
        "\$1 \$2 \$3 \$4",
        "\\D",
        "\\D"
    ),
    CreditCardExpirationDate(
        "(\\d{2})(\\d{2})",
        "\$1/\$2",
        "\\D",
        "\\D"
    );

    /**
     * Example: BRPhoneNumber turns "+5511987654321" into "11987654321", then "11 987654321"; input
     * the mask regex does not match comes back with only the removal step applied, and null yields
     * "".
     */
    fun applyOn(value: String?): String {
        var predRegex = value ?: return ""
        if (removeBeforeApplyRegex != null) {
            predRegex = predRegex.replace(removeBeforeApplyRegex!!.toRegex(), "")
        }
        return predRegex.replace(this.maskRegex.toRegex(), this.maskPattern)
    }

    /**
     * Unlike applyOn, null stays null; CEP turns "01310-100" back into "01310100".
     */
    fun clearOn(value: String?) = value?.replace(this.clearMaskRegex.toRegex(), "")
}
