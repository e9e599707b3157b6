/*
 * Creates one of three ChatWarden callback objects on demand, chosen by an integer type given at
 * construction: the under-keyboard container, the additional chat container listener, or the
 * message area listener. Each invoke builds a new object bound to the same warden.
 */
package app.chat.warden;

import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden;
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden$createAdditionalChatContainerListener$1;
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden$createMessageAreaListener$1;
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden$createUnderKeyboardAdditionalChatContainer$1;

import kotlin.jvm.functions.Function0;

public final class ChatWardenListenerFactory implements Function0 {
    public final int type;
    public final ChatWarden warden;

    public ChatWardenListenerFactory(ChatWarden warden, int type) {
        this.type = type;
        this.warden = warden;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int type = this.type;
        ChatWarden chatWarden = this.warden;
        // Types 0 and 1 pick the first two objects; any other value yields the message area
        // listener.
        switch (type) {
            case 0:
                int underKeyboardState = ChatWarden.o;
                return new ChatWarden$createUnderKeyboardAdditionalChatContainer$1(chatWarden);
            case 1:
                int containerState = ChatWarden.o;
                return new ChatWarden$createAdditionalChatContainerListener$1(chatWarden);
            default:
                int messageAreaState = ChatWarden.o;
                return new ChatWarden$createMessageAreaListener$1(chatWarden);
        }
    }
}
