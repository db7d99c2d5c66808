/*
 * Shows short reader tips over the page: each show call reveals one tip view on a shared
 * background and schedules everything to hide 1500 ms later. The constructor registers this object
 * as the pager's FirstFinalListener. A main-looper Handler carries both the delayed hide and the
 * background color update, and onDestroy clears it so neither runs after teardown.
 */
package app.novel.reader.tips

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.novel.reader.base.BaseTipsPresenter
import app.pager.widget.core.listener.FirstFinalListener
import com.bytedance.novel.pangolin.R
import com.bytedance.novel.proguard.ILoaderApi
import com.bytedance.novel.reader.view.NovelReaderView
import com.bytedance.novel.reader.view.tips.TipsPresenter

class NovelTipsView : BaseTipsPresenter, FirstFinalListener {

    private var rootView: ViewGroup
    private var tipsBackground: ViewGroup? = null

    /**
     * Index 0 is the first-chapter tip and index 1 the shelf container; showTip selects a view by
     * this index.
     */
    private var tipViews: Array<View>
    private var handler = Handler(Looper.getMainLooper())
    private val hideDelayMs: Int = 1500

    constructor(activity: Activity, client: ILoaderApi, view: ViewGroup, readerView: NovelReaderView) : super(activity, client) {
        this.rootView = view
        applyPresenter(TipsPresenter(this))
        tipsBackground = rootView.findViewById(R.id.novel_tips_bg)
        tipViews = arrayOf(
                rootView.findViewById(R.id.novel_tips_first_chapter),
                rootView.findViewById(R.id.novel_tip_shelf_container)
        )

        readerView.pager.setFirstFinalListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending hide and any queued color update, which would otherwise touch views
        // after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    private fun showTipsBackground() {
        if (tipsBackground!!.visibility != View.VISIBLE) {
            tipsBackground!!.visibility = View.VISIBLE
        }
    }

    private fun showTip(index: Int, msg: String?) {
        val tipViewsLength = tipViews.size
        // An out-of-range index, for example 2 with two views, returns without touching any
        // visibility.
        if (index < 0 || tipViewsLength <= index) return
        showTipsBackground()
        // Cancels the earlier hide timer, so a tip shown 1000 ms after another stays a full 1500
        // ms instead of vanishing after 500.
        handler.removeCallbacksAndMessages(null)

        tipViews.forEachIndexed { i, v ->
            if (i == index) {
                // Text is set only when the view was hidden, so a repeat call while the tip is
                // still visible keeps the old message.
                if (v.visibility != View.VISIBLE) {
                    v.visibility = View.VISIBLE
                    // Views that are not TextViews keep their own content and msg is dropped.
                    if (v is TextView) v.text = msg
                    v.invalidate()
                    v.requestLayout()
                }
            } else if (v.visibility != View.GONE) {
                v.visibility = View.GONE
            }
        }
        hideTipsDelayed(hideDelayMs)
    }

    private fun hideTipsDelayed(delayTime: Int) {
        // On the showTip path the background was just made visible, so this check passes; the
        // posted hide clears the background and every tip view together.
        if (tipsBackground!!.visibility != View.GONE) {
            handler.postDelayed({
                tipsBackground!!.visibility = View.GONE
                tipViews.forEach { v ->
                    v.visibility = View.GONE
                }
            }, delayTime.toLong())
        }
    }

    override fun showFirstChapterTip() {
        showTip(0, rootView.context.getString(R.string.tips_first_chapter))
    }

    override fun showLastChapterTip() {
        // Reuses slot 0 with another string, so the first and last chapter tips share one view.
        showTip(0, rootView.context.getString(R.string.tips_last_chapter))
    }

    override fun updateBackgroundColor(style: Int) {
        super.updateBackgroundColor(style)
        // Style 5 gets a fixed color at alpha 229, since 255 × 0.9 is truncated; other styles use
        // the theme color lookup.
        val background = if (style == 5) {
            ColorUtils.setAlphaComponent(Color.parseColor("#434447"), (255 * 0.9).toInt())
        } else {
            this.getThemeColor(1, 0.8f)
        }

        // Posted to the main looper so the drawable is changed on the UI thread, after any work
        // already queued there.
        handler.post {
            tipsBackground?.run {
                val gd = tipsBackground!!.background
                // Only a GradientDrawable background is recolored; any other background is left
                // unchanged.
                if (gd is GradientDrawable) {
                    gd.setColor(background)
                    tipsBackground?.setBackgroundDrawable(gd)
                }
            }
        }
    }
}
