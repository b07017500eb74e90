/*
 * Sends a fixed test request with three hard-coded strings as title, stime and site. The literals
 * appear in both onRequest and sign, and the two copies must stay identical.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class TestAuthCallback extends BaseCallback implements ClientCallback<RequestInterface, Base> {

    private SimpleCallback<Base> cb;

    public TestAuthCallback(SimpleCallback<Base> cb) {
        super();
        this.cb = cb;
    }

    @Override
    public Base onRequest(RequestInterface cmd) {
        String title = "呵呵";
        String stime = "你是不是傻";
        String site = "是";
        Base r = cmd.testAuth(getQMap(), title, stime, site);
        cb.onThread(r);
        return r;
    }

    @Override
    public PrivateKeyGen sign(PrivateKeyGen keyGen) {
        String title = "呵呵";
        String stime = "你是不是傻";
        String site = "是";
        // Unlike append, each entry is the key joined directly to its value with no separator, for
        // example "site" followed by the site literal. The whole list then goes to keyGen.addAll.
        List<String> keyMap = new ArrayList<>();
        keyMap.add("title" + title);
        keyMap.add("stime" + stime);
        keyMap.add("site" + site);
        return keyGen.addAll(keyMap);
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
        return "test_auth_callback";
    }
}
