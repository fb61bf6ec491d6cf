/*
 * Shows a bottom-anchored picker built from the FilterElement list, preselected keys, optional
 * areas list, choice mode and height that newInstance packs into the argument bundle.
 * onViewCreated unpacks those arguments into fields and fills selectedKeys, and setupAdapter then
 * hands the fields to a FilterAdapter on the recycler; onStart later sizes and dims the window
 * from the same height and fullScreen arguments. The done button passes the selection to onConfirm
 * and dismisses, while cancel only dismisses. onCancel is copied into the adapter when it is
 * built, so setOnCancel has to be called before the view is created.
 */
package dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.live.adapters.FilterAdapter
import app.resources2.ViewIds
import tracing.ClickTracer
import com.galvivan.live.R
import com.galvivan.live.customviews.TextViewFontNunitoRegular
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold

class FilterDialog : DialogFragment() {

    /**
     * Filled from the "elementsKeysArr" argument in onViewCreated; an element's keys list is what
     * setupAdapter passes as the adapter's third list when areas is empty.
     */
    private lateinit var elementsKeysArr: ArrayList<FilterElement>
    /**
     * Set only by setupAdapter, so updateDoneButton and handleDone throw if they run before
     * onViewCreated has built it.
     */
    private lateinit var adapter: FilterAdapter

    /**
     * Both flags are overwritten from the arguments in onViewCreated before setupAdapter reads
     * them.
     */
    private var singleChoice: Boolean = true
    private var canBeOpened: Boolean = true
    var onConfirm: ((selectedItems: ArrayList<String>, selectedSubList: ArrayList<String>?) -> Unit)? =
        null
    var onCancel: (() -> (Unit))? =
        null

    /**
     * The same list object goes to the adapter and later to onConfirm; no copy is made here.
     */
    private var selectedKeys = ArrayList<String>()

    /**
     * When non-empty, this list replaces the selected element's keys as the adapter's third list.
     */
    private var areas: ArrayList<String> = ArrayList()


