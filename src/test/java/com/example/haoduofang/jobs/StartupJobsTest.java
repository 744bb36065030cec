package com.example.haoduofang.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.example.haoduofang.AppTestBase;
import com.example.haoduofang.FirstPrivacyActivity;
import com.example.haoduofang.MainActivity;
import com.example.haoduofang.R;
import com.example.haoduofang.ui.home.HomeFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

/** Jobs A: start-up and the app shell. */
public class StartupJobsTest extends AppTestBase {

    @Test
    public void j1_opensOnHomeTabWithFourTabs() {
        MainActivity main = startMain();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        assertTrue(main.currentFragment instanceof HomeFragment);
    }

    @Test
    public void j2_acceptingThePrivacyPolicyIsRemembered() {
        MainActivity main = startAccepted();
        assertEquals(1, main.getSharedPreferences("MyPreferences", 0).getInt("privacy", 0));
        // the next start asks no more
        MainActivity again = startMain();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void j2_decliningThePrivacyPolicyClosesTheApp() {
        MainActivity main = startMain();
        FirstPrivacyActivity privacy = startNext(main, FirstPrivacyActivity.class);
        click(privacy, R.id.btn_cancel);
        returnResult(main, privacy);
        assertTrue(main.isFinishing());
    }

    @Test
    public void j3_keysAreDecodedWithTheTransferKey() {
        MainActivity main = startAccepted();
        assertEquals(server.state().ref.object("keys").optString("tiandituKey"), main.tiandituKey);
        assertNotNull(main.weChatUtil);
    }
}
