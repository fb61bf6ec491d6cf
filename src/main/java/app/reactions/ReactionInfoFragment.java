/*
 * Lists the users who reacted, either all of them or only those with one reaction type.
 * newInstance keeps the list in a static field and puts the type in the arguments bundle.
 * onCreateView finds the RecyclerView. onViewCreated filters the list by the stored type and
 * attaches a new adapter. refresh must follow onViewCreated, since adapter is null until then.
 */
package app.reactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivan.live.R;
import com.galvivan.live.models.ReactionUser;

import java.util.ArrayList;

import app.live.adapters.ReactionUsersAdapter;

public class ReactionInfoFragment extends Fragment {

    private RecyclerView recyclerView;
    public ReactionUsersAdapter adapter;

    /**
     * Static, so each newInstance call replaces the list seen by every instance of this fragment,
     * including ones already shown.
     */
    private static ArrayList<ReactionUser> reactions;

    private void initViews(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.listView);
    }


    public static ReactionInfoFragment newInstance(ArrayList<ReactionUser> list, int type) {
        ReactionInfoFragment reactionInfoFragment = new ReactionInfoFragment();
        reactions = list;
        Bundle bundle = new Bundle();
        bundle.putInt("position", type);
        reactionInfoFragment.setArguments(bundle);
        return reactionInfoFragment;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View schedule = inflater.inflate(R.layout.fragment_reaction_info, container, false);
        initViews(schedule);
        return schedule;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<ReactionUser> finalList = new ArrayList<>();
        int clickedPos = getArguments().getInt("position", 0);
        if (reactions == null) reactions = new ArrayList<>();
        // Position 0 shows every reaction; any other position filters by reaction type.
        if (clickedPos == 0) {
            finalList.addAll(reactions);
        } else {
            for (int i = 0; i < reactions.size(); i++) {
                ReactionUser r = reactions.get(i);
                // For example, type 2 keeps only the users whose reactionType equals 2.
                if (r.reactionType == clickedPos) finalList.add(r);
            }
        }
        // A new adapter is built each time the view is created, so refresh only updates the one
        // made most recently.
        adapter = new ReactionUsersAdapter(requireActivity(), finalList);
        recyclerView.setAdapter(adapter);
    }
}
