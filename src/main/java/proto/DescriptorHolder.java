/*
 * Exposes the Descriptor of the implementing type through a single getter.
 */
package proto;

import descriptors.Descriptor;

public interface DescriptorHolder<T> {
    Descriptor getDescriptor();
}
