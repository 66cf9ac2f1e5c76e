/*
 * Builds the content of local notifications and maps each notification type code to a label for
 * event reporting. getPushByType turns a type code into a NotificationItem, choosing text, icons
 * and the screen to open. For the daily kinds, the choice rotates with the number of days since
 * first run, read from the App's keyStorage. reportAmplutude is separate from that path: it maps
 * the same codes to labels and can send an "Opened" event.
 */
package com.sellania.androidapp.data.model

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import app.util.AppUtils
import app.util.TimeFormatter
import com.sellania.androidapp.App
import com.sellania.androidapp.R
import com.sellania.androidapp.ui.main.MainActivity

/**
 * The type code passed to getPushByType ends up in id, and imageRight comes from its per-day
 * drawable flag; id and bitmap stay mutable so they can be set after construction.
 */
data class NotificationItem(
  val title: String,
  val desc: String,
  val intent: Intent? = null,
  var id: Int = 0,
  val image: Int = 0,
  val iconSmall: Int = 0,
  var bitmap: Bitmap? = null,
  var imageRight: Boolean = true
) {
  /**
   * The type codes live here; WIDGET stands apart at 1000, and the rest run in sequence from 2000
   * to 2013.
   */
  companion object {
    val WIDGET = 1000
    val PUSH_CALL = 2000
    val CLOSE_CALL = 2001
    val DAILY_REWARD = 2002
    val BALANCE_HAS_PRIVATE = 2003
    val BALANCE_NOT_ENOUGH_PRIVATE = 2004
    val WAS_PRIVATE = 2005
    val DAILY_RANDOM = 2006
    val DAILY_PRIVATE = 2007
    val DAILY_OFFER = 2008
    val MORNING = 2009
    val EVENING = 2010
    val VIDEO = 2011
    val INTRO_CHAT = 2012
    val INTRO_CALL = 2013

    /**
     * With silent true it only returns the label. Otherwise it returns "" every time and reports
     * "Opened <label>" when track is true and the code is known; for example, DAILY_REWARD with
     * track true reports "Opened Daily reward".
     */
    fun reportAmplutude(context: Context, type: Int, track: Boolean, silent: Boolean = false): String {
      val pushType: String = when (type) {
        PUSH_CALL -> "Fake call"
        CLOSE_CALL -> "Close call"
        DAILY_REWARD -> "Daily reward"
        BALANCE_HAS_PRIVATE -> "Balance filled. Has private"
        BALANCE_NOT_ENOUGH_PRIVATE -> "Balance filled. Not enough private"
        WAS_PRIVATE -> "Was private"
        DAILY_PRIVATE -> "Daily private"
        DAILY_RANDOM -> "Daily random"
        DAILY_OFFER -> "Daily offer"
        MORNING -> "Morning"
        EVENING -> "Evening"
        VIDEO -> "Video"
        INTRO_CHAT -> "Intro chat"
        INTRO_CALL -> "Intro call"
        WIDGET -> "widget"
        else -> ""
      }
      if (silent) return pushType
      if (pushType.isNotEmpty()) {
        if (track)
          AppUtils.reportEvent(context, "Opened $pushType")
      }
      return ""
    }

    /**
     * WIDGET, PUSH_CALL, INTRO_CHAT, INTRO_CALL and unknown codes match no branch, so they still
     * yield an item titled with the app name, an empty description and no intent.
     */
    fun getPushByType(context: Context, type: Int): NotificationItem? {
      var title = context.getString(R.string.app_name)
      var descr: String? = ""
      var open: Intent? = null
      var image = 0
      var icon = 0
      var drawable = true
      // This is a whole-day count, so every rotating branch below shows the same entry for a full
      // day and then moves on.
      val delay = TimeFormatter.daysSince((context.applicationContext as App).keyStorage.firstRunFlagMs)

      when (type) {
        CLOSE_CALL -> {
          // The random count is inclusive at both ends, from 110 to 150, and is inserted into the
          // format string.
          descr = String.format(context.getString(R.string.n_close_call_desc), (110..150).random())
          open = MainActivity.createIntent(context, R.id.item_camera, type = type)
          image = 0
          icon = 0
        }
        DAILY_REWARD -> {
          val titles = context.resources.getStringArray(R.array.notif_array_reward)
          val descs = context.resources.getStringArray(R.array.notif_array_reward_desc)
          val icons = context.resources.obtainTypedArray(R.array.notif_reward_icon_array)
          val images = context.resources.obtainTypedArray(R.array.notif_reward_image_array)
          // The index wraps the day count round the array, for example 9 days with 7 titles gives
          // index 2. The titles array must not be empty, and the desc, icon and image arrays must
          // be at least as long as it.
          val index = delay % titles.size
          descr = descs[index]
          title = titles[index]
          image = images.getResourceId(index, 0)
          icon = icons.getResourceId(index, 0)
          // The TypedArrays are recycled only after both resource ids have been read, since they
          // cannot be used once released.
          icons.recycle()
          images.recycle()
          // This compares the raw day count, not the wrapped index, so imageRight turns false only
          // on day 3 itself and not when the index repeats later.
          drawable = (delay != 3)
          open = MainActivity.createIntent(context, R.id.item_monetization, type = type)
        }
        BALANCE_HAS_PRIVATE -> {
          descr = context.getString(R.string.n_balance_has_private_desc)
          open = MainActivity.createIntent(context, R.id.item_popular, type = type)
          image = 0
          icon = R.drawable.ic_crownsimple

        }
        BALANCE_NOT_ENOUGH_PRIVATE -> {
          descr = context.getString(R.string.n_balance_not_enough_private_desc)
          open = MainActivity.createIntent(context, R.id.item_popular, type = type)
          image = 0
          icon = R.drawable.ic_videocamera

        }
        WAS_PRIVATE -> {
          descr = context.getString(R.string.n_balance_was_private_desc)
          open = MainActivity.createIntent(context, R.id.item_popular, type = type)
          image = 0
          icon = R.drawable.ic_videocamera

        }
        DAILY_PRIVATE -> {
          val titles = context.resources.getStringArray(R.array.notif_array_private)
          val descs = context.resources.getStringArray(R.array.notif_array_private_desc)
          val icons = context.resources.obtainTypedArray(R.array.notif_private_icon_array)
          val images = context.resources.obtainTypedArray(R.array.notif_private_image_array)
          val index = delay % titles.size
          descr = descs[index]
          title = titles[index]
          image = images.getResourceId(index, 0)
          icon = icons.getResourceId(index, 0)
          icons.recycle()
          images.recycle()
          // This gives false only on days 2 and 4 since first run; every later day gives true.
          drawable = (delay != 2 && delay != 4)
          open = MainActivity.createIntent(context, R.id.item_popular, type = type)
        }
        DAILY_RANDOM -> {
          val titles = context.resources.getStringArray(R.array.notif_array_random)
          val descs = context.resources.getStringArray(R.array.notif_array_random_desc)
          val icons = context.resources.obtainTypedArray(R.array.notif_random_icon_array)
          val images = context.resources.obtainTypedArray(R.array.notif_random_image_array)
          val index = delay % titles.size
          descr = descs[index]
          title = titles[index]
          image = images.getResourceId(index, 0)
          icon = icons.getResourceId(index, 0)
          icons.recycle()
          images.recycle()
          drawable = (delay != 5)
          open = MainActivity.createIntent(context, R.id.item_camera, type = type)
        }
        DAILY_OFFER -> {
          val titles = context.resources.getStringArray(R.array.notif_array_offer)
          val descs = context.resources.getStringArray(R.array.notif_array_offer_desc)
          val icons = context.resources.obtainTypedArray(R.array.notif_offer_icon_array)
          val images = context.resources.obtainTypedArray(R.array.notif_offer_image_array)
          val index = delay % titles.size
          descr = descs[index]
          title = titles[index]
          image = images.getResourceId(index, 0)
          icon = icons.getResourceId(index, 0)
          icons.recycle()
          images.recycle()
          drawable = (delay != 6)
          open = MainActivity.createIntent(context, R.id.item_camera, type = type)
        }
        MORNING -> {
          val titles = context.resources.getStringArray(R.array.notif_array_morning)
          val descs = context.resources.getStringArray(R.array.notif_array_morning_desc)
          val icons = context.resources.obtainTypedArray(R.array.notif_morning_icon_array)
          val images = context.resources.obtainTypedArray(R.array.notif_morning_image_array)
          val index = delay % titles.size
          descr = descs[index]
          title = titles[index]
          image = images.getResourceId(index, 0)
          icon = icons.getResourceId(index, 0)
          icons.recycle()
          images.recycle()
          // Days 3, 4 and 6 flip the image side for the morning set; every other day keeps it on
          // the right.
          drawable = (delay != 3 && delay != 4 && delay != 6)
          open = MainActivity.createIntent(context, R.id.item_camera, type = type)
        }
        EVENING -> {
          val titles = context.resources.getStringArray(R.array.notif_array_evening)
          val descs = context.resources.getStringArray(R.array.notif_array_evening_desc)
          val icons = context.resources.obtainTypedArray(R.array.notif_evening_icon_array)
          val images = context.resources.obtainTypedArray(R.array.notif_evening_image_array)

          val index = delay % titles.size
          descr = descs[index]
          title = titles[index]
          image = images.getResourceId(index, 0)
          icon = icons.getResourceId(index, 0)
          icons.recycle()
          images.recycle()
          drawable = (delay != 1 && delay != 2 && delay != 5)
          open = MainActivity.createIntent(context, R.id.item_camera, type = type)
        }
        VIDEO -> {
          // Only the description and target are set here, so the app-name title stands and image
          // and icon stay 0.
          descr = context.getString(R.string.n_tiktok_desc)
          open = MainActivity.createIntent(context, R.id.item_camera, type = type)
        }
      }
      // The check also lets descr be passed as the constructor's non-null desc.
      if (descr == null)
        return null
      // Arguments are positional, so type fills id, image fills image and icon fills iconSmall.
      return NotificationItem(title, descr, open, type, image, icon, imageRight = drawable)
    }
  }
}
