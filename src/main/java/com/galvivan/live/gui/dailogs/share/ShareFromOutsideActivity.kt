/*
 * Receives content shared into the app from other apps and opens the in-app share sheet for it.
 * Users who are not logged in are sent to the main activity and this one finishes; otherwise SEND
 * and SEND_MULTIPLE intents go to handleIncomingIntent. That method checks write-storage access
 * first, and when it is missing it requests it and leaves shareMode at 1 or 2, so
 * onRequestPermissionsResult can call it again and resume the same branch. Once a sheet is shown,
 * shareMode returns to 0.
 */
package com.galvivan.live.gui.dailogs.share

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import app.ads.PermissionManager
import app.databinding.ActivityShareFromOutsideBinding
import app.live.broadcast.AppPreferences
import app.share.ShareInnerDialog
import app.share2.TextContent
import app.share2.UriContent
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import com.galvivan.live.gui.activities.BaseActivity
import gui.chat.actions.ActivityNavigator

class ShareFromOutsideActivity : BaseActivity() {
    private lateinit var binding: ActivityShareFromOutsideBinding

    /**
     * 0 means no share is pending, 1 a single item (SEND) and 2 several items (SEND_MULTIPLE). A
     * non-zero value survives a permission request, so the retry takes the same branch even
     * without checking the intent's action.
     */
    private var shareMode = 0

    private var sharePresenter: PermissionManager? = null

    private var sharedUri: Uri? = null
    private var sharedUris: ArrayList<Uri>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShareFromOutsideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val appPreferences = AppPreferences.getInstance()
        val isLoggedIn = appPreferences.isLoggedIn()
        if (isLoggedIn) {
            sharePresenter = PermissionManager(this)
            val intent = intent
            if ((intent != null && Intent.ACTION_SEND == intent.action) || Intent.ACTION_SEND_MULTIPLE == intent!!.action) {
                handleIncomingIntent(intent)
            }
        } else {
            ActivityNavigator.instance.openMainActivity(this, null)

            finish()
        }
    }


    private fun handleIncomingIntent(intent: Intent) {
        // An intent already handled is processed again only while a share waits for permissions
        if (!intent.hasExtra("checkedSharedMedia") || shareMode != 0) {
            if (Intent.ACTION_SEND == intent.action || shareMode == 1) {
                shareMode = 1
                sharedUri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                // Without write-storage access nothing is shown yet. Which request is made depends
                // on isWriteStorageAllowed, and shareMode stays 1 for the retry.
                if (!sharePresenter!!.checkWriteStorage()) {
                    if (sharePresenter!!.isWriteStorageAllowed()) {
                        sharePresenter!!.requestWriteStorage()
                    } else {
                        sharePresenter!!.requestPhotosAddToGallery()
                    }
                } else {
                    intent.getStringExtra("shareFromChatId")

                    val url = sharedUri
                    if (url != null) {
                        val uri = ArrayList<Uri>()
                        uri.add(url)
                        showShareMediaSheet(uri)
                    } else {
                        val clipData = intent.clipData
                        // Only a clip with exactly one item is turned into text. Any other item
                        // count shows no sheet.
                        if (clipData!!.itemCount == 1) {

                            val text = clipData.getItemAt(0).coerceToText(this).toString()
                            showShareTextSheet(text)
                        }
                    }

                    shareMode = 0
                }
            } else if (Intent.ACTION_SEND_MULTIPLE == intent.action || shareMode == 2) {
                sharedUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
                shareMode = 2
                if (!sharePresenter!!.checkWriteStorage()) {
                    if (sharePresenter!!.isWriteStorageAllowed()) {
                        sharePresenter!!.requestWriteStorage()
                    } else {
                        sharePresenter!!.requestPhotosAddToGallery()
                    }
                } else {
                    intent.getStringExtra("shareFromChatId")

                    sharedUris?.let {
                        showShareMediaSheet(it)
                        shareMode = 0
                    }
                }
            }

            // This is set even while a permission request is pending. The non-zero shareMode is
            // what lets the retry through again.
            intent.putExtra("checkedSharedMedia", true)
        }
    }

    private fun showShareTextSheet(shareText: String) {

        // The text sheet finishes this activity when it is dismissed, as does the media sheet below.
        ShareInnerDialog.newInstanceForShare(false,TextContent(shareText, null),true).run {
            setDismissListener(object : DismissListener{
                override fun onDismiss() {
                    finish()
                }
            })
            showIfNotShown(supportFragmentManager)
        }
    }

    private fun showShareMediaSheet(shareUris: ArrayList<Uri>) {

        ShareInnerDialog.newInstanceForShare(false,UriContent(shareUris),true).run {
            setDismissListener(object : DismissListener{
                override fun onDismiss() {
                    finish()
                }
            })
            showIfNotShown(supportFragmentManager)
        }

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The presenter is created here if it is null, because onCreate only creates it for
        // logged-in users.
        if (sharePresenter == null) sharePresenter = PermissionManager(this)
        when (requestCode) {
            2 -> {
                // On a denied or empty result while storage is still not writable, another request
                // is made and the method returns without retrying the share. Otherwise it falls
                // through, and handleIncomingIntent resumes the pending shareMode.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!sharePresenter!!.checkWriteStorage()) {
                        if (!sharePresenter!!.checkWriteStorage()) {
                            if (sharePresenter!!.isWriteStorageAllowed()) {
                                sharePresenter!!.requestWriteStorage()
                                return
                            }
                        }
                        if (!sharePresenter!!.checkCamera()) {
                            sharePresenter!!.requestPhotosAddToGallery()
                        }
                        return
                    }
                }
                // The activity's own intent is reused. Its checkedSharedMedia extra is already
                // set, so only a non-zero shareMode gets it processed.
                handleIncomingIntent(intent)
            }
        }
    }


}
