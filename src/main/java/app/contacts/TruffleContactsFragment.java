/*
 * Fragment that inflates its contacts layout and wraps each list item click in ClickTracer enter
 * and exit calls. The try/finally makes sure every enter call is paired with an exit call, even if
 * click handling throws.
 */
package app.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.galvivan.live.R;

import tracing.ClickTracer;

public class TruffleContactsFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static TruffleContactsFragment current;

    public void reset() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated without being attached to container, so attaching it is left to the
        // fragment framework.
        View view = inflater.inflate(R.layout.truffle_contacts_fragment,
                container, false);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        ClickTracer.onItemClickEnter(view, position);
        try {
        } finally {
            ClickTracer.onItemClickExit();
        }
    }

}
