/*
 * Declares a Descriptor that also carries the DescriptorMarker type and exposes a DescriptorValue.
 */
package sources;

import types.Descriptor;
import types.DescriptorValue;

public interface DescriptorSource extends Descriptor, markers.DescriptorMarker {
    DescriptorValue getValue();
}
