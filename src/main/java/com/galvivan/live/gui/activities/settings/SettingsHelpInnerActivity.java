/*
 * Shows one help section as an expandable list. onCreate reads a ConfigFile and a "selectItem"
 * index from the launching intent and uses the section name as the header title. It copies the
 * section's keys, leaving out "help_cat_10", and removes that key from the subsections map as
 * well. The keys and the map are then given to HelpExpandableAdapter.
 */
package com.galvivan.live.gui.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import app.live.adapters.HelpExpandableAdapter;
import tracing.ClickTracer;

import com.galvivan.live.R;
import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.models.ConfigFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingsHelpInnerActivity extends BaseActivity {

    /**
     * Group keys for the adapter, in the order of configFile.getKeys(), minus "help_cat_10".
     */
    private List<String> sectionKeys;
    /**
     * Created empty and never filled; the adapter receives the config file's own subsections map
     * instead.
     */
    private HashMap<String, String> sectionSubsections;
    private ExpandableListView helpListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_help_inner);

        // There is no null check, so the activity must be started with a "config_file" extra.
        ConfigFile configFile = getIntent().getParcelableExtra("config_file");
        // -1 is the value used when no "selectItem" extra was passed.
        int selectedItem = getIntent().getIntExtra("selectItem", -1);

        setupHeader(configFile.getSection_name(), null, null);

        headerBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracer.onClickEnter(v);
                try {
                    finish();
                } finally {
                    ClickTracer.onClickExit();
                }
            }
        });

        sectionKeys = new ArrayList<>();
        sectionSubsections = new HashMap<>();

        for (int i = 0; i < configFile.getKeys().size(); i++) {
            String key = configFile.getKeys().get(i);
            if (!key.equals("help_cat_10")) {
                sectionKeys.add(key);
            } else {
                // The key is removed from the shared map as well, so the adapter finds no children
                // for a group it was never given.
                configFile.getSection_subsections().remove("help_cat_10");
            }
        }

        helpListView = (ExpandableListView) findViewById(R.id.lvExp);
        HelpExpandableAdapter helpAdapter = new HelpExpandableAdapter(this, sectionKeys, configFile.getSection_subsections());
        helpListView.setAdapter(helpAdapter);

        if (selectedItem != -1) {
            if (helpListView.getCount() > selectedItem) {
                helpListView.expandGroup(selectedItem);
            }
        }

        helpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true consumes child clicks, so tapping a child row does nothing
                // further.
                return true;
            }
        });
    }
}
