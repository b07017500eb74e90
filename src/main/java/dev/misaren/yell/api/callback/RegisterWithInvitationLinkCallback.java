/*
 * Registers the user through an invitation link. The only value sent is gender, which is signed
 * under "gender" and also passed to registerWithInvitationLink. Results reach cb through onThread
 * on the request's thread, then through onResponse or onError.
 */
package dev.misaren.yell.api.callback;

import dev.briralin.yest.ClientCallback;
import dev.briralin.ykit.PrivateKeyGen;
import dev.misaren.yell.api.RequestInterface;
import dev.misaren.yell.api.model.Base;

import retrofit.RetrofitError;

public class RegisterWithInvitationLinkCallback extends BaseCallback implements ClientCallback<RequestInterface, Base> {

    private final String GENDER = "gender";
    private SimpleCallback<Base> cb;
    private int gender;

    public RegisterWithInvitationLinkCallback(int gender, SimpleCallback<Base> cb) {
        super();
        this.cb = cb;
        this.gender = gender;
    }

    @Override
    public PrivateKeyGen sign(PrivateKeyGen k) {
        return k
                .append(GENDER, gender);
    }

    @Override
    public Base onRequest(RequestInterface cmd) {
        Base result = cmd.registerWithInvitationLink(getQMap(), gender);
        cb.onThread(result);
        return result;
    }

    @Override
    public void onResponse(Base response) {
        // Unlike the publish and mod callbacks, this passes the response to cb directly rather
        // than through runResponseOnUiThread, so cb runs on whatever thread calls onResponse.
        cb.onResponse(response);
    }

    @Override
    public void onError(RetrofitError e) {
        cb.onError(e);
    }

    @Override
    public String getTag() {
        return "register_with_invitation_link_callback";
    }
}
