/*
 * Handles broadcasts from the push SDK. It logs every extra, reads an int "action", and acts only
 * on 10001 and 10002. For 10001 it acknowledges the message through PushManager, decodes the byte
 * payload as JSON into a PushMsg and passes it to L.sendNotification. A missing bundle, a failed
 * action read or any other action value ends the call with nothing done beyond logging.
 */
package dev.misaren.yell.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

import dev.misaren.yell.models.PushMsg;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Receiver extends BroadcastReceiver {

    private static final String TAG = "Receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Push onReceive()");
        // With no extras there is nothing to handle, so the whole body is skipped.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            // Debug dump of each key and value. A failure here is printed and processing
            // continues.
            try {
                Log.d(TAG, bundle.toString());
                Set<String> keySet = bundle.keySet();
                for(String key : keySet) {
                    Object value = bundle.get(key);
                    Log.d(TAG, "KEY = " + key);
                    Log.d(TAG, "VALUE = " + value);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean error = false;
            // Stays 0 when the key is missing, and 0 matches no case below.
            int action = 0;
            try{
                action = bundle.getInt("action");
            } catch (ClassCastException e) {
                Timber.d(e.getMessage());
                error = true;
            }
            Timber.d("Push onReceive() - " + action);
            // A ClassCastException while reading the action aborts all handling.
            if (error) {
                return;
            }
            switch (action) {
                //获取ClientID(CID)
                case 10002:
                    bundle.getString("clientid");
                    break;

                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");

                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");

                    // 第三方回执调用接口
                    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                    Log.d(TAG, "第三方回执接口调用" + (result ? "成功" : "失败"));

                    if (payload != null) {
                        // The bytes are decoded with the platform default charset.
                        String data = new String(payload);
                        Timber.d("content:" + data);
                        try {
                            JSONObject json = new JSONObject(data);
                            Timber.d("Hills:" + "\n" + json.toString());
                            PushMsg m = new PushMsg();
                            // A missing id, type, title or cat becomes 0 or empty text rather than
                            // an error.
                            m.id = json.optInt("id");
                            m.type = json.optInt("type");
                            m.msg.title = json.getJSONObject("msg").optString("title");
                            m.msg.cat = json.getJSONObject("msg").optInt("cat");
                            Timber.d("Push received. " + m.id + ", " + m.type + ", " + m.msg.title + ", " + m.msg.cat);
                            // Only a fully parsed message reaches sendNotification.
                            L.sendNotification(context, m);
                        } catch (JSONException e) {
                            // Malformed JSON, or a payload without msg, is logged and the
                            // message is dropped without a notification.
                            Timber.d(e.getMessage());
                        }
                    }
                    // Any other action value passes through the switch with no effect.
                    break;
            }
        }
    }
}
