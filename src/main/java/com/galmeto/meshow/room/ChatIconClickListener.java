package com.galmeto.meshow.room;

import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.http.HttpManager;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.struct.ServerTask;
import com.galmeto.meshow.util.Logger;

/**
 * Handles member icon action codes 1 to 6; any other code does nothing.
 */
final class ChatIconClickListener implements OnMemberClickListener {
    final ChatRoom room;

    ChatIconClickListener(final ChatRoom room) {
        this.room = room;
    }

    @Override
    public final void onMemberClick(final int action,
            final RoomMember mem) {
        Logger.verbose(this.room.logTag, "==>onIconClick:" + action + ","
                + mem);
        // Clicks on one's own icon are ignored, and visitors get the chat popup for every action.
        if (mem.userId == UserManager.getInstance().getUserId()) {
            return;
        } else if (this.room.isVisitor) {
            this.room.openChatPopup();
            return;
        }

        ServerTask task;
        String msgString;
        switch (action) {
        case 1:
            // The recent list stores this separate copy, so later changes to chatToUser leave that
            // entry unchanged.
            final RoomMember tmpChatToUser = new RoomMember(-1,
                    null);
            tmpChatToUser.userId = mem.userId;
            tmpChatToUser.userName = mem.userName;
            this.room.chatToUser.userId = tmpChatToUser.userId;
            this.room.chatToUser.userName = tmpChatToUser.userName;
            // Only positive user ids are added. The list holds at most 4 entries, and the oldest
            // is dropped when 4 are already there.
            if (!this.room.recentChatList.contains(this.room.chatToUser)
                    && this.room.chatToUser.userId > 0) {
                Logger.info(this.room.logTag, "mChatToList.add->"
                        + this.room.chatToUser.toString());
                if (this.room.recentChatList.size() >= 4) {
                    this.room.recentChatList.remove(0);
                }
                this.room.recentChatList.add(tmpChatToUser);
            }

            this.room.setTab(1);

            this.room.chatBarController
                    .setChatTarget(tmpChatToUser,
                            1);
            break;
        case 2:
            this.room.privateChatUser.userId = mem.userId;
            this.room.privateChatUser.userName = mem.userName;

            if (!this.room.recentPrivateList
                    .contains(this.room.privateChatUser)) {
                // This check is > 4, so the private list can grow to 5 entries before the oldest
                // is dropped.
                if (this.room.recentPrivateList.size() > 4) {
                    this.room.recentPrivateList.remove(0);
                }
                // A copy is added because privateChatUser is reused for every selection.
                final RoomMember member = new RoomMember(
                        this.room.privateChatUser);
                this.room.recentPrivateList.add(member);
            }
            this.room.setTab(0);

            this.room.onGiftBtnClick(null);
            break;
        case 3:
            // The earlier dialog is dismissed so that currentDialog holds only the new one.
            if (this.room.currentDialog != null) {
                this.room.currentDialog.dismiss();
            }
            msgString = JsonRequests.buildUserRequest(mem.userId);
            this.room.currentDialog = this.room
                    .showMessageDialog(mem.userName, msgString);
            break;
        case 4:
            msgString = JsonRequests.buildUserDetailRequest(mem.userId);
            this.room.messageManager.sendMessage(msgString);
            break;
        case 5:
            // The member lookup runs as a queued HTTP task rather than a socket message.
            task = HttpManager.getInstance().createTask10003016(
                    mem.userId, this.room.roomId);
            this.room.taskListManager.enqueue(task);
            break;
        case 6:
            this.room.openNameCard(mem.userId);
            break;
        default:
        }
    }
}
