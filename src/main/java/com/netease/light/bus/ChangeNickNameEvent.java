/*
 * Bus event carrying a nickname String as its payload.
 */
package com.netease.light.bus;

public class ChangeNickNameEvent extends BaseEvent<String> {
    public ChangeNickNameEvent(String nickName) {
        super(nickName);
    }
}
