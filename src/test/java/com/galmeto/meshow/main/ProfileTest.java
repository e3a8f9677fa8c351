/*
 * Robolectric tests for the profile screens reached from the room, run against the stub backend.
 * Each test enters ROOM or opens a screen as the app would, waits with Screens.until, and checks
 * both the views and the backend's stored user JSON. Aurora's card needs her present in the room,
 * so auroraCard connects a second WebSocket client that joins as her; stop() closes it along with
 * the screens, the session and the backend. Photo tests mount external storage in start() and
 * write the camera's file themselves.
 */
package com.galmeto.meshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.AppConstants;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.imageviewer.PhotoViewer;
import com.galmeto.meshow.main.mynamecard.CitySetter;
import com.galmeto.meshow.main.mynamecard.MyNameCardEdit;
import com.galmeto.meshow.room.ChatRoom;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.struct.RankedItem;
import com.galmeto.meshow.struct.UserProfile;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

import stub.backend.Backend;
import stub.backend.RoomOps;

/**
 * Name cards, fans, cars and photos from the launcher's room: the own card ("Me"), Aurora's card (her member row's name card),
 * editing the card, fans pages, photos and the photo viewer; a user's cars as the room's parking opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Both names hold one number: the room entered and the user id Aurora joins with.
     */
    static final int ROOM = 99594359, AURORA = 99594359;
    /**
     * Set only by auroraCard; stop() closes it when present.
     */
    private WebSocketClient aurora;

    @Before
    public void start() throws Exception {
        Backend.start();
        // downloads need the device's storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        Screens.closeAll();
        if (aurora != null) {
            aurora.close();
        }
        UserManager.getInstance().logout();
        Backend.stop();
    }

    @Test
    public void memberCardShowsAuroraAndFollowThenUnfollowRestoresTheCounts() throws Exception {
        NameCard card = auroraCard(Screens.enterRoom(ROOM));
        JSONObject me = Backend.state.users.get(UserManager.getInstance().getUserId());
        TextView fans = card.findViewById(R.id.atte_ta_txt), follow = card.findViewById(R.id.follow_tv);
        // Aurora starts with one fan, and the follow label offers to follow.
        assertTrue(fans.getText().toString().endsWith(" 1"));
        assertEquals(card.getString(R.string.kk_menu_to_follow), follow.getText().toString());

        card.findViewById(R.id.attention_btn).performClick();
        Screens.until(() -> UserManager.getInstance().isFollowing(AURORA));
        assertEquals(card.getString(R.string.kk_menu_to_unfollow), follow.getText().toString());
        // Following stores Aurora's id in the user's follows; unfollowing empties it, and the
        // labels switch back.
        assertEquals("[99594359]", me.get("follows").toString());

        card.findViewById(R.id.attention_btn).performClick();
        Screens.until(() -> !UserManager.getInstance().isFollowing(AURORA));
        assertEquals(card.getString(R.string.kk_menu_to_follow), follow.getText().toString());
        assertEquals("[]", me.get("follows").toString());
    }

    @Test
    public void ownCardTakesAPhotoShowsAndSavesItThenDeletesIt() throws Exception {
        NameCard card = ownCard(Screens.enterRoom(ROOM));
        // The cells are the first child of the photo scroller; a tap on the first opens the source
        // chooser.
        ViewGroup cells = (ViewGroup) card.photoScroller.getChildAt(0);
        UserProfile shown = card.cardData;
        cells.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        // a locale whose dates have slashes still gets a file in the camera folder
        Locale locale = Locale.getDefault();
        // The default locale is restored in finally even when takePhoto throws.
        Locale.setDefault(Locale.JAPAN);
        try {
            takePhoto(card);
        } finally {
            Locale.setDefault(locale);
        }
        // the card shows the upload, then loads itself again and rebuilds its cells
        Screens.until(() -> card.cardData != shown && card.cardData.getPhotos().size() == 1 && cells.getChildCount() == 2);
        JSONArray photos = Backend.state.users.get(UserManager.getInstance().getUserId()).getJSONArray("photos");
        assertEquals(1, photos.length());

        View photo = cells.getChildAt(0).findViewById(R.id.photo_click_area);
        photo.performClick();
        PhotoViewer viewer = Screens.next(card, PhotoViewer.class);
        View image = viewer.findViewById(R.id.img_photo);
        Screens.until(() -> image.getVisibility() == View.VISIBLE);
        viewer.findViewById(R.id.save_btn).performClick();
        // The file is named by the photo URL's String.hashCode, which can be negative, as in
        // "-123.jpg".
        String saved = AppConstants.externalStorageDir + "KKTV/" + photos.getJSONObject(0).getString("photoUrl").hashCode() + ".jpg";
        assertTrue(new File(saved).length() > 0);

        photo.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.until(() -> cells.getChildCount() == 1);
        // photos is the array read before the delete, so this passes only if the backend removes
        // the entry from that same array.
        assertEquals(0, photos.length());
    }

    @Test
    public void myCardEditShowsItsFieldsKeepsTheNicknameRulesAndSavesTheCity() throws Exception {
        NameCard card = ownCard(Screens.enterRoom(ROOM));
        card.findViewById(R.id.name_card_edit_ib).performClick();
        MyNameCardEdit edit = Screens.next(card, MyNameCardEdit.class);
        TextView name = edit.findViewById(R.id.name_tv);
        assertEquals(UserManager.getInstance().getNickName(), name.getText().toString());
        assertTrue(onScreen(edit.findViewById(R.id.city_tv)));
        JSONObject me = Backend.state.users.get(UserManager.getInstance().getUserId());
        // An empty name gives the empty-name toast and "Tj" the too-short toast with a minimum of
        // 3.
        rename(name, "");
        assertEquals(edit.getString(R.string.kk_nickname_empty), ShadowToast.getTextOfLatestToast());
        rename(name, "Tj");
        assertEquals(edit.getString(R.string.kk_nickname_too_short, 3), ShadowToast.getTextOfLatestToast());
        // The field keeps 10 characters, so "TommyTommyTommy" becomes "TommyTommy", which the
        // backend then stores.
        assertEquals("TommyTommy", rename(name, "TommyTommyTommy"));
        Screens.until(() -> "TommyTommy".equals(me.optString("nickName")));

        ((View) edit.findViewById(R.id.city_tv).getParent()).performClick();
        // Peeked before the picker opens so the picker's result can be handed back with the intent
        // that started it.
        Intent pick = shadowOf(edit).peekNextStartedActivity();
        CitySetter cities = Screens.next(edit, CitySetter.class);
        ExpandableListView list = cities.getExpandableListView();
        assertTrue(onScreen(list));
        // The first city of the first group; its tag carries the id the backend should store.
        View city = cities.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        cities.onChildClick(list, city, 0, 0, 0);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // Leaving the edit screen saves, and the city id ends up in the user's vipFlag.
        edit.onBackPressed();
        int cityId = ((RankedItem) city.getTag()).getPriority();
        Screens.until(() -> me.optInt("vipFlag") == cityId);
    }

    @Test
    public void fansComeInPagesOnScreenAndARowOpensItsCard() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten new fans plus Aurora's existing one make 11.
            Backend.state.newUser("fan" + i, "Fan " + i, 1).put("follows", new JSONArray().put(AURORA));
        }
        NameCard card = auroraCard(Screens.enterRoom(ROOM));
        card.findViewById(R.id.atte_ta_txt).performClick();
        FansOrFollows fans = Screens.next(card, FansOrFollows.class);
        ListView rows = fans.findViewById(android.R.id.list);
        ListAdapter adapter = rows.getAdapter();
        // The first page holds 10 fans and a position-10 row of type 1; the count is 11 either
        // way.
        Screens.until(() -> adapter.getCount() == 11 && rows.getChildCount() > 0);
        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(fans).getNextStartedActivity();
        assertEquals(NameCard.class.getName(), next.getComponent().getClassName());
        // The first row opens the name card of user 10001.
        assertEquals(10001, next.getIntExtra("userid", 0));

        // back from that card, the next page still comes in
        fans.onPause();
        fans.onResume();
        assertEquals(1, adapter.getItemViewType(10));
        // Building the type-1 row at position 10 loads the next page, whose one fan turns that
        // position into a type-0 row with the count still 11.
        adapter.getView(10, null, rows);
        Screens.until(() -> adapter.getItemViewType(10) == 0 && adapter.getCount() == 11);
    }

    @Test
    public void userCarsListsTheCarsOnScreen() throws Exception {
        ChatRoom room = Screens.enterRoom(ROOM);
        // as the room's parking opens it for a parked car's owner
        Activity cars = Screens.open(UserCars.class, new Intent(room, UserCars.class).putExtra("userId", AURORA));
        ListView rows = cars.findViewById(android.R.id.list);
        // Aurora has two cars stored; the first row shows "Roadster" and the long-days text.
        Screens.until(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(0);
        assertEquals("Roadster", ((TextView) row.findViewById(R.id.prop_name)).getText().toString());
        assertEquals(cars.getString(R.string.kk_long_days), ((TextView) row.findViewById(R.id.days_text)).getText().toString());
    }

    @Test
    public void aFailedPhotoDownloadShowsTheReloadLink() throws Exception {
        // The viewer is opened with no room entered first, so the app is initialised here.
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoUrl("http://api1.liveapi.example:8080/files/missing.jpg");
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        photos.add(photo);
        // as a card sends it
        Activity viewer = Screens.open(PhotoViewer.class, new Intent().putExtra("photos", photos).putExtra("viewStart", 0));
        TextView text = viewer.findViewById(R.id.load_txt);
        Screens.until(() -> text.getText().toString().endsWith(viewer.getString(R.string.re_load)));
        // One link follows the failure text; clicking it hides the text, which shows again once
        // the retry has ended.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        assertEquals(View.GONE, text.getVisibility());
        Screens.until(() -> text.getVisibility() == View.VISIBLE);
    }

    /** The room's "Me" button: the user's own card, loaded. */
    private static NameCard ownCard(ChatRoom room) throws Exception {
        room.personalCard(null);
        NameCard card = Screens.next(room, NameCard.class);
        String me = UserManager.getInstance().getNickName();
        TextView name = card.findViewById(R.id.kk_name_card_nickname_text);
        // The card counts as loaded once it shows the logged-in user's nickname.
        Screens.until(() -> me.equals(name.getText().toString()));
        return card;
    }

    /** Aurora in her room from another device; her member row's "name card", loaded. */
    private NameCard auroraCard(ChatRoom room) throws Exception {
        // A bare client whose callbacks do nothing; it only has to join the room as Aurora.
        aurora = new WebSocketClient(URI.create(RoomOps.socketUrl())) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // Waits for the handshake so the join message below can be sent at once.
        aurora.connectBlocking();
        // Join message tagged 10010201 with the room, Aurora's id and a token the backend issues
        // for her.
        aurora.send(new JSONObject().put("MsgTag", 10010201).put("roomId", ROOM).put("userId", AURORA)
                .put("token", Backend.state.issueToken(Backend.state.users.get(AURORA))).toString());
        room.findViewById(R.id.kk_room_tab_member).performClick();
        AdapterView<?> members = room.findViewById(R.id.members_list);
        // One-element array so the lambda can store the row it finds.
        View[] row = new View[1];
        Screens.until(() -> (row[0] = row(members, "Aurora")) != null);
        // This row view opens Aurora's name card.
        row[0].findViewById(R.id.kk_room_member_kick).performClick();
        NameCard card = Screens.next(room, NameCard.class);
        TextView name = card.findViewById(R.id.kk_name_card_nickname_text);
        Screens.until(() -> "Aurora".equals(name.getText().toString()));
        return card;
    }

    /** The camera app's part: it writes the picture where the card asked, and answers OK. */
    private static void takePhoto(NameCard card) throws Exception {
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(source).clickOnItem(0);
        Intent camera = shadowOf(card).getNextStartedActivityForResult().intent;
        Files.write(new File(((Uri) camera.getParcelableExtra("output")).getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Whether the view has room on the screen (the layout gave it a height). */
    private static boolean onScreen(View view) {
        // isShown alone passes for a view with zero height, hence the height check.
        return view.isShown() && view.getHeight() > 0;
    }

    private static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds every row fresh and returns the first that shows the text, or null, so the
            // caller's wait retries.
            View row = list.getAdapter().getView(i, null, list);
            if (Screens.shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    /** Types the name into the nickname dialog and confirms; returns what the field kept. */
    private static String rename(TextView name, String text) {
        ((View) name.getParent()).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(dialog).getView();
        field.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the toast or the save has happened before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        return field.getText().toString();
    }
}
