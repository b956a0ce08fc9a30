/*
 * Contract for actions raised from page script: registering an observer request, posting a user
 * account, or dispatching by name, each returning a boolean.
 */
package com.minerel.chengsu.webview.callback2;

import com.minerel.chengsu.webview.client.ObserverRequest;
import com.minerel.chengsu.webview.client.UserAccount;

/**
 * js调用Android回调到当前的一种映射
 *
 */
public interface ActionHandler {

    boolean addAction(ObserverRequest request);

    boolean postAction(UserAccount request);

    boolean dispatch(String actionName);

}
