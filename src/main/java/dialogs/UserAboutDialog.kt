/*
 * Bottom-sheet style dialog that shows a user's interests, about text and extra profile details.
 * onCreateView inflates the view binding, onViewCreated fills it from the User given to the
 * constructor and kept in the arguments, and onStart sizes and positions the dialog window. The
 * binding is lateinit, so it may only be touched from onCreateView onward.
 */
package dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import app.databinding.DialogUserDetailsBinding
import com.galvivan.live.R
import com.galvivan.live.models.User
import com.galvivan.live.util.Util

class UserAboutDialog() : DialogFragment() {
    // The user goes into the arguments, so a fragment the manager recreates still has it.
    constructor(user: User) : this() {
        arguments = Bundle().apply { putParcelable("user", user) }
    }

    private val user: User by lazy { requireArguments().getParcelable<User>("user")!! }
    private var myUser = Util.getMyUser()
    lateinit var binding: DialogUserDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUserDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * The window settings go here because the dialog's window exists by onStart. The window is
     * full width, content height, anchored to the bottom, with a transparent background and a
     * light 0.2 dim behind it.
     */
    override fun onStart() {
        super.onStart()
        // size and bottom position
        if (dialog != null) {
            val dialog = dialog
            val window = dialog?.window

            window?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.BOTTOM)

            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val params = window?.attributes
            params?.dimAmount = 0.2f
            params?.windowAnimations = R.style.DialogAnimation
            window?.attributes = params
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.profileInterestsLayout.setInterests(user.hashTags, false)
        // The header and the text are both hidden when aboutMe is null or empty, so no empty
        // section is left behind.
        if (user.aboutMe.isNullOrEmpty()) {
            binding.aboutMeHeader.visibility = View.GONE
            binding.aboutMe.visibility = View.GONE
        } else {
            binding.aboutMe.text = user.aboutMe
        }
        binding.doneBtn.setOnClickListener{
            dismiss()
        }
        // When gender and relationship are both 0 the section is hidden. If either is non-zero,
        // the component receives the user and is rendered with setDetails(false).
        if (user.gender == 0 && user.relationship == 0) {
            binding.profileMoreComponents.visibility = View.GONE
        } else {
            binding.profileMoreComponents.user = user
            binding.profileMoreComponents.setDetails(false)
        }
    }


}
