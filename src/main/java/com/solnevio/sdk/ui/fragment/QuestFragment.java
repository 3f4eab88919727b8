/*
 * Feedback screen where the user types a question and submits it, and which also shows a
 * customer-service contact fetched from the server. onViewCreated finds the views.
 * onActivityCreated wires the submit button, creates the single BaseAlertDialog reused for every
 * successful submit, and posts the contact request. onClick validates the text and sends it
 * through a QuestTask. Both requests identify the user by a token looked up from
 * Consts.CUR_USERNAME and the game by PJSDK.getAppId().
 */
package com.solnevio.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solnevio.sdk.Consts;
import com.solnevio.sdk.PJSDK;
import com.solnevio.sdk.dialog.BaseAlertDialog;
import com.solnevio.sdk.http.HttpListener;
import com.solnevio.sdk.http.HttpUtils;
import com.solnevio.sdk.http.response.BaseListResponse;
import com.solnevio.sdk.task.QuestTask;
import com.solnevio.sdk.utils.ResourceUtils;
import com.solnevio.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuestFragment extends Fragment implements View.OnClickListener{

    EditText mEditText;
    TextView mTelephoneTV;
    Button mSubmitBtn;

    /**
     * Created once in onActivityCreated, and onClick depends on it; clicks cannot arrive earlier
     * because the click listener is attached in that same method.
     */
    BaseAlertDialog dialog ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtils.getLayoutId(getContext(),"pj_fragment_quest"),null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEditText = (EditText) view.findViewById(ResourceUtils.getId(getContext(),"pj_et_quest"));
        mTelephoneTV = (TextView) view.findViewById(ResourceUtils.getId(getContext(),"pj_tv_tel"));
        mSubmitBtn = (Button) view.findViewById(ResourceUtils.getId(getContext(),"pj_btn_submit"));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSubmitBtn.setOnClickListener(this);
        dialog = new BaseAlertDialog(getContext());
        final Map params = new HashMap();
        params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));
        params.put("gameId", PJSDK.getAppId());
        // The contact text becomes whatever string the response carries under "data"; only
        // onSuccess is overridden, so nothing here changes the text view when the request fails.
        HttpUtils.post("https://sdk.example/api/customer.do",params ,new HttpListener(){

            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                mTelephoneTV.setText(json.optString("data"));
            }
        });


    }

    @Override
    public void onClick(View v) {
        String content = mEditText.getText().toString();
        // At least five characters are required: "abcd" gets the toast below, while "abcde" is
        // sent. The length counts UTF-16 chars, so five Chinese characters also pass.
        if(!TextUtils.isEmpty(content)&&content.length()>=5){

            Map params = new HashMap();
            params.put("content", content);
            // Unlike the contact request, gameId is sent here as a string.
            params.put("gameId", PJSDK.getAppId() + "");
            params.put("token", Utils.getTokenByUserName(Consts.CUR_USERNAME));

            QuestTask task = new QuestTask(getContext(),params,new HttpListener(){

                @Override
                public void onSuccess(JSONObject responseJSON, String msg) {
                    Gson gson = new Gson();
                    BaseListResponse response = gson.fromJson(responseJSON.toString(), BaseListResponse.class);
                    super.onSuccess(responseJSON,msg);
                    // Clearing the input on success means a further feedback starts from an empty
                    // box.
                    mEditText.setText("");
                    dialog.show();
                    dialog.setTitle("提交成功");
                    dialog.setDesc("感谢您的反馈，我们会尽快给您答复。");
                    dialog.setConfirmText("返回游戏");
                    dialog.setCancelText("继续反馈");
                    dialog.setOnAlertClickListener(new BaseAlertDialog.OnAlertClickListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm leaves the SDK screens through Utils.closeAllPjActivity,
                            // while cancel only dismisses the dialog so the user can write more.
                            Utils.closeAllPjActivity();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });

                }
            });
            task.start();
        }else {
            Toast.makeText(getContext(),"请输入至少5个字符。",Toast.LENGTH_SHORT).show();
        }
    }
}