    /**
     * Enables done at full opacity in red_3 when adapter.selectedList has entries, otherwise
     * disables it at half opacity in dark_grey; it needs both the view and the adapter to exist.
     */
    fun updateDoneButton() {
        if (adapter.selectedList.isNotEmpty()) {
            with(requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.done)) {
                alpha = 1f
                isEnabled = true
                setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.red_3
                    )
                )
            }
        } else {
            with(requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.done)) {
                alpha = .5f
                isEnabled = false
                setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.dark_grey
                    )
                )
            }
        }
    }


    /**
     * Parcels name first and keys second, and the creator reads them back in that same order, so
     * the two must change together.
     */
    class FilterElement(
        val name: String = "",
        val keys: List<String>? = ArrayList()
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeStringList(keys)
        }

        class FilterElementCreator : Parcelable.Creator<FilterElement> {
            override fun createFromParcel(parcel: Parcel) =
                FilterElement(
                    with(parcel)
                    {
                        // writeToParcel always writes the non-null name, so this assertion holds
                        // for parcels it wrote.
                        readString()!!
                    },
                    with(parcel)
                    {
                        createStringArrayList()
                    })

            override fun newArray(size: Int) = arrayOfNulls<FilterElement>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FilterElement> = FilterElementCreator()
        }
    }

    companion object FilterDialogFactory {
        fun newInstance(
            title: String,
            elementsKeysArr: ArrayList<FilterElement>,
            selectedList: ArrayList<String>?,
            areas: ArrayList<String>?,
            isSingleChoice: Boolean = true,
            canBeOpened: Boolean = false,
            height: Int? = -1,
            fullScreen: Boolean? = false

        ): FilterDialog {
            val frag = FilterDialog()
            val args = Bundle()

            // A null height leaves the key out, and onStart's getInt fallback of -1 then behaves
            // like the default.
            height?.let { args.putInt("height", it) }
            args.putString("title", title)
            args.putParcelableArrayList("elementsKeysArr", elementsKeysArr)
            // Leaving selectedList out makes onViewCreated preselect the first element's name.
            selectedList?.let { args.putStringArrayList("selectedList", it) }
            areas?.let { args.putStringArrayList("areas", it) }
            args.putBoolean("isSingleChoice", isSingleChoice)
            args.putBoolean("canBeOpened", canBeOpened)
            fullScreen?.let { args.putBoolean("fullScreen", it) }

            frag.arguments = args

            return frag
        }
    }


    // Reports the click to the tracer around the handler
    private fun confirmClick(view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            handleDone(view)
        } finally {
            // The finally block reports the exit to the tracer even when the handler throws.
            ClickTracer.onClickExit()
        }
    }

    private fun cancelClick(view: View?) {
        ClickTracer.onClickEnter(view)
        try {
            handleCancel(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun handleDone(view: View?) {
        // onConfirm is read at click time, so it may be set at any point before the click; the
        // second argument is null when the adapter has no sub-adapter.
        onConfirm?.invoke(selectedKeys, adapter.subAdapter?.selectedList)
        // dismissAllowingStateLoss also works after the activity state has been saved, where
        // dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun handleCancel(view: View?) {
        dismissAllowingStateLoss()
    }

    private fun setupAdapter() {
        // With no areas, the adapter gets a new copy of the keys of the element named by
        // selectedKeys[0]; for example, selectedKeys ["Sports"] with Sports keys ["a","b"] gives
        // ["a","b"]. That name must match an element, because find's result is asserted non-null.
        adapter = if (areas.isEmpty())
            FilterAdapter(
                elementsKeysArr,
                selectedKeys,
                ArrayList(elementsKeysArr.find { it.name == selectedKeys[0] }!!.keys),
                singleChoice,
                canBeOpened,
                onCancel,
            )
        else FilterAdapter(
            elementsKeysArr,
            selectedKeys,
            areas,
            singleChoice,
            canBeOpened,
            onCancel,
        )
        requireView().findViewById<RecyclerView>(ViewIds.recycler).adapter = adapter


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_filter_element, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        var fullScreen = false
        // safety check
        if (dialog == null) return
        val window: Window? = dialog?.window
        // A height of -1, which is also the missing-key fallback, selects the full-height branch;
        // any other value lets the window wrap its content.
        val height = requireArguments().getInt("height", -1)

        if (height == -1) {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            with(requireView().findViewById<LinearLayout>(ViewIds.wrapper)) {

                val params = layoutParams
                // The value here is -1, which equals ViewGroup.LayoutParams.MATCH_PARENT, so the
                // wrapper fills the window.
                params.height = height
                layoutParams = params
                fullScreen = requireArguments().getBoolean("fullScreen", false)
                // A full-screen sheet gets a white background, and the done button's state is
                // refreshed now that the adapter exists.
                if (fullScreen == true) {
                    setBackgroundColor(Color.WHITE)
                    updateDoneButton()
                }
            }
        } else {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        // fullScreen is true only when height is -1 and the fullScreen argument is true; in that
        // case the window has no dim and its animation is not set again here.
        if (!fullScreen) {
            params?.windowAnimations = R.style.DialogAnimation
            params?.dimAmount = 0.4f
        } else
            params?.dimAmount = .0f
        // The edited attributes are assigned back to the window so that they take effect.
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            elementsKeysArr = requireArguments().getParcelableArrayList("elementsKeysArr")!!
            areas = requireArguments().getStringArrayList("areas") ?: ArrayList()
            val listSelectedKeys =
                if (requireArguments().containsKey("selectedList"))
                    requireArguments().getStringArrayList("selectedList")
                else
                    null

            // An absent or empty list puts the first element's name into the existing empty list,
            // so elementsKeysArr must not be empty.
            if (!listSelectedKeys.isNullOrEmpty())
                selectedKeys = listSelectedKeys
            else {
                selectedKeys.add(elementsKeysArr[0].name)
            }

            requireView().findViewById<TextViewFontNunitoSemiBold>(ViewIds.title).text =
                requireArguments().getString("title")
            singleChoice = requireArguments().getBoolean("isSingleChoice", true)
            canBeOpened = requireArguments().getBoolean("canBeOpened", false)
            // This must run after selectedKeys, singleChoice and canBeOpened are set, because the
            // adapter receives their current values.
            setupAdapter()
            val height = requireArguments().getInt("height", -1)
            with(requireView().findViewById<RecyclerView>(ViewIds.recycler)) {

                val params = layoutParams
                // The recycler takes the height argument directly; for example 600 gives a 600 px
                // list, and -1 gives MATCH_PARENT.
                params.height = height
                layoutParams = params
            }
            // The done listener is set only when arguments exist, but the cancel listener below is
            // always set.
            requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.done)
                .setOnClickListener(::confirmClick)
        }

        requireView().findViewById<TextViewFontNunitoRegular>(ViewIds.cancel)
            .setOnClickListener(::cancelClick)

    }

    @JvmName("setOnConfirmExplicit")
    fun setOnConfirm(onConfirm: ((selectedItems: ArrayList<String>, selectedSubList: ArrayList<String>?) -> Unit)) {
        this.onConfirm = onConfirm
    }

    /**
     * handleCancel never calls this callback; it only reaches the adapter, and only if it is set
     * before setupAdapter runs.
     */
    @JvmName("setOnCancelExplicit")
    fun setOnCancel(onCancel: (() -> (Unit))) {
        this.onCancel = onCancel
    }
}
