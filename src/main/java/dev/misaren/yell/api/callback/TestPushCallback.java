/*
 * Triggers a test push that sends nothing beyond the shared query map from getQMap.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

public class TestPushCallback extends BaseCallback implements ClientCallback<RequestInterface, Base> {

    private SimpleCallback<Base> cb;

    public TestPushCallback(SimpleCallback<Base> cb) {
        super();
        this.cb = cb;
    }

    @Override
    public Base onRequest(RequestInterface cmd) {
        // cb.onThread sees the result on the request's thread. onResponse later passes it to cb
        // directly.
        Base result = cmd.testPush(getQMap());
        cb.onThread(result);
        return result;
    }

    @Override
    public PrivateKeyGen sign(PrivateKeyGen g) {
        // Returns the generator untouched, because testPush sends no extra fields to sign.
        return g;
    }

    @Override
    public void onResponse(Base response) {
        cb.onResponse(response);
    }

    @Override
    public void onError(RetrofitError e) {
        cb.onError(e);
    }

    @Override
    public String getTag() {
        return "test_push_callback";
    }
}
