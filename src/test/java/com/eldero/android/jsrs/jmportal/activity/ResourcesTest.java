/*
 * Guards a view id that other code uses as a raw number. The first assertion fails if resource
 * numbering shifts away from that value. Inflating product_aboutus with no parent under a plain
 * Application then shows that the layout really contains both that id and check_btn.
 */
package com.eldero.android.jsrs.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /** AboutUs binds its back button by the raw id 2131297625, so the layout must carry that value. */
    @Test
    public void aboutUsBackButtonKeepsItsRawId() {
        assertEquals(2131297625, R.id.top_back_rl);
        // A null parent is enough here because only the presence of the views is checked, not
        // their layout params.
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.product_aboutus, null);
        assertNotNull(root.findViewById(2131297625));
        assertNotNull(root.findViewById(R.id.check_btn));
    }
}
