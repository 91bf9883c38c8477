/*
 * Models one push message with an id string, a long timestamp, an int type and a nested
 * PushDataMessageEntity that holds the message body.
 */
package com.netease.light.io.model;

public class PushData {

    public PushDataMessageEntity getMessage() {
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the entity as given; the entity's own back-reference to a PushData is fixed when the
     * entity is built and is not updated here.
     */
    public void setMessage(PushDataMessageEntity message) {
        this.message = message;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    private PushDataMessageEntity message;
    private String msgId;
    private long timestamp;
    private int type;

}
