/*
 * Runs CommonUtils under Robolectric against the app's real resources. It checks that the webpage
 * and empty-image drawables each come from their own resource id, and that the e-mail intent puts
 * the copy address under EXTRA_CC.
 */
package com.solmefen.easybrowser.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;

import com.mzj.browser.easybrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared icons and the e-mail intent. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void eachIconKeepsItsOwnPictureWhicheverIsAskedFirst() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The webpage icon is asked for before the empty-image icon, so the next check shows the
        // second call still gets its own picture, read back through the shadow's creation resource
        // id.
        assertEquals(R.drawable.ic_webpage, shadowOf(CommonUtils.getWebpageIcon(res, true)).getCreatedFromResId());
        assertEquals(R.drawable.icon_empty_image_16, shadowOf(CommonUtils.getEmptyImageIcon(res)).getCreatedFromResId());
    }

    @Test
    public void theCopyAddressGoesAsAList() {
        Intent intent = CommonUtils.buildEmailIntent(RuntimeEnvironment.getApplication(), "to@mail.example", "Hi", "Body", "cc@mail.example");
        // A single copy address must arrive as a one-element string array, not as a plain string
        // extra.
        assertArrayEquals(new String[]{"cc@mail.example"}, intent.getStringArrayExtra(Intent.EXTRA_CC));
    }
}
