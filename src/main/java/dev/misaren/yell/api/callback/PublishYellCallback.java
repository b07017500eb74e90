/*
 * Sends a new yell to the server, built from the fields of a Yell and the tags picked in a
 * TagChooseHelper. sign appends thirteen named fields in the same order that onRequest passes them
 * to publishYell, so a field that is added or renamed must be changed in both places. When the
 * call ends, whether it succeeds or fails, the menu item is enabled again on the current
 * activity's UI thread before cb hears of the result.
 */
package dev.misaren.yell.api.callback;

import android.view.MenuItem;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.App;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;
import dev.misaren.yell.models.Yell;
import dev.misaren.yell.ui.widget.TagChooseHelper;

import retrofit.RetrofitError;

public class PublishYellCallback extends BaseCallback implements ClientCallback<RequestInterface, Base> {

    private final String CATEGORY = "cat";
    private final String START_AT = "stime";
    private final String TITLE = "title";
    private final String TYPE = "type";
    private final String LOCATION = "site";
    private final String POIUID = "poiuid";
    private final String CONTENT = "content";
    private final String COST = "cost";
    private final String PAYMENT = "payment";
    private final String REQUIRE = "require";
    private final String TEAM = "team";
    private final String TAG = "label";
    private final String LINK = "link";
    /**
     * Read twice for the serialized tag ids: once while signing and again when the request is
     * sent.
     */
    private TagChooseHelper tags;
    /**
     * Enabled again in both onResponse and onError. Nothing in this class disables it.
     */
    private MenuItem menuItem;
    private SimpleCallback<Base> cb;

    private Yell yell;

    public PublishYellCallback(Yell yell, TagChooseHelper tags, MenuItem menuItem, SimpleCallback<Base> cb) {
        super();
        this.yell = yell;
        this.tags = tags;
        this.menuItem = menuItem;
        this.cb = cb;
    }

    @Override
    public PrivateKeyGen sign(PrivateKeyGen k) {
        return k
                .append(CATEGORY, yell.cat)
                .append(START_AT, yell.startTime)
                .append(TITLE, yell.title)
                .append(TYPE, yell.type)
                .append(LOCATION, yell.site)
                .append(POIUID, yell.poiUid)
                .append(CONTENT, yell.content)
                .append(COST, yell.cost)
                .append(PAYMENT, yell.payment)
                .append(REQUIRE, yell.require)
                .append(TEAM, yell.teamType)
                .append(TAG, tags.getSerializedTagId())
                .append(LINK, yell.link);
    }

    @Override
    public Base onRequest(RequestInterface cmd) {
        // The argument order mirrors the append order in sign. cb.onThread then gets the result on
        // this same thread before it is returned.
        Base result = cmd.publishYell(
                getQMap(),
                yell.cat,
                yell.startTime,
                yell.title,
                yell.type,
                yell.site,
                yell.poiUid,
                yell.content,
                yell.cost,
                yell.payment,
                yell.require,
                yell.teamType,
                tags.getSerializedTagId(),
                yell.link
        );
        cb.onThread(result);
        return result;
    }

    @Override
    public void onResponse(Base response) {
        // Posted to whichever activity App reports as current when the response arrives, not to an
        // activity held by this callback.
        App.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menuItem.setEnabled(true);
            }
        });
        runResponseOnUiThread(cb, response);
    }

    @Override
    public void onError(RetrofitError e) {
        // The same re-enable as in onResponse, so the menu item is usable again after a network or
        // server error too.
        App.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menuItem.setEnabled(true);
            }
        });
        cb.onError(e);
    }

    @Override
    public String getTag() {
        return "publish_yell_callback";
    }
}
