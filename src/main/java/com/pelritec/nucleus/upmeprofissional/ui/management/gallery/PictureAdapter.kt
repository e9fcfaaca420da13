/*
 * Binds each Picture's title, description and image into adapter_certificado rows and forwards
 * taps and delete-button presses to a PictureAdapterCallback. When an activity is given, image
 * urls are resized through NuCloudHelper to fit the screen width. setPictures, addPicture and
 * removePicture edit the backing list in place and notify RecyclerView. The list passed to the
 * constructor is that same object, so changes made to it elsewhere skip these notifications.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.services.NuCloudHelper
import com.pelritec.nucleus.upmeprofissional.tools.ScreenHelper
import com.squareup.picasso.Picasso

@Deprecated("Use GalleryFragment instead")
class PictureAdapter(private val pictures: MutableList<Picture> = ArrayList(),
                     private val callback: PictureAdapterCallback,
                     private val activity: FragmentActivity?)
    : RecyclerView.Adapter<PictureAdapter.PictureHolder>() {

    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_certificado, parent, false)
        return PictureHolder(v)
    }

    class PictureHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: PictureHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.title)?.text = pictures[position].title
        holder.itemView.findViewById<TextView>(R.id.subtitle)?.text = pictures[position].desc
        holder.itemView.setOnClickListener {
            // Reads adapterPosition at click time rather than the bound position, so the callback
            // gets the current item after inserts or removals, and NO_POSITION (a row being
            // removed) is ignored.
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { callback.onPictureClicked(pictures[it]) }
        }
        if (!TextUtils.isEmpty(pictures[position].url)) {
            var url = pictures[position].url
            // Request an image resized to the screen width when an activity is available
            activity?.let { fragmentActivity ->
                url = NuCloudHelper.resizeImgByUrl(url,
                        ScreenHelper.screenSize(fragmentActivity).x,
                        false)
            }
            Picasso.get().load(url).placeholder(R.drawable.background_no_image).error(R.drawable.background_no_image).into((holder.itemView.findViewById<ImageView>(R.id.imageView)))
        }
        holder.itemView.findViewById<ImageButton>(R.id.deleteFab)?.setOnClickListener {
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { callback.onPictureDelete(pictures[it]) }
        }
    }

    override fun getItemCount(): Int {
        return pictures.size
    }

    fun setPictures(items: List<Picture>){
        pictures.clear()
        pictures.addAll(items)
        notifyDataSetChanged()
    }

    fun addPicture(picture: Picture) {
        pictures.add(picture)
        // The new item is last, so its index is size minus one: adding to 3 items inserts position
        // 3.
        notifyItemInserted(pictures.size-1)
    }

    fun removePicture(picture: Picture) {
        // remove drops only the first equal Picture. If no Picture matches, nothing is removed,
        // but a full refresh still runs.
        pictures.remove(picture)
        notifyDataSetChanged()
    }
}
