/*
 * Bottom dialog shown after a download finishes that lets the user share the downloaded file.
 * newInstance packs the item id and file uri into the arguments. onViewCreated reads the uri back,
 * adjusts the layout for image uris and wires the share row, which opens ShareCustomDialog for
 * that uri, or a network error when it is empty, and then closes this dialog. onCreateDialog,
 * onStart and onConfigurationChanged set the window's animation, outside-touch cancel, bottom
 * gravity and width. dismissCallback is handed to the share dialog and also runs when this dialog
 * is dismissed.
 */
package dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.LiveUtils
import app.resources2.ViewIds
import app.share.ShareCustomDialog
import app.share2.UriContent
import com.galvivan.live.R
import dialogs2.AlertDialogFragment
import app.credits.redeem.TrufflesPackagesDialog.DismissListener
import app.listeners.TipActions

class DownloadCompletedDialog() : DialogFragment(), TipActions {
    private var uri = ""
    private var dismissCallback: DismissListener? = null

    companion object {
        /**
         * Values go into arguments rather than constructor parameters so they survive the
         * FragmentManager recreating the fragment.
         */
        fun newInstance(liveItemId: String, uri: String): DownloadCompletedDialog {
            val dialog = DownloadCompletedDialog()

            val args = Bundle()
            args.putString("liveItemId", liveItemId)
            args.putString("uri", uri)
            dialog.arguments = args

            return dialog
        }
    }

    /**
     * Runs before onStart. setCanceledOnTouchOutside(true) lets a tap outside the sheet dismiss
     * it, which also triggers onDismiss.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!

        window.attributes.windowAnimations = R.style.DialogAnimation

        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }

    /**
     * Only the width depends on orientation: wrap content in landscape, full width in portrait.
     * The height is wrap content either way.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks the orientation of the screen
        if (dialog != null) {
            val windowHeight: Int?

            val window = dialog?.window
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                windowHeight = RelativeLayout.LayoutParams.WRAP_CONTENT
                window?.setLayout(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    windowHeight
                )
            } else {
                windowHeight = RelativeLayout.LayoutParams.WRAP_CONTENT
                window?.setLayout(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    windowHeight
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_download_completed, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards every dismissal, whether from an outside tap or the share click, to dismissCallback
     * when one is set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (dismissCallback != null) {
            dismissCallback!!.onDismiss()
        }
    }

    /**
     * Reapplied on every start: full width, transparent background, bottom gravity and a 0.4 dim.
     * Putting the wrapper's own layout params back on it requests a new layout pass after the
     * window resize.
     */
    override fun onStart() {
        super.onStart()
        // size and bottom position
        if (dialog != null) {
            val dialog = dialog
            val window = dialog?.window

            window?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            val layoutParams = requireView().findViewById<ConstraintLayout>(ViewIds.wrapper).getLayoutParams()
            requireView().findViewById<ConstraintLayout>(ViewIds.wrapper).setLayoutParams(layoutParams)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val params = window?.attributes
            params?.windowAnimations = R.style.DialogAnimation
            params?.gravity = Gravity.BOTTOM
            params?.dimAmount = 0.4f

            window?.attributes = params
        }
    }

    /**
     * No-op implementation of TipActions.
     */
    override fun onTipCancelled() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uri stays empty when the argument is missing, which later sends the share click to the
        // network error branch.
        if (arguments?.containsKey(("uri")) == true) {
            uri = requireArguments().getString("uri", "")
        }

        if (LiveUtils.isImageUri(requireContext(), Uri.parse(uri))) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(view.findViewById<ConstraintLayout>(ViewIds.wrapper))
            constraintSet.setHorizontalBias(R.id.shareStream, 0.5f)
            constraintSet.applyTo(view.findViewById<ConstraintLayout>(ViewIds.wrapper))
        }

        // share this
        view.findViewById<LinearLayout>(ViewIds.shareStream).setOnClickListener { v: View? ->
            var urisList = ArrayList<Uri>()
            if (uri.isNotEmpty()) {
                urisList.add(Uri.parse(uri))
                val content = UriContent(urisList)

                val shareCustomDialog = ShareCustomDialog.newInstance(content)
                shareCustomDialog.dismissListener = dismissCallback
                shareCustomDialog.show(
                    requireActivity().supportFragmentManager, ShareCustomDialog::class.java.simpleName
                )
            } else {
                AlertDialogFragment.showNetworkError(parentFragmentManager)
            }

            // Runs after either branch, so this dialog closes whether the share dialog or the
            // error was shown.
            dismiss()
        }
    }

    /**
     * The class name serves as the fragment tag, so a call made while a copy is still attached
     * returns false instead of stacking another one. A return of true means show was called.
     */
    fun showIfAbsent(fragmentManager: FragmentManager): Boolean {
        val downloadCompletedDialog =
            fragmentManager.findFragmentByTag(DownloadCompletedDialog::class.java.getName())
        if (downloadCompletedDialog == null) {
            show(fragmentManager, DownloadCompletedDialog::class.java.getName())
            return true
        } else {
            return false
        }
    }
}
