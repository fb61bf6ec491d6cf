/*
 * Loads the live item's image URL into the liveImage view with Glide.
 */
package live.player

import com.bumptech.glide.Glide

private fun RecordedBroadcastPlayerFragment.setImageViewCoroutine() {
    Glide.with(requireContext())
        .load(liveItem.liveImg)
        .into(binding.img2)
}
