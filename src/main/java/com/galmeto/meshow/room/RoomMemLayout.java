/*
 * Keeps the room's member list for a list view: loaded pages arrive through addMembers, single
 * join and leave events through onUserIn, onUserOut, onGuestIn and onGuestOut. Each of these
 * locks, stores the server's total and guest counts, recomputes tempItemCount from the held
 * members and usually posts MSG_REFRESH_LIST unless one is already queued. getMemList sends a
 * range request over the chat client and sets memListLoading, which makes the four event methods
 * drop their events until addMembers clears it. initViews must run before any update, since it
 * creates the member list and the handler. The pause, resume and destroy hooks reset the counts
 * and the list.
 */
package com.galmeto.meshow.room;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galmeto.meshow.R;
import com.galmeto.meshow.protocol.ChatClient;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.chat.RoomMember;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.image.ImageLoaderBuilder;
import com.galmeto.meshow.util.image.ImageRequest;

import java.util.ArrayList;

public class RoomMemLayout extends RelativeLayout {
	private final String TAG = "RoomMemLayout"; 
	private Context context;
	/**
	 * What code of the refresh message; updates post it only when none is pending, so a burst of
	 * events before it runs queues a single refresh.
	 */
	private final int MSG_REFRESH_LIST = 1;
	/**
	 * Created in initViews as a RoomMemLayoutHandler; null until then, so every update method
	 * needs initViews first.
	 */
	Handler handler;
	// 当前的ListMode
	int listMode;
	/**
	 * True from getMemList until addMembers answers or the layout is destroyed; while set, join
	 * and leave events are dropped without touching counts.
	 */
	public boolean memListLoading;
	
	int guestCount;
	/**
	 * Treated as including guests: totalMemberCount - guestCount is the number of members that can
	 * be listed.
	 */
	int totalMemberCount;
	ProgressBar progressBar;
	private ListView memberListView;

	MemberAdapter memberAdapter;
	
	OnMemberClickListener callback;
	ChatClient socketMessageManager;
	private View.OnClickListener itemClickListener;
	
	ImageLoaderBuilder imageLoader;	
	
	/**
	 * Loaded members in display order; contains and remove match by RoomMember.equals, and
	 * duplicates are never added.
	 */
	ArrayList<RoomMember> members;
	/**
	 * Items to show: members size plus one while fewer than total minus guests are loaded, also
	 * plus one when all are loaded but guests exist, else exactly the size.
	 */
	int tempItemCount;
	boolean needsRefresh;
	
	/**
	 * Guards members, the counts and tempItemCount across the update and lifecycle methods.
	 */
	Object lock;
	
