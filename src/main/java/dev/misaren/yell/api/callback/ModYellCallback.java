/*
 * Builds one signed request that changes the state of a single yell by its id, using a fixed key
 * and value chosen from the Action. The same key, value and id go into sign and into the modYell
 * call. cb first sees the result through onThread on the request's thread, and later through
 * onResponse or onError.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

public class ModYellCallback extends BaseCallback implements ClientCallback<RequestInterface, Base> {

    private final String KEY = "k";
    private final String VALUE = "v";
    private final String YELL_ID = "id";
    private int yellId;
    private SimpleCallback<Base> cb;
    private int key;
    private String value;

    public ModYellCallback(Action action, String extra, int yellId, SimpleCallback<Base> cb) {
        super();
        this.yellId = yellId;
        // FINISH_YELL and CANCEL_YELL share key 7 and differ only in value, "1" versus "5". A null
        // action throws NullPointerException here, as every Java switch on an enum does.
        switch (action) {
            case FINISH_YELL:
                key = 7;
                value = "1";
                break;
            case CANCEL_YELL:
                key = 7;
                value = "5";
                break;
            default:
        }
        this.cb = cb;
    }

    public ModYellCallback(Action action, int yellId, SimpleCallback<Base> cb) {
        this(action, null, yellId, cb);
    }

    @Override
    public PrivateKeyGen sign(PrivateKeyGen keyGen) {
        return keyGen
                .append(KEY, key)
                .append(VALUE, value)
                .append(YELL_ID, yellId);
    }

    @Override
    public Base onRequest(RequestInterface cmd) {
        // The values passed here must match the ones sign appended.
        Base result = cmd.modYell(getQMap(), yellId, key, value);
        cb.onThread(result);
        return result;
    }

    @Override
    public void onResponse(Base response) {
        runResponseOnUiThread(cb, response);
    }

    @Override
    public void onError(RetrofitError e) {
        cb.onError(e);
    }

    @Override
    public String getTag() {
        return "mod_yell_callback";
    }

    public enum Action {
        FINISH_YELL,
        CANCEL_YELL
    }
}
