/*
 * Lists the notification records for a set of user ids passed in the arguments, in a vertical
 * RecyclerView with dividers. onCreateView sets up the list, queries the notification DAO with the
 * "userIds" list and wraps the result in PollResultsAdapter.
 */
package app.poll.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.live.adapters.PollResultsAdapter

import com.galvivan.live.R
import com.galvivan.live.database.AppDatabase

/**
 * Fragment for displaying poll results.
 */
class PollResultsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast requires the layout's root element to be a RecyclerView; any other root throws
        // ClassCastException.
        val view = inflater.inflate(R.layout.fragment_poll_results_tab, null) as RecyclerView
        view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        arguments?.let { bundle ->
            val userIds = bundle.getStringArrayList("userIds")
            // Without arguments or a "userIds" list no adapter is set, so the list stays empty.
            userIds?.let { ids ->
                val notifications = AppDatabase.getInstance().getNotificationDao().getUsersByIds(ids)
                // Create adapter and set it to the view
                val adapter = PollResultsAdapter(ArrayList(notifications), context)
                view.adapter = adapter
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
