/*
 * Shows a grid of media paths to pick from. onCreate reads launch flags from the intent, binds a
 * GalleryAdapter to the images list, and starts fillGalleryImages. That refills the same list on
 * an IO coroutine, from SD-card video files unless only_images is set and then from visible
 * message URLs in the database. returnImage either finishes with the chosen path as the result or
 * forwards it to media confirmation.
 */
package com.galvivan.live.gui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.GridView
import app.live.adapters.GalleryAdapter
import app.live.broadcast.SdCardManager
import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase
import com.galvivan.live.util.UtilsV2
import gui.chat.actions.ActivityNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TruffleGalleryActivity : BaseActivity() {

    private var gridView: GridView? = null
    private var adapter: GalleryAdapter? = null
    private var startForResult = false
    private var folderName: String? = null
    private var onlyImages = false

    /**
     * Shared by reference with the adapter, so filling it in place changes what the grid shows
     * after notifyDataSetChanged.
     */
    private var images = ArrayList<String>()

    companion object {

        var instance: TruffleGalleryActivity? = null

    }

    private fun fillGalleryImages() {
        // Clearing first makes a repeated call replace the list rather than append to it; null or
        // empty entries are dropped.
        CoroutineScope(Dispatchers.IO + UtilsV2.coroutineExceptionHandler).launch {
            val found = ArrayList<String>()
            if (!onlyImages)
                found.addAll(SdCardManager.getInstance(applicationContext).listVideoFiles().filter {
                    !it.isNullOrEmpty()
                } as Collection<String>)
            found.addAll(AppDatabase.requireDatabase().phoneDao.visibleMessageUrls.filter {
                !it.isNullOrEmpty()
            } as Collection<String>)
            withContext(Dispatchers.Main) {
                images.clear()
                images.addAll(found)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * In result mode, the path goes back under "file_path" and the activity closes. Otherwise
     * media confirmation opens for the folder; with no folder name the call returns and nothing
     * happens.
     */
    fun returnImage(imagePath: String) {
        if (startForResult) {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("file_path", imagePath)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            ActivityNavigator.instance.openMediaConfirmation(this, imagePath, folderName ?: return, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.truffle_gallery)
        instance = this

        gridView = findViewById(R.id.gallery_gridview)
        startForResult = intent.getBooleanExtra("startActivityForResults", false)
        folderName = intent.getStringExtra("name")
        onlyImages = intent.getBooleanExtra("only_images", false)

        setupHeader(folderName, null, null)
        headerBackButton!!.setOnClickListener { finish() }

        adapter = GalleryAdapter(this, images)
        gridView?.adapter = adapter

        fillGalleryImages()
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        super.onDestroy()
    }

}
