/*
 * Shows one poll question or answer as an optional caption plus an image, and opens the
 * single-image viewer when the image is tapped. onCreateView reads a "question" or "answer"
 * Parcelable from the arguments and takes both text and image from it. The resolved image URL goes
 * to both the loader and the click handler.
 */
package app.poll.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.api.ServerApi

import com.galvivan.live.R
import com.galvivan.live.models.poll.PollAnswer
import com.galvivan.live.models.poll.PollQuestion

import com.nostra13.universalimageloader.core.ImageLoader

import media.ImageSource

import gui.chat.actions.ActivityNavigator

class PollImageFragment : Fragment() {
    private fun openImageViewer(
        pollImageFragment: PollImageFragment,
        url: String,
        v: View,
    ) {
        ActivityNavigator.instance.openSingleImageViewer(pollImageFragment.requireActivity(), url, false, false, ImageSource.NONE.value)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflating with a null parent means the XML root's layout parameters are not resolved
        // against the container.
        val rootView = inflater.inflate(R.layout.poll_image_fragment, null)
        val question: PollQuestion? = arguments?.getParcelable("question")
        val answer: PollAnswer? = arguments?.getParcelable("answer")

        // When both arguments are present the question wins for text and image alike, so the two
        // never mix.
        val text: CharSequence? =
            when {
                question != null -> question.text
                answer != null -> answer.text
                else -> null
            }
        val image: String? =
            when {
                question != null -> question.image
                answer != null -> answer.image
                else -> null
            }

        // Null and empty text both hide the caption view, so an image-only item shows no blank
        // text line.
        if (text.isNullOrEmpty()) {
            rootView.findViewById<TextView>(R.id.pollImageText).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.pollImageText).text = text
        }

        // Relative image paths are resolved against the server's base address
        val imageUrl = if (image!!.startsWith("http")) image else ServerApi.webUrl + image
        val imageView = rootView.findViewById<ImageView>(R.id.pollImage)
        ImageLoader.getInstance().displayImage(imageUrl, imageView)

        // The handler captures the same imageUrl that was displayed, so a relative path such as
        // "/img/a.png" opens as ServerApi.webUrl followed by that path.
        imageView.setOnClickListener { v -> openImageViewer(this@PollImageFragment, imageUrl, v) }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
