/*
 * Shows a title-less alert whose two buttons report to one optional listener. A click never
 * dismisses the dialog here, so the listener must call dismiss when it wants the dialog closed.
 */
package com.solnevio.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solnevio.sdk.utils.ResourceUtils;

/**
 * 文件名：BaseAlertDialog.java
 * 描述：标题、描述和两个按钮的对话框；视图在构造时建好，show前后都可设置
 */
public class BaseAlertDialog extends Dialog implements View.OnClickListener {
    private TextView mTitle, mDesc, mConfirm, mCancel;
    private OnAlertClickListener mListener;

    public BaseAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android refuses window features once content is
        // set; the title lives in the layout instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(context, "pj_dialog_alert"));
        // All four ids must exist in pj_dialog_alert. An unknown name resolves to 0, findViewById
        // returns null, and the listener calls below throw.
        mTitle = (TextView) findViewById(ResourceUtils.getId(context, "pj_tv_title"));
        mDesc = (TextView) findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
        mConfirm = (TextView) findViewById(ResourceUtils.getId(context, "pj_btn_confirm"));
        mCancel = (TextView) findViewById(ResourceUtils.getId(context, "pj_btn_cancel"));
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * An overload taking String, not an override. A CharSequence argument goes to Dialog.setTitle
     * and the hidden window title instead.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    public void setConfirmText(String text) {
        mConfirm.setText(text);
    }

    public void setCancelText(String text) {
        mCancel.setText(text);
    }

    public void setOnAlertClickListener(OnAlertClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Any click that is not on the confirm button counts as cancel.
        if (v == mConfirm) {
            mListener.onConfirm();
        } else {
            mListener.onCancel();
        }
    }

    public interface OnAlertClickListener {
        void onConfirm();

        void onCancel();
    }
}
