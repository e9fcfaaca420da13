/*
 * Signals a refused attempt to start a load while another runs.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients

class ExecutionAlreadyInProgressException : Exception("You can not start another load process while there is one being executed")
