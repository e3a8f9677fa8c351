/*
 * Handles an action chosen from the member menu after first dismissing the popup. Codes 1 and 2
 * post messages 144 and 257 to the room's messageHandler, while codes 3, 4 and -1 act directly.
 * Visitors are redirected through message 256 for every code except -1, so anyone can open a name
 * card.
 */
package com.galmeto.meshow.room;

import android.os.Message;

import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.room.poplayout.MemMenuActionListener;
import com.galmeto.meshow.util.Logger;

final class MenuClickListener implements MemMenuActionListener {
    final ChatRoom room;

    MenuClickListener(final ChatRoom room) {
        this.room = room;
    }

    @Override
    public final void onMemMenuAction(final int action, final int id,
            final String name) {
        String msg;
        Logger.verbose(this.room.logTag, "MemuClickListener:" + action + " "
                + id + " " + name);
        this.room.popupManager.dismiss();
        if (this.room.isVisitor && action != -1) {
            final Message openPopup = this.room.messageHandler
                    .obtainMessage(256);
            this.room.messageHandler.sendMessage(openPopup);
            return;
        }
        switch (action) {
        case 1:
            final Message msgPrivateChat = this.room.messageHandler
                    .obtainMessage(144);
            // giftToUser is updated before message 144 is posted.
            this.room.giftToUser.userId = id;
            this.room.giftToUser.userName = name;

            if (!this.room.recentPrivateList
                    .contains(this.room.giftToUser)) {
                // Removal happens only above 4, so the private list can hold 5 entries: at size 5,
                // index 0 goes before the new member is added.
                if (this.room.recentPrivateList.size() > 4) {
                    this.room.recentPrivateList.remove(0);
                }
                // A copy is added because giftToUser is changed in place on later actions.
                final RoomMember member = new RoomMember(
                        this.room.giftToUser);
                this.room.recentPrivateList.add(member);
            }

            this.room.messageHandler.sendMessage(msgPrivateChat);
            break;
        case 2:// addChat
            final RoomMember fr = new RoomMember(id, name);
            this.room.chatToUser.userId = id;
            this.room.chatToUser.userName = name;
            // Only positive ids not already present join the chat list. It holds at most 4
            // entries: at size 4, index 0 is removed first.
            if (!this.room.recentChatList.contains(this.room.chatToUser)
                    && this.room.chatToUser.userId > 0) {
                if (this.room.recentChatList.size() >= 4) {
                    this.room.recentChatList.remove(0);
                }
                this.room.recentChatList.add(fr);
            }
            // fr is sent as the message's obj, so the handler receives the same member object that
            // went into the list.
            final Message msgChatTo = this.room.messageHandler
                    .obtainMessage(257, fr);
            this.room.messageHandler.sendMessage(msgChatTo);
            break;
        case 3:
            // Any open dialog is dismissed before a new add-friend dialog replaces it in
            // currentDialog.
            if (this.room.currentDialog != null) {
                this.room.currentDialog.dismiss();
            }
            msg = JsonRequests.buildUserRequest(id);
            this.room.currentDialog = ChatRoom.openAddFriendDialog(this.room, name, msg);
            break;
        case 4:
            msg = JsonRequests.buildUserDetailRequest(id);
            this.room.messageManager.send(msg);
            break;
        case -1:
            this.room.openNameCard(id);
            break;
        // Any other action code does nothing beyond the popup dismissal above.
        default:
        }
    }
}
