/*
 * Asks the server for a validation code for a mobile number. The number is signed under "mobile"
 * and the same string is passed to validCode.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

public class ValidCodeCallback extends BaseCallback implements ClientCallback<RequestInterface, Base> {

    private final String MOBILE = "mobile";
    private SimpleCallback<Base> cb;
    private String mobile;

    public ValidCodeCallback(String mobile, SimpleCallback<Base> cb) {
        super();
        this.cb = cb;
        this.mobile = mobile;
    }

    @Override
    public PrivateKeyGen sign(PrivateKeyGen k) {
        return k.append(MOBILE, mobile);
    }

    @Override
    public Base onRequest(RequestInterface cmd) {
        // There is no cb.onThread call here, unlike the other callbacks, so cb first hears of the
        // result in onResponse or onError.
        return cmd.validCode(getQMap(), mobile);
    }

    @Override
    public void onResponse(Base response) {
        // The response is delivered through the inherited runResponseOnUiThread.
        runResponseOnUiThread(cb, response);
    }

    @Override
    public void onError(RetrofitError e) {
        cb.onError(e);
    }

    @Override
    public String getTag() {
        return "valid_code_callback";
    }

}
