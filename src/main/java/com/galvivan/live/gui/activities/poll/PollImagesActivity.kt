/*
 * Shows a poll message's question and answer images in a swipeable pager and lets the user share
 * the image on the current page. onCreate loads the message by the "message_id" extra, counts the
 * pages and opens at the requested start index. The pager adapter and the share path both map a
 * page index to the question image (page 0, when it has one) or to answers[index - offset].
 * Sharing copies the cached image file to a fixed share file and sends it to a chooser through a
 * FileProvider content URI.
 */
package com.galvivan.live.gui.activities.poll

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.api.ServerApi
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.utils.DiskCacheUtils
import com.nostra13.universalimageloader.utils.MemoryCacheUtils
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.gui.activities.BaseActivity
import com.galvivan.live.models.Message
import com.galvivan.live.util.Util
import app.chat.dao.MessageDao
import app.poll.ui.PollImageFragment
import app.live.broadcast.AppModelManager
import app.live.broadcast.SdCardManager

class PollImagesActivity : BaseActivity() {

   private var messageId: String? = null
   /**
    * Later code dereferences message with !!, so onCreate needs the lookup to find a message.
    */
   var message: Message? = null
      private set
   /**
    * Page count that the adapter's getCount returns.
    */
   var imageCount = 0
      private set

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_poll_images)

      if (intent.getStringExtra("message_id") != null) {
         messageId = intent.getStringExtra("message_id")
         val dao: MessageDao = AppDatabase.getInstance().phoneDao
         val messageId: String = this.messageId!!
         message = dao.getMessageById(messageId)
      }
      val intent: Intent = getIntent()
      val startIndex: Int = intent.getIntExtra("startIndex", 0)
      if (message!!.extra?.poll?.answers != null && message!!.extra?.poll?.answers!!.isNotEmpty()) {
         val image: String? = message!!.extra?.poll!!.answers[0].image
         if (image != null && !image.isEmpty()) {
            imageCount += message!!.extra?.poll?.answers!!.size
         }
      }
      // Example: a question image plus 3 answer images gives 3 + 1 = 4 pages.
      imageCount = imageCount + getQuestionImageOffset()

      val galleryPager: ViewPager = findViewById(R.id.gallery_pager)
      val galleryPagerAdapter = PollImagePagerAdapter(supportFragmentManager)
      galleryPager.adapter = galleryPagerAdapter
      // startIndex counts answer pages only, so with a question image startIndex 2 opens page 3.
      galleryPager.currentItem = startIndex + getQuestionImageOffset()

      val overflowButton: ImageButton = findViewById(R.id.image_viewer_header_overflow_button)
      overflowButton.setOnClickListener { v: View ->
         this.handleOverflowClick(v)
      }
      val backButton: ImageButton = findViewById(R.id.image_viewer_header_back_button)
      backButton.setOnClickListener { v: View ->
         this.handleBackClick(v)
      }
   }

   /**
    * These handlers only forward the click, to the options dialog or to the back navigation.
    */
   private fun handleOverflowClick(view: View) {
      onOverflowClick(view)
   }

   private fun onOverflowClick(view: View) {
      showOptionsDialog()
   }

   private fun handleBackClick(view: View) {
      onBackClick(view)
   }

   private fun onBackClick(view: View) {
      onBackPressed()
   }

   // 1 when the question image occupies the first page, so answer pages are shifted by it.
   private fun getQuestionImageOffset(): Int {
      return if (message!!.extra?.poll!!.question.image != null && !message!!.extra?.poll!!.question.image.isNullOrEmpty()) 1 else 0
   }

   private fun showOptionsDialog() {
      // Bottom-anchored dialog with a transparent window; the delete option is hidden, so share is
      // the only action.
      val dialog = Dialog(this, R.style.DialogSlideAnim)
      dialog.setContentView(R.layout.image_viewer_option_dialog)
      dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
      dialog.window!!.setGravity(Gravity.BOTTOM)
      val shareButton: Button = dialog.findViewById(R.id.image_viewer_share_dialog_option)
      val deleteButton: Button = dialog.findViewById(R.id.image_viewer_delete_dialog_option)
      deleteButton.visibility = View.GONE
      shareButton.text = AppModelManager.getInstance().translate("image_viewer_share_button_text")
      shareButton.setOnClickListener { shareCurrentImage(dialog) }
      dialog.show()
   }

   private fun shareCurrentImage(attachDialog: Dialog) {
      attachDialog.dismiss()
      if (findViewById<View>(R.id.gallery_pager) != null) {
         val index: Int = findViewById<ViewPager>(R.id.gallery_pager).currentItem
         // Page 0 shows the question only when its image is non-empty; otherwise the offset is 0
         // and the page falls through to the answer lookup below.
         if (index == 0) {
            val url: String? = message!!.extra?.poll!!.question.image
            if (url != null && !url.isEmpty()) {
               shareImage(url)
               return
            }
         }
         // Example: with a question image, page 2 maps to answers[2 - 1] = answers[1].
         val answerImageUrl: String = message!!.extra?.poll!!.answers[findViewById<ViewPager>(R.id.gallery_pager).currentItem - getQuestionImageOffset()].image
         shareImage(answerImageUrl)
      }
   }

   fun shareImage(url: String) {
      var imageUrl: String = url

      // Relative paths get the server base URL so the key matches the full URL used for the disk
      // cache lookup below.
      if (!imageUrl.startsWith("http"))
         imageUrl = ServerApi.webUrl + imageUrl


      val shareIntent = Intent()
      shareIntent.action = Intent.ACTION_SEND

      // Copy the image into the share picture file.
      try {
         // The image is read from the image loader's disk cache; if reading or copying throws, the
         // error is logged and nothing is shared.
         val file = ImageLoader.getInstance().diskCache.get(imageUrl)
         Util.copy(file, SdCardManager.getInstance(applicationContext).getSharePicFile())
      } catch (e: Exception) {
         e.printStackTrace()
         return
      }

      // getUriForFile needs the authority of a FileProvider registered for this package.
      val authority = packageName + ".provider"
      val contentUri = FileProvider.getUriForFile(this, authority, SdCardManager.getInstance(applicationContext).getSharePicFile())

      // Every share overwrites the same file, so cached entries under its URI are dropped to keep
      // the loader from serving an earlier copy.
      MemoryCacheUtils.removeFromCache(contentUri.toString(), ImageLoader.getInstance().memoryCache)
      DiskCacheUtils.removeFromCache(contentUri.toString(), ImageLoader.getInstance().diskCache)

      shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
      // The MIME type is fixed to JPEG whatever the source image format.
      shareIntent.type = "image/jpeg"

      startActivity(Intent.createChooser(shareIntent, AppModelManager.getInstance().translate("invite_settings_message_title")))


   }

   /**
    * Creates a new PollImageFragment for each requested position, passing either the question or
    * one answer as a parcelable argument.
    */
   private inner class PollImagePagerAdapter internal constructor(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

      override fun getCount(): Int {
         return imageCount
      }

      override fun getItem(position: Int): Fragment {
         val currentFragment = PollImageFragment()
         val args = Bundle()
         // Same test as getQuestionImageOffset, so page 0 holds the question exactly when the
         // offset is 1.
         if (position == 0 && message!!.extra?.poll!!.question.image != null && !message!!.extra?.poll!!.question.image.isNullOrEmpty()) {
            args.putParcelable("question", message!!.extra?.poll!!.question)
            currentFragment.arguments = args
            return currentFragment
         }

         // Answer pages are shifted by the offset; without a question image, page 0 gets
         // answers[0].
         args.putParcelable("answer", message!!.extra?.poll!!.answers[position - getQuestionImageOffset()])
         currentFragment.arguments = args
         return currentFragment
      }
   }
}
