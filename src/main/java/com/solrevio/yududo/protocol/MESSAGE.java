/*
 * Holds one pushed message with its id, content, push time, custom data, action, parameter and
 * time as a persisted model. fromJson and toJson map the same seven keys; the id is read and
 * written under the JSON key id while its column is named message_id.
 */
package com.solrevio.yududo.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送信息
 *
 */
@Table(name = "MESSAGE")
public class MESSAGE extends Model {
    @Column(name = "message_id")
    public int id;//消息ID
    @Column(name = "content")
    public String content;//消息内容
    @Column(name = "created_at")
    public String created_at;//消息推送时间

    @Column(name = "custom_data")
    public String custom_data;//消息的自定义参数
    @Column(name = "action")
    public String action;
    @Column(name = "parameter")
    public String parameter;
    @Column(name = "time")
    public String time;


    public void fromJson(JSONObject jsonData) throws JSONException {
        if (jsonData != null) {
            new MESSAGE();
            content = jsonData.optString("content");//消息内容
            action = jsonData.optString("action");
            parameter = jsonData.optString("parameter");
            time = jsonData.optString("time");
            // optInt gives 0 for a missing or non-numeric id: "12" parses to 12 but "abc" to 0.
            id = jsonData.optInt("id");//消息ID
            custom_data = jsonData.optString("custom_data");//消息的自定义参数
            created_at = jsonData.optString("created_at");//消息推送时间

        }
    }

    /**
     * Every key is written, but string fields that are still null drop out because put removes
     * null values, while the int id is always present.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("content", content);
        localItemObject.put("action", action);
        localItemObject.put("parameter", parameter);
        localItemObject.put("time", time);
        localItemObject.put("id", id);

        localItemObject.put("custom_data", custom_data);
        localItemObject.put("created_at", created_at);
        return localItemObject;
    }

}
