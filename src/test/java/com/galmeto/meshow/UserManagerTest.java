/*
 * Checks the lifetime of the app's single session object: what a second init keeps, what
 * resetSession clears and what logout clears. The session is filled through AppContext and read
 * back through UserManager, which the test expects to be the same object.
 */
package com.galmeto.meshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galmeto.meshow.struct.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void sessionOutlivesANewInitAndResetsOnResetSessionAndLogout() {
        UserManager.init(RuntimeEnvironment.getApplication());
        UserProfile user = new UserProfile();
        user.setUserId(42);
        user.setNickName("Ann");
        user.addUserId(7);
        UserManager.getAppContext().setUser(user);
        UserManager.getAppContext().setToken("t1");
        UserManager.getAppContext().setOpenPlatform("host-uid", 33);

        // A second init must not replace the session set up above; everything set before it is
        // read back below.
        UserManager.init(RuntimeEnvironment.getApplication());
        UserManager session = UserManager.getInstance();
        // UserManager.getInstance and AppContext.getInstance are expected to return the very same
        // object.
        assertSame(session, AppContext.getInstance());
        assertEquals(42, session.getUserId());
        assertEquals("t1", session.getToken());
        assertEquals("Ann", session.getCurrentUser().getNickName());
        // isFollowing is true only for ids added with addUserId: 7 was added, 8 was not.
        assertTrue(session.isFollowing(7));
        assertFalse(session.isFollowing(8));
        assertFalse(session.isVisitor());

        // resetSession drops only the token: the user id and the platform uid set with
        // setOpenPlatform survive.
        session.resetSession();
        assertNull(session.getToken());
        assertEquals(42, session.getUserId());
        assertEquals("host-uid", session.getNativeUid());

        // logout clears the rest: the user, the platform uid, the platform type (back to -1) and
        // the followed ids, leaving a visitor.
        session.logout();
        assertTrue(session.isVisitor());
        assertNull(session.getCurrentUser());
        assertNull(session.getNativeUid());
        assertEquals(-1, session.getPlatformType());
        assertFalse(session.isFollowing(7));
    }
}
