package com.galmeto.meshow.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galmeto.meshow.AppBootstrap;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.imageviewer.PhotoViewer;
import com.galmeto.meshow.main.mynamecard.CitySetter;
import com.galmeto.meshow.main.mynamecard.MyNameCardEdit;
import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.struct.RankedItem;
import com.galmeto.meshow.struct.UserProfile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stub.backend.Backend;

/** J18-J22 on the backend stand-in: name card and follows, editing my card, fans pages, cars, photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static final int AURORA = 99594359, TOM = 10002;

    @Before
    public void start() throws Exception {
        Backend.start();
    }

    @After
    public void stop() {
        Screens.closeAll();
        Backend.stop();
    }

    @Test
    public void nameCardShowsTheCardAndFollowThenUnfollowRestoresTheCounts() throws Exception {
        Activity card = open(NameCard.class, new Intent().putExtra("isRoomIn", true).putExtra("userid", AURORA));
        TextView name = card.findViewById(R.id.kk_name_card_nickname_text), fans = card.findViewById(R.id.atte_ta_txt);
        TextView follow = card.findViewById(R.id.follow_tv);
        Screens.until(() -> "Aurora".equals(name.getText().toString()));
        assertTrue(fans.getText().toString().endsWith(" 1"));
        assertEquals(card.getString(R.string.kk_menu_to_follow), follow.getText().toString());

        card.findViewById(R.id.attention_btn).performClick();
        Screens.until(() -> UserManager.getInstance().isFollowing(AURORA));
        assertEquals(1, UserManager.getInstance().getFollowCount());
        assertEquals(card.getString(R.string.kk_menu_to_unfollow), follow.getText().toString());
        assertEquals("[99594359]", Backend.state.users.get(TOM).get("follows").toString());

        card.findViewById(R.id.attention_btn).performClick();
        Screens.until(() -> !UserManager.getInstance().isFollowing(AURORA));
        assertEquals(0, UserManager.getInstance().getFollowCount());
        assertEquals(card.getString(R.string.kk_menu_to_follow), follow.getText().toString());
        assertEquals("[]", Backend.state.users.get(TOM).get("follows").toString());
    }

    @Test
    public void myCardNicknameRulesCityAndSave() throws Exception {
        signIn(TOM);
        MyNameCardEdit edit = Screens.open(MyNameCardEdit.class, new Intent());
        TextView name = edit.findViewById(R.id.name_tv);
        rename(name, "");
        assertEquals(edit.getString(R.string.kk_nickname_empty), ShadowToast.getTextOfLatestToast());
        rename(name, "Tj");
        assertEquals(edit.getString(R.string.kk_nickname_too_short, 3), ShadowToast.getTextOfLatestToast());
        assertEquals("TommyTommy", rename(name, "TommyTommyTommy"));

        Screens.until(() -> "TommyTommy".equals(name.getText().toString()));
        assertEquals("TommyTommy", UserManager.getInstance().getNickName());
        assertEquals("TommyTommy", Backend.state.users.get(TOM).getString("nickName"));

        edit.onCityClick(null);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        CitySetter cities = Screens.open(CitySetter.class, pick);
        ExpandableListView list = cities.getExpandableListView();
        View city = cities.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        cities.onChildClick(list, city, 0, 0, 0);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        edit.onBackPressed();
        int cityId = ((RankedItem) city.getTag()).getPriority();
        Screens.until(() -> Backend.state.users.get(TOM).optInt("vipFlag") == cityId);
    }

    @Test
    public void fansComeInPagesAndARowOpensItsCard() throws Exception {
        for (int i = 0; i < 10; i++) {
            Backend.state.newUser("fan" + i, "Fan " + i, 1).put("follows", new JSONArray().put(AURORA));
        }
        Activity list = open(FansOrFollows.class,
                new Intent().putExtra("functionTag", 10003004).putExtra("userid", AURORA).putExtra("count", 11));
        ListView rows = list.findViewById(android.R.id.list);
        ListAdapter adapter = rows.getAdapter();
        Screens.until(() -> adapter.getCount() == 11);
        assertEquals(1, adapter.getItemViewType(10));
        adapter.getView(10, null, rows);
        Screens.until(() -> adapter.getItemViewType(10) == 0 && adapter.getCount() == 11);

        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("com.galmeto.meshow.main.NameCard", next.getComponent().getClassName());
        assertEquals(10001, next.getIntExtra("userid", 0));
    }

    @Test
    public void userCarsListsTheCars() throws Exception {
        signIn(TOM);
        Activity cars = Screens.open(UserCars.class, new Intent().putExtra("userId", AURORA));
        ListView rows = cars.findViewById(android.R.id.list);
        Screens.until(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Roadster", ((TextView) row.findViewById(R.id.prop_name)).getText().toString());
        assertEquals(cars.getString(R.string.kk_long_days), ((TextView) row.findViewById(R.id.days_text)).getText().toString());
    }

    @Test
    public void aFailedPhotoDownloadShowsTheReloadLink() throws Exception {
        signIn(TOM);
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoUrl("http://api1.liveapi.example:8080/files/missing.jpg");
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        photos.add(photo);
        Activity viewer = Screens.open(PhotoViewer.class, new Intent().putExtra("photos", photos).putExtra("viewStart", 0));
        TextView text = viewer.findViewById(R.id.load_txt);
        Screens.until(() -> text.getText().toString().endsWith(viewer.getString(R.string.re_load)));
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        assertEquals(View.GONE, text.getVisibility());
        Screens.until(() -> text.getVisibility() == View.VISIBLE);
    }

    /** Types the name into the nickname dialog and confirms; returns what the field kept. */
    private static String rename(TextView name, String text) {
        ((View) name.getParent()).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(dialog).getView();
        field.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return field.getText().toString();
    }

    /** Opens an Activity as Tom. */
    private static Activity open(Class<? extends Activity> type, Intent intent) throws Exception {
        signIn(TOM);
        return Screens.open(type, intent);
    }

    private static void signIn(int userId) throws Exception {
        AppBootstrap.init(RuntimeEnvironment.getApplication());
        JSONObject user = Backend.state.users.get(userId);
        UserProfile profile = new UserProfile();
        profile.setUserId(userId);
        profile.setNickName(user.getString("nickName"));
        profile.setSex(user.getInt("sex"));
        UserManager.getInstance().setUser(profile);
        UserManager.getInstance().setToken(Backend.state.issueToken(user));
    }
}
