/*
 * Builds a FloatItemView inside a plain Robolectric activity from a drawable id, looked up by
 * name, and a label. It then checks that both are shown and that showRedpoint switches
 * pj_iv_redpoint between VISIBLE and GONE.
 */
package com.solnevio.sdk.widget;

import static com.solnevio.sdk.Example.find;
import static com.solnevio.sdk.Example.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solnevio.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A float menu item and its red dot. */
@RunWith(RobolectricTestRunner.class)
public class FloatItemViewTest {

    @Test
    public void showsIconLabelAndRedDot() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FloatItemView item = new FloatItemView(game, ResourceUtils.getDrawableId(game, "pj_image_default"), "礼包");
        assertNotNull(((ImageView) find(item, "pj_iv_icon")).getDrawable());
        assertEquals("礼包", text(item, "pj_tv_desc"));
        View redpoint = find(item, "pj_iv_redpoint");
        item.showRedpoint(true);
        assertEquals(View.VISIBLE, redpoint.getVisibility());
        // Hiding gives GONE rather than INVISIBLE, so the hidden dot takes up no layout space.
        item.showRedpoint(false);
        assertEquals(View.GONE, redpoint.getVisibility());
    }
}
