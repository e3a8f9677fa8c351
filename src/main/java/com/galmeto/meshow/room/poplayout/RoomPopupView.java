/*
 * Builds and drives a three-tab room popup for info, seats and parking. getView inflates the
 * layout once and shows the info tab; selectTab animates the indicator and calls showContent,
 * which switches and fills the panes. Seat and park data sit in static lists that setSeatList and
 * setParkList replace from outside, posting to the static handler so RoomPopupHandler refreshes
 * the visible tab. As a MessageListener registered in the constructor, it reacts to car-list and
 * follow replies, either sending park requests through parkCommander or opening car and price
 * dialogs. release unregisters it and drops view references.
 */
package com.galmeto.meshow.room.poplayout;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.http.ErrorCodeMapper;
import com.galmeto.meshow.http.TaskBuffer;
import com.galmeto.meshow.protocol.ChatClient;
import com.galmeto.meshow.protocol.JsonRequests;
import com.galmeto.meshow.room.RoomPark;
import com.galmeto.meshow.room.RoomSeat;
import com.galmeto.meshow.shop.Car;
import com.galmeto.meshow.struct.UserProfile;
import com.galmeto.meshow.tcl.BundleContextFactory;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.Logger;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apkplug.Bundle.ApkplugOSGIService;
import org.apkplug.Bundle.OSGIServiceAgent;
import org.osgi.framework.BundleContext;

public class RoomPopupView implements PopupContent, MessageListener {
	final static String TAG = RoomPopupView.class.getSimpleName();
	/**
	 * Pink marks the selected tab label; gray marks the other two.
	 */
	private final int pinkColor = Color.parseColor("#ff5db1");
	private final int grayColor = Color.parseColor("#969696");

	/**
	 * Static, so every instance shares them: setSeatList and setParkList replace them from
	 * outside, while the refresh methods and onMessage read them.
	 */
	static ArrayList<RoomSeat> seatList;
	static ArrayList<RoomPark> parkList;

	/**
	 * Static and reassigned by each constructor, so list updates post to the RoomPopupHandler of
	 * the most recently created popup.
	 */
	private static Handler handler;

	Context context;
	private UserProfile roomInfo;
	private boolean isMine;
	private long startTime;
	private String roomName;
	private View rootView;
	private TextView tabInfoText;
	private TextView tabSeatText;
	private TextView tabParkText;
	private View tabIndicator;
	private View infoLayout;
	private View seatLayout;
	private View parkLayout;
	ProgressDialog progressDialog;
	/**
	 * 0 before getView and after release; once the view exists, 1, 2 and 3 stand for the info,
	 * seat and park tabs.
	 */
	int currentTab = 0;
	private boolean isPublic;
	private OSGIServiceAgent<ApkplugOSGIService> followService;
	/**
	 * May be null; every send through it in these classes is guarded.
	 */
	ChatClient parkCommander;
	/**
	 * Flushed by releaseSession.
	 */
	TaskBuffer sessionHolder = new TaskBuffer();
    private String subscriberKey;
    
    public RoomPopupView(Context context, UserProfile info, ChatClient commander, boolean isMine, long startTime, String roomName, boolean isPublic) {
    	this.context = context;
    	this.isMine = isMine;
    	this.startTime = startTime;
    	this.roomName = roomName;
    	this.roomInfo = info;
    	this.isPublic = isPublic;
    	this.parkCommander = commander;
    	// The handler binds to the constructing thread's looper, so refreshes posted by
    	// setSeatList or setParkList run on that thread.
    	handler = new RoomPopupHandler(this); 
    	// The key is kept for release, which unregisters with it; from here on onMessage receives
    	// dispatched server messages.
    	subscriberKey = MessageDispatcher.getInstance().register(this);
    }
    
    View.OnClickListener infoClickListener;
    
    /**
     * CloseClickListener invokes closeListener and ActionClickListener invokes
     * actionClickListener, each only when it is set.
     */
    RefreshCallback closeListener;
    View.OnClickListener actionClickListener;

