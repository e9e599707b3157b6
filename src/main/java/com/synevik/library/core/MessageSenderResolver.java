/*
 * Resolves a MessageSender from the container returned by the given component's R3(), passing
 * along the qualifier and parameters fixed at construction; HcMessageSenderService builds one with
 * both left null.
 */
package com.synevik.library.core;

import com.synevik.library.messaging.MessageSender;
import com.synevik.library.ok.a;
import com.synevik.library.pk.l;
import com.synevik.library.pk.t;

public final class MessageSenderResolver extends l implements a {
    public final com.synevik.library.vm.a $this_inject;
    public final com.synevik.library.cn.a $qualifier;
    public final a $parameters;

    public MessageSenderResolver(com.synevik.library.vm.a component, com.synevik.library.cn.a qualifier, a parameters) {
        super(0);
        this.$this_inject = component;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override // com.synevik.library.ok.a
    public final Object c() {
        com.synevik.library.um.a koin = this.$this_inject.R3();
        com.synevik.library.cn.a qualifier = this.$qualifier;
        a parameters = this.$parameters;
        // The result is typed Object, and HcMessageSenderService casts it to MessageSender.
        return koin.a.a().a(t.a(MessageSender.class), qualifier, parameters);
    }
}
