/*
 * Static wrappers that each make one platform call. One turns off status bar contrast enforcement
 * on a window, one turns on TLS session tickets for a socket, and one creates an
 * uninitialized-property-map exception. The rest register a named property with its appcompat
 * attribute id on a PropertyMapper and return the id the mapper assigns. Callers must keep those
 * returned ids, since an inspection companion reads property values by them.
 */
package app.ui.compat;

import android.net.ssl.SSLSockets;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import androidx.appcompat.R;

import java.util.function.IntFunction;

import javax.net.ssl.SSLSocket;

public final class ViewPropertyMappers {
    /**
     * No instance state; every method is static.
     */
    public ViewPropertyMappers() {
    }

    public static void disableStatusBarContrastEnforcement(Window window) {
        // false stops the system from adding a contrast scrim behind the status bar of this
        // window.
        window.setStatusBarContrastEnforced(false);
    }

    public static void enableSessionTickets(SSLSocket sSLSocket) {
        // The platform call throws IllegalArgumentException for sockets not created by the
        // platform TLS provider.
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        // Returns the exception without throwing it; the caller decides whether to throw it.
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper) {
        // mapInt registers an integer property under the string name; later reads use the returned
        // id, not the attribute id.
        return propertyMapper.mapInt("autoSizeMaxTextSize", R.attr.autoSizeMaxTextSize);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("autoSizeMinTextSize", R.attr.autoSizeMinTextSize);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("autoSizeStepGranularity", R.attr.autoSizeStepGranularity);
    }

    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, IntFunction intFunction) {
        // The function turns each stored int into the name shown for it, so the caller supplies
        // the value-to-name table.
        return propertyMapper.mapIntEnum("autoSizeTextType", R.attr.autoSizeTextType, intFunction);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper) {
        // Tint and tint mode properties are mapped as objects, since they hold a color state list
        // or a mode, not a plain int.
        return propertyMapper.mapObject("backgroundTint", R.attr.backgroundTint);
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("backgroundTintMode", R.attr.backgroundTintMode);
    }

    public static int mapButtonTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("buttonTint", R.attr.buttonTint);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("buttonTintMode", R.attr.buttonTintMode);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("checkMarkTint", R.attr.checkMarkTint);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("checkMarkTintMode", R.attr.checkMarkTintMode);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("drawableTint", R.attr.drawableTint);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("drawableTintMode", R.attr.drawableTintMode);
    }

    public static int mapTint(PropertyMapper propertyMapper) {
        // tint and tintMode carry no view prefix in their names, unlike the other tint pairs
        // above.
        return propertyMapper.mapObject("tint", R.attr.tint);
    }

    public static int mapTintMode(PropertyMapper propertyMapper) {
        return propertyMapper.mapObject("tintMode", R.attr.tintMode);
    }
}
