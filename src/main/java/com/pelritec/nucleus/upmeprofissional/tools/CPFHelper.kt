package com.pelritec.nucleus.upmeprofissional.tools

object CPFHelper {
    /** Checks the two check digits of a CPF; the input may be masked. */
    fun isValidCpf(cpf: String): Boolean {
        val d = cpf.filter { it.isDigit() }.map { it - '0' }
        if (d.size != 11 || d.all { it == d[0] }) return false
        // Weights run from n+1 down to 2; a result of 10 counts as 0.
        fun check(n: Int) = (0 until n).sumOf { d[it] * (n + 1 - it) }.let { (it * 10 % 11) % 10 }
        return check(9) == d[9] && check(10) == d[10]
    }
}
