/*
 * Keeps an ordered list of ConfigCombo entries in the MultiValueSet base, filling it through addAll(...) and
 * reading it back through getAllItems(). clone starts from an empty ConfigList and refills it from getAllItems(),
 * while createAccessor passes getAllItems()'s list to an Accessor. The Accessor copies those references into
 * a list of its own, so it can then reset every combo or collect, for one slot at a time, the
 * non-null CaptureConfig configs of all combos in list order.
 */
package camera;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.MultiValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of config combos.
 */
public final class ConfigList extends MultiValueSet<ConfigCombo> {

    public ConfigList(@NonNull ConfigCombo... combos) {
        // The combos reach a(...) in argument order; empty() calls this with no arguments, so
        // a(...) then receives an empty list.
        addAll(Arrays.asList(combos));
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
    public MultiValueSet<ConfigCombo> clone() {
        // Starting from empty() means the copy holds only what addAll(...) adds from this list's getAllItems(),
        // and its static type is the base MultiValueSet to match the overridden return type.
        MultiValueSet<ConfigCombo> configList = ConfigList.empty();
        configList.addAll(getAllItems());
        return configList;
    }


    /**
     * Create an accessor over a snapshot of the stored config combos.
     */
    @NonNull
    public Accessor createAccessor() {
        return new Accessor(getAllItems());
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
        public List<CaptureConfig> getFirst() {
            // Combos whose first configs are x, null and z yield [x, z]; an empty snapshot yields
            // an empty list, never null.
            List<CaptureConfig> configList = new ArrayList<>();
            for (ConfigCombo configCombo : configs) {
                CaptureConfig config = configCombo.getFirst();
                if(config != null) {
                    configList.add(config);
                }
            }

            return configList;
        }

        @NonNull
        public List<CaptureConfig> getSecond() {
            // Applies the same null filtering as getFirst to each combo's second config.
            List<CaptureConfig> configList = new ArrayList<>();
            for (ConfigCombo configCombo : configs) {
                CaptureConfig config = configCombo.getSecond();
                if(config != null) {
                    configList.add(config);
                }
            }

            return configList;
        }

        @NonNull
        public List<CaptureConfig> getThird() {
            // Applies the same null filtering as getFirst to each combo's third config.
            List<CaptureConfig> configList = new ArrayList<>();
            for (ConfigCombo configCombo : configs) {
                CaptureConfig config = configCombo.getThird();
                if(config != null) {
                    configList.add(config);
                }
            }

            return configList;
        }

        @NonNull
        public List<CaptureConfig> getFourth() {
            // Applies the same null filtering as getFirst to each combo's fourth config.
            List<CaptureConfig> configList = new ArrayList<>();
            for (ConfigCombo configCombo : configs) {
                CaptureConfig config = configCombo.getFourth();
                if(config != null) {
                    configList.add(config);
                }
            }

            return configList;
        }
    }
}