	/**
	 * A tap on the current tab does nothing. A tap while the indicator is still moving is dropped,
	 * leaving the tab unchanged.
	 */
	synchronized void selectTab(int t){
		Logger.verbose(TAG,"setTab:"+currentTab+" -> "+t);
		if(currentTab != t) {
			Animation animation = tabIndicator.getAnimation();
			if(animation!=null && !animation.hasEnded()) {
				return;
			}
			// The indicator slides from the current third to the target third of the short side;
			// e.g. with shortSide 1080, going from tab 1 to tab 3 moves it from 0 to 720 px.
			// fillAfter keeps it there, and the next start point is computed from currentTab.
			int delta = (currentTab-1)*AppConstants.shortSide/3;
			int detY = (t-1)*AppConstants.shortSide/3;
			TranslateAnimation anim = new TranslateAnimation(delta,detY,0,0);
			anim.setDuration(250);
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			tabIndicator.startAnimation(anim);
			// A value other than 1, 2 or 3 still moves the indicator and becomes currentTab, but
			// changes no pane.
			switch(t){
			
			case 1:
				tabInfoText.setTextColor(pinkColor);
				tabSeatText.setTextColor(grayColor);
				tabParkText.setTextColor(grayColor);	
				showContent(1, infoLayout);
			break;
			case 2:
				tabInfoText.setTextColor(grayColor);
				tabSeatText.setTextColor(pinkColor);
				tabParkText.setTextColor(grayColor);
				showContent(2, seatLayout);
				break;
			case 3:
				tabInfoText.setTextColor(grayColor);
				tabSeatText.setTextColor(grayColor);
				tabParkText.setTextColor(pinkColor);
				showContent(3, parkLayout);
				break;
			}
			// Must come after showContent, which skips its work once t equals currentTab.
			currentTab = t;
		}
	}
	
	/**
	 * Does nothing when t is already the current tab. Each entry to a tab fills it again: info
	 * rebinds its texts and listeners, while seats and park redraw without animation.
	 */
	private synchronized void showContent(int t, View content){
		Logger.verbose(TAG,"setContent " + t + " mCurTabIdx= " + currentTab);
		if(t != currentTab){
			switch(t){
			case 1:
				infoLayout.setVisibility(View.VISIBLE);
				seatLayout.setVisibility(View.GONE);
				parkLayout.setVisibility(View.GONE);
				
				Logger.verbose(TAG,"setRoomInfo:" + isMine);
				((TextView)content.findViewById(R.id.nickname_text)).setText(roomInfo.getNickName());
				((ImageView)content.findViewById(R.id.anchor_rank_img)).setImageResource(AppUtils.getBadgeRes(roomInfo.getActorLevel()));
				TextView time = (TextView)content.findViewById(R.id.time_text);

				// The start time shows only at honor level 1. When isMine it reads as just now;
				// otherwise startTime is formatted with the month name for English, or with the
				// localized month and day words for other locales. Other levels hide it with
				// INVISIBLE, which keeps its space.
				if(roomInfo.getHonorLevel() == 1) {
					if(!isMine) {
						if(context.getResources().getConfiguration().locale.getLanguage().equals("en")){
							SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss");
							String dateStr = format.format(startTime);
							time.setText(context.getString(R.string.kk_room_starttime_format, dateStr));
						}else{
							SimpleDateFormat format = new SimpleDateFormat("MM"+context.getString(R.string.kk_month)+"dd"+
								context.getString(R.string.kk_day)+" HH:mm");
							String dateStr =format.format(startTime); 
							time.setText(context.getString(R.string.kk_room_starttime_format, dateStr));
						}
					} else
						time.setText(context.getString(R.string.kk_room_starttime_format, context.getString(R.string.kk_just_now)));
				} else {
					time.setVisibility(View.INVISIBLE);
				}

					((TextView)content.findViewById(R.id.room_name)).setText(roomName);
					int userId = roomInfo.getUserId();
					// Follow state comes from the app-wide user context and sets the icon and
					// label; a successful follow or unfollow reply in onMessage updates both
					// later.
					boolean isFollowing = UserManager.getAppContext().isFollowing(userId);
					final ImageView followImg = ((ImageView)content.findViewById(R.id.follow_img));
					final TextView followText = ((TextView)content.findViewById(R.id.follow_text));		
					if(isFollowing){		
						followImg.setImageResource(R.drawable.kk_room_followed);
						followText.setText(R.string.kk_already_follow);
						
					} else {
						followImg.setImageResource(R.drawable.kk_room_unfollow);
						followText.setText(R.string.kk_follow);
					}
					content.findViewById(R.id.follow_layout).setOnClickListener(new AttentionClickListener(this));
					
					// The follow button is hidden when the room belongs to the current user.
					if(UserManager.getAppContext().getUserId() == userId) {
						content.findViewById(R.id.follow_layout).setVisibility(View.GONE);
					}
					
					content.findViewById(R.id.close_img).setOnClickListener(new CloseClickListener(this));
					// Theme change is offered only when room mode is 0 and the room belongs to the
					// current user; its click goes through ActionClickListener.
					if(UserManager.getAppContext().getRoomMode() == 0 && userId == UserManager.getAppContext().getUserId()) {
						content.findViewById(R.id.kk_change_theme).setVisibility(View.VISIBLE);
						content.findViewById(R.id.kk_change_theme).setOnClickListener(new ActionClickListener(this));
					} else
						content.findViewById(R.id.kk_change_theme).setVisibility(View.GONE);
				break;
			case 2:
				infoLayout.setVisibility(View.GONE);
				seatLayout.setVisibility(View.VISIBLE);
				parkLayout.setVisibility(View.GONE);
				// Passes false, so there is no avatar animation on a tab switch, unlike
				// handler-driven refreshes, which pass true.
				refreshSeats(false);
				break;
			case 3:
				infoLayout.setVisibility(View.GONE);
				seatLayout.setVisibility(View.GONE);
				parkLayout.setVisibility(View.VISIBLE);
				refreshPark(false);
				break;
			}
		}
	}
	