	ImageRequest pictureRequest;

	
	public RoomMemLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		// The lock exists from construction, before initViews creates the list and handler.
		lock = new Object();
	}

	public void initViews() {
		// Finds the views and builds the adapter, member list and handler only on the first call;
		// later calls only drop pending what-0 messages and clear the image cache.
		if(memberListView == null)
		{
			memberListView = (ListView)findViewById(R.id.members_list);
			progressBar = (ProgressBar)findViewById(R.id.progress_bar);
			// An adapter kept from before is emptied rather than replaced.
			if(memberAdapter == null)
				memberAdapter = new MemberAdapter(this,memberListView, context);
			else
				memberAdapter.clearMembers();
			
			if(memberListView.getAdapter() == null)
				memberListView.setAdapter(memberAdapter);
			
			members = new ArrayList<RoomMember>();
			handler = new RoomMemLayoutHandler(this);			
		}
		
		//横竖屏转换
		handler.removeMessages(0);
		if(imageLoader != null)
			imageLoader.getImageCache().clearCache();
	}

	public void setListMode(int mode) {
		this.listMode = mode;
	}
	
	/**
	 * A guest joining changes only the counts; members stay as they are and only the item count is
	 * recomputed.
	 */
	public void onGuestIn(int totalMemberCount, int guestCount) {
		if (memListLoading) {
			return;
		}
		
		synchronized (lock) {
			this.totalMemberCount = totalMemberCount;
			this.guestCount = guestCount;
			int nowMemSize = this.members.size();
			
			Logger.debug(TAG, ">>>onGuestIn:nowMemSize = " + nowMemSize +"  "+ guestCount + "/" + this.totalMemberCount);
			
			// Example: total 50 with 5 guests leaves 45 listable; 20 held gives 21 items, 45 held
			// gives 46, and with total 45 and no guests 45 held gives 45.
			if(nowMemSize < this.totalMemberCount - this.guestCount){//注意：分页，假如已获取人数小于总人数，需+1（+"更多"）
				this.tempItemCount = nowMemSize + 1;
			}else if(nowMemSize == this.totalMemberCount - this.guestCount){
				Logger.verbose(TAG, "all members is loaded:" + nowMemSize);
				if(this.guestCount > 0){
					this.tempItemCount = nowMemSize + 1;
				}else{
					this.tempItemCount = nowMemSize;
				}
			}else{
				// In this case tempItemCount keeps its previous value.
				Logger.error(TAG, "!!!onGuestIn, gettedMemberCount=" + nowMemSize + " > totalMemberCount=" + (this.totalMemberCount - this.guestCount));
			}
			
			Logger.verbose(TAG, "onGuestIn,set mTempItemCount = " + this.tempItemCount);
			// Only one refresh message is queued at a time; a change made before it runs posts
			// nothing new.
			if(!handler.hasMessages(MSG_REFRESH_LIST)){
				handler.obtainMessage(MSG_REFRESH_LIST).sendToTarget();
			}else{
			   Logger.error(TAG, "mHandler hasMessages:MSG_REFRESH_LIST");	
			}
		}		
	}

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setSocketMessageManager(ChatClient socketMessageManager) {
		this.socketMessageManager = socketMessageManager;
	}

	/**
	 * Removes a departed member and recomputes the item count. A null member or a loading list
	 * returns at once; a member not in the list still has its counts stored, but no refresh is
	 * posted.
	 */
	public void onUserOut(RoomMember member, int totalMemberCount,
			int guestCount) {
		if (member == null || memListLoading)
			return;
		
		synchronized (lock) {
			Logger.debug(TAG, ">>>onUserOut:" + member.userName + " " + guestCount + "/" + totalMemberCount);
			this.totalMemberCount = totalMemberCount;
			this.guestCount = guestCount;
			
			if (this.members.contains(member)) {
				this.members.remove(member);
				int nowMemSize = this.members.size();
				
				if(nowMemSize < this.totalMemberCount - this.guestCount){//注意：分页，假如已获取人数小于总人数，需+1（+"更多"）
					this.tempItemCount = nowMemSize + 1;
				}else if(nowMemSize == this.totalMemberCount - this.guestCount){
					Logger.verbose(TAG, "all members is loaded:" + nowMemSize);
					if(this.guestCount > 0){
						this.tempItemCount = nowMemSize + 1;
					}else{
						this.tempItemCount = nowMemSize;
					}
				}else{
					Logger.error(TAG, "!!!onUserOut, gettedMemberCount=" + nowMemSize + " > totalMemberCount=" + (this.totalMemberCount - this.guestCount));
					// totalMemberCount is reset to the held size plus guests; e.g. 12 held with
					// total 15 and 5 guests gives 13 items and a total of 17.
					this.tempItemCount = nowMemSize + 1;
					this.totalMemberCount = nowMemSize + this.guestCount;
				}
				
				// Drops the adapter's selection if it pointed at the departed member.
				if(member.equals(memberAdapter.selectedMember)){
					memberAdapter.selectedMember = null;
				}
				Logger.verbose(TAG, "onUserOut,set mTempItemCount = " + this.tempItemCount);
				
				if(!handler.hasMessages(MSG_REFRESH_LIST)){
					handler.obtainMessage(MSG_REFRESH_LIST).sendToTarget();
				}else{
					Logger.error(TAG, "mHandler hasMessages:MSG_REFRESH_LIST");	
				}
			}else {
				Logger.error(TAG, "the user out is out of list->" + member.userName);
			}
		}	
	}	

	/**
	 * Inserts a joining member at the position given by idx; member must be non-null, since its
	 * name is logged first.
	 */
	public void onUserIn(RoomMember member, int idx,
			int totalMemberCount, int guestCount) {
		if (memListLoading)
			return;
		
		synchronized (lock) {
			
			Logger.debug(TAG, ">>>onUserIn->" + idx + ":" + member.userName + " " + guestCount + "/" + totalMemberCount);
			
			int curMemSize = this.members.size();
			
			this.totalMemberCount = totalMemberCount;
			this.guestCount = guestCount;
			
			Logger.info(TAG, "curMemSize=" + curMemSize + ",mTempItemCount=" + tempItemCount);	
			// idx may equal the current size, which appends, but no more; an out-of-range idx
			// drops the event after the counts were already stored.
			if(idx < 0 || idx > curMemSize){
				Logger.error(TAG, "onUserIn : mMembers= " + curMemSize + " but userIn at idx:" + idx);
				return;
			}
			
			// A member already held is not inserted again, yet the count update and refresh still
			// proceed.
			if(!this.members.contains(member)){
				this.members.add(idx, member);
			}else{
				Logger.error(TAG, "onUserIn but mTempMembers has contains:" + member);
			}
			
			curMemSize = this.members.size();
			Logger.info(TAG, "after addUser,memSize=" + curMemSize +"  "+ guestCount + "/" + totalMemberCount);
			
			if(curMemSize < this.totalMemberCount - this.guestCount){//注意：分页，假如已获取人数小于总人数，需+1（+"更多"）
				this.tempItemCount = curMemSize + 1;
			}else if(curMemSize == this.totalMemberCount - this.guestCount){
				Logger.verbose(TAG, "all members is loaded:" + curMemSize);
				if(this.guestCount > 0){
					this.tempItemCount = curMemSize + 1;
				}else{
					this.tempItemCount = curMemSize;
				}
			}else{
				// Same correction as in onUserOut: totalMemberCount becomes size plus guests and
				// the item count is size plus one.
				Logger.error(TAG, "!!!onUserIn, gettedMemberCount=" + curMemSize + " > totalMemberCount=" + (this.totalMemberCount - this.guestCount));
				this.tempItemCount = curMemSize + 1;
				this.totalMemberCount = curMemSize + this.guestCount;
			}
			
			Logger.verbose(TAG, "onUserIn,set mTempItemCount = " + this.tempItemCount);
			if(!handler.hasMessages(MSG_REFRESH_LIST)){
				handler.obtainMessage(MSG_REFRESH_LIST).sendToTarget();
			}else{
			   Logger.error(TAG, "mHandler hasMessages:MSG_REFRESH_LIST");	
			}
		}		
	}

	public void setCallback(OnMemberClickListener callback) {
		this.callback = callback;
	}

	
	/**
	 * Takes a page answering getMemList: clears memListLoading, appends members not yet held in
	 * their given order and recomputes the item count.
	 */
	public void addMembers(ArrayList<RoomMember> members, int totalMemberCount,
			int guestCount) {
	
		synchronized (lock) {
			// Message 1800 is posted first, even when the page turns out empty.
			Message msg = handler.obtainMessage(1800);
			handler.sendMessage(msg);
			memListLoading = false;
			
			if(members != null)
			    Logger.debug(TAG, ">>>addMembers:" + members.size() + "  " + guestCount + "/" + totalMemberCount);
			
			// A null or empty page with unchanged counts returns without a refresh; if the counts
			// changed they are stored and the list still refreshes.
			if (members == null || members.size() == 0) {
				Logger.error(TAG, "nima,no mems data");
				if(this.totalMemberCount == totalMemberCount && this.guestCount == guestCount){
					return;
				}
			}
			
			this.totalMemberCount = totalMemberCount;
			this.guestCount = guestCount;
			Logger.info(TAG, "begin add member:" + this.members.size() + " + " + (members == null ? 0 : members.size()));
			
			if(members != null && members.size() > 0){
				// Iterates over a copy of the argument; each member already held is skipped and
				// logged.
				ArrayList<RoomMember> membersTemp = new ArrayList<RoomMember>(
						members);
				for (RoomMember member : membersTemp) {
					if (!this.members.contains(member)) {
						this.members.add(member);
					} else {
						Logger.error(TAG, "addMembers,but duplicate RoomMember:" + member);
					}
				}
			}
				
			int MemSize = this.members.size();
			Logger.info(TAG, "after memberAdded:" + MemSize + "  " + this.guestCount + "/" + this.totalMemberCount);
			
			if(MemSize < this.totalMemberCount - this.guestCount){//注意：分页，假如已获取人数小于总人数，需+1（+"更多"）
				this.tempItemCount = MemSize + 1;
			}else if(MemSize == this.totalMemberCount - this.guestCount){
				Logger.verbose(TAG, "all members is loaded:" + MemSize);
				if(this.guestCount > 0){
					this.tempItemCount = MemSize + 1;
				}else{
					this.tempItemCount = MemSize;
				}
			}else{
				// Here tempItemCount keeps its previous value, and totalMemberCount is not
				// adjusted.
				Logger.error(TAG, "!!!addMembers, gettedMemberCount=" + MemSize + " > totalMemberCount=" + (this.totalMemberCount - this.guestCount));
			}
			
			Logger.verbose(TAG, "addMembers,set mTempItemCount = " + this.tempItemCount);
			this.needsRefresh = false;
			
			if(!handler.hasMessages(MSG_REFRESH_LIST)){
				handler.obtainMessage(MSG_REFRESH_LIST).sendToTarget();
			}else{
			   Logger.error(TAG, "mHandler hasMessages:MSG_REFRESH_LIST");	
			}
			
		}		
	}	

	/**
	 * Resets the counts and member list but clears only the adapter's counts, keeping its members,
	 * unlike onActivityPaused, which clears the adapter's members.
	 */
	public void onActivityResume() {
		synchronized (lock) {
			Logger.verbose(TAG, "==>onActivityResume");
			//重置
			this.guestCount = 0;
			this.totalMemberCount = 0;
			this.members.clear();
			this.tempItemCount = 0;
			this.needsRefresh = false;
			if(memberAdapter != null)
				memberAdapter.clearCounts();
		}
	}

	
	/**
	 * Posts 1800 when the adapter already holds members and 1798 when it holds none, then sends a
	 * range request built from 0 and offset and marks the list as loading until addMembers
	 * arrives.
	 */
	public void getMemList(int offset) {

		if (this.memberAdapter.getMemberCount() > 0) {
			
			Message msg = handler.obtainMessage(1800);
			handler.sendMessage(msg);
		}else{
			Message msg = handler.obtainMessage(1798);
			handler.sendMessage(msg);
		}
		
		synchronized (lock) {
			Logger.verbose(TAG, "==>getMemList");
			
			if (socketMessageManager != null) {
				this.memListLoading = true;
				String roomRange = JsonRequests.buildRangeRequest(0, offset);
				socketMessageManager.send(roomRange);
			}else{
				// Without a chat client set through setSocketMessageManager the call throws, after
				// the message above was already posted.
				throw new NullPointerException("mSocketMessageMgr = null");
			}
		}
	}

	/**
	 * Same as onGuestIn for a guest leaving: counts are replaced, members untouched.
	 */
	public void onGuestOut(int totalMemberCount, int guestCount) {
		if (memListLoading)
			return;
		
		synchronized (lock) {
			this.totalMemberCount = totalMemberCount;
			this.guestCount = guestCount;
			
			int nowMemSize = this.members.size();
			Logger.debug(TAG, ">>>onGuestOut:nowMemSize = " + nowMemSize +"  "+ guestCount + "/" + this.totalMemberCount);
			
			if(nowMemSize < this.totalMemberCount - this.guestCount){//注意：分页，假如已获取人数小于总人数，需+1（+"更多"）
				this.tempItemCount = nowMemSize + 1;
			}else if(nowMemSize == this.totalMemberCount - this.guestCount){
				Logger.verbose(TAG, "all members is loaded:" + nowMemSize);
				if(this.guestCount > 0){
					this.tempItemCount = nowMemSize + 1;
				}else{
					this.tempItemCount = nowMemSize;
				}
			}else{
				Logger.error(TAG, "!!!onGuestOut, gettedMemberCount=" + nowMemSize + " > totalMemberCount=" + (this.totalMemberCount - this.guestCount));
			}
			Logger.verbose(TAG, "onGuestOut,set mTempItemCount = " + this.tempItemCount);
			if(!handler.hasMessages(MSG_REFRESH_LIST)){
				handler.obtainMessage(MSG_REFRESH_LIST).sendToTarget();
			}else{
			   Logger.error(TAG, "mHandler hasMessages:MSG_REFRESH_LIST");	
			}
		}		
	}	

	public void onActivityPaused() {
		synchronized (lock) {
			Logger.verbose(TAG, "==>onActivityPaused");
			// 清除数据
			this.guestCount = 0;
			this.totalMemberCount = 0;
			this.members.clear();
			this.tempItemCount = 0;
			this.needsRefresh = false;
			if(memberAdapter != null)
				memberAdapter.clearMembers();
		}
	}

	/**
	 * Drops the callback and image loader, clears memListLoading, reuses onActivityPaused for the
	 * reset, detaches the adapter and removes pending refreshes before removing all child views.
	 */
	public void onActivityDestroy() {
		synchronized (lock) {
			Logger.verbose(TAG, "==>onActivityDestroy");
			
			callback = null;
		    if(imageLoader != null){
				imageLoader.getImageCache().clearCache();
				imageLoader = null;
			}
			memListLoading = false;
		    // onActivityPaused takes the same lock again, which synchronized allows because it is
		    // reentrant.
		    onActivityPaused();
		    
		    if(memberListView != null){
		    	memberListView.setAdapter(null);
		    }
		    // handler is null if initViews never ran; only refresh messages are removed, not 1800
		    // or 1798.
		    if(handler != null)
		    	handler.removeMessages(MSG_REFRESH_LIST);
		    
		    removeAllViews();
		}		

	}
}
