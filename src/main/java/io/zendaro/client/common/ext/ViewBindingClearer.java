/*
 * Runnable that sets the binding field of a ViewBindingProperty to null when run, so the property
 * stops holding the binding object.
 */
package io.zendaro.client.common.ext;

public final class ViewBindingClearer implements Runnable {
    public final ViewBindingProperty property;

    public ViewBindingClearer(ViewBindingProperty viewBindingProperty) {
        this.property = viewBindingProperty;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewBindingProperty bindingProperty = this.property;
        bindingProperty.binding = null;
    }
}