	/**
	 * Empties the old list before swapping in the new one. A null list keeps the old list object,
	 * now empty, and with update true a refresh shows every slot as free. With update true a
	 * RoomPopupView must already exist, since the message goes through the static handler.
	 */
	public static void setSeatList(ArrayList<RoomSeat> list, boolean update) {
		if(null != seatList) {
			seatList.clear();
		}
		
		if(null != list) {
			seatList = list;
		}
		
		if(null != seatList && update) {
			final Message msg = handler.obtainMessage(1);
			handler.sendMessage(msg);
		}
	}
	
	// Reports the follow action to the host bundle's callback service.
	private void requestFollow(boolean status) {
		// Any exception is printed and swallowed, so the caller in onMessage goes on to update the
		// UI either way.
		try {
			BundleContext bundleContext = BundleContextFactory.getInstance().getBundleContext();
			HashMap<String, Object> params = new HashMap<String, Object>();
			if(status)
				params.put("str_attion_action","action_follow");
			else
				params.put("str_attion_action","action_cancel_follow");
			params.put("str_authorId", roomInfo.getUserId()+"");
			params.put("str_livePlatform",context.getString(R.string.kk_livePlatform_url));
		    followService = new OSGIServiceAgent<ApkplugOSGIService>(bundleContext, ApkplugOSGIService.class, "(serviceName=tianchengCallback)", OSGIServiceAgent.real_time);
		    followService.getService().ApkplugOSGIService(bundleContext, "tianchengCallback", 2, new Object[]{params});
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same replace-and-post rules as setSeatList, with message 2 for the park tab.
	 */
	public static void setParkList(ArrayList<RoomPark> list, boolean update){
		if(null != parkList) {
			parkList.clear();
		}
		
		if(null != list) {
			parkList = list;
		}
		
		if(null != parkList && update) {
			final Message msg = handler.obtainMessage(2);
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Does nothing until seatList is set. The slot count comes from the children of the avatar
	 * row, and the name, button and image rows are read at the same index, so all four rows must
	 * hold matching children.
	 */
	void refreshSeats(boolean anim) {
		if(null != seatList) {
			Logger.verbose(TAG,"setSeats");
			LinearLayout avtarLayout = (LinearLayout)seatLayout.findViewById(R.id.avatar_layout);
			LinearLayout nameLayout = (LinearLayout)seatLayout.findViewById(R.id.names_layout);
			LinearLayout actionLayout = (LinearLayout)seatLayout.findViewById(R.id.action_layout);
			LinearLayout seatImageLayout = (LinearLayout)seatLayout.findViewById(R.id.pron_layout);
		
			final int COUNT = avtarLayout.getChildCount();
		    Logger.info(TAG, "avatarLayout size = " + COUNT);
            SeatClickListener seatClickListener = new SeatClickListener(this);
			final int LEN = seatList.size();
			for(int i=0;i<COUNT;i++) {
				RoomSeatAvatar avatar = (RoomSeatAvatar)avtarLayout.getChildAt(i);
				TextView seatName = (TextView)nameLayout.getChildAt(i);
				Button button = (Button)actionLayout.getChildAt(i);
				ImageView seatImage = (ImageView)seatImageLayout.getChildAt(i);
				
				RoomSeat seat = null;
				// Slots beyond the list end count as empty seats; e.g. 5 slots with 3 seats leave
				// slots 3 and 4 free.
				if(i >= 0 && i< LEN) {
					seat = seatList.get(i);
				}
                
				Logger.info(TAG, "seat = " + seat);
				
				// The slot index as tag lets one shared SeatClickListener tell which slot was
				// tapped.
				avatar.setTag(Integer.valueOf(i));
				seatImage.setTag(Integer.valueOf(i));
				button.setTag(Integer.valueOf(i));
				
				seatImage.setOnClickListener(seatClickListener);
				avatar.setOnClickListener(seatClickListener);
				button.setOnClickListener(seatClickListener);

				// An occupied seat shows the avatar and name with the set-seat button. A free one
				// hides the avatar, clears the name and shows the grab button.
				if(seat != null && !seat.isEmpty()) {
					avatar.setVisibility(View.VISIBLE);
					avatar.setAvatarPath(seat.getAvatar(), seat.getGender(),anim);
					seatName.setVisibility(View.VISIBLE);
					seatName.setText(seat.getName());
					button.setBackgroundResource(R.drawable.kk_btn_setseat);
				}else {
					avatar.setVisibility(View.INVISIBLE);
					seatName.setText("");
					button.setBackgroundResource(R.drawable.kk_btn_grap);
				}			
			}
		}
	}
	
	/**
	 * Uses the same slot scheme as refreshSeats. Each slot reads parkList.get(i); a slot past the
	 * list's end shows as free.
	 */
	void refreshPark(boolean anim){
		Logger.verbose(TAG,"setPark:"+anim);
		if(null != parkList) {	
			LinearLayout carLayout = (LinearLayout)parkLayout.findViewById(R.id.car_layout);
			LinearLayout nameLayout = (LinearLayout)parkLayout.findViewById(R.id.names_layout);
			LinearLayout actionLayout = (LinearLayout)parkLayout.findViewById(R.id.action_layout);
			
			final int COUNT = carLayout.getChildCount();
			final int LEN = parkList.size();
			
			Logger.info(TAG, COUNT+","+LEN);
			
			GrabParkClickListener parkClickListener = new GrabParkClickListener(this);
			
			for(int i=0;i<COUNT;i++){
				ImageView carImage = (ImageView)carLayout.getChildAt(i);
				TextView carName = (TextView)nameLayout.getChildAt(i);
				Button button = (Button)actionLayout.getChildAt(i);
				// Keyed tags give the shared GrabParkClickListener the slot index and whether the
				// tap came from the button (true) or the car image (false). The unkeyed tag is
				// left for the image load task.
				button.setTag(R.string.track_view,Integer.valueOf(i));
				button.setTag(R.string.track_action,Boolean.valueOf(true));
				carImage.setTag(R.string.track_view,Integer.valueOf(i));
				carImage.setTag(R.string.track_action,Boolean.valueOf(false));
				carImage.setOnClickListener(parkClickListener);
				button.setOnClickListener(parkClickListener);
				
				RoomPark park = null;
				if(i >= 0 && i < LEN) {
					park = parkList.get(i);
				}
				Logger.info(TAG, "getState:" + (park != null ? park.getParkLevel() : 0));
				Logger.info(TAG, "park=" + park);
				// A level other than 0 means occupied; a null park past the list end falls to the
				// free branch.
				if(park != null && park.getParkLevel()!=0){
					Logger.verbose(TAG, "getState 1");
					carName.setVisibility(View.VISIBLE);
					carName.setText(park.getUserName());
					button.setBackgroundResource(R.drawable.kk_btn_setseat);
					// If a load task for the same thumbnail URL is already attached, the slot is
					// skipped so the image is not loaded again. A task for another URL is
					// cancelled before a new one starts.
					if (carImage.getTag() != null && carImage.getTag() instanceof CarImageLoadTask) {
						Logger.info(TAG, "|1");
						CarImageLoadTask task = (CarImageLoadTask)carImage.getTag();
						if (task.url != null) {
							Logger.info(TAG, "|2");
							if (task.url.equals(park.getCarThumbUrl())) {
								continue;
							}
							task.cancel(true);
						}
					}
					Logger.verbose(TAG, "|3");
					new CarImageLoadTask(this,carImage, anim).execute(new String[] { park.getCarThumbUrl() });
						
				}else{
					Logger.info(TAG, "getState 0");
					carImage.setImageResource(R.drawable.kk_park);
					// Clearing the task tag lets the next occupied refresh start a new load.
					carImage.setTag(null);
					carName.setText("");
					button.setBackgroundResource(R.drawable.kk_btn_grap);
				}					
			}
		}
	}

	// Builds an image view with a horizontal margin of 3dp on each side.
	static ImageView createImageView(RoomPopupView popup) {
		ImageView imageView = new ImageView(popup.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin is truncated to whole pixels: at density 1.5, 3dp gives 4 px.
		params.setMargins((int) (AppConstants.density * 3.0F), 0, (int) (AppConstants.density * 3.0F), 0);
		imageView.setLayoutParams(params);
		return imageView;
	}

	@Override
	public final View getView() {
		// Inflates once and caches rootView; later calls return the same view until release clears
		// it.
		if(rootView == null){
			rootView = LayoutInflater.from(context).inflate(R.layout.kk_room_popup_layout, null);
			tabInfoText = (TextView) rootView.findViewById(R.id.tab_info_text);
			tabSeatText = (TextView) rootView.findViewById(R.id.tab_seat_text);
			tabParkText = (TextView) rootView.findViewById(R.id.tab_park_text);
			tabIndicator = rootView.findViewById(R.id.tab_indicator_view);
			infoLayout = rootView.findViewById(R.id.view_room_info);
			seatLayout = rootView.findViewById(R.id.view_seat_info);
			parkLayout = rootView.findViewById(R.id.view_park_info);
			infoLayout.setVisibility(View.VISIBLE);
			seatLayout.setVisibility(View.GONE);
			parkLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams();
			int screenWidth = AppConstants.shortSide;
			// The left margin is half the gap between a third of the short side and 56dp; e.g.
			// 1080 px at density 3 gives (360 - 168) / 2 = 96.
			int marginLeft = (int) ((screenWidth/3 - 56 * AppConstants.density) / 2);
			params.leftMargin = marginLeft;
			tabIndicator.setLayoutParams(params);
			// currentTab is still 0 here, so showContent fills the info tab; it becomes 1 only
			// afterwards.
			this.showContent(1,infoLayout);
			currentTab = 1;
			
			tabInfoText.setOnClickListener(new FirstTabClickListener(this));
			tabSeatText.setOnClickListener(new SecondTabClickListener(this));
			tabParkText.setOnClickListener(new ThirdTabClickListener(this));
		}
		return rootView;
	}
	
	@Override
	public final int getOffsetX() {
		return 0;
	}

	@Override
	public final int getOffsetY() {
		// The offset is the long side minus 169dp; e.g. 1920 px at density 3 gives 1920 - 507 =
		// 1413.
		return (int) (AppConstants.longSide - 169*AppConstants.density);
	}

	@Override
	public final int getWidth() {
		return RelativeLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public final int getAnimStyle() {
		return R.style.kk_room_pop_bottom_top_anim;
	}

	@Override
	public final Drawable getBackground() {
		return context.getResources().getDrawable(android.R.color.transparent);
	}
	
	public final void setInfoClickListener(View.OnClickListener listener) {
		infoClickListener = listener;
	}
	
	public final void setCloseListener(RefreshCallback listener) {
		closeListener = listener;
	}
	
	/**
	 * Called when a car-list reply holds no cars.
	 */
	private DismissCallback emptyCarListener;
	
	public final void setEmptyCarListener(DismissCallback listener) {
		emptyCarListener = listener;
	}
	
	ConditionCheck dataListener;
	
	public final void setDataListener(ConditionCheck listener) {
		dataListener = listener;
	}
	
	EnabledCheck tabSelectListener;
	
	public final void setTabSelectListener(EnabledCheck listener) {
		tabSelectListener = listener;
	}

	@Override
	public final void onMessage(ServerMessage msg) {
		Logger.verbose(TAG,"onMsg:"+msg.getType());
		// In this branch lParam is the slot position, getRc the result code and the object a list
		// of Car. A negative position skips the whole branch, including dismissal of the progress
		// dialog.
		if(msg.getType() == 10005013) {
			final int pos = msg.getLParam();
			if(pos>=0) {
				if (progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				final int errCode = msg.getRc();
				if (errCode != 0) {	
					Logger.error(TAG, "get my cars failed:"+errCode);
					AppUtils.showToastById(context,ErrorCodeMapper.getErrorResId(errCode));
				} else {
				    // A null or empty list counts as no cars and only notifies emptyCarListener.
				    if(null == msg.getObject() || ((ArrayList<?>)msg.getObject()).size()==0) {
				    	Logger.error(TAG, "no car getted");
				    	if(null != emptyCarListener) {
				    		emptyCarListener.onCancel();
				    	}
				    }else {
				    	@SuppressWarnings("unchecked")
						final ArrayList<Car> arr = ((ArrayList<Car>)msg.getObject());
				    	for(Car car : arr) {
				    		Logger.info(TAG, car+"");
				    	}
				    	final int carSize = arr.size();
				    	Logger.verbose(TAG, "pos:"+pos+" carSize="+carSize);
					    // The position must index parkList; otherwise only an error is logged.
					    if(null != parkList && pos >= 0 && pos<parkList.size()) {
					    	final RoomPark park = parkList.get(pos);
					    	// Three cases. A single car for a level-0 slot is parked at once at
					    	// price 0. More than one car opens CarSelector, whose
					    	// CarSelectListener decides by level. A single car for an occupied
					    	// slot opens the change-car dialog here. For example, pos 2 is sent as
					    	// slot 3.
					    	if(carSize==1 && park.getParkLevel()==0) {
					    		Logger.info(TAG, "one car and park it");
					    		final String req = JsonRequests.buildBuyRequest(pos+1, 0, arr.get(0).type);
					    		if (parkCommander != null) {
					    			parkCommander.send(req);
					    		}
					    	}else if(carSize>1){
					    		CarSelector carDialog = new CarSelector(this);
					    		carDialog.setCars(arr);
					    		carDialog.setListener(new CarSelectListener(this, park, pos));
					    		carDialog.show();
					    	}else if(park.getParkLevel() != 0){
					    		int carTypePrice = park.getCarType();
					    		Logger.info(TAG, "park.getState 1 and show price dialog curPrice=" + carTypePrice);
					    		Dialog dialog = new Dialog(context, R.style.kk_dialog);
								dialog.setCanceledOnTouchOutside(false);
								View dialog_root_view = LayoutInflater.from(context).inflate(R.layout.kk_changecar_popup, null);
								TextView dialog_msg = (TextView) dialog_root_view.findViewById(R.id.dialog_message);
								// Same starting bid as CarSelectListener: getCarType plus one
								// getCarStatus step, kept as the Integer tag of the price view.
								int prev_car_price = carTypePrice + park.getCarStatus();
								dialog_msg.setText(context.getString(R.string.kk_changecar_message,(prev_car_price+"")));
								final TextView priceView = (TextView) dialog_root_view.findViewById(R.id.prev_price);
								priceView.setText(prev_car_price + context.getString(R.string.kk_flower));
								priceView.setTag(Integer.valueOf(prev_car_price));
								priceView.setOnClickListener(new PriceStepListener(this, priceView, park));
								dialog_root_view.findViewById(R.id.dialog_cancel).setOnClickListener(new DismissDialogListener(this, dialog));
								dialog_root_view.findViewById(R.id.dialog_ok).setOnClickListener(new PriceConfirmListener2(this, priceView, pos, arr, dialog));
								dialog.setContentView(dialog_root_view);
					    	    dialog.show();
					    	}
				    }else {
				    	Logger.error(TAG, "park failed: mRoomPark data error");
				    }
				  }
				}
			}
		} else if(msg.getType() == 10003001) {
			final int errCode = msg.getRc();
			// requestFollow runs before the result code is checked, on failure as well as on
			// success.
			requestFollow(true);
			if (errCode != 0) {
				int errorResId = ErrorCodeMapper.getErrorResId(errCode);
				AppUtils.showToast(context, context.getString(errorResId) +":"+errCode);
			} else {
				Logger.info(TAG, "follow success");
				AppUtils.showToastById(context, R.string.kk_followed_msg);
				// On success the local follow set and follow count are updated to match, and the
				// info pane switches to the followed icon and label.
				UserManager.getAppContext().addFollow(roomInfo.getUserId());
				int followNum = UserManager.getAppContext().getFollowCount() + 1;
				UserManager.getAppContext().setFollowCount(followNum);
				final ImageView followImg = ((ImageView)infoLayout.findViewById(R.id.follow_img));
				final TextView followText = ((TextView)infoLayout.findViewById(R.id.follow_text));				
				followImg.setImageResource(R.drawable.kk_room_followed);
				followText.setText(R.string.kk_already_follow);
			}
		} else if(msg.getType() == 10003002) {
			final int errCode = msg.getRc();
			// Mirrors the follow branch: the host is notified first, and on success the follow set
			// and count drop by one and the pane shows the unfollowed state.
			requestFollow(false);
			if (errCode == 0) {
				AppUtils.showToastById(context, R.string.kk_already_follow);
				UserManager.getAppContext().removeFollow(roomInfo.getUserId());
				int followNum = UserManager.getAppContext().getFollowCount() - 1;
				UserManager.getAppContext().setFollowCount(followNum);
				final ImageView followImg = ((ImageView)infoLayout.findViewById(R.id.follow_img));
				final TextView followText = ((TextView)infoLayout.findViewById(R.id.follow_text));				
				followImg.setImageResource(R.drawable.kk_room_unfollow);
				followText.setText(R.string.kk_follow);
			} else {
				int errorResId = ErrorCodeMapper.getErrorResId(errCode);
				AppUtils.showToast(context, context.getString(errorResId) + ":" + errCode);
			}
		}
	}

	@Override
	public final void release() {
		handler.removeMessages(0);
		MessageDispatcher.getInstance().unregister(subscriberKey);
		subscriberKey = null;
		if(progressDialog!=null) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		tabInfoText = null;
		tabSeatText = null;
		tabParkText = null;
		rootView = null;
		tabSelectListener = null;
		dataListener = null;
		emptyCarListener = null;
		infoClickListener = null;
		currentTab = 0;
	}

	View.OnClickListener seatClickListener;
	
	public final void setSeatClickListener(View.OnClickListener listener) {
		this.seatClickListener = listener;
	}
	
	public final void setActionClickListener(View.OnClickListener listener) {
		this.actionClickListener = listener;
	}

	public final void releaseSession() {
		sessionHolder.flush();
	}

}
