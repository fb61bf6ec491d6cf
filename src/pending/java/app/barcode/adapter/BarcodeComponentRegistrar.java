/*
 * Stateless container factory that builds a zzi from the container's MlContext. Its private
 * constructor means the shared INSTANCE is the only object.
 */
package app.barcode.adapter;

import mlcore.MlContext;

import com.google.mlkit.vision.barcode.internal.zzi;

import components.DependencyContainer;
import components.InstanceFactory;

public final class BarcodeComponentRegistrar implements InstanceFactory {
    public static final BarcodeComponentRegistrar INSTANCE = new BarcodeComponentRegistrar();

    private BarcodeComponentRegistrar() {
    }

    @Override
    public final Object create(DependencyContainer container) {
        return new zzi(container.get(MlContext.class));
    }
}
