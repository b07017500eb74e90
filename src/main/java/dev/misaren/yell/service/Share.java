/*
 * Sends a web page to WeChat: Builder collects the title, content and URL. send wraps the URL in a
 * WXWebpageObject, puts it with the title and description into a WXMediaMessage, and posts it as a
 * SendMessageToWX request to the chosen scene.
 */
package dev.misaren.yell.service;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dev.misaren.yell.App;

/**
 * Shares a web page to WeChat.
 */
public class Share {
    public static final String WECHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    /**
     * Setters return the builder for chaining, and any field left unset reaches the message as
     * null.
     */
    public static class Builder {
        private String title;
        private String content;
        private String url;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * @param scene 0 a chat, 1 the timeline
         */
        public void send(int scene) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = url;
            WXMediaMessage message = new WXMediaMessage(page);
            message.title = title;
            message.description = content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            req.scene = scene;
            // A new API object is created for every send, using the application context from App.
            WXAPIFactory.createWXAPI(App.getContext(), WECHAT_APP_ID, true).sendReq(req);
        }
    }
}
