/*
 * Upload reply holding the stored file's URL, or null when absent.
 */
package com.pelritec.nucleus.upmeprofissional.services

class NucloudUploadResponse(val url: String?)
