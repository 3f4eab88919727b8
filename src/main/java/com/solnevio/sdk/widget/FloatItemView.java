/*
 * An icon-and-caption item built from the layout pj_widget_float_item, with a red-dot image that
 * showRedpoint toggles.
 */
package com.solnevio.sdk.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevio.sdk.utils.ResourceUtils;

public class FloatItemView extends LinearLayout {

    ImageView icon;
    TextView desc;
    ImageView redpoint;

    public FloatItemView(Context context, @DrawableRes int icon, String desc) {
        super(context);
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is why the findViewById calls below can find them.
        inflate(getContext(), ResourceUtils.getLayoutId(context,"pj_widget_float_item"),this);
        this.icon = (ImageView) findViewById(ResourceUtils.getId(context,"pj_iv_icon"));
        this.desc = (TextView) findViewById(ResourceUtils.getId(context,"pj_tv_desc"));
        this.redpoint = (ImageView) findViewById(ResourceUtils.getId(context,"pj_iv_redpoint"));
        this.icon.setImageResource(icon);
        this.desc.setText(desc);
    }

    public void showRedpoint(boolean canShow) {
        if(canShow){
            redpoint.setVisibility(VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden dot takes no space in the row.
            redpoint.setVisibility(GONE);
        }

    }
}
