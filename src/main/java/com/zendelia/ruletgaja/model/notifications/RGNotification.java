/*
 * Mutable bean for one stored push message, with a title, a body, a read flag and a receipt time.
 * NotificationsFIleUtil writes and reads arrays of it with libGDX Json through these fields.
 */
package com.zendelia.ruletgaja.model.notifications;

/**
 * A push message as the app keeps it.
 */
public class RGNotification {

    private String title;
    private String content;
    /**
     * A new instance starts unread, because a boolean field defaults to false.
     */
    private boolean read;
    private long received;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getReceived() {
        return received;
    }

    public void setReceived(long received) {
        this.received = received;
    }
}
