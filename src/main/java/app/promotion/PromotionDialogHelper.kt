/*
 * Decides whether to show a promotion dialog and builds it, keeping its state in
 * SharedPreferences: the last shown promotion id, a dismiss count, an interaction flag and a
 * last-shown time. showPromotionIfNeeded runs shouldShowPromotion and posts a PromotionShowTask to
 * the main looper. showPromotion loads the optional icon with Glide, then showDialog builds a
 * MaterialStyledDialog with buttons, a header and an optional banner pager. The button callbacks
 * write back to the same preferences that the next check reads.
 */
package app.promotion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ads.AdSettings
import app.banner.BannerAutoPlayer
import app.banner.holder.BannerPagerAdapter
import app.media.listener.ItemClickListener
import app.media.model.MediaItem
import app.sheetview.listener.AppUtils
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.code.app.easybanner.view.BannerViewPager
import com.code.domain.app.model.Promotion
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.UtilsLibrary
import com.github.javiersantos.materialstyleddialogs.enums.Style
import com.lockscreen.musicplayer.lockscreenplayer.R

class PromotionDialogHelper(val adSettings: AdSettings) {
  /**
   * Must be assigned before shouldShowPromotion or any dialog button runs, because reading an
   * unset lateinit property throws UninitializedPropertyAccessException.
   */
  lateinit var preferences: SharedPreferences

  private fun openUrl(context: Context, url: String) {
    if (url.isNotEmpty()) {
      try {
        val requestIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // FLAG_ACTIVITY_NEW_TASK is needed because callers pass the application context, which is
        // not an activity; a URL with no handling activity is logged by the catch instead of
        // crashing.
        requestIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(requestIntent)
      } catch (throwable: Throwable) {
        timber.log.Timber.e(throwable)
      }
    }
  }

  // kind 0 and 2 count a dismissal, kind 1 marks the promotion as interacted with
  class PromotionActionListener(private val kind: Int, private val helper: PromotionDialogHelper) : MaterialDialog.SingleButtonCallback {
    /**
     * Reads preferences at click time, and a kind other than 0, 1 or 2 writes nothing.
     */
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
      val preferences = helper.preferences

