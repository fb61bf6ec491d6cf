/*
 * Keeps an ordered list of ConfigCombo entries in the h1_2 base, filling it through a(...) and
 * reading it back through c(). clone starts from an empty ConfigList and refills it from c(),
 * while createAccessor passes c()'s list to an Accessor. The Accessor copies those references into
 * a list of its own, so it can then reset every combo or collect, for one slot at a time, the
 * non-null j0_2 configs of all combos in list order.
 */
package camera;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.h1_2;
import androidx.camera.core.impl.j0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of config combos.
 */
public final class ConfigList extends h1_2<ConfigCombo> {

    public ConfigList(@NonNull ConfigCombo... combos) {
        // The combos reach a(...) in argument order; empty() calls this with no arguments, so
        // a(...) then receives an empty list.
        a(Arrays.asList(combos));
    }

    /**
     * Create an empty config list to which combos can be added later.
     **/
    @NonNull
    public static ConfigList empty() {
        return new ConfigList();
    }

    /**
     * Create a copy of the list holding the same config combos.
     *
     * @return a copy of the list
     */
    @Override
    @NonNull
    public h1_2<ConfigCombo> clone() {
        // Starting from empty() means the copy holds only what a(...) adds from this list's c(),
        // and its static type is the base h1_2 to match the overridden return type.
        h1_2<ConfigCombo> configList = ConfigList.empty();
        configList.a(c());
        return configList;
    }


    /**
     * Create an accessor over a snapshot of the stored config combos.
     */
    @NonNull
    public Accessor createAccessor() {
        return new Accessor(c());
    }


    /**
     * Resets the combos of a snapshot and collects their non-null configs.
     */
    public final static class Accessor {

        /**
         *   Local copy of the config combos.
         */
        private final List<ConfigCombo> configs = new ArrayList<>();

        Accessor(List<ConfigCombo> list) {
            // Only references are copied, so adding to or removing from the source list later
            // leaves this snapshot unchanged, while each ConfigCombo object stays shared with the
            // source.
            for(ConfigCombo configCombo : list) {
                configs.add(configCombo);
            }
        }

        public void reset() {
            for(ConfigCombo configCombo : configs) {
                // Since the combos are shared, this also resets them as seen through the
                // ConfigList the snapshot came from.
                configCombo.reset();
            }
        }
        @NonNull
        public List<j0_2> getFirst() {
            // Combos whose first configs are x, null and z yield [x, z]; an empty snapshot yields
            // an empty list, never null.
            List<j0_2> configList = new ArrayList<>();
            for (ConfigCombo configCombo : configs) {
                j0_2 config = configCombo.getFirst();
                if(config != null) {
                    configList.add(config);
                }
            }

            return configList;
        }

        @NonNull
        public List<j0_2> getSecond() {
            // Applies the same null filtering as getFirst to each combo's second config.
            List<j0_2> configList = new ArrayList<>();
            for (ConfigCombo configCombo : configs) {
                j0_2 config = configCombo.getSecond();
                if(config != null) {
                    configList.add(config);
                }
            }

            return configList;
        }

        @NonNull
        public List<j0_2> getThird() {
            // Applies the same null filtering as getFirst to each combo's third config.
            List<j0_2> configList = new ArrayList<>();
            for (ConfigCombo configCombo : configs) {
                j0_2 config = configCombo.getThird();
                if(config != null) {
                    configList.add(config);
                }
            }

            return configList;
        }

        @NonNull
        public List<j0_2> getFourth() {
            // Applies the same null filtering as getFirst to each combo's fourth config.
            List<j0_2> configList = new ArrayList<>();
            for (ConfigCombo configCombo : configs) {
                j0_2 config = configCombo.getFourth();
                if(config != null) {
                    configList.add(config);
                }
            }

            return configList;
        }
    }
}
