/*
 * Implements ViewBinding with only getRoot: no view fields, no explicit constructor, no inflate or
 * bind.
 */
package by.symezo.scooters.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View Binding for dialog_progress.xml
 */
public final class DialogProgressBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
