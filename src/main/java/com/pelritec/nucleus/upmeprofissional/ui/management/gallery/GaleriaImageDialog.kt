/*
 * Shows a non-cancelable form where the user picks a picture from the camera or the device
 * gallery, turns it by quarter turns, enters a title and description, then uploads it and appends
 * it to the fragment's gallery. The owning fragment must forward its onActivityResult and
 * onRequestPermissionsResult calls here, because the pickers and permission requests are started
 * through that fragment and their answers arrive there. The chosen picture lives as a file path
 * plus a preview bitmap. rotationCount and delete travel with that path from the pick step to the
 * upload step, which reads the file again, scales, turns and saves it before sending.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.services.NuCloudHelper
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.ImageHelper
import com.pelritec.nucleus.upmeprofissional.tools.ToastHelper
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.LoadDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics

import org.jetbrains.anko.doAsync

@Deprecated("Use GalleryFragment instead")
class GaleriaImageDialog (val fragment: GaleriaFragment) {
    /**
     * Request codes given to the fragment: the first two tag activity results and the last two tag
     * permission requests, so each callback can tell which flow it is answering.
     */
    private val FROM_CAMERA = 30001
    private val FROM_GALLERY = 30002
    private val PERMISSION_REQUEST_CAMERA = 30003
    private val PERMISSION_READ_EXTERNAL_STORAGE = 30004

    /**
     * Absolute path of the picture's local file. It is set when the camera is launched, before any
     * photo exists, or after a gallery pick is saved, and the upload step reads it again.
     */
    internal var thumbnailPath: String? = null
    /**
     * Preview bitmap shown in addImageView; upload refuses to start while it is null.
     */
    private var thumbnailBitmap: Bitmap? = null
    /**
     * Quarter turns tapped since the file at thumbnailPath was last written, kept in 0..3. For
     * example, five taps leave 1, so upload turns the file by 90 degrees.
     */
    private var rotationCount = 0
    /**
     * True when thumbnailPath is a camera capture file, which is deleted after a successful
     * upload; a gallery pick sets it false, so its saved copy stays.
     */
    internal var delete = false

    private var addImageView: ImageView? = null
    private var titleEditText: EditText? = null
    private var descriptionEditText: EditText? = null
    private var rotateImageButton: FloatingActionButton? = null
    private var negativeButton: TextView? = null
    private var positiveButton: TextView? = null


    /**
     * Inflates the form and shows it at once, but only when the fragment has a context; otherwise
     * no views are bound and the nullable view fields stay null.
     */
    init {
        val context = this.fragment.context

        if (context != null) {
            val layout = LayoutInflater.from(context).inflate(R.layout.fragment_selecionar_imagem_titulo_descricao, null)

            addImageView = layout.findViewById(R.id.btn_certificado)
            titleEditText = layout.findViewById(R.id.edit_title)
            descriptionEditText = layout.findViewById(R.id.edit_description)
            rotateImageButton = layout.findViewById(R.id.rotateImageButton)
            negativeButton = layout.findViewById(R.id.negativeButton)
            positiveButton = layout.findViewById(R.id.positiveButton)


            // The dialog cannot be cancelled, so only the negative button or a successful upload
            // closes it.
            val galleryItemDialog =
                AlertDialog.Builder(context)
                    .setView(layout)
                    .setCancelable(false)
                    .create()

            galleryItemDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            galleryItemDialog.show()

            addImageView?.setOnClickListener {
                showSelectImageDialog()
            }
            rotateImageButton?.setOnClickListener {
                updateThumbnailRotation()
            }
            // The dialog is passed along so the upload step can close it only after the gallery
            // update reports success.
            positiveButton?.setOnClickListener {
                uploadImagemGaleria(galleryItemDialog)
            }
            negativeButton?.setOnClickListener {
                galleryItemDialog.dismiss()
            }
        }
    }

    /**
     * A failed show is only logged; the listener is still set and sends the camera and gallery
     * views to their launchers.
     */
    private fun showSelectImageDialog() {
        val dialog = SelecionarImagemDialog()
        try {
            dialog.show(fragment.parentFragmentManager, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        dialog.setListener { v ->
            if (R.id.camera == v.id) {
                startCameraIntent()
            } else if (R.id.galeria == v.id) {
                startGaleryIntent()
            }
        }
    }

    /**
     * Launches the camera with its output sent to a new file from ImageHelper, shared through the
     * app's FileProvider authority. The path is stored before launch because onActivityResult
     * reads the capture from thumbnailPath. Without the permission, API 23+ asks for it and
     * onRequestPermissionsResult calls this again; on older APIs nothing happens. If no camera app
     * resolves or no file is made, it returns silently.
     */
    private fun startCameraIntent() {
        val activity = fragment.activity ?: return
        val context: Context = activity

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            if (intent.resolveActivity(activity.packageManager) != null) {
                val photoFile = ImageHelper.createImageFile(activity)

                if (photoFile != null) {
                    thumbnailPath = photoFile.absolutePath
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.pelritec.nucleus.upmeprofissional.fileprovider", photoFile))
                    fragment.startActivityForResult(intent, FROM_CAMERA)
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CAMERA)
        }
    }

    /**
     * Same permission-then-launch flow as the camera, but the gallery answers with a content URI
     * inside the result Intent, so no path is stored here.
     */
    private fun startGaleryIntent() {
        val activity = fragment.activity ?: return
        val context: Context = activity

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            fragment.startActivityForResult(intent, FROM_GALLERY)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * Four quarter turns make a full turn, so the counter wraps from 3 to 0. Only the preview is
     * turned here; the file on disk stays as it is until upload applies rotationCount. Both pick
     * paths reset the counter to 0.
     */
    private fun updateThumbnailRotation() {
        rotationCount++

        if (rotationCount == 4) {
            rotationCount = 0
        }

        var rotateBitmap = thumbnailBitmap ?: return

        rotateBitmap = ImageHelper.rotateImage(rotateBitmap, 90f)

        thumbnailBitmap = rotateBitmap

        addImageView?.setImageBitmap(rotateBitmap)
    }

    /**
     * Checks picture, then title, then description, stopping at the first gap with a toast.
     * TextUtils.isEmpty lets whitespace-only text through. Then it shows a non-cancelable progress
     * dialog and does the file work and upload on a background thread.
     */
    private fun uploadImagemGaleria(alertDialog: DialogInterface) {

        val title = titleEditText?.text.toString()
        val description = descriptionEditText?.text.toString()
        var uploadedFileUrl: String? = null

        // Verifica se a imagem foi selecionada
        if (thumbnailBitmap == null || TextUtils.isEmpty(thumbnailPath)) {
            ToastHelper.show(fragment.activity, R.string.a_imagem_e_obrigatoria, Toast.LENGTH_SHORT)
            return
        }

        // Verifica se o titulo foi preenchido
        if (TextUtils.isEmpty(title)) {
            ToastHelper.show(fragment.activity, R.string.o_titulo_e_obrigatorio, Toast.LENGTH_SHORT)
            return
        }

        // Verifica se a descricao foi preenchida
        if (TextUtils.isEmpty(description)) {
            ToastHelper.show(fragment.activity, R.string.a_descricao_e_obrigatoria, Toast.LENGTH_SHORT)
            return
        }

        val dialog = LoadDialog()
        dialog.setMessage(fragment.getString(R.string.enviando_imagem))
        dialog.isCancelable = false

        try {
            dialog.show(fragment.parentFragmentManager, null)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Reads the full file, not the preview, scales it with a limit of 9 × 1024 × 1024 =
        // 9,437,184, turns it by rotationCount × 90 degrees (two taps give 180) and overwrites the
        // same file.
        doAsync {
            val pictureBitmap = ImageHelper.getBitmap(thumbnailPath)
            if (pictureBitmap == null) {
                // This block runs off the main thread, so dialog and toast work is posted through
                // runOnUiThread.
                fragment.activity?.runOnUiThread {
                    dialog.dismiss()
                    ToastHelper.show(fragment.activity, R.string.failed_upload_picture, Toast.LENGTH_LONG)
                }
                return@doAsync
            }

            var scaledBitmap = ImageHelper.scaleBitmap(pictureBitmap, (9f * 1024f * 1024f).toLong())

            if (rotationCount > 0) {
                scaledBitmap = ImageHelper.rotateImage(scaledBitmap, rotationCount * 90f)
            }

            ImageHelper.saveBitmap(scaledBitmap, thumbnailPath)
            // The saved file now carries these turns, so the counter starts again from zero.
            rotationCount = 0

            // The !! relies on the non-empty check made before the background work began.
            NuCloudHelper.fileUpload(thumbnailPath!!) { _, _, fileUrl ->
                val context = this@GaleriaImageDialog.fragment.context
                // The uploaded URL is used only together with a stored JWT and user id from the
                // token preferences. If any of the three is missing, the user sees the failure
                // toast and the gallery is unchanged.
                val preferences = context?.let { SharedPreferencesHelper.tokenPreferences(it) }

                val jwt : String? = preferences?.let { SharedPreferencesHelper.getJWT(preferences) }
                val userId : String? = preferences?.let { SharedPreferencesHelper.getUserId(preferences) }

                if (fileUrl == null || jwt == null || userId == null) {
                    this@GaleriaImageDialog.fragment.activity?.runOnUiThread {
                        dialog.dismiss()
                        ToastHelper.show(this@GaleriaImageDialog.fragment.activity, R.string.failed_upload_picture, Toast.LENGTH_LONG)
                    }
                    return@fileUpload
                }

                uploadedFileUrl = fileUrl
                // The local file is kept until the gallery update succeeds, so the form can
                // re-read it if the update fails.

                val picture = Picture(fileUrl, title, description)
                // Builds the whole gallery again: the current pictures with the new one at the
                // end, starting from an empty list when the view model holds none.
                val newList = (this@GaleriaImageDialog.fragment.viewModel.pictures.value ?: arrayListOf())
                    .plus(picture).toCollection(ArrayList<Picture>())
                // The progress dialog closes whatever the result. Only on true is the capture file
                // deleted, the event logged and the form closed, so a failed update leaves the
                // form open for another try.
                this@GaleriaImageDialog.fragment.updateGallery(newList) {
                    dialog.dismiss()
                    if (it == true) {
                        if (this@GaleriaImageDialog.delete) {
                            AndroidHelper.deleteFileAt(this@GaleriaImageDialog.thumbnailPath)
                        }

                        this@GaleriaImageDialog.fireEventAddItemGaleria()

                        alertDialog.dismiss()
                    }
                    return@updateGallery true
                }
            }
        }
    }

    /**
     * Results are ignored when the activity is gone or the code is not RESULT_OK. Each accepted
     * pick replaces the preview, resets rotationCount and shows the rotate button.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = this.fragment.activity ?: return
        if (resultCode != Activity.RESULT_OK) return

        // Pega a imagem da galeria
        if (requestCode == FROM_GALLERY && data != null) {
            // A result without a URI ends silently, unlike the decode failures below, which show a
            // toast.
            val imageUri = data.data ?: return

            try {
                // ImageDecoder is used from API 28; older versions use MediaStore's getBitmap.
                val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(activity.contentResolver, imageUri))
                } else {
                    MediaStore.Images.Media.getBitmap(activity.contentResolver, imageUri)
                } ?: return ToastHelper.show(activity, R.string.failed_upload_picture, Toast.LENGTH_LONG)

                // The picked image is resized with 850 and written to a new app file, so later
                // turns and the upload rewrite that copy and never the source image.
                val photoFile = ImageHelper.resizeImage(850, bitmap)
                val path = ImageHelper.saveImageFile(activity, photoFile) ?: return ToastHelper.show(activity, R.string.failed_upload_picture, Toast.LENGTH_LONG)

                this.thumbnailPath = path
                this.rotationCount = 0
                // The preview is reloaded from the saved copy so it matches what upload will read.
                this.thumbnailBitmap = ImageHelper.getBitmap(this.thumbnailPath)

                addImageView?.setImageBitmap(this.thumbnailBitmap)
                rotateImageButton?.visibility = View.VISIBLE

                this.delete = false
            } catch (ex: Exception) {
                ToastHelper.show(activity, R.string.failed_upload_picture, Toast.LENGTH_LONG)
                ex.printStackTrace()
            }
        }

        // Pega a imagem da camera
        if (requestCode == FROM_CAMERA) {
            // A null path means no capture file was prepared, so the user gets the failure toast.
            val path = this.thumbnailPath ?: return ToastHelper.show(activity, R.string.failed_upload_picture, Toast.LENGTH_LONG)

            // A camera result starts with no quarter turns counted, since the file saved below
            // already carries its 90-degree turn. The upload step applies only later taps.
            this.rotationCount = 0

            // The capture is resized with 850, turned 90 degrees and written back over the capture
            // file, so the file and the preview agree before any tap.
            val photoFile = ImageHelper.resizeImage(850, path) ?: return ToastHelper.show(activity, R.string.failed_upload_picture, Toast.LENGTH_LONG)
            this.thumbnailBitmap = ImageHelper.rotateImage(photoFile, 90f)
            ImageHelper.saveBitmap(this.thumbnailBitmap, path)

            addImageView?.setImageBitmap(this.thumbnailBitmap)
            rotateImageButton?.visibility = View.VISIBLE

            // Marks the capture file for deletion once the gallery update succeeds.
            this.delete = true
        }
    }

    /**
     * Only the first grant result is read, since each request asks for one permission. On a grant
     * the matching launcher runs again and now passes its check; denials do nothing.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

        if (requestCode == PERMISSION_READ_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startGaleryIntent()
        } else if (requestCode == PERMISSION_REQUEST_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCameraIntent()
        }
    }

    /**
     * Logs the add_item_galeria event with no parameters, or does nothing when the fragment has no
     * context.
     */
    internal fun fireEventAddItemGaleria() {
        val context = this.fragment.context ?: return

        val analytics = FirebaseAnalytics.getInstance(context)
        analytics.logEvent(FirebaseEvents.add_item_galeria.toString(), null)
    }
}
