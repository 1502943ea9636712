/*
 * Two Robolectric checks run against the stub server. The launcher chain must end on the login
 * screen for a new user, and on the four-tab main screen for a signed-in one.
 */
package com.galvovex.fontcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galvovex.fontcreator.commview.CompatViewPager;
import com.galvovex.fontcreator.login.LoginMainActivity;
import com.galvovex.fontcreator.main.ActivityMain;
import com.galvovex.fontcreator.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts at its launcher and lands where a person would. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, before either test.
        StubServer.start();
    }

    @Test
    public void newUserLandsOnLoginScreen() {
        Activity activity = AppLauncher.launch();
        // The class name is the failure message, so a failing run shows which screen the start
        // landed on instead.
        assertTrue(activity.getClass().getName(), activity instanceof LoginMainActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phone_login_ll).getVisibility());
    }

    @Test
    public void signedInUserLandsOnMainWithFourTabs() {
        // Registers a user by phone number on the stub server, then signs in with that user's id
        // before launching.
        AppLauncher.signIn(StubServer.state().addUser("13800000009").id);
        Activity activity = AppLauncher.launch();
        assertTrue(activity.getClass().getName(), activity instanceof ActivityMain);
        CompatViewPager pager = (CompatViewPager) activity.findViewById(R.id.viewpager_main);
        // The pager must have four pages, and the four tab views checked below must all be shown.
        assertEquals(4, pager.getAdapter().getCount());
        for (int id : new int[] {R.id.layout_main_tab_create, R.id.layout_main_tab_fontlib,
                R.id.layout_main_tab_msg, R.id.layout_main_tab_mine}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
