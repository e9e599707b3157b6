/*
 * Converts a network NChatData into a ChatInfo, turning each TimeData into its time value and
 * wrapping the last message and the customer in MessageItem and AgentItem. Absent times become 0
 * or null depending on the field. Communicated agent ids are added to the built object afterwards.
 * createdAt and customer are read without null checks, so both must be present.
 */
package com.synevik.library.repository.models.mappers.chat;

import com.synevik.library.chats.AgentItem;
import com.synevik.library.chats.ChatInfo;
import com.synevik.library.hk.d;
import com.synevik.library.messages.MessageItem;
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData;
import com.synevik.library.repository.models.remote.messages.NMessage;
import com.synevik.library.repository.models.time.TimeData;

import java.util.List;

public final class ChatInfoMapper {
    public Object map(NChatData nChatData, d<? super ChatInfo> continuation) {
        int id = nChatData.getId();
        TimeData heardFrom = nChatData.getHeardFrom();
        long l = 0L;
        Long l2 = heardFrom != null ? new Long(heardFrom.time) : null;
        // The second ChatInfo argument prefers heardFrom, falls back to lastMessageAt, then to 0;
        // for example, with heardFrom absent and lastMessageAt at 500 it is 500, the same value
        // passed as the fifth argument.
        if (l2 == null) {
            TimeData lastMessageAt = nChatData.getLastMessageAt();
            l2 = lastMessageAt != null ? new Long(lastMessageAt.time) : null;
        }
        long longValue = l2 != null ? l2.longValue() : 0;
        int status = nChatData.getStatus();
        long time = nChatData.getCreatedAt().time;
        TimeData lastMessageAt2 = nChatData.getLastMessageAt();
        if (lastMessageAt2 != null) {
            l = lastMessageAt2.time;
        }
        NMessage lastMessage = nChatData.getLastMessage();
        MessageItem messageItem = lastMessage != null ? new MessageItem(lastMessage) : null;
        AgentItem agentItem = new AgentItem(nChatData.getCustomer());
        String closedBy = nChatData.getClosedBy();
        Object lastCustomerSubject = nChatData.getLastCustomerSubject();
        Object notes = nChatData.getNotes();
        TimeData closedAt = nChatData.getClosedAt();
        // closedAt stays null when absent instead of defaulting to 0, unlike the last-message
        // time.
        Long l3 = closedAt != null ? new Long(closedAt.time) : null;
        Integer rating = nChatData.getRating();
        Integer agent = nChatData.getAgent();
        Boolean online = nChatData.getCustomer().getOnline();
        ChatInfo chatInfo = new ChatInfo(id, longValue, status, time, l, messageItem, agentItem, agent, closedBy, lastCustomerSubject, notes, l3, rating, online != null ? online.booleanValue() : false, null, 16384, null);
        List<Integer> communicatedAgents = nChatData.getCommunicatedAgents();
        // A null list leaves communicatedAgents as ChatInfo created it.
        if (communicatedAgents != null) {
            chatInfo.communicatedAgents.addAll(communicatedAgents);
        }
        return chatInfo;
    }
}
