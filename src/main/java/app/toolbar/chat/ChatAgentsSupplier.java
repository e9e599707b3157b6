/*
 * Packs two unrelated zero-argument actions into one Function0; the constructor used fixes the
 * mode, with the view constructor giving 0 and the enum constructor giving 1. Mode 0 posts a task
 * to the agents view's onliner child. Mode 1 builds one object descriptor per enum entry. The
 * fields payload, extra and position hold different types in each mode, so invoke casts them by
 * mode.
 */
package app.toolbar.chat;

import android.view.View;

import androidx.activity.g;

import com.synevik.library.utils.views.toolbar.chat.HCAgentsOnlinerView;
import com.synevik.library.utils.views.toolbar.chat.HCAgentsView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;

public final class ChatAgentsSupplier implements Function0 {
    public final int mode;
    public final Object payload;
    public final int position;
    public final Object extra;

    public ChatAgentsSupplier(HCAgentsView hCAgentsView, View view, int position) {
        this.mode = 0;
        this.payload = hCAgentsView;
        this.extra = view;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        int position = this.position;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                HCAgentsOnlinerView onlinerView = ((HCAgentsView) payload).e;
                // The work is queued through post rather than run during invoke; g receives the
                // onliner view, the stored view and the position.
                onlinerView.a.post(new g(onlinerView, (View) extra, position));
                return Unit.INSTANCE;
            default:
                String enumName = (String) payload;
                EnumDescriptor enumDescriptor = (EnumDescriptor) extra;
                // In mode 1, position is the entry count that sizes the array. For example, enum
                // name Color, entries RED and GREEN and position 2 give descriptors named
                // Color.RED and Color.GREEN, each with no child descriptors.
                SerialDescriptor[] descriptors = new SerialDescriptor[position];
                // One object descriptor per enum entry, named "<enum>.<entry>".
                for (int index = 0; index < position; index++) {
                    descriptors[index] = SerialDescriptorsKt.d(enumName + "." + enumDescriptor.e[index], StructureKind.OBJECT.INSTANCE,
                            new SerialDescriptor[0]);
                }
                return descriptors;
        }
    }

    /**
     * This is the mode-1 constructor; its arguments put position first, unlike the mode-0
     * constructor.
     */
    public ChatAgentsSupplier(int position, String enumName, EnumDescriptor enumDescriptor) {
        this.mode = 1;
        this.payload = enumName;
        this.extra = enumDescriptor;
        this.position = position;
    }
}
