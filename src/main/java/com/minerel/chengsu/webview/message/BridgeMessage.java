/*
 * Holds one decoded h5 call and converts its params on demand.
 */
package com.minerel.chengsu.webview.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * 此类主要用于和h5交互,接收h5发送过来的消息,主要有两个属性apiName和params,apiName用来
 * 区分api调用者,params用来存储h5发送过来的数据
 */
public class BridgeMessage {

    private String apiName = "";

    private JSONObject params;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public JSONObject getParams() {
        return params;
    }


    public void setParams(JSONObject params) {
        this.params = params;
    }


    /**
     * Converts params into clazz by way of their JSON text. Returns null when params is null or
     * the conversion throws, so callers must check the result.
     */
    public <T> T  toObject(Class<T> clazz)
    {
    	T obj = null;

    	try {
            if(params !=null){
                obj = JSON.parseObject(params.toString(), clazz, Feature.SupportNonPublicField);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        
    	return obj;
    }

    /**
     * Needs params to be set; a message parsed without a params key has none, and this call then
     * throws NullPointerException.
     */
    public String getString(String key)
    {
    	return params.getString(key);
    }
}
