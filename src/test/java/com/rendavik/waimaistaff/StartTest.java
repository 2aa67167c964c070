package com.rendavik.waimaistaff;

import android.app.Activity;
import android.content.Intent;


import com.rendavik.waimaistaff.activity.LoginActivity;
import com.rendavik.waimaistaff.activity.MainActivity;
import com.rendavik.waimaistaff.model.Api;
import com.rendavik.waimaistaff.model.Global;
import com.rendavik.waimaistaff.widget.BaseApplication;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    private Activity launch() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    // J1
    @Test
    public void startRestoresStorageAndOpensTheLauncher() throws Exception {
        Activity first = launch();
        assertTrue(first instanceof LoginActivity);
        assertFalse(first.isFinishing());
        assertNotNull(first.findViewById(R.id.login));

        Hawk.put("token", "t-1");
        Hawk.put("remind", false);
        Hawk.put("vibrator", true);
        Hawk.put("speech", true);
        Api.TOKEN = "";
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("t-1", Api.TOKEN);
        assertFalse(Global.remind);
        assertTrue(Global.vibrator);
        assertTrue(Global.speech);

        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
