/*
 * Builds a compound view that shows a title, an optional detail line, an optional right icon and a
 * detail indicator image, all configured from XML attributes. The constructor inflates the layout
 * into itself and calls setUp, which copies the styled attributes into the private fields.
 * onFinishInflate later pushes those fields into the child views. After that, setDetail and
 * showDetailIcon change the children directly without touching the fields.
 */
package com.pelritec.nucleus.upmeprofissional.ui.customViews

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelritec.nucleus.upmeprofissional.R

open class TitleDetailView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var attrs: AttributeSet? = null
    /**
     * Resource of the layout inflated into this view. It should contain the ids looked up in
     * onFinishInflate; a missing one is skipped, because every lookup uses a safe call.
     */
    open val layoutID: Int = R.layout.title_detail_layout

    private var title = ""
    private var detail = "no detail"
    private var icon: Drawable? = null
    private var rightIconSize = ConstraintLayout.LayoutParams.WRAP_CONTENT
    private var rightIconEndMargin = 0
    private var titleColor = Color.WHITE
    private var detailColor = Color.WHITE
    /**
     * -1f is a sentinel meaning keep the text size from the layout; onFinishInflate only applies
     * sizes that differ from it.
     */
    private var titleSize = -1f
    private var detailSize = -1f
    /**
     * A negative value leaves maxLines as the layout sets it; 0 or more is applied.
     */
    private var detailMaxLines = -1
    private var detailTypeface = "bold"
    private var titleTypeface = "bold"
    private var showDetailView = true
    private var titleAllCaps = false


    init {
        this.attrs = attrs
        // Inflating with attachToRoot true places the layout's views under this ConstraintLayout,
        // so findViewById on this view reaches them.
        LayoutInflater.from(context).inflate(this.layoutID, this, true)
        this.setUp()
    }

    /**
     * Reads each TitleDetailView attribute into the fields, using the fallbacks given here. For
     * example, a missing detail becomes an empty string, which later hides the detail text.
     */
    open fun setUp() {
        this.context?.theme?.obtainStyledAttributes(this.attrs, R.styleable.TitleDetailView, 0, 0)
            ?.apply {
                try {
                    this@TitleDetailView.title = getString(R.styleable.TitleDetailView_title) ?: ""
                    this@TitleDetailView.detail =
                        getString(R.styleable.TitleDetailView_detail) ?: ""
                    this@TitleDetailView.icon = getDrawable(R.styleable.TitleDetailView_right_icon)
                    // getLayoutDimension returns either pixels or the special WRAP_CONTENT or
                    // MATCH_PARENT values, so the result can go straight into the width and height
                    // of layout params.
                    this@TitleDetailView.rightIconSize =
                        getLayoutDimension(
                            R.styleable.TitleDetailView_right_icon_size,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT
                        )
                    this@TitleDetailView.rightIconEndMargin = getLayoutDimension(
                        R.styleable.TitleDetailView_right_icon_end_margin,
                        0
                    )
                    this@TitleDetailView.titleColor =
                        getColor(
                            R.styleable.TitleDetailView_title_color,
                            Color.WHITE
                        )
                    this@TitleDetailView.detailColor =
                        getColor(
                            R.styleable.TitleDetailView_detail_color,
                            Color.WHITE
                        )
                    // getDimension returns pixels already converted from dp or sp, which is why
                    // onFinishInflate sets sizes with COMPLEX_UNIT_PX. A 14sp value at scale 2
                    // arrives as 28f and is applied as 28px.
                    this@TitleDetailView.detailSize =
                        getDimension(R.styleable.TitleDetailView_detail_text_size, -1f)
                    this@TitleDetailView.titleSize =
                        getDimension(R.styleable.TitleDetailView_title_text_size, -1f)
                    this@TitleDetailView.detailMaxLines =
                        getInteger(R.styleable.TitleDetailView_detail_max_lines, -1)
                    this@TitleDetailView.detailTypeface =
                        getString(R.styleable.TitleDetailView_detail_typeface)
                            ?: "bold"
                    this@TitleDetailView.titleTypeface =
                        getString(R.styleable.TitleDetailView_title_typeface)
                            ?: "bold"
                    // The has_detail_link_icon attribute decides whether detailImageView is shown.
                    this@TitleDetailView.showDetailView =
                        getBoolean(R.styleable.TitleDetailView_has_detail_link_icon, true)
                    this@TitleDetailView.titleAllCaps =
                        getBoolean(R.styleable.TitleDetailView_title_all_caps, false)

                    // Validate title
                    if (this@TitleDetailView.title.isEmpty())
                        // A title is required: without one, construction fails, and the finally
                        // block still recycles the TypedArray.
                        throw RuntimeException("No title provided")

                } finally {
                    recycle()
                }
            }
    }

    /**
     * Applies the stored attribute values to the children once this view's XML has been inflated.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // An empty detail removes the detail text from the layout with GONE.
        if (detail.isEmpty())
            findViewById<TextView>(R.id.detailTextView)?.visibility = View.GONE
        else
            findViewById<TextView>(R.id.detailTextView)?.visibility = View.VISIBLE

        findViewById<TextView>(R.id.titleTextView)?.text = title
        findViewById<TextView>(R.id.titleTextView)?.isAllCaps = titleAllCaps
        findViewById<TextView>(R.id.detailTextView)?.text = detail
        findViewById<ImageView>(R.id.iconImageView)?.visibility =
            if (icon == null) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.iconImageView)?.setImageDrawable(icon)
        if (titleColor != -1)
            findViewById<TextView>(R.id.titleTextView)?.setTextColor(titleColor)
        if (detailColor != -1)
            findViewById<TextView>(R.id.detailTextView)?.setTextColor(detailColor)
        if (detailSize != -1f)
            findViewById<TextView>(R.id.detailTextView)?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                detailSize
            )
        if (titleSize != -1f)
            findViewById<TextView>(R.id.titleTextView)?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                titleSize
            )
        if (detailMaxLines >= 0)
            findViewById<TextView>(R.id.detailTextView)?.maxLines = detailMaxLines

        findViewById<LinearLayout>(R.id.titlesLayout)?.let {
            // The start margin of titlesLayout comes from right_icon_end_margin. If the child's
            // params are not ConstraintLayout params, the cast yields null and the margin stays
            // unchanged. Reassigning layoutParams requests a new layout.
            it.layoutParams.let { lps ->
                (lps as? LayoutParams)?.let { constraintLps ->
                    constraintLps.marginStart = rightIconEndMargin

                }
                it.layoutParams = lps
            }
        }

        findViewById<ImageView>(R.id.iconImageView)?.let {
            it.layoutParams.let { lps ->
                (lps as? LayoutParams)?.let { constraintLps ->
                    constraintLps.height = rightIconSize
                    constraintLps.width = rightIconSize

                }
                it.layoutParams = lps
            }
        }

        findViewById<TextView>(R.id.detailTextView)?.setTypeface(null, typefaceFrom(detailTypeface))
        findViewById<TextView>(R.id.titleTextView)?.setTypeface(null, typefaceFrom(titleTypeface))
        // GONE here, unlike the INVISIBLE used by showDetailIcon, frees the space the image took.
        findViewById<ImageView>(R.id.detailImageView)?.visibility =
            if (showDetailView) View.VISIBLE else View.GONE
    }

    /**
     * Changes only the detail text view, not the detail field. A null or empty value hides the
     * text view but still sets its text.
     */
    fun setDetail(detail: String?) {
        if (detail.isNullOrEmpty())
            findViewById<TextView>(R.id.detailTextView)?.visibility = View.GONE
        else
            findViewById<TextView>(R.id.detailTextView)?.visibility = View.VISIBLE

        findViewById<TextView>(R.id.detailTextView)?.text = detail
    }

    /**
     * Hidden with INVISIBLE, so the image keeps its place in the layout.
     */
    fun showDetailIcon(show: Boolean) {
        findViewById<ImageView>(R.id.detailImageView)?.visibility =
            if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The match is exact and case-sensitive. Any other text, such as "Italic", falls back to
     * Typeface.BOLD.
     */
    private fun typefaceFrom(string: String): Int {
        return when(string) {
            "italic" -> Typeface.ITALIC
            "bold" -> Typeface.BOLD
            "normal" -> Typeface.NORMAL
            else -> Typeface.BOLD
        }
    }
}
