package com.galmeto.meshow.dynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galmeto.meshow.AppContext;
import com.galmeto.meshow.R;
import com.galmeto.meshow.Screens;
import com.galmeto.meshow.UserManager;
import com.galmeto.meshow.struct.PlayerView;
import com.galmeto.meshow.struct.UserProfile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stub.backend.Backend;
import stub.backend.DynamicOps;

/** J26-J28: a user's dynamics (pages, reward), publishing one, the detail (comments, delete), on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    private Intent detailIntent;

    @Before
    public void signIn() throws Exception {
        Backend.start();
        Screens.signIn(10001);
        UserManager.getAppContext().setLoginType(33);
        // what ChatRoom keeps from 10006016: the heart counts a dynamic can be rewarded with
        AppContext.getInstance().setRewardCounts(new String[]{"10", "100"});
        AppContext.getInstance().setRewardDescs(new String[]{"a kiss", "a rose"});
    }

    @After
    public void stop() {
        Screens.closeAll();
        Backend.stop();
    }

    private static void post(int author, int count) throws Exception {
        for (int i = 1; i <= count; i++) {
            DynamicOps.publish(new JSONObject().put("userId", author).put("content", "post " + i), new JSONObject());
        }
    }

    private static JSONObject stored(int author, int i) throws Exception {
        return Backend.state.users.get(author).getJSONArray("dynamics").getJSONObject(i);
    }

    private static UserDynamicList list(Intent intent) throws Exception {
        UserDynamicList list = Screens.open(UserDynamicList.class, intent);
        Screens.until(() -> !list.adapter.getDataList().isEmpty());
        return list;
    }

    /** The list as NameCard's dynamics row opens it. */
    private static UserDynamicList list(int userId) throws Exception {
        UserProfile user = new UserProfile();
        user.setUserId(userId);
        user.setNickName(Backend.state.users.get(userId).getString("nickName"));
        Bundle extras = new Bundle();
        extras.putSerializable("userinfo", user);
        return list(new Intent().putExtras(extras));
    }

    private static View row(UserDynamicList list, int position) {
        return list.adapter.getView(position, null, list.listView);
    }

    private static void reward(UserDynamicList list) {
        row(list, 0).findViewById(R.id.share_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_button).performClick();
    }

    /** The detail as a tap on the list's first row opens it. */
    private MessageDetailedImage detail(UserDynamicList list) {
        row(list, 0).findViewById(R.id.main_area).performClick();
        detailIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        return Screens.open(MessageDetailedImage.class, detailIntent);
    }

    private static void settle() throws Exception {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listPagesAndReward() throws Exception {
        post(20001, 22);
        UserDynamicList list = list(20001);
        assertEquals(20, list.adapter.getDataList().size());
        assertEquals("post 22", list.adapter.getDataList().get(0).getTitle());
        row(list, list.adapter.getCount() - 1);
        Screens.until(() -> list.adapter.getDataList().size() == 22);
        assertEquals("post 1", list.adapter.getDataList().get(21).getTitle());

        reward(list);
        Screens.until(() -> list.adapter.getDataList().get(0).getVolume() == 10);
        assertEquals(10, stored(20001, 21).getInt("volume"));
        assertEquals(4990, Backend.state.users.get(10001).getLong("balance"));
    }

    @Test
    public void rewardPastTheBalanceOpensTheRechargeDialogAndSendsNothing() throws Exception {
        AppContext.getInstance().setRewardCounts(new String[]{"6000"});
        post(20001, 1);
        UserDynamicList list = list(20001);
        reward(list);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.shows(dialog.getWindow().getDecorView(), list.getString(R.string.kk_room_low_balance)));
        assertTrue(Screens.shows(dialog.getWindow().getDecorView(), list.getString(R.string.kk_recharge_now)));
        settle();
        assertEquals(0, stored(20001, 0).getInt("volume"));
        assertEquals(5000, Backend.state.users.get(10001).getLong("balance"));
    }

    @Test
    public void publishUploadsThePhotoAndOpensTheOwnList() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        UserDynamicNew compose = Screens.open(UserDynamicNew.class, new Intent().putExtra("imgpath", photo.getPath()));
        ((EditText) compose.findViewById(R.id.voice)).setText("At the beach");
        compose.findViewById(R.id.header_refresh_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        Screens.until(compose::isFinishing);

        PlayerView posted = list(shadowOf(compose).getNextStartedActivity()).adapter.getDataList().get(0);
        assertEquals("At the beach", posted.getTitle());
        assertEquals(10001, posted.getRoomId());
        try (InputStream in = new URL(posted.getUrlBackup()).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void detailLoadsCommentsAndSendsOne() throws Exception {
        post(20001, 1);
        DynamicOps.comment(new JSONObject().put("userId", 10002).put("newsId", 1).put("content", "Nice"), new JSONObject());
        MessageDetailedImage detail = detail(list(20001));
        Screens.until(() -> detail.adapter.dynamicList.size() == 1);
        assertEquals("Tom", detail.adapter.dynamicList.get(0).getBgUrl());

        detail.commentEdit.setText("Great photo");
        detail.sendButton.performClick();
        Screens.until(() -> detail.adapter.dynamicList.size() == 2);
        assertEquals("Great photo", detail.adapter.dynamicList.get(0).getLotteryName());
        assertEquals(2, stored(20001, 0).getInt("width"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        post(20001, 1);
        MessageDetailedImage detail = detail(list(20001));
        detail.commentEdit.setText("  ");
        detail.sendButton.performClick();
        assertEquals(detail.getString(R.string.kk_send_dynamic_no_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.sendProgress.getVisibility());
        settle();
        assertEquals(0, stored(20001, 0).getJSONArray("comments").length());
    }

    @Test
    public void deletingFromTheDetailRemovesItFromTheList() throws Exception {
        post(10001, 2);
        UserDynamicList list = list(10001);
        MessageDetailedImage detail = detail(list);
        detail.findViewById(R.id.iv_more).performClick();
        detail.moreMenu.getContentView().findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Screens.until(detail::isFinishing);

        shadowOf(list).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, list.adapter.getDataList().size());
        assertEquals("post 1", list.adapter.getDataList().get(0).getTitle());
        assertEquals(1, Backend.state.users.get(10001).getJSONArray("dynamics").length());
    }
}
