package meltevio.app.dominmesikhemobilereparing.splashdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import meltevio.app.dominmesikhemobilereparing.R;
import meltevio.app.dominmesikhemobilereparing.splashdata.activity.SkipActivity;
import meltevio.app.dominmesikhemobilereparing.splashdata.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    private SkipActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("meltevio.app.dominmesikhemobilereparing");
        return Robolectric.buildActivity(SkipActivity.class, launcher).setup().get();
    }

    @Test
    public void promoScreenOpensFullScreen() {
        SkipActivity activity = launch();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(activity.findViewById(R.id.img1));
        assertNotNull(activity.findViewById(R.id.img2));
        assertNotNull((GridView) activity.findViewById(R.id.rvApplist));
        assertTrue(activity.findViewById(R.id.btn_skip).isClickable());
        assertEquals(activity.getString(R.string.app_name), AppConfig.appTitle);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
