/*
 * Event carrying a push message Bundle; getMsg decodes its payload byte array as text.
 */
package dev.misaren.yell.ctrl;

import android.os.Bundle;

public class PushEvent extends dev.briralin.yest.Events {
    public Bundle message;

    public PushEvent(Bundle msg) {
        this.message = msg;
    }

    public String getMsg() {
        return new String(message.getByteArray("payload"));
    }
}
