/*
 * Decodes the JSON text sent from h5 into a BridgeMessage.
 */
package com.minerel.chengsu.webview.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 消息解析器
 */
public class MessageParser {


    /**
     * A missing apiName gives an empty string and missing params give null; for example,
     * {"apiName":"share"} gives apiName share with null params.
     */
    public static BridgeMessage parse(String dataJson) {
        BridgeMessage bridgeMessage = null;
        try {
            JSONObject jsonObject = JSON.parseObject(dataJson);
            bridgeMessage = new BridgeMessage();

            String apiName = "";

            if(jsonObject.containsKey("apiName")) {
                apiName = jsonObject.getString("apiName");
            }

            JSONObject params = null;
            if(jsonObject.containsKey("params")) {
                params = jsonObject.getJSONObject("params");
            }


            bridgeMessage.setApiName(apiName);
            bridgeMessage.setParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON, a params value that is not an object, or any other parse error
            // returns null instead of a half-filled message.
            bridgeMessage = null;
        }


        return bridgeMessage;
    }


}