      when (kind) {
        0 -> {
          // Read, add one, write: a count of 2 becomes 3, which meets MAX_DISMISS_COUNT and blocks
          // this id from then on.
          preferences.edit().putInt("LAST_PROMOTION_DISMISS_PREF_KEY", preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0) + 1).apply()
        }
        1 -> {
          preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
        }
        2 -> {
          preferences.edit().putInt("LAST_PROMOTION_DISMISS_PREF_KEY", preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0) + 1).apply()
        }
      }
    }
  }

  /**
   * The check behind MainActivity.showPromotionIfNeeded(): a promotion from the config is shown
   * only while ads are enabled. A promotion with a new id starts afresh (its dismiss count and
   * interaction flag are cleared); the same one is not shown again once interacted with, after
   * MAX_DISMISS_COUNT dismissals, or within MIN_INTERVAL_MS of the last time it was shown.
   */
  fun shouldShowPromotion(promotion: Promotion?, now: Long = System.currentTimeMillis()): Boolean {
    if (promotion == null || !adSettings.isEnabled) return false
    // With no stored id, getString returns null, so any non-null id counts as new. The id is saved
    // in showDialog after show(), not here, so a promotion whose dialog never appeared is still
    // new at the next check.
    if (promotion.id != preferences.getString("LAST_PROMOTION_PREF_KEY", null)) {
      preferences.edit()
          .putInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0)
          .putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", false)
          .apply()
      return true
    }
    if (preferences.getBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", false)) return false
    if (preferences.getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0) >= MAX_DISMISS_COUNT) return false
    // With no stored time, the default 0 makes the difference the whole epoch time, far above
    // 86,400,000 ms (24 × 60 × 60 × 1000, one day), so the check passes.
    return now - preferences.getLong("LAST_PROMOTION_TIME_PREF_KEY", 0L) >= MIN_INTERVAL_MS
  }

  /**
   * Posts a PromotionShowTask on the main thread when the promotion is to be shown.
   */
  fun showPromotionIfNeeded(activity: Activity, promotion: Promotion?): Boolean {
    if (!shouldShowPromotion(promotion)) return false
    // promotion is non-null here because shouldShowPromotion returns false for null, and posting
    // keeps the dialog work on the main thread whatever thread calls this.
    Handler(Looper.getMainLooper()).post(PromotionShowTask(this, activity, promotion!!))
    return true
  }

  companion object {
    const val MAX_DISMISS_COUNT = 3
    const val MIN_INTERVAL_MS = 24L * 60 * 60 * 1000
  }

  /**
   * Loads iconUrl with Glide into a one-off target before the dialog is built, and without an icon
   * URL builds the dialog at once.
   */
  fun showPromotion(activity: Activity, promotion: Promotion, headerDrawable: Drawable?) {
    if (activity.isDestroyed || activity.isFinishing) return
    when {
      !TextUtils.isEmpty(promotion.iconUrl) -> {
        Glide
            .with(activity)
            .load(promotion.iconUrl)
            .into(object : com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
              override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                showDialog(activity, promotion, headerDrawable, resource)
              }

              // A failed icon load still shows the dialog, just without an icon, which makes
              // showDialog pick the title header style.
              override fun onLoadFailed(placeholder: Drawable?) {
                showDialog(activity, promotion, headerDrawable, null)
              }
            })
      }
      else -> {
        showDialog(activity, promotion, headerDrawable, null)
      }
    }
  }

  /**
   * Re-checks the activity because the Glide callback can arrive after it has finished. Each
   * promotion text becomes a button only when non-empty.
   */
  private fun showDialog(activity: Activity, promotion: Promotion, headerDrawable: Drawable?, iconDrawable: Drawable?) {
    if (activity.isDestroyed || activity.isFinishing) return
    val appContext = activity.applicationContext
    try {
      val builder = MaterialStyledDialog.Builder(activity)
      builder.isCancelable = true
      builder.isIconAnimation = true
      builder.isDialogAnimation = false

      when {
        !TextUtils.isEmpty(promotion.title) -> builder.title = promotion.title.toString()
      }
      when {
        !TextUtils.isEmpty(promotion.message) -> builder.description = promotion.message.toString()
      }
      when {
        !TextUtils.isEmpty(promotion.actionText) -> {
          builder.positive = promotion.actionText.toString()
          builder.positiveCallback = object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, action: DialogAction) {
              // Sets the interaction flag so that shouldShowPromotion rejects this id from now on,
              // and opens the URL with the application context captured above.
              preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
              promotion.actionUrl?.let { openUrl(appContext, it) }
            }
          }
        }
      }
      when {
        !TextUtils.isEmpty(promotion.dismissText) -> {
          builder.negative = promotion.dismissText.toString()
          builder.negativeCallback = PromotionActionListener(0, this)
        }
      }
      when {
        !TextUtils.isEmpty(promotion.secondaryActionText) -> {
          builder.neutral = promotion.secondaryActionText.toString()
          builder.neutralCallback = PromotionActionListener(1, this)
        }
      }

      when {
        // Only when all three texts are null is a Close button added, so the dialog has a button,
        // and tapping it counts as a dismissal.
        promotion.actionText == null && promotion.secondaryActionText == null && promotion.dismissText == null -> {
          builder.neutral = builder.context.getString(R.string.btn_close)
          builder.neutralCallback = PromotionActionListener(2, this)
        }
      }
      when {
        iconDrawable != null -> {
          builder.iconDrawable = iconDrawable;
          builder.style = Style.HEADER_WITH_ICON;
        }
        else -> builder.style = Style.HEADER_WITH_TITLE
      }

      when {
        // Without a header image, the header is filled with the app's primary color.
        headerDrawable == null -> builder.primaryColor = ContextCompat.getColor(builder.context, R.color.colorPrimary)
        else -> builder.headerDrawable = headerDrawable
      }

      val images = promotion.bannerImages
      when {
        images != null && !images.isEmpty() -> {
          val customView = activity.layoutInflater.inflate(R.layout.dialog_promotion_content, null, false)
          run {
            val widthMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(widthMetrics)
            val width = widthMetrics.widthPixels
            val heightMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getRealMetrics(heightMetrics)
            when {
              // The pager is resized only in portrait: a 1080×2400 screen gives 2400 × 55 / 100 =
              // 1320 px, and in landscape the layout's own height is kept.
              heightMetrics.heightPixels > width -> {
                val bannerViewPager = customView.findViewById<BannerViewPager>(R.id.bannerView)
                val bannerMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getRealMetrics(bannerMetrics)
                val height = bannerMetrics.heightPixels * 55 / 100
                bannerViewPager.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
              }
            }
          }
          builder.customView = customView
          builder.customViewPaddingLeft = UtilsLibrary.dpToPixels(builder.context, 0)
          builder.customViewPaddingRight = UtilsLibrary.dpToPixels(builder.context, 0)
          builder.customViewPaddingTop = UtilsLibrary.dpToPixels(builder.context, 10)
          builder.customViewPaddingBottom = UtilsLibrary.dpToPixels(builder.context, 0)
          val bannerViewPager = customView.findViewById<BannerViewPager>(R.id.bannerView)
          run {
            val mediaBinderRegistry = MediaBinderRegistry()
            val adapter = BannerPagerAdapter(activity, mediaBinderRegistry)
            val autoPlayer = BannerAutoPlayer(bannerViewPager, adapter)
            autoPlayer.viewPager?.setTransitionInterval(1000)
            autoPlayer.interval = 5000L
            autoPlayer.stopAutoPlay()
            autoPlayer.startAutoPlay()
            autoPlayer.autoPlayPaused = true
            val pageMargin = AppUtils.dpToPx(10)
            autoPlayer.viewPager?.setPageMargin(pageMargin)

            autoPlayer.setData(images.map { MediaItem(it).apply { this.index = 1; this.sortOrder = AppUtils.dpToPx(12); } })
            autoPlayer.adapter.itemClickListener = object : ItemClickListener {
              override fun onItemClick(position: Int, banner: MediaItem, clickedView: View) {
                promotion.bannerLinks?.also { links ->
                  val size = links.size
                  when {
                    // Links match banner pages by position: with three images and two links,
                    // tapping the third page (position 2) opens nothing.
                    position >= 0 && size > position -> {
                      openUrl(appContext, links[position])
                    }
                  }
                }
              }
            }
          }
        }
      }
      MaterialStyledDialog(builder).show()
      // The id is stored only after show() returns, so a throw anywhere above is logged by the
      // catch and leaves the stored id unchanged.
      preferences.edit().putString("LAST_PROMOTION_PREF_KEY", promotion.id).apply()
    } catch (e: Throwable) {
      timber.log.Timber.e(e)
    }
  }
}
