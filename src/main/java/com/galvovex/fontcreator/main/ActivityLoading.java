/*
 * Launch screen shown for one second. onCreate sets the layout, applies the saved push setting and
 * posts LoadingFinishRunnable, which calls goNext to open LoginMainActivity and finish this
 * screen.
 */
package com.galvovex.fontcreator.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.galvovex.fontcreator.FontConfig;
import com.galvovex.fontcreator.MainApplication;
import com.galvovex.fontcreator.login.LoginMainActivity;
import com.galvovex.fontcreator.R;
import com.umeng.message.PushAgent;

/**
 * Launcher: shows the loading page, turns push on or off as the user chose, then goes on to
 * LoginMainActivity, which sends a signed-in user to ActivityMain.
 */
public class ActivityLoading extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loading);

        // Push setup failures are swallowed so the app still starts.
        try {
            PushAgent pushAgent = PushAgent.getInstance(MainApplication.getInstance());
            if (FontConfig.getInstance().isPushMsgsEnabled()) {
                // Enabling passes a callback that receives the registration result.
                pushAgent.enable(new LoadingPushRegisterCallback(this));
            } else {
                pushAgent.disable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Handler is made on the main thread, so the runnable runs there after 1000 ms.
        new Handler().postDelayed(new LoadingFinishRunnable(this), 1000);
    }

    /**
     * 进入登录页
     */
    final void goNext() {
        startActivity(new Intent(this, LoginMainActivity.class));
        // Finishing takes the loading page off the back stack, so Back does not return to it.
        finish();
    }
}
