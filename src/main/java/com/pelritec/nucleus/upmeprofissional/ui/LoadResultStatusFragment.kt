/*
 * Shows a load-status panel whose look depends on one Status field. When the fragment is inflated
 * from XML, its attributes supply the titles, descriptions, images and button labels for the
 * no-data, loading and failed states. Callers set the state with updateStatus and the click
 * handler with setButtonAction. onViewCreated connects the action button to that handler and
 * applies the stored state, and updateUI then sets the text and visibility of each child view and
 * of the root. If the XML omits any of the three title attributes, inflation throws.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.content.Context
import android.content.res.TypedArray
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator

class LoadResultStatusFragment: Fragment() {

    /**
     * Success and None hide the whole panel. NoData and Failed show the action button, and Loading
     * shows the progress bar.
     */
    enum class Status {
        Success,
        NoData,
        Loading,
        Failed,
        None
    }

    /**
     * Set through setButtonAction. While it is null, taps on the button do nothing.
     */
    private var buttonAction: ((Status) -> Unit)? = null

    private var noDataTitle: String? = null
    private var loadingTitle: String? = null
    private var failedTitle: String? = null

    private var noDataDescription: String? = null
    private var loadingDescription: String? = null
    private var failedDescription: String? = null

    /**
     * The value -1 means no image, and the matching state then hides the icon. failedImage starts
     * with a drawable, so the failed state shows an icon unless the attribute changes it.
     */
    private var noDataImage: Int = -1
    private var loadingImage: Int = -1
    private var failedImage: Int = R.drawable.ic_load_status_failed

    private var noDataButtonTitle: String? = null
    private var failedButtonTitle: String? = null

    /**
     * Starts as None, so a new view hides itself until updateStatus sets another state.
     */
    private var status: Status = Status.None

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_load_result_status, container, false)

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // These defaults are set before the attributes are read, so the elvis fallbacks below keep
        // the reload label when an attribute is missing.
        noDataButtonTitle = context.getString(R.string.reload)
        failedButtonTitle = context.getString(R.string.reload)
        // getResourceId returns the current field value when an attribute is absent, so the
        // defaults above survive. recycle runs before the title check, so it is not skipped if
        // that check throws.
        context.obtainStyledAttributes(attrs, R.styleable.LoadResultStatusFragment).also { ta ->
            noDataButtonTitle = ta.getString(R.styleable.LoadResultStatusFragment_noDataButtonTitle)?: noDataButtonTitle
            failedButtonTitle = ta.getString(R.styleable.LoadResultStatusFragment_failedButtonTitle)?: failedButtonTitle
            noDataTitle = ta.getString(R.styleable.LoadResultStatusFragment_noDataTitle)
            loadingTitle = ta.getString(R.styleable.LoadResultStatusFragment_loadingTitle)
            failedTitle = ta.getString(R.styleable.LoadResultStatusFragment_failedTitle)
            noDataDescription = ta.getString(R.styleable.LoadResultStatusFragment_noDataDescription)
            loadingDescription = ta.getString(R.styleable.LoadResultStatusFragment_loadingDescription)
            failedDescription = ta.getString(R.styleable.LoadResultStatusFragment_failedDescription)
            noDataImage = ta.getResourceId(R.styleable.LoadResultStatusFragment_noDataImage, noDataImage)
            loadingImage = ta.getResourceId(R.styleable.LoadResultStatusFragment_loadingImage, loadingImage)
            failedImage = ta.getResourceId(R.styleable.LoadResultStatusFragment_failedImage, failedImage)
            ta.recycle()
        }
        // Descriptions and images are optional, but titles are not. For example, a layout that
        // leaves out loadingTitle fails at inflation instead of later showing an empty title.
        if(noDataTitle == null || loadingTitle == null || failedTitle == null) {
            throw IllegalStateException("You must provide 'noDataTitle', 'loadingTitle' and 'failedTitle'")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies any status set before the view existed.
        updateUI()
        // The listener reads status at tap time, so any later updateStatus call is passed to the
        // handler.
        requireView().findViewById<MaterialButton>(R.id.actionButton)?.setOnClickListener {
            buttonAction?.invoke(status)
        }
    }

    fun setButtonAction(action: (status: Status) -> Unit) {
        buttonAction = action
    }

    /**
     * Before the view exists (a parent's onViewCreated runs before its children's views are made)
     * the status is kept and onViewCreated applies it.
     */
    fun updateStatus(status: Status) {
        this.status = status
        // updateUI calls requireView, which throws when there is no view, so the call depends on
        // this check.
        if (view != null) updateUI()
    }

    /**
     * Call this only while the view exists. Each lookup uses ?., so a widget missing from the
     * layout is skipped.
     */
    fun updateUI() {
        requireView().findViewById<MaterialButton>(R.id.actionButton)?.also { button ->
            button.text = when(status) {
                Status.NoData -> noDataButtonTitle
                Status.Failed -> failedButtonTitle
                else -> noDataButtonTitle
            }?: context?.getString(R.string.reload)
        }
        requireView().findViewById<TextView>(R.id.titleTextView)?.also { textView ->
            textView.text = when(status) {
                Status.Success -> ""
                Status.NoData -> noDataTitle
                Status.Loading -> loadingTitle
                Status.Failed -> failedTitle
                Status.None -> ""
            }
        }
        requireView().findViewById<TextView>(R.id.descriptionTextView)?.also { textView ->
            when(status) {
                Status.Success -> textView.visibility = View.GONE
                Status.NoData -> {
                    textView.text = noDataDescription
                    textView.visibility = if(!noDataDescription.isNullOrBlank()) View.VISIBLE else View.GONE
                }
                Status.Loading -> {
                    textView.text = loadingDescription
                    textView.visibility = if(!loadingDescription.isNullOrBlank()) View.VISIBLE else View.GONE
                }
                Status.Failed -> {
                    textView.text = failedDescription
                    textView.visibility = if(!failedDescription.isNullOrBlank()) View.VISIBLE else View.GONE
                }
                Status.None -> textView.visibility = View.GONE
            }
        }
        requireView().findViewById<ImageView>(R.id.iconImageView)?.also { iconView ->
            when(status) {
                Status.Success -> iconView.visibility = View.GONE
                Status.NoData -> {
                    // When the image is -1, the icon is hidden and its previous drawable is left
                    // in place.
                    val isNoData = noDataImage != -1
                    if(isNoData) {
                        iconView.setImageResource(noDataImage)
                    }
                    iconView.visibility = if(isNoData) View.VISIBLE else View.GONE
                }
                Status.Loading -> {
                    val isLoading = loadingImage != -1
                    if(isLoading){
                        iconView.setImageResource(loadingImage)
                    }
                    iconView.visibility = if(isLoading) View.VISIBLE else View.GONE
                }
                Status.Failed -> {
                    val isFailed = failedImage != -1
                    if(isFailed){
                        iconView.setImageResource(failedImage)
                    }
                    iconView.visibility = if(isFailed) View.VISIBLE else View.GONE
                }
                Status.None -> iconView.visibility = View.GONE
            }
        }
        // The button is visible only in NoData and Failed, so a tap passes one of those two states
        // to buttonAction.
        requireView().findViewById<MaterialButton>(R.id.actionButton)?.also { button ->
            button.visibility = when(status) {
                Status.Success -> View.GONE
                Status.NoData, Status.Failed -> View.VISIBLE
                Status.Loading -> View.GONE
                Status.None -> View.GONE
            }
        }
        // The progress bar is visible only during Loading.
        requireView().findViewById<LinearProgressIndicator>(R.id.loadProgressBar)?.also { loadProgressBar ->
            loadProgressBar.visibility = when(status) {
                Status.Success -> View.GONE
                Status.NoData, Status.Failed -> View.GONE
                Status.Loading -> View.VISIBLE
                Status.None -> View.GONE
            }
        }
        // Success and None collapse the root, so the child settings above take visible effect only
        // in NoData, Loading and Failed.
        requireView().let { it.visibility = when(status) {
                Status.Success -> View.GONE
                Status.NoData, Status.Failed -> View.VISIBLE
                Status.Loading -> View.VISIBLE
                Status.None -> View.GONE
            }
        }
    }

}
